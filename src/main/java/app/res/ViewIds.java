/*
 * Gives the layout ids of the player, loading, error and seek views as constants of this package,
 * each one copied from the library's generated R class.
 */
package app.res;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class ViewIds {

    /**
     * Private, so the class is never made and only serves its constants.
     */
    private ViewIds() {
    }

    public static final int bg_first_pic = R.id.bg_first_pic;
    public static final int center_start = R.id.center_start;
    public static final int error_tip = R.id.error_tip;
    public static final int iv_start_or_pause = R.id.iv_start_or_pause;
    public static final int layout_seek = R.id.layout_seek;
    public static final int loading = R.id.loading;
    public static final int seek = R.id.seek;
    public static final int tv_current_time = R.id.tv_current_time;
    public static final int tv_total_time = R.id.tv_total_time;
    public static final int video_player_view = R.id.video_player_view;
}
