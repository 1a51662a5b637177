// Stand-in for the maker's debug-menu kit (core.app.tools.debug), a developer tool no registry
// serves: the default group of the debug menu's entries.
package core.app.tools.debug.menu;

public class MenuGroup {
}
