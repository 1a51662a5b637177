// Stand-in for the maker's debug-menu kit (core.app.tools.debug), a developer tool no registry
// serves: how an entry of the debug menu is shown.
package core.app.tools.debug.menu;

public enum MenuType {
    TEXT
}
