/*
 * Gives the tab view code in this package the attribute array and attribute indices of the same
 * names from the imported R, for reading its XML attributes.
 */
package app.log.base.res;

import com.ralsavex.base.imagepreviewer.R;

/**
 * The LuxuryTabView attributes, read from the generated R.
 */
public final class Styleables {

    /**
     * The constructor is private because only constants live here.
     */
    private Styleables() {
    }

    /**
     * This array holds the attribute ids passed to obtainStyledAttributes. The ints below are
     * positions in this array and are used as the index argument of the TypedArray getters.
     */
    public static final int[] LuxuryTabView = R.styleable.LuxuryTabView;
    public static final int LuxuryTabView_ignoreTextColor = R.styleable.LuxuryTabView_ignoreTextColor;
    public static final int LuxuryTabView_indicatorColor = R.styleable.LuxuryTabView_indicatorColor;
    public static final int LuxuryTabView_indicatorHeight = R.styleable.LuxuryTabView_indicatorHeight;
    public static final int LuxuryTabView_indicatorMarginBottom = R.styleable.LuxuryTabView_indicatorMarginBottom;
    public static final int LuxuryTabView_indicatorSelTextColor = R.styleable.LuxuryTabView_indicatorSelTextColor;
    public static final int LuxuryTabView_indicatorUnSelTextColor = R.styleable.LuxuryTabView_indicatorUnSelTextColor;
    public static final int LuxuryTabView_indicatorWidth = R.styleable.LuxuryTabView_indicatorWidth;
    public static final int LuxuryTabView_tabPaddingLeftRight = R.styleable.LuxuryTabView_tabPaddingLeftRight;
    public static final int LuxuryTabView_tabTextSelSize = R.styleable.LuxuryTabView_tabTextSelSize;
    public static final int LuxuryTabView_tabTextUnSelSize = R.styleable.LuxuryTabView_tabTextUnSelSize;
}
