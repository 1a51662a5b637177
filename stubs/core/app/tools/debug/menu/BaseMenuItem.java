// Stand-in for the maker's debug-menu kit (core.app.tools.debug), a developer tool no registry
// serves: an entry of the debug menu; the menu calls launch when the entry is tapped.
package core.app.tools.debug.menu;

import android.content.Context;

public abstract class BaseMenuItem {
    public abstract void launch(Context context);
}
