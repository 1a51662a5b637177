// Stand-in for the maker's smallest-width dimens library (not served by any registry): its marker
// class, whose presence app/res/dimen2/DensityState checks. The library's resource the app reads,
// SW_DIMEN_WIDTH (the width of each smallest-width bucket), is in src/main/res/values*/sw_dimens.xml.
package com.ralsavex.lib.smallestwidthdimens;

public final class SmallestWidthDimens {
    private SmallestWidthDimens() {
    }
}
