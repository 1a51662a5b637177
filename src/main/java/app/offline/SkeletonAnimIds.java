/*
 * Int constants named for the skeleton hide and show animations; javac inlines them into callers.
 */
package app.offline;

public final class SkeletonAnimIds {

	public static final int skeleton_anim_hide = 2130772038;
	public static final int skeleton_anim_show = 2130772039;

}
