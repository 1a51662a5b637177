/*
 * Binds the image-editing screen's layout to an EditImageClickActions object by routing the clicks
 * of seven views to it: the beauty, brush, crop and mosaic containers, the submit button, the
 * close button and the title-bar delete button. mapBindings fills a 21-slot array from the
 * inflated tree, and the private constructor casts those slots into the base class fields.
 * setViewModel stores the object and sets a dirty bit. executeBindings later reads and clears the
 * dirty bits, reuses one cached listener per button, points each at the current view model and
 * installs it. mDirtyFlags is the state shared by these methods and is guarded by synchronizing on
 * the binding.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.media.edit.ViewIds;
import app.media.edit.ui.EditImageClickActions;

/**
 * Has one bindable variable, viewModel, with binding id 1, and no observed fields, so only
 * setViewModel and invalidateAll mark it dirty.
 */
public class MediaStoreActivityEditImageBindingImpl extends MediaStoreActivityEditImageBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Maps layout view ids to slots 8 to 20 of the bindings array, so mapBindings can place views
   * that are found by id.
   */
  @Nullable
  public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
  static {
    // Slots 0 to 7 have no entry here; mapBindings fills them from the views' tags instead. Slot 0
    // is the root, and slots 1 to 7 are the seven clickable views.
    viewIds.put(ViewIds.preview_container, 8);
    viewIds.put(ViewIds.title_bar_container, 9);
    viewIds.put(ViewIds.title_bar_count, 10);
    viewIds.put(ViewIds.selected_container, 11);
    viewIds.put(ViewIds.bottom_menu, 12);
    viewIds.put(ViewIds.beautifyIcon, 13);
    viewIds.put(ViewIds.beautifyText, 14);
    viewIds.put(ViewIds.cropIcon, 15);
    viewIds.put(ViewIds.cropText, 16);
    viewIds.put(ViewIds.mosaicIcon, 17);
    viewIds.put(ViewIds.mosaicText, 18);
    viewIds.put(ViewIds.brushIcon, 19);
    viewIds.put(ViewIds.brushText, 20);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // variables
  public MediaStoreActivityEditImageBindingImpl.MosaicClickListener mViewModelOnClickMosaicAndroidViewViewOnClickListener;
  /**
   * Each listener is created on the first bind with a non-null view model and kept in these
   * fields. Later binds only repoint its value, so each view gets the same listener object back.
   */
  public MediaStoreActivityEditImageBindingImpl.CloseClickListener mViewModelOnClickCloseAndroidViewViewOnClickListener;
  public MediaStoreActivityEditImageBindingImpl.SubmitClickListener mViewModelOnClickSubmitAndroidViewViewOnClickListener;
  public MediaStoreActivityEditImageBindingImpl.BeautyClickListener mViewModelOnClickBeautyAndroidViewViewOnClickListener;
  public MediaStoreActivityEditImageBindingImpl.DeleteClickListener mViewModelOnClickDeleteAndroidViewViewOnClickListener;
  public MediaStoreActivityEditImageBindingImpl.BrushClickListener mViewModelOnClickBrushAndroidViewViewOnClickListener;
  public MediaStoreActivityEditImageBindingImpl.CropClickListener mViewModelOnClickCropAndroidViewViewOnClickListener;

  /**
   * 21 is the size of the bindings array, one slot for each index 0 to 20 used below. viewIds
   * supplies slots 8 to 20.
   */
  public MediaStoreActivityEditImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, viewIds));
  }
  private MediaStoreActivityEditImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order must match the parameter order of the base constructor. For example,
    // bindings[4] becomes beautyContainer, bindings[1] becomes closeButton and bindings[2] becomes
    // titleBarDelete. A wrong index gives a ClassCastException or a wrong view.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (androidx.viewpager2.widget.ViewPager2) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tags that mapBindings used to find the tagged views, so those views keep no
    // binding tag once they are mapped.
    this.beautyContainer.setTag(null);
    this.brushContainer.setTag(null);
    this.cropContainer.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.mosaicContainer.setTag(null);
    this.submitBtn.setTag(null);
    this.closeButton.setTag(null);
    this.titleBarDelete.setTag(null);
    // Attaches this binding to the root view before the first bind is requested.
    setRootTag(root);
    // Sets mDirtyFlags to 0x2, replacing the initial all-ones value, and schedules the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // When PatchProxy reports the call as supported, the method returns at once and neither resets
    // the flags nor requests a rebind. The same check guards the other methods below.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8385, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    synchronized(this) {
        // The flag is assigned rather than ORed, so any earlier bits are dropped and only bit 1
        // remains. Bit 1 is enough, because executeBindings rebinds when either of the two low
        // bits is set.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true from construction until an executeBindings pass clears the flags, and again
        // after each setViewModel or invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // When the patch handles the call, its boxed Boolean becomes the return value.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 8386, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    boolean variableSet = true;
    // 1 is the binding id of the view model variable
    if (1 == variableId) {
      setViewModel((EditImageClickActions) variable);
    }
    else {
      // Other ids are left unbound. Returning false tells the caller this layout has no such
      // variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable EditImageClickActions ViewModel) {
    if (PatchProxy.proxy(new Object[]{ViewModel}, this, changeQuickRedirect, false, 8387, new Class[]{EditImageClickActions.class}, Void.TYPE).isSupported) {
      return;
    }
    // The field is written before the dirty bit, so the next executeBindings reads the new value.
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0 marks the view model as changed, and ORing keeps a pending bit 1 from invalidateAll.
      // For example, 0x2 becomes 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of property id 1, the same id that setVariable accepts.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the binding declares zero local fields, so there is nothing to
    // observe.
    return false;
  }

  @Override
  public void executeBindings() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8388, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    long dirtyFlags = 0;
    // The flags are copied and reset inside one lock. A setViewModel that runs after the copy sets
    // its bit again and requests another pass, so no change is lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityEditImageBindingImpl.MosaicClickListener viewModelOnClickMosaicAndroidViewViewOnClickListener = null;
    com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityEditImageBindingImpl.SubmitClickListener viewModelOnClickSubmitAndroidViewViewOnClickListener = null;
    com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityEditImageBindingImpl.CloseClickListener viewModelOnClickCloseAndroidViewViewOnClickListener = null;
    com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityEditImageBindingImpl.BeautyClickListener viewModelOnClickBeautyAndroidViewViewOnClickListener = null;
    com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityEditImageBindingImpl.DeleteClickListener viewModelOnClickDeleteAndroidViewViewOnClickListener = null;
    com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityEditImageBindingImpl.BrushClickListener viewModelOnClickBrushAndroidViewViewOnClickListener = null;
    com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityEditImageBindingImpl.CropClickListener viewModelOnClickCropAndroidViewViewOnClickListener = null;
    EditImageClickActions viewModel = this.viewModel;

    // 0x3 covers bit 0 (setViewModel) and bit 1 (invalidateAll). For example, with flags 0x2 after
    // construction, 0x2 & 0x3 is 2, so the listeners are rebound even though no view model has
    // been set.
    if ((dirtyFlags & 0x3L) != 0) {



      // With a null view model every local listener stays null, so the loop below installs null on
      // all seven views and removes their click listeners.
      if (viewModel != null) {
        // Reuses the cached listener, or creates and caches one if none exists yet.
        viewModelOnClickMosaicAndroidViewViewOnClickListener = mViewModelOnClickMosaicAndroidViewViewOnClickListener;
        if ((viewModelOnClickMosaicAndroidViewViewOnClickListener == null)) {
          viewModelOnClickMosaicAndroidViewViewOnClickListener = new MediaStoreActivityEditImageBindingImpl.MosaicClickListener();
          mViewModelOnClickMosaicAndroidViewViewOnClickListener = viewModelOnClickMosaicAndroidViewViewOnClickListener;
        }
        // Repointing value at the current view model makes clicks on the cached listener reach the
        // newest object.
        viewModelOnClickMosaicAndroidViewViewOnClickListener.value = viewModel;
        viewModelOnClickCloseAndroidViewViewOnClickListener = mViewModelOnClickCloseAndroidViewViewOnClickListener;
        if ((viewModelOnClickCloseAndroidViewViewOnClickListener == null)) {
          viewModelOnClickCloseAndroidViewViewOnClickListener = new MediaStoreActivityEditImageBindingImpl.CloseClickListener();
          mViewModelOnClickCloseAndroidViewViewOnClickListener = viewModelOnClickCloseAndroidViewViewOnClickListener;
        }
        viewModelOnClickCloseAndroidViewViewOnClickListener.value = viewModel;
        viewModelOnClickSubmitAndroidViewViewOnClickListener = mViewModelOnClickSubmitAndroidViewViewOnClickListener;
        if ((viewModelOnClickSubmitAndroidViewViewOnClickListener == null)) {
          viewModelOnClickSubmitAndroidViewViewOnClickListener = new MediaStoreActivityEditImageBindingImpl.SubmitClickListener();
          mViewModelOnClickSubmitAndroidViewViewOnClickListener = viewModelOnClickSubmitAndroidViewViewOnClickListener;
        }
        viewModelOnClickSubmitAndroidViewViewOnClickListener.value = viewModel;
        viewModelOnClickBeautyAndroidViewViewOnClickListener = mViewModelOnClickBeautyAndroidViewViewOnClickListener;
        if ((viewModelOnClickBeautyAndroidViewViewOnClickListener == null)) {
          viewModelOnClickBeautyAndroidViewViewOnClickListener = new MediaStoreActivityEditImageBindingImpl.BeautyClickListener();
          mViewModelOnClickBeautyAndroidViewViewOnClickListener = viewModelOnClickBeautyAndroidViewViewOnClickListener;
        }
        viewModelOnClickBeautyAndroidViewViewOnClickListener.value = viewModel;
        viewModelOnClickDeleteAndroidViewViewOnClickListener = mViewModelOnClickDeleteAndroidViewViewOnClickListener;
        if ((viewModelOnClickDeleteAndroidViewViewOnClickListener == null)) {
          viewModelOnClickDeleteAndroidViewViewOnClickListener = new MediaStoreActivityEditImageBindingImpl.DeleteClickListener();
          mViewModelOnClickDeleteAndroidViewViewOnClickListener = viewModelOnClickDeleteAndroidViewViewOnClickListener;
        }
        viewModelOnClickDeleteAndroidViewViewOnClickListener.value = viewModel;
        viewModelOnClickBrushAndroidViewViewOnClickListener = mViewModelOnClickBrushAndroidViewViewOnClickListener;
        if ((viewModelOnClickBrushAndroidViewViewOnClickListener == null)) {
          viewModelOnClickBrushAndroidViewViewOnClickListener = new MediaStoreActivityEditImageBindingImpl.BrushClickListener();
          mViewModelOnClickBrushAndroidViewViewOnClickListener = viewModelOnClickBrushAndroidViewViewOnClickListener;
        }
        viewModelOnClickBrushAndroidViewViewOnClickListener.value = viewModel;
        viewModelOnClickCropAndroidViewViewOnClickListener = mViewModelOnClickCropAndroidViewViewOnClickListener;
        if ((viewModelOnClickCropAndroidViewViewOnClickListener == null)) {
          viewModelOnClickCropAndroidViewViewOnClickListener = new MediaStoreActivityEditImageBindingImpl.CropClickListener();
          mViewModelOnClickCropAndroidViewViewOnClickListener = viewModelOnClickCropAndroidViewViewOnClickListener;
        }
        viewModelOnClickCropAndroidViewViewOnClickListener.value = viewModel;
      }
    }
    // Repeats the same mask, so listeners are installed exactly when they were prepared above.
    if ((dirtyFlags & 0x3L) != 0) {

      // Each view gets the listener whose onClick calls the matching view model method. For
      // example, beautyContainer is wired to onClickBeauty.
      this.beautyContainer.setOnClickListener(viewModelOnClickBeautyAndroidViewViewOnClickListener);
      this.brushContainer.setOnClickListener(viewModelOnClickBrushAndroidViewViewOnClickListener);
      this.cropContainer.setOnClickListener(viewModelOnClickCropAndroidViewViewOnClickListener);
      this.mosaicContainer.setOnClickListener(viewModelOnClickMosaicAndroidViewViewOnClickListener);
      this.submitBtn.setOnClickListener(viewModelOnClickSubmitAndroidViewViewOnClickListener);
      this.closeButton.setOnClickListener(viewModelOnClickCloseAndroidViewViewOnClickListener);
      this.titleBarDelete.setOnClickListener(viewModelOnClickDeleteAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  @NBSInstrumented
  public static class MosaicClickListener implements android.view.View.OnClickListener{
    /**
     * The patch hook is static, so it is shared by every instance of this listener class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by executeBindings before the listener is installed on a view.
     */
    public EditImageClickActions value;
    @Override
    public void onClick(View arg0) {
      // Every exit path below calls onClickEventExit, so each enter is paired with exactly one
      // exit.
      NBSActionInstrumentation.onClickEventEnter(arg0);
      // When the patch handles the click, the exit is recorded before returning, and neither
      // auto-tracking nor the view model runs.
      if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 8389, new Class[]{View.class}, Void.TYPE).isSupported) {
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      // The click is reported to auto-tracking before the view model runs, so it is reported even
      // if the handler throws.
      com.ralsavex.autotrack.sdk.AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
      // Passes the clicked view to the view model's mosaic handler.
      this.value.onClickMosaic(arg0);
      NBSActionInstrumentation.onClickEventExit();
    }
  }
  /**
   * Works the same way as the mosaic listener, but calls onClickClose. It is installed on
   * closeButton.
   */
  @NBSInstrumented
  public static class CloseClickListener implements android.view.View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditImageClickActions value;
    @Override
    public void onClick(View arg0) {
      NBSActionInstrumentation.onClickEventEnter(arg0);
      if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 8390, new Class[]{View.class}, Void.TYPE).isSupported) {
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      com.ralsavex.autotrack.sdk.AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
      this.value.onClickClose(arg0);
      NBSActionInstrumentation.onClickEventExit();
    }
  }
  /**
   * Works the same way, but calls onClickSubmit. It is installed on submitBtn.
   */
  @NBSInstrumented
  public static class SubmitClickListener implements android.view.View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditImageClickActions value;
    @Override
    public void onClick(View arg0) {
      NBSActionInstrumentation.onClickEventEnter(arg0);
      if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 8391, new Class[]{View.class}, Void.TYPE).isSupported) {
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      com.ralsavex.autotrack.sdk.AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
      this.value.onClickSubmit(arg0);
      NBSActionInstrumentation.onClickEventExit();
    }
  }
  /**
   * Works the same way, but calls onClickBeauty. It is installed on beautyContainer.
   */
  @NBSInstrumented
  public static class BeautyClickListener implements android.view.View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditImageClickActions value;
    @Override
    public void onClick(View arg0) {
      NBSActionInstrumentation.onClickEventEnter(arg0);
      if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 8392, new Class[]{View.class}, Void.TYPE).isSupported) {
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      com.ralsavex.autotrack.sdk.AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
      this.value.onClickBeauty(arg0);
      NBSActionInstrumentation.onClickEventExit();
    }
  }
  /**
   * Works the same way, but calls onClickDelete. It is installed on titleBarDelete.
   */
  @NBSInstrumented
  public static class DeleteClickListener implements android.view.View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditImageClickActions value;
    @Override
    public void onClick(View arg0) {
      NBSActionInstrumentation.onClickEventEnter(arg0);
      if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 8393, new Class[]{View.class}, Void.TYPE).isSupported) {
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      com.ralsavex.autotrack.sdk.AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
      this.value.onClickDelete(arg0);
      NBSActionInstrumentation.onClickEventExit();
    }
  }
  /**
   * Works the same way, but calls onClickBrush. It is installed on brushContainer.
   */
  @NBSInstrumented
  public static class BrushClickListener implements android.view.View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditImageClickActions value;
    @Override
    public void onClick(View arg0) {
      NBSActionInstrumentation.onClickEventEnter(arg0);
      if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 8394, new Class[]{View.class}, Void.TYPE).isSupported) {
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      com.ralsavex.autotrack.sdk.AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
      this.value.onClickBrush(arg0);
      NBSActionInstrumentation.onClickEventExit();
    }
  }
  /**
   * Works the same way, but calls onClickCrop. It is installed on cropContainer.
   */
  @NBSInstrumented
  public static class CropClickListener implements android.view.View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditImageClickActions value;
    @Override
    public void onClick(View arg0) {
      NBSActionInstrumentation.onClickEventEnter(arg0);
      if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 8395, new Class[]{View.class}, Void.TYPE).isSupported) {
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      com.ralsavex.autotrack.sdk.AutoTrackClick.INSTANCE.autoTrackOnClick(arg0);
      this.value.onClickCrop(arg0);
      NBSActionInstrumentation.onClickEventExit();
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
