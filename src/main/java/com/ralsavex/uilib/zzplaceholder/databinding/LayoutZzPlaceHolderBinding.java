/*
 * Holds typed references to the placeholder layout's views. bind casts an already inflated root to
 * ConstraintLayout and the private constructor looks up each child once by id, so callers read
 * fields instead of repeating lookups. getRoot returns the same root that was bound, which is also
 * exposed as placeholderLayout.
 */
package com.ralsavex.uilib.zzplaceholder.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.lib.ui.placeholder.R;

/**
 * View binding of the placeholder layout layout_zz_place_holder (root: placeholder_layout).
 */
public final class LayoutZzPlaceHolderBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout placeholderLayout;
    @NonNull public final Guideline guideline20Percent;
    @NonNull public final LinearLayout placeholderContainer;
    @NonNull public final LottieAnimationView lottieAnimation;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final LinearLayout btnContainer;
    @NonNull public final TextView btnNegative;
    @NonNull public final TextView btnPositive;

    private LayoutZzPlaceHolderBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // The root itself is the placeholder_layout view, so both fields point to one object.
        placeholderLayout = rootView;
        // Each child is looked up once here, by ids from the placeholder library's R.
        guideline20Percent = rootView.findViewById(R.id.guideline_20_percent);
        placeholderContainer = rootView.findViewById(R.id.placeholder_container);
        lottieAnimation = rootView.findViewById(R.id.lottie_animation);
        title = rootView.findViewById(R.id.title);
        subtitle = rootView.findViewById(R.id.subtitle);
        btnContainer = rootView.findViewById(R.id.btn_container);
        btnNegative = rootView.findViewById(R.id.btn_negative);
        btnPositive = rootView.findViewById(R.id.btn_positive);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZzPlaceHolderBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the given root is not a ConstraintLayout.
        return new LayoutZzPlaceHolderBinding((ConstraintLayout) rootView);
    }
}
