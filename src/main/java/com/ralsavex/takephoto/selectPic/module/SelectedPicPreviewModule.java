/*
 * Runs a full-screen preview of a picture list in a ViewPager, where the user can select or
 * deselect the current picture, mark one as the first picture, and toggle an original-image flag.
 * selectedPics, firstPic, each ImageViewVo's selected flag, and the pager's current item are the
 * shared state that every update method reads. The click handler and page changes mutate that
 * state, then call the update methods to redraw the widgets. bindModel must run before
 * finishWithResult, which otherwise does nothing, and editEnabled and listener must be set before
 * createView, which reads them. Closing hands control to the bound DataHolder's dismiss action,
 * which reorders selectedPics and reports a Selection code to the callback.
 */
package com.ralsavex.takephoto.selectPic.module;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.takephoto.selectPic.adapter.PicPreviewAdapter;
import com.ralsavex.uilib.common.HackyViewPager;
import com.ralsavex.uilib.vo.ImageViewVo;

import com.jakewharton.rxbinding.view.RxView;
import app.business.option.PickerOptions;
import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;
import app.dialog.dismiss.DataHolder;
import app.popup.animation.FadeSlideController;
import app.media3.AppResources;
import app.event.BoolEvent;
import app.event.EventBusHelper;
import app.model.image.ImageSelectModel;
import app.picker.ui.ColorRes2;
import app.picker.ui.LayoutRes;
import app.picker.ui.ModelBinder;
import app.picker.ui.Presenter;
import app.picker.ui.ResIds;
import app.picker.ui.Selection;
import app.picker.ui.SelectionListener;
import app.picker.ui.StringResources;
import app.service.ServiceRegistry;
import rx.functions.Action1;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description:预览资源类
 */
@NBSInstrumented
public class SelectedPicPreviewModule implements Presenter, ModelBinder, View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Passed to every PatchProxy.proxy call below; when the proxy reports the call as supported,
     * the method returns at once, using the proxy's result where the method returns a value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 选择后回调
    public SelectionListener callback;
    // 要预览的图片
    public List<ImageViewVo> allPics;
    // 已经选择的图片
    public List<ImageViewVo> selectedPics;
    // 最大的个数
    public int maxCount;
    // 第一项下标
    public final int position;
    // 标签
    public String tag;
    // 首选项
    public ImageViewVo firstPic;
    // 展示/隐藏首选项
    public boolean showFirstOption;

    // 标题部分
    public View backBtn;
    // 完成按钮
    public TextView completeText;
    // 编辑按钮
    public TextView editText;

    // viewPager
    public HackyViewPager viewPager;
    // 选择状态
    public View selectStateIcon;
    // 位置描述
    public TextView positionText;
    // 第一页选择按钮
    public TextView setFirstText;

    // 原图按钮
    public ImageView originStateIcon;
    /**
     * Clickable row that holds originStateIcon; it is shown only when enterType is "imEnter".
     */
    public LinearLayout originStateLayout;

    /**
     * Set by bindModel and cleared by finishWithResult, so a non-null value means a close has not
     * yet been requested.
     */
    public DataHolder presenter;

    /**
     * Its copyFlag is both shown by originStateIcon and flipped by the origin row click.
     */
    public ImageSelectModel originInfo;

    /**
     * Receives action code 1 with the current index and currentVo from the edit button, and code 2
     * with the pager and adapter once the pager is set up.
     */
    public PickerOptions listener;

    public String enterType; //假如是用于IM Enter,会有原图的按钮显示
    /**
     * Read in createView and updateEditButton, so it has no effect unless set before createView.
     */
    public boolean editEnabled;

    /**
     * Refreshed by updatePosition to the picture at the pager's current index.
     */
    public ImageViewVo currentVo;

    /**
     * selectedPics is kept by reference, so later adds, removes and reordering change the caller's
     * list.
     */
    public SelectedPicPreviewModule(String tag, int position, int maxCount, List<ImageViewVo> selectedPics, List<ImageViewVo> allPics, SelectionListener callback, boolean showFirstOption, ImageSelectModel originInfo, String enterType) {
        this.callback = callback;
        this.allPics = allPics;
        // A null list is replaced with an empty LinkedList, so later code can add to selectedPics
        // without a null check.
        this.selectedPics = selectedPics == null ? new LinkedList<ImageViewVo>() : selectedPics;
        this.maxCount = maxCount;
        this.position = position;
        // The first picture starts as the head of the incoming selection, or null when nothing is
        // selected.
        this.firstPic = this.selectedPics.size() == 0 ? null : this.selectedPics.get(0);
        this.tag = tag;
        this.showFirstOption = showFirstOption;
        this.originInfo = originInfo;
        this.enterType = enterType;
    }

    @Override
    public void bindModel(Object model) {
        // 不允许点击消失
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14096, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The model must be a DataHolder that is also a FadeSlideController, or these casts throw.
        presenter = (DataHolder) model;
        ((FadeSlideController) presenter).dismissOnClick = false;
    }

    @Override
    public View createView(View root) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 14089, new Class[]{View.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The layout is inflated against root without being attached; the caller adds the returned
        // view.
        View content = LayoutInflater.from(root.getContext()).inflate(LayoutRes.picture_preview_layout, (ViewGroup) root, false);
        backBtn = content.findViewById(ResIds.back_btn);
        completeText = content.findViewById(ResIds.image_pager_complete);
        editText = content.findViewById(ResIds.image_pager_edit);
        selectStateIcon = content.findViewById(ResIds.iv_pic_preview_select_state_icon);
        positionText = content.findViewById(ResIds.tv_pic_preview_position_description);
        setFirstText = content.findViewById(ResIds.tv_set_pic_to_be_first);
        viewPager = content.findViewById(ResIds.image_pager_viewpager);
        originStateIcon = content.findViewById(ResIds.iv_pic_preview_origin_state);
        originStateLayout = content.findViewById(ResIds.ll_pic_preview_origin_state);
        if ("imEnter".equals(enterType)) {
            originStateLayout.setVisibility(View.VISIBLE);
        } else {
            originStateLayout.setVisibility(View.GONE);
        }

        backBtn.setOnClickListener(this);
        completeText.setOnClickListener(this);
        selectStateIcon.setOnClickListener(this);
        setFirstText.setOnClickListener(this);
        originStateLayout.setOnClickListener(this);

        // In edit mode the complete button is hidden, so the pause and back paths become the ways
        // to close this screen.
        if (editEnabled) {
            completeText.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);

            // throttleFirst drops further taps within one second of the first, so a double tap
            // triggers one edit action.
            RxView.clicks(editText).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (listener != null && viewPager != null) {
                        listener.onAction(editText, 1, viewPager.getCurrentItem(), currentVo);
                    }
                }
            });
        } else {
            completeText.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
        }

        // The count label must be set before the pager is initialised, because initViewPager may
        // trigger page callbacks.
        updateCompleteText();
        initViewPager();

        return content;
    }

    private void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is attached before setCurrentItem, so a move to a non-zero position reaches
        // onPageSelected, which refreshes all indicators.
        viewPager.setOnPageChangeListener(this);
        PicPreviewAdapter adapter = new PicPreviewAdapter(allPics);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);

        // ViewPager does not fire onPageSelected when the item stays at 0, so the indicators are
        // refreshed here directly. For example, position 0 takes this branch, while position 3 is
        // handled by the page callback.
        if (position == 0) {
            updateSelectState();
            updatePosition();
            updateFirstButton();
        }
        updateOriginState();

        if (listener != null) {
            listener.onAction(viewPager, 2, 0, adapter);
        }
    }


    @Override
    public void start() {

    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pausing closes the preview with result code 0, the same code the back button uses.
        finishWithResult(0);
    }

    @Override
    public void close() {

    }

    /**
     * 关闭
     */
    public final void finishWithResult(final int code) {
        // A null presenter means either bindModel never ran or a close was already requested, so
        // repeated calls do nothing.
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 14108, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || presenter == null) {
            return;
        }
        // The callback runs only when the presenter executes the dismiss action, not at the moment
        // this method is called.
        presenter.setDismissAction(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14114, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    ensureFirstPic();

                    // This moves firstPic to the head of the list. For example, with selectedPics
                    // [A, B, C] and firstPic C, the list becomes [C, A, B] before the callback
                    // sees it.
                    if (selectedPics != null && firstPic != null) {
                        selectedPics.remove(firstPic);
                        selectedPics.add(0, firstPic);
                    }
                    callback.onSelected(Selection.of(code));
                }
            }
        });
        // The original-image choice is broadcast on the event bus whenever a close is requested,
        // whether or not a callback is set.
        BoolEvent event = new BoolEvent();
        event.value = originStateIcon.isSelected();
        EventBusHelper.post(event);
        // Clearing the presenter makes this the only dismiss action set per binding.
        presenter = null;
    }

    /**
     * 检测当前是否有至少一条有效数据
     */
    public final boolean isCurrentValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14106, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // This reads viewPager, so it needs createView to have run. For example, with 3 pictures
        // and current item 3 it returns false, and with an empty allPics it is false on every
        // page, so the update methods draw nothing.
        return selectedPics != null && allPics != null && allPics.size() > viewPager.getCurrentItem();
    }

    public int getSelectedCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14109, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A null list counts as zero.
        return selectedPics == null ? 0 : selectedPics.size();
    }

    /**
     * 更新预览选择位置描述
     */
    public final void updatePosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isCurrentValid() && selectStateIcon != null) {
            // The tip is formatted with a 1-based index and the total; at item 2 of 5 pictures,
            // the arguments are 3 and 5.
            positionText.setText(String.format(AppResources.getStringRes(StringResources.pic_position_tip), viewPager.getCurrentItem() + 1, allPics.size()));
            currentVo = ServiceRegistry.getCollectionUtils().getItem(allPics, viewPager.getCurrentItem());
        }
    }

    /**
     * 更新第一个的设置状态
     */
    public final void updateFirstButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isCurrentValid() && selectedPics != null && allPics != null && setFirstText != null) {
            // When the first-picture option is off, the button is hidden and nothing else is
            // updated.
            if (!showFirstOption) {
                setFirstText.setVisibility(View.GONE);
                return;
            }

            ImageViewVo currentPic = allPics.get(viewPager.getCurrentItem());
            if (currentPic == null) {
                return;
            }
            // The comparison uses equals, so the result depends on how ImageViewVo defines
            // equality.
            boolean isFirstPic = firstPic != null && firstPic.equals(currentPic);
            setFirstText.setText(AppResources.getStringRes(isFirstPic ? StringResources.has_been_first_page : StringResources.choose_to_first_page));
            if (isFirstPic) {
                setFirstText.setTextColor(AppResources.getColorValue(ColorRes2.choose_first_page_color));
            } else {
                setFirstText.setTextColor(AppResources.getColorValue(ColorRes2.white));
            }

            // The button is disabled on the current first picture, so tapping it again cannot
            // re-run the set-first path.
            setFirstText.setEnabled(!isFirstPic);
        }
    }

    /**
     * 保证说有的第一个编辑是第一张
     */
    public final void ensureFirstPic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (selectedPics == null) {
            return;
        }
        //firstPic没有变化
        if (selectedPics.contains(firstPic)) {
            return;
        }
        //firstPic变化，且选中项不为空
        if (selectedPics.size() > 0) {
            firstPic = selectedPics.get(0);
            return;
        }
        //选中项为空
        firstPic = null;
    }

    /**
     * 更新原图按钮的显示
     */
    public final void updateOriginState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isCurrentValid() && originStateIcon != null) {
            // The icon mirrors originInfo.copyFlag and is off when originInfo is null.
            originStateIcon.setSelected(originInfo != null && originInfo.copyFlag);
        }
    }

    /**
     * 更新选择状态
     */
    public final void updateSelectState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isCurrentValid() && selectStateIcon != null) {
            // The icon and edit button reflect the picture's own selected flag rather than
            // membership in selectedPics.
            ImageViewVo item = allPics.get(viewPager.getCurrentItem());
            boolean isSelected = item.isSelected();
            selectStateIcon.setSelected(isSelected);
            updateEditButton(item);
        }
    }

    /**
     * 更新完成界面的数量描述
     */
    public final void updateCompleteText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String text;
        if (getSelectedCount() == 0) {
            text = AppResources.getStringRes(StringResources.pic_preview_complete_tip);
        } else {
            // The string is formatted with the selected count and then maxCount; with 2 selected
            // and a maximum of 9, the arguments are 2 and 9.
            text = String.format(AppResources.getStringRes(StringResources.pic_preview_count_tip), getSelectedCount(), maxCount);
        }
        completeText.setText(text);
    }

    /**
     * 按当前图片更新编辑按钮的颜色与显示
     */
    public final void updateEditButton(ImageViewVo item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 14103, new Class[]{ImageViewVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (editEnabled) {

            // Unselected pictures get a lower alpha, which dims the edit label.
            if (item.isSelected()) {
                editText.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                editText.setTextColor(Color.parseColor("#80ffffff"));
            }

            // Pictures whose type is "video" hide the edit button.
            if ("video".equals(item.getType())) {
                editText.setVisibility(View.GONE);
            } else {
                editText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14100, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        boolean result = false;
        // 返回按钮
        if (view.getId() == ResIds.back_btn) {
            finishWithResult(0);
            // 完成按钮
        } else if (view.getId() == ResIds.image_pager_complete) {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14107, new Class[0], Void.TYPE).isSupported) {
                // Pressing complete with nothing selected adds the current picture, so a result
                // with code 1 carries at least one picture.
                if (selectedPics != null && allPics != null && selectedPics.size() <= 0) {
                    selectedPics.add(allPics.get(viewPager.getCurrentItem()));
                }
            }
            finishWithResult(1);
            // 选择按钮
        } else if (view.getId() == ResIds.iv_pic_preview_select_state_icon) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14102, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                result = (Boolean) proxyResult.result;
            } else if (isCurrentValid() && allPics != null && selectedPics != null) {
                ImageViewVo picInfo = allPics.get(viewPager.getCurrentItem());
                if (picInfo == null) {
                    result = false;
                } else {
                    boolean curStatus = picInfo.isSelected();
                    // Selecting is blocked once the limit is reached, while deselecting always
                    // proceeds. For example, with maxCount 9 and 9 selected, tapping an unselected
                    // picture only shows the warning toast and returns before any update.
                    if (!curStatus && selectedPics.size() >= maxCount) {
                        // 默认弹窗提示
                        ToastBuilder.create(AppResources.appContext, tag, ToastStyle.WARNING).show();
                    } else {
                        boolean selectStatus = !curStatus;
                        picInfo.setSelected(selectStatus);
                        selectStateIcon.setSelected(selectStatus);

                        // curStatus is the state before the toggle, so true here means the picture
                        // was just deselected.
                        if (curStatus) {
                            selectedPics.remove(picInfo);
                            originStateIcon.setSelected(false);
                        } else {
                            selectedPics.add(picInfo);
                        }
                        updateEditButton(picInfo);
                        result = true;
                    }
                }
            } else {
                result = false;
            }
            // A blocked or invalid toggle returns here, so the count, first picture and first
            // button keep their previous values.
            if (!result) {
                return;
            }
            updateCompleteText();
            ensureFirstPic();
            updateFirstButton();
        } else if (view.getId() == ResIds.tv_set_pic_to_be_first) {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14101, new Class[0], Void.TYPE).isSupported) {
                if (isCurrentValid() && allPics != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14105, new Class[0], Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        result = (Boolean) proxyResult.result;
                    } else if (isCurrentValid() && allPics != null) {
                        ImageViewVo picInfo = allPics.get(viewPager.getCurrentItem());
                        if (picInfo == null) {
                            result = false;
                        } else {
                            // An already selected picture can become first directly; an unselected
                            // one is selected first, but only if the limit allows it.
                            if (picInfo.isSelected()) {
                                result = true;
                            } else {
                                // 当前已经达到最大选择张数
                                if (selectedPics.size() >= maxCount) {
                                    // 默认弹窗提示
                                    ToastBuilder.create(AppResources.appContext, tag, ToastStyle.WARNING).show();
                                    result = false;
                                } else {
                                    picInfo.setSelected(true);
                                    selectStateIcon.setSelected(true);
                                    selectedPics.add(picInfo);
                                    result = true;
                                }
                            }
                        }
                    } else {
                        result = false;
                    }
                }
                if (result) {
                    // After this, firstPic is the current picture and the button shows the
                    // already-first state.
                    firstPic = allPics.get(viewPager.getCurrentItem());
                    setFirstText.setEnabled(false);
                    setFirstText.setText(AppResources.getStringRes(StringResources.has_been_first_page));
                    setFirstText.setTextColor(AppResources.getColorValue(ColorRes2.choose_first_page_color));
                }
            }
            // Runs even when nothing changed, because the set-first path may have added a picture
            // to the selection.
            updateCompleteText();
            // 原图按钮
        } else if (view.getId() == ResIds.ll_pic_preview_origin_state) {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14104, new Class[0], Void.TYPE).isSupported) {
                if (isCurrentValid() && allPics != null && selectedPics != null) {
                    // The flag and the icon are flipped together so they stay in step.
                    boolean target = !originInfo.copyFlag;
                    originStateIcon.setSelected(target);
                    originInfo.copyFlag = target;
                }
            }
            updateCompleteText();
            ensureFirstPic();
            updateFirstButton();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14110, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each page change redraws all four indicators for the new current item.
        updateSelectState();
        updateOriginState();
        updatePosition();
        updateFirstButton();
    }
}
