/*
 * Exposes the views of the media_store_fragment_image_capture layout as final fields. These are a
 * CameraX PreviewView, a focus-point view, recommendation and template sample areas, and a title
 * bar with close, camera-switch and torch buttons. A bottom area holds a selected-items list, a
 * capture view and a submit text. The subclass collects the views and calls the constructor once,
 * and the static inflate creates the layout and returns its binding.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MediaStoreFragmentImageCaptureBinding extends ViewDataBinding {
	public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ConstraintLayout bottomLayoutContent;
    /**
     * CameraX preview surface; this binding attaches no camera to it, so the caller owns that
     * setup.
     */
    @NonNull
    public final PreviewView cameraPreview;
    @NonNull
    public final ImageView cameraRecommendArea;
    @NonNull
    public final TextView cameraRecommendAreaText;
    @NonNull
    public final ImageView cameraTemplateRecommendArea;
    /**
     * Typed only as View, so callers that need anything beyond basic View methods must cast.
     */
    @NonNull
    public final View captureButton;
    /**
     * Filled from bindings[0] by the subclass, so it refers to the layout's root view rather than
     * the view whose id is cl_tips.
     */
    @NonNull
    public final ConstraintLayout tipsLayout;
    @NonNull
    public final TextView descriptionText;
    /**
     * Also a plain View; the binding sets no listener or position on it.
     */
    @NonNull
    public final View focusPointView;
    @NonNull
    public final AppCompatImageView multiShotHint;
    /**
     * RecyclerView with no adapter or layout manager set here.
     */
    @NonNull
    public final RecyclerView selectedContainer;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final LinearLayoutCompat switchButtonContainer;
    @NonNull
    public final AppCompatImageView switchCameraButton;
    @NonNull
    public final AppCompatImageView switchTorchButton;
    @NonNull
    public final ConstraintLayout templateSample;
    @NonNull
    public final TextView templateSampleBottomText;
    @NonNull
    public final TextView templateSampleDes;
    @NonNull
    public final ImageView templateSampleImg;
    /**
     * tips and titleBarText are AppCompatTextView rather than TextView, matching the casts in the
     * subclass.
     */
    @NonNull
    public final AppCompatTextView tips;
    @NonNull
    public final AppCompatImageView titleBarClose;
    @NonNull
    public final ConstraintLayout titleBarContainer;
    @NonNull
    public final AppCompatTextView titleBarText;

    /**
     * The first three values go to ViewDataBinding, and the views follow in a fixed order that the
     * subclass's casts must match. Many neighbours share a type, as in the TextView,
     * ConstraintLayout and AppCompatImageView runs, so a reordered call still compiles yet wires
     * views to the wrong fields.
     */
    public MediaStoreFragmentImageCaptureBinding(
    Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout bottomLayoutContent,
            PreviewView cameraPreview,
            ImageView cameraRecommendArea,
            TextView cameraRecommendAreaText,
            ImageView cameraTemplateRecommendArea,
            View captureButton,
            ConstraintLayout clTips,
            ConstraintLayout tipsLayout,
            TextView descriptionText,
            View focusPointView,
            AppCompatImageView multiShotHint,
            RecyclerView selectedContainer,
            TextView submitButton,
            LinearLayoutCompat switchButtonContainer,
            AppCompatImageView switchCameraButton,
            AppCompatImageView switchTorchButton,
            ConstraintLayout templateSample,
            TextView templateSampleBottomText,
            TextView templateSampleDes,
            ImageView templateSampleImg,
            AppCompatTextView tips,
            AppCompatImageView titleBarClose,
            ConstraintLayout titleBarContainer,
            AppCompatTextView titleBarText    ) {
        super(_bindingComponent, _root, _localFieldCount);
        
			this.bottomLayoutContent = bottomLayoutContent;
            this.cameraPreview = cameraPreview;
            this.cameraRecommendArea = cameraRecommendArea;
            this.cameraRecommendAreaText = cameraRecommendAreaText;
            this.cameraTemplateRecommendArea = cameraTemplateRecommendArea;
            this.captureButton = captureButton;
            this.tipsLayout = tipsLayout;
            this.descriptionText = descriptionText;
            this.focusPointView = focusPointView;
            this.multiShotHint = multiShotHint;
            this.selectedContainer = selectedContainer;
            this.submitButton = submitButton;
            this.switchButtonContainer = switchButtonContainer;
            this.switchCameraButton = switchCameraButton;
            this.switchTorchButton = switchTorchButton;
            this.templateSample = templateSample;
            this.templateSampleBottomText = templateSampleBottomText;
            this.templateSampleDes = templateSampleDes;
            this.templateSampleImg = templateSampleImg;
            this.tips = tips;
            this.titleBarClose = titleBarClose;
            this.titleBarContainer = titleBarContainer;
            this.titleBarText = titleBarText; 	 
	
		}
	
	

    /**
     * Inflates the capture layout under root, attaching only when attachToRoot is true, with no
     * binding component.
     */
    @androidx.annotation.NonNull
    public static MediaStoreFragmentImageCaptureBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_image_capture, root, attachToRoot, null);
    }
}
