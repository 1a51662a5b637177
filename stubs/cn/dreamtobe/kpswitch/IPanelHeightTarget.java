// Stand-in for the KPSwitch keyboard/panel library (cn.dreamtobe.kpswitch), which no registry serves.
package cn.dreamtobe.kpswitch;

/** A panel that takes the keyboard's height. */
public interface IPanelHeightTarget {
    void refreshHeight(int panelHeight);

    int getHeight();

    void onKeyboardShowing(boolean showing);
}
