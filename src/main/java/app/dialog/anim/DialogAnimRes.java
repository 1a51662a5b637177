package app.dialog.anim;

import com.ralsavex.uilib.R;

/**
 * The animations a dialog opens and closes with, read from the generated R.
 */
public final class DialogAnimRes {

    private DialogAnimRes() {
    }

    /** The dialog slides in from the bottom. */
    public static final int ENTER = R.anim.dialog_enter;
    /** The dialog slides out to the bottom. */
    public static final int EXIT = R.anim.dialog_exit;
    /** The dialog's content fades in. */
    public static final int VIEW = R.anim.dialog_view_enter;
    /** The dimmed background fades in. */
    public static final int GROUP = R.anim.dialog_group_enter;
}
