// Stand-in for the ralsavex auto-track click SDK (not served by any registry): click / checked /
// seek-bar tracking hooks. All are no-ops. Callers use two forms: AutoTrackClick.autoTrackOnClick(v)
// (static, from Kotlin) and AutoTrackClick.INSTANCE.autoTrackOnClick(v) (instance, from Java and
// Kotlin); Kotlin cannot reach a static method through an instance, so INSTANCE is a small nested
// type whose methods forward to the statics.
package com.ralsavex.autotrack.sdk;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

public final class AutoTrackClick {
    public static final Tracker INSTANCE = new Tracker();

    private AutoTrackClick() {
    }

    public static void autoTrackOnClick(View view) {
    }

    public static void autoTrackOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public static void autoTrackSeekBarOnStopTrackingTouch(SeekBar seekBar) {
    }

    /** The type of {@link #INSTANCE}; same hooks as instance methods. */
    public static final class Tracker {
        private Tracker() {
        }

        public void autoTrackOnClick(View view) {
            AutoTrackClick.autoTrackOnClick(view);
        }

        public void autoTrackOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AutoTrackClick.autoTrackOnCheckedChanged(buttonView, isChecked);
        }

        public void autoTrackSeekBarOnStopTrackingTouch(SeekBar seekBar) {
            AutoTrackClick.autoTrackSeekBarOnStopTrackingTouch(seekBar);
        }
    }
}
