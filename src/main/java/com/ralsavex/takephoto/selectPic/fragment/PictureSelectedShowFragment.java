/*
 * Shows the picked pictures as a horizontal strip, with a count button and a tip for when nothing
 * is picked, and serves as the view for a picker presenter. observe builds a
 * PictureSelectPresenterImpl2 once from the fragment's arguments and fields, then binds the given
 * ImageSelectModel to it. onCreateView must run before checkSelection can fill the strip, because
 * it finds the RecyclerView, the count button and the tip view. checkSelection creates the adapter
 * on its first call that has both a view and a list. Clicking the count button asks the presenter
 * to finish picking.
 */
package com.ralsavex.takephoto.selectPic.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.takephoto.selectPic.adapter.PictureSelectedShowAdapter;
import com.ralsavex.takephoto.selectPic.dnka.DNKABaseFragment;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.picker.ui.ColorRes2;
import app.picker.ui.LayoutRes;
import app.picker.ui.PickerController;
import app.picker.ui.PickerValidator;
import app.picker.ui.ResIds;
import app.picker.ui.SelectionObserver;
import app.core.photo.select.annotation.BundleArg;
import app.model.image.ImageSelectModel;
import app.media.gallery.PictureSelectPresenterImpl2;
import app.media3.AppResources;
import app.media3.DimenUtils;
import app.media3.StringUtils;
import app.router.RouteBusFactory;

import java.lang.ref.WeakReference;
import java.util.List;

@RouteParam
public class PictureSelectedShowFragment extends DNKABaseFragment implements PickerController, SelectionObserver, View.OnClickListener {

    /**
     * Count button, also the target of showError's text; checkSelection sets its colour to show
     * whether it may be pressed.
     */
    public TextView selectedCountView;
    public PictureSelectedShowAdapter adapter;
    /**
     * Model last passed to observe; checkSelection reads its video, so observe must run before
     * checkSelection reaches the strip update.
     */
    public ImageSelectModel pictureCallback;
    public TextView lackPictureTip;
    public String lackTipText;
    /**
     * Set once a non-empty tip text is read from the arguments; with showLackTip it decides
     * whether an empty strip shows the tip.
     */
    public boolean lackTipShown = false;
    /**
     * Stays true until onCreateView reads the argument; it is copied into the presenter as
     * allowEmpty and picks the button colour when nothing is selected.
     */
    public boolean canClickWithoutPic = true;
    public RecyclerView recyclerView;
    /**
     * Created on first use and reused; each scroll only moves its target position.
     */
    public RecyclerView.SmoothScroller smoothScroller;

    /**
     * With its default of true, adjustLackPicTip shows the tip view on an empty strip whether or
     * not tip text was given.
     */
    public boolean showLackTip = true;
    /**
     * Set by observe, which builds it at most once per fragment instance.
     */
    public PictureSelectPresenterImpl2 presenter;

    /**
     * 图片编辑，编辑当前图片
     */
    @Keep
    @RouteParam(name = "key_for_image_edit")
    private boolean enableImageEdit = false;

    /**
     * Passed unchanged to the edit page route in selectImage.
     */
    @Keep
    @RouteParam(name = "key_for_edit_business_type")
    private String editBusinessType = "";

    /**
     * Handed to the adapter when checkSelection first creates it.
     */
    @BundleArg
    public String sourceTag;

    @Override
    public void selectImage(ImageViewVo image, int pos) {
        // Only a selected image opens the editor; null or unselected images are ignored.
        if (image == null || !image.isSelected()) {
            return;
        }
        String path = image.getActualPath();
        RouteBus route = RouteBusFactory.create();
        route.tradeLine = "core";
        route.pageType = "editPicture";
        route.action = "jump";
        // Path, position and business type travel as extras, and request code 102 tags the result,
        // which onActivityResult only forwards to super.
        RouteBus build = route.putString("PHOTO_PATH", path).putInt("PHOTO_POSITION", pos)
                .putString("key_for_edit_business_type", editBusinessType);
        build.requestCode = 102;
        build.navigate(this);
    }

    /**
     * Missing arguments or a missing key both count as true.
     */
    public final boolean shouldShowFirstPage() {
        return getArguments() == null || getArguments().getBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", true);
    }

    @Override
    public void showError(@Nullable String error) {
        if (StringUtils.isNullOrEmptyText(error) || selectedCountView == null) {
            return;
        }

        // For "Max 9\nselected", the newline is at index 5, so the span covers index 5 to the end:
        // the newline and the second line. The true flag makes 16 a dip size, and the flags come
        // from a span not yet attached, so they are 0.
        SpannableString tipSpan = new SpannableString(error);
        int newlineIndex = tipSpan.toString().indexOf("\n");
        int spanLength = tipSpan.length();
        // 换行之后的文字使用 16dp 字号
        if (newlineIndex >= 0) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) 16.0F, true);
            tipSpan.setSpan(sizeSpan, newlineIndex, spanLength, tipSpan.getSpanFlags(sizeSpan));
        }
        if (selectedCountView != null) {
            selectedCountView.setText(tipSpan);
        }
    }

    @Override
    public void observe(ImageSelectModel callback) {
        // Only the first call builds the presenter; later calls just rebind the model.
        if (presenter == null) {
            BaseActivity activity = (BaseActivity) getActivity();
            // With no arguments the limit is 12; with arguments but no "SIZE" key, getInt yields
            // 0.
            int cnt = getArguments() == null ? 12 : getArguments().getInt("SIZE");
            boolean showFirstPage = shouldShowFirstPage();
            // These values are copied now, so later changes to canClickWithoutPic or lackTipText
            // do not reach the presenter.
            boolean clickable = canClickWithoutPic;
            boolean hasHeader = canShowVideo();
            String lackTip = lackTipText;
            boolean enableEdit = enableImageEdit;
            PictureSelectPresenterImpl2 newPresenter = new PictureSelectPresenterImpl2();
            newPresenter.view = this;
            newPresenter.activity = new WeakReference<>(activity);
            newPresenter.maxCount = cnt;
            newPresenter.showPreview = showFirstPage;
            newPresenter.allowEmpty = clickable;
            newPresenter.hasHeader = hasHeader;
            newPresenter.emptyTip = lackTip;
            newPresenter.enableItemClick = enableEdit;
            presenter = newPresenter;
        }
        pictureCallback = callback;
        if (presenter != null) {
            presenter.bind(pictureCallback);
        }
    }

    private boolean canShowVideo() {
        return getArguments() != null && getArguments().getBoolean("key_max_count_include_video", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Only the count button finishes picking; clicks on other views are only tracked.
        if (v.getId() == ResIds.pic_selected_count) {
            if (presenter != null) {
                presenter.finishPicking();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.fragment_version_two_picture_selected_layout, container, false);

        initLackTipView(root);

        initRecyclerView(root);

        selectedCountView = root.findViewById(ResIds.pic_selected_count);
        selectedCountView.setOnClickListener(this);

        // Read after the tip and strip are set up, and before a possible rebind, so observe copies
        // the current value if it builds the presenter here.
        canClickWithoutPic = getArguments().getBoolean("key_can_click_btn_when_no_pic", true);

        // On restore, rebinds only when this instance still holds a model; neither the model nor
        // the presenter is written to the saved bundle.
        if (savedInstanceState != null && pictureCallback != null) {
            observe(pictureCallback);
        }

        return root;
    }

    private void initLackTipView(View root) {
        lackPictureTip = root.findViewById(ResIds.lack_picture_tip);
        lackTipText = getArguments().getString("key_for_lack_tip");
        if (StringUtils.isNotEmptyText(lackTipText)) {
            lackTipShown = true;
            lackPictureTip.setText(lackTipText);
        }
    }

    private void initRecyclerView(View root) {
        recyclerView = root.findViewById(ResIds.fragment_selected_pic_show_layout);
        // Application context and horizontal orientation give a single scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppResources.appContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(getItemDecoration());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean checkSelection(@Nullable List<ImageViewVo> selectedMedia, PickerValidator listener) {
        // Each call starts with the button enabled in the normal colour; later branches may switch
        // it to the unclickable colour.
        if (selectedCountView != null) {
            selectedCountView.setEnabled(true);
            selectedCountView.setTextColor(AppResources.getColorValue(ColorRes2.text_white_yellow_color));
        }
        // With no view or no list, only the colour is set and false is returned; the adapter and
        // the tip stay untouched.
        if (recyclerView == null || selectedMedia == null) {

            if (canClickWithoutPic) {
                if (selectedCountView != null) {
                    selectedCountView.setTextColor(AppResources.getColorValue(ColorRes2.text_white_yellow_color));
                }
            } else {
                if (selectedCountView != null) {
                    selectedCountView.setTextColor(AppResources.getColorValue(ColorRes2.zzRedColorForButtonTextUnClick));
                }
            }
            return false;
        }
        // Nothing selected: the colour follows canClickWithoutPic, but the button stays enabled
        // either way.
        if (presenter != null && presenter.getSelectedCount() <= 0) {
            if (selectedCountView != null) {
                if (canClickWithoutPic) {
                    selectedCountView.setTextColor(AppResources.getColorValue(ColorRes2.text_white_yellow_color));
                } else {
                    selectedCountView.setTextColor(AppResources.getColorValue(ColorRes2.zzRedColorForButtonTextUnClick));
                }
            }
        }
        // The adapter and its listener are set only once, so listeners passed to later calls are
        // ignored.
        if (adapter == null) {
            adapter = new PictureSelectedShowAdapter();
            adapter.firstPageVisible = shouldShowFirstPage();
            adapter.sourceTag = sourceTag;
            recyclerView.setAdapter(adapter);
            adapter.listener = listener;
        }
        // Video, a new callback object and the list are replaced on every call, then the whole
        // strip is redrawn.
        adapter.video = pictureCallback.video;
        adapter.callback = new ShowCallbackImpl(this);
        adapter.pictures = selectedMedia;
        adjustLackPicTip(pictureCallback.video, selectedMedia);
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * 没有已选图片时显示缺图提示
     */
    private void adjustLackPicTip(VideoVo video, List<ImageViewVo> selectedMedia) {
        // Margins are in dp: 112 when the model has a video, 15 otherwise.
        if (selectedMedia.size() <= 0) {
            if (lackTipShown || showLackTip) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lackPictureTip.getLayoutParams();
                if (video != null) {
                    layoutParams.leftMargin = DimenUtils.dpToPx(112.0F);
                } else {
                    layoutParams.leftMargin = DimenUtils.dpToPx(15.0F);
                }
                lackPictureTip.setVisibility(View.VISIBLE);
            } else {
                lackPictureTip.setVisibility(View.GONE);
            }
        } else {
            lackPictureTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMaxCount(int maxCount) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // Negative targets are ignored. With 4 items and maxCount 9, 4 <= 9 gives target 3,
            // the last item; with maxCount 2 the target stays 2.
            if (maxCount < 0) {
                return;
            }
            if ((recyclerView.getAdapter().getItemCount() <= maxCount)) {
                maxCount = recyclerView.getAdapter().getItemCount() - 1;
            }
            recyclerView.getLayoutManager().startSmoothScroll(getSmoothScroller(maxCount));
        }
    }

    private LinearSmoothScroller getSmoothScroller(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The anonymous scroller uses the layout manager captured on first creation to compute its
        // direction.
        if (smoothScroller == null) {
            smoothScroller = new LinearSmoothScroller(AppResources.appContext) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return layoutManager.computeScrollVectorForPosition(targetPosition);
                }
            };
        }
        smoothScroller.setTargetPosition(position);
        return (LinearSmoothScroller) smoothScroller;
    }

    /**
     * 已选图片列表的条目间距
     *
     * @return ItemDecoration
     */
    private RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {

                // The first item gets no offset and every other item gets a 6dp left gap, so
                // spacing appears only between items.
                if (parent.getChildLayoutPosition(view) == 0) {
                    return;
                }

                outRect.set(DimenUtils.dpToPx(6.0F), 0, 0, 0);
            }
        };
    }

    /**
     * The strip adapter's callback: the video preview and delete buttons reach this fragment
     * through it.
     */
    public static class ShowCallbackImpl implements PictureSelectedShowAdapter.ShowAdapterCallback {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds a strong reference to the fragment; checkSelection creates a new instance on every
         * call.
         */
        public final PictureSelectedShowFragment fragment;

        public ShowCallbackImpl(PictureSelectedShowFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * The selected strip never loads pictures itself, so nothing holds it back.
     */
    @Override
    public boolean canSelect() {
        return true;
    }

    @Override
    public boolean needAutoTrace() {
        return true;
    }
}
