/*
 * Shows a full-screen fragment that pages through images and videos in a LuxuryLocalMediaPager,
 * with an optional horizontal strip of top tags kept in step with the page on screen. Callers fill
 * the public fields before the fragment is added. onCreate hands the input and the event sink to
 * an activity-scoped view model, onCreateView restores saved lists and pushes every setting into
 * the pager, and onViewCreated jumps to firstPosition and fades the view in. Page changes, stops
 * and closing send MediaEvent values to listener and analytics reports, while a long press opens a
 * save menu that asks for storage permission and copies the file on an IO thread. Most methods
 * begin with a PatchProxy.proxy call; when its result reports isSupported, the method returns that
 * result (or nothing) at once and skips its own body.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import app.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.shop.base.preview.R;
import app.imagepreview.zoom.MediaEvent;
import app.imagepreview.luxury.BitmapCopyCallback;
import app.imagepreview.luxury.DetailListener;
import app.imagepreview.luxury.FeedbackCloseCallback;
import app.imagepreview.luxury.MediaPagerListener;
import app.imagepreview.luxury.SaveResultListener;
import app.imagepreview.luxury.ThreadExecutor;
import app.imagepreview.luxury.TopImageAdapterListener;
import app.imagepreview.luxury.VideoPreviewHolder;
import app.imagepreview.luxury.ViewBindingListener;
import app.analytics.AnalyticsReporter;
import app.cache.callback.ImageDownloadManager;
import app.permission.request.PermissionHelper;
import app.permission.request.PermissionItem;
import app.permission.request.PermissionRequest2;
import app.permission.scene.PermissionDescriptionBuilder;
import com.ralsavex.module.privacy.permission.UsageScene;
import app.privacy.permission.config.PermissionDetails;
import app.service.FileUtil;
import app.common.util.event.ObservableValue;
import app.service.ServiceLocator;
import app.dialog.base.BaseEventListener;
import app.dialog.base.DialogBuilder;
import app.dialog.registry.DialogArgs;
import app.dialog.registry.DialogConfig;
import app.dialog.event.PictureEvent;
import image.display.ImageLoadHelper;
import app.image.listener.ImageSaveHandler;
import app.image.listener.ProgressCallback;
import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.imagepreviewer.common.LuxuryImageData;
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData;
import com.ralsavex.base.imagepreviewer.common.MediaViewStatusBarHandler;
import com.ralsavex.base.imagepreviewer.common.TopImageData;
import com.ralsavex.base.imagepreviewer.common.ZoomableExoPlayerView;
import com.ralsavex.base.imagepreviewer.luxury.data.LuxuryLocalMediaViewInput;
import com.ralsavex.base.imagepreviewer.luxury.data.LuxuryLocalMediaViewModel;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.preview.VideoCacheView;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.math.MathKt;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fragment that the pager also uses as its back-click receiver (onClick closes the previewer) and
 * as its long-press receiver (onProgress opens the save menu).
 */
@NBSInstrumented
public class LuxuryLocalMediaView extends BaseFragment implements View.OnClickListener, ProgressCallback {

    /**
     * Static hook read by the PatchProxy.proxy calls in this class; each call passes it together
     * with its own method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the inflated layout in onCreateView, or created by showPosition when still null;
     * dismiss sets it to null after releasing players, so code that runs later has to null-check
     * it.
     */
    public LuxuryLocalMediaPager mediaPager;
    public View rootView;
    /**
     * Wall-clock milliseconds set in onStart and on each page change; their difference is passed
     * to reportVideoShowTime as the time spent on the page at currentPosition.
     */
    public long pageStartTime, pageEndTime;
    /**
     * Set by onProgress from allMedia at the long-pressed index; saveToGallery uses its hash to
     * name a saved local file.
     */
    public MediaVo currentMedia;
    /**
     * Created on the main looper by getMainHandler on first use; onDestroyView drops it, and the
     * next getMainHandler call builds a new one.
     */
    public ImageSaveHandler mainHandler;
    /**
     * True until the view is created; dismiss returns early while it is true, and both dismiss
     * and onDestroyView set it back to true.
     */
    public boolean isDismissed = true;
    /** Cleared once the fragment has been added, so a launcher adds it only once. */
    public boolean canShow = true;
    /**
     * Handed to the view model in onCreate as its input data; may be null.
     */
    @Nullable
    public LuxuryLocalMediaViewInput viewInput;
    public LuxuryLocalMediaViewModel viewModel;
    public int firstPosition = 0;
    /**
     * Pushed into the pager by updateMedia in onCreateView, and written to and read back from the
     * instance state as JSON strings.
     */
    public List<MediaVo> allMedia = new ArrayList<>();
    public List<MediaVo> selectedMedia = new ArrayList<>();
    public int size = 0;
    public String selectionMode = "SELECT_MODE"; // 默认选择模式
    public String fromSource; // 记录来源页面
    /**
     * Event sink shared with the view model in onCreate; it receives the slide, close and
     * videoNotVisible events, and each sender skips the event when it is null.
     */
    public ObservableValue<MediaEvent> listener;
    public String pageId;
    public String headerTitle; // 头部标题
    public String footerTitle; // 尾部标题
    public Float minScale; // 最小缩放比例
    public Float maxScale; // 最大缩放比例
    /**
     * Passed to the pager before any other setting in onCreateView.
     */
    public String jsSource;
    public int feedbackRequestCode; // 反馈请求码
    public WeakReference<Fragment> feedbackJumpFragment; // 反馈跳转Fragment
    /**
     * Index in allMedia of the page on screen; onPageSelected changes it only after reporting the
     * time spent on the old page.
     */
    public int currentPosition;

    @Nullable
    public String topUiType; // 顶部UI模式
    /**
     * Built only when topUiType is "1" and topImageDataList has entries; it stays null otherwise,
     * and updateTopImage then hides the strip.
     */
    public LuxuryLocalTopImageAdapter topImageAdapter;
    public ZZRecyclerView topImageRecycler;
    public String templateType;
    /**
     * Tabs whose image counts, taken in order, split allMedia positions into groups for getName;
     * while it is null reportPictureView sends nothing.
     */
    public List<LuxuryTabItemVo> tabItems;
    public List<LuxuryTabItemVo.NewTopImageData> newTopImageDataList;
    public ArrayList<TopImageData> topImageDataList; //顶部吊牌
    /**
     * Indexed by pager position in updateTopImage; positions at or past its end leave the strip as
     * it is.
     */
    public List<LuxuryMediaData> mediaDataList;

    @Nullable
    public String indexUiType; // 吊牌索引模式

    /** Told which tag of the top strip was clicked. */
    public interface OnTopImageClickListener {
        void onTopImageClick(TopImageData topImageData);
    }

    @Nullable
    public OnTopImageClickListener topImageClickListener;


    /**
     * Carries one copy job through saveImage: the two paths go in, and resultCode receives the
     * value copyFile returns on the IO thread, which then becomes the handler message's what.
     */
    public static class SaveImageParams {
        public int resultCode; // 结果状态码
        public String sourcePath; // 原始图片文件路径
        public String targetPath; // 目标保存路径
    }

    /**
     * reportPictureView adds to this set and nothing in this class removes from it, so each
     * position is reported at most once for the life of the fragment.
     */
    public Set<Integer> reportedPositions = new HashSet<>(); // 已上报曝光的位置
    public String pageSource; // 页面source参数
    /**
     * loadBitmap compares a requested url with this field and with secondImageUrl and passes the
     * two match flags to BitmapCopyCallback.
     */
    public String firstImageUrl; // 第一层图：正常图片
    public String secondImageUrl; // 第二层图：AI痕迹图片
    /**
     * tileBitmap sets this value on the paint it uses for both the base layer and the texture
     * tiles.
     */
    public int imageAlpha = 255; // 图片透明度，0-255，255为完全不透明
    public String extraImageUrl; // 水印图
    public String paramJson; // 水印接口参数
    public String thumbnailUrl; // 缩略图URL

    /**
     * Sent as the handler message's what when the copy stream reports an error, in place of a
     * copyFile result code.
     */
    private static final int EDIT_IMAGE_STATUS_FAILED = -1;

    /**
     * Gives mediaDataList and topImageDataList empty lists so updateTopImage and onCreateView can
     * size-check them before any caller replaces them.
     */
    public LuxuryLocalMediaView() {
        mediaDataList = new ArrayList<>();
        topImageDataList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation session is opened first and must be closed on both exits, which is
        // why the early return also calls fragmentOnCreateEnd.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 583, new Class[]{Bundle.class}, void.class).isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
            return;
        }
        super.onCreate(savedInstanceState);
        // Static, process-wide setting made before onCreateView builds the pager, so the pager's
        // scale image views decode to ARGB_8888.
        SubsamplingScaleImageView.setPreferredBitmapConfig(Bitmap.Config.ARGB_8888);
        this.getLifecycle().addObserver(new MediaViewStatusBarHandler());
        // The provider is scoped to the activity, so the view model is shared with anything else
        // that takes it from the same activity; the two assignments below overwrite whatever an
        // earlier fragment left there.
        viewModel = new ViewModelProvider(getActivity()).get(LuxuryLocalMediaViewModel.class);
        viewModel.inputData = viewInput;
        viewModel.viewState = listener;
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    /**
     * 使用Fresco读取bitmap，异步结果最多等待2秒
     */
    @Nullable
    public Bitmap loadBitmap(String url) {
        // Blocks the calling thread on the latch. BitmapCopyCallback, run on the ThreadExecutor,
        // writes result[0] and counts down; if the wait ends first, result[0] is still null and
        // null is returned. The finally block closes the data source whether the wait succeeded,
        // timed out or threw.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 622, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // A null or empty url returns null before any request is made.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource = null;
        try {
            // 检查是否是first或second图层URL
            boolean isFirstImage = url.equals(firstImageUrl);
            boolean isSecondImage = url.equals(secondImageUrl);

            ImageRequest imageRequest = ImageRequest.fromUri(ImageLoadHelper.getScaledUrl(url, 0));
            dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, ServiceLocator.callerContext);

            // The single-count latch tells this thread that the callback has finished, and the
            // one-element array is how the callback hands the bitmap back.
            final CountDownLatch latch = new CountDownLatch(1);
            final Bitmap[] result = new Bitmap[1];

            BitmapCopyCallback subscriber = new BitmapCopyCallback(
                    LuxuryLocalMediaView.this,
                    isFirstImage,
                    isSecondImage,
                    result,
                    latch
            );

            ThreadExecutor executor = new ThreadExecutor(LuxuryLocalMediaView.this);
            dataSource.subscribe(subscriber, executor);

            try {
                // The boolean that await returns is ignored, so a timeout and a completed callback
                // both fall through to reading result[0].
                latch.await(2L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so code further up the stack can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }

            return result[0];

        } catch (OutOfMemoryError oom) {
            // An out-of-memory error while fetching becomes a null result after a collection hint.
            System.gc();
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (dataSource != null) {
                try {
                    dataSource.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 复制一份ARGB_8888的bitmap，失败时返回原图
     */
    public Bitmap copyBitmap(Bitmap bitmap) {
        // Draws the source onto a new same-size ARGB_8888 canvas with anti-aliasing and filtering.
        // If allocation or drawing throws, the original reference is returned, so only a reference
        // comparison tells the caller whether a copy was made; a null argument throws inside the
        // try and comes back as null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 623, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap result = bitmap;
        try {
            Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(copy);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            result = copy;
        } catch (OutOfMemoryError | Exception e) {
        }
        return result;
    }

    /**
     * Creates the handler on the main looper on first use, so the messages saveImage posts are
     * handled on the UI thread even after onDestroyView dropped the previous instance.
     */
    public ImageSaveHandler getMainHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 599, new Class[0], ImageSaveHandler.class);
        if (proxyResult.isSupported) {
            return (ImageSaveHandler) proxyResult.result;
        }
        if (mainHandler == null) {
            mainHandler = new ImageSaveHandler(Looper.getMainLooper());
        }
        return mainHandler;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the lists from savedInstanceState, hides the keyboard, then inflates the layout
        // and configures the pager and the tag strip; instrumentation begin and end calls bracket
        // every return path.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView", container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 596, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View result = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView");
            return result;
        }

        // 从Bundle中恢复数据
        if (savedInstanceState != null) {
            // A second patch hook guards only the restore step; the keys read below are the ones
            // onSaveInstanceState writes.
            PatchProxyResult restoreResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 638, new Class[]{Bundle.class}, void.class);
            if (!restoreResult.isSupported) {
                // size defaults to 1 and mode to SELECT_MODE when their keys are absent; a missing
                // list key leaves the matching list empty after its clear.
                size = savedInstanceState.getInt("size", 1);
                fromSource = savedInstanceState.getString("from", "");
                selectionMode = savedInstanceState.getString("mode", "SELECT_MODE");
                
                // 恢复MediaVo列表
                try {
                    Gson gson = new Gson();
                    // 恢复allMedia
                    allMedia.clear();
                    ArrayList<String> allMediaStrings = savedInstanceState.getStringArrayList("allData");
                    ArrayList<String> allMediaTypes = savedInstanceState.getStringArrayList("allDataTypes");
                    if (allMediaStrings != null) {
                        for (int i = 0; i < allMediaStrings.size(); i++) {
                            String json = allMediaStrings.get(i);
                            // Content comes back as whatever Gson builds for it; when it is a
                            // LinkedTreeMap and the type entry at the same index says VideoVo, it
                            // is turned back into JSON and parsed again as a VideoVo. Entries
                            // typed String or LuxuryImageData, and entries past the end of a
                            // shorter type list, keep the plain Gson result.
                            MediaVo mediaVo = gson.fromJson(json, MediaVo.class);
                            
                            if (allMediaTypes != null && i < allMediaTypes.size()) {
                                String type = allMediaTypes.get(i);
                                if ("VideoVo".equals(type) && mediaVo.getContent() instanceof LinkedTreeMap) {
                                    // 正确反序列化VideoVo对象
                                    String contentJson = gson.toJson(mediaVo.getContent());
                                    VideoVo videoVo = gson.fromJson(contentJson, VideoVo.class);
                                    mediaVo.setContent(videoVo);
                                }
                            }
                            
                            allMedia.add(mediaVo);
                        }
                    }
                    
                    // 恢复selectedMedia
                    selectedMedia.clear();
                    ArrayList<String> selectedMediaStrings = savedInstanceState.getStringArrayList("selData");
                    ArrayList<String> selectedMediaTypes = savedInstanceState.getStringArrayList("selDataTypes");
                    if (selectedMediaStrings != null) {
                        for (int i = 0; i < selectedMediaStrings.size(); i++) {
                            String json = selectedMediaStrings.get(i);
                            // Same restore as for allMedia, driven by the selData and selDataTypes
                            // keys.
                            MediaVo mediaVo = gson.fromJson(json, MediaVo.class);
                            
                            if (selectedMediaTypes != null && i < selectedMediaTypes.size()) {
                                String type = selectedMediaTypes.get(i);
                                if ("VideoVo".equals(type) && mediaVo.getContent() instanceof LinkedTreeMap) {
                                    // 正确反序列化VideoVo对象
                                    String contentJson = gson.toJson(mediaVo.getContent());
                                    VideoVo videoVo = gson.fromJson(contentJson, VideoVo.class);
                                    mediaVo.setContent(videoVo);
                                }
                            }
                            
                            selectedMedia.add(mediaVo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 收起键盘
        hideKeyboard();

        View view;
        // A patch hook can supply the whole view; then none of the pager or strip setup below runs
        // and mediaPager keeps its earlier value.
        PatchProxyResult viewResult = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 597, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        if (viewResult.isSupported) {
            view = (View) viewResult.result;
        } else {
            view = inflater.inflate(R.layout.image_previewer_original_fragment, container, false);
            FrameLayout root = (FrameLayout) view;
            root.setBackgroundColor(Color.BLACK);
            mediaPager = view.findViewById(R.id.luxury_local_media_pager);
            topImageRecycler = view.findViewById(R.id.rv_top_img);
            mediaPager.setJsSource(jsSource); // 设置jsSource
            // 设置topImgRecycler的padding
            if ("1".equals(topUiType)) {
                topImageRecycler.setVisibility(View.VISIBLE);
                if(topImageDataList != null && !topImageDataList.isEmpty()){
                    // With five or more tags the strip gets a left inset of a fixed fraction of
                    // the screen width, e.g. 0.053333335 × 1080 px = 57.6, rounded to 58 px; fewer
                    // tags get no inset.
                    if(topImageDataList.size() >= 5){
                        // 左侧间距按屏幕宽度换算
                        topImageRecycler.setPadding(MathKt.roundToInt(ServiceLocator.screen.getScreenWidth() * 0.053333335F),0,0,0);
                    }else {
                        topImageRecycler.setPadding(0,0,0,0);
                    }
                    topImageAdapter = new LuxuryLocalTopImageAdapter(topImageDataList);
                    // Tag clicks come back through TopImageAdapterListener, which is given this
                    // fragment.
                    topImageAdapter.callback = new TopImageAdapterListener(this);
                }
                // The layout manager and adapter are set even when the tag list is empty, in which
                // case the adapter passed is null.
                topImageRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                topImageRecycler.setAdapter(topImageAdapter);
            } else {
                topImageRecycler.setVisibility(View.GONE);
            }
            // The pager gets this fragment for activity results and as its back-click and
            // long-press receiver, so onClick and onProgress are driven from the pager.
            mediaPager.setActivityResultLauncher(this);
            mediaPager.setPageId(pageId);
            mediaPager.setLuxuryTabVo(tabItems);
            mediaPager.setFirstPosition(firstPosition);
            mediaPager.setMode(selectionMode);
            // updateMedia receives the lists restored above, so a recreated fragment pages through
            // the same items it had saved.
            mediaPager.updateMedia(allMedia, selectedMedia, size);
            mediaPager.setMediaDescription(null);
            mediaPager.setTransparentHeader(false);
            mediaPager.topRightLabel = headerTitle;
            mediaPager.bottomRightLabel = footerTitle;
            mediaPager.setOnBackClickListener(this);
            mediaPager.setOnDismissListener(new MediaPagerListener(this));
            mediaPager.setImageLongClickListener(this);
            mediaPager.setOnPageChangeListener(pageChangeListener);
            mediaPager.setFeedbackRequestCode(feedbackRequestCode);
            mediaPager.setFeedbackJumpFragment(feedbackJumpFragment);
            mediaPager.setOnFeedBackListener(new FeedbackCloseCallback(this));
            mediaPager.setOnImageTopTipListener(new DetailListener(this));
            mediaPager.setOnAIFlawButtonListener(new ViewBindingListener(this));
            mediaPager.setTopUiType(topUiType);
            mediaPager.setTemplateType(templateType);
            mediaPager.setIndexUIType(indexUiType);
        }
        // Also stored in onViewCreated; onDestroyView starts its fade-out on this reference.
        rootView = view;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView");

        return view;
    }

    /**
     * Created as a field initializer, so it exists before onCreateView registers it with the
     * pager.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Order matters here: the time on the old page is reported while currentPosition still
        // points at it, and only then are the new position and a fresh start time set, before the
        // slide event reads the new position.
        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 658, new Class[]{int.class}, void.class).isSupported) {
                NBSActionInstrumentation.onPageSelectedExit();
                return;
            }
            int previousPosition = currentPosition;
            pageEndTime = Calendar.getInstance().getTimeInMillis();

            // e.g. a page entered at 1000 ms and left at 4500 ms reports 3500 ms for the video at
            // the old index.
            reportVideoShowTime(pageEndTime - pageStartTime);
            currentPosition = position;
            pageStartTime = Calendar.getInstance().getTimeInMillis();
            reportSlide();
            // 上报上一页视频的状态
            LuxuryLocalMediaPager pager = mediaPager;
            if (pager != null) {
                LuxuryMediaData mediaData = null;
                // videoCacheViews is keyed by position; the old page's LuxuryMediaData is read
                // only when its content is a VideoVo, otherwise the videoNotVisible event still
                // goes out with null media data.
                VideoCacheView cacheView = pager.videoCacheViews.get(previousPosition);
                if (cacheView != null && cacheView.getMediaVo() != null
                        && cacheView.getMediaVo().getContent() instanceof VideoVo) {
                    mediaData = ((VideoVo) cacheView.getMediaVo().getContent()).getAttachment(LuxuryMediaData.class);
                }
                reportVideoNotVisible(mediaData);
            }
            // The picture-view report and the tag strip both follow the newly selected position.
            reportPictureView(position);
            updateTopImage(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    /**
     * Syncs the tag strip to the page: positions at or past the end of mediaDataList are ignored,
     * a page without tag data, or a missing adapter, hides the strip, and otherwise the adapter
     * selects that tag and the strip scrolls to its group index.
     */
    public final void updateTopImage(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 581, new Class[]{int.class}, void.class).isSupported)
            return;
        if (position >= mediaDataList.size())
            return;
        if (mediaDataList.get(position) == null || mediaDataList.get(position).getTopImageData() == null || topImageAdapter == null) {
            topImageRecycler.setVisibility(View.GONE);
            return;
        }
        topImageRecycler.setVisibility(View.VISIBLE);
        topImageAdapter.selectTopImage(mediaDataList.get(position).getTopImageData());
        topImageRecycler.scrollToPosition(mediaDataList.get(position).getTopImageData().getGroupIndex());

    }

    /**
     * 释放所有视频播放器资源
     */
    public final void releasePlayers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 635, new Class[0], void.class).isSupported) return;
        // Players are reached only through the pager's videoCacheViews; with no pager, this does
        // nothing.
        LuxuryLocalMediaPager pager = mediaPager;
        if (pager != null) {
            for (VideoCacheView cacheView : pager.videoCacheViews.values()) {
                if (cacheView != null && cacheView.getView() != null) {
                    // Each cached view keeps its VideoPreviewHolder as a tag under R.id.id_player;
                    // views without one are skipped.
                    VideoPreviewHolder holder = (VideoPreviewHolder) cacheView.getView().getTag(R.id.id_player);
                    if (holder != null) {
                        com.google.android.exoplayer2.SimpleExoPlayer player = holder.player;
                        if (player != null) {
                            // The player is released first and then detached from its view.
                            player.release();
                        }
                        com.google.android.exoplayer2.ui.PlayerView playerView = holder.playerView;
                        if (playerView != null) {
                            playerView.setPlayer(null);
                        }
                    }
                }
            }
            // Clearing the map afterwards means a second call finds nothing to release, so a
            // second call does nothing.
            pager.videoCacheViews.clear();
        }
    }

    /**
     * Marks the fragment live by clearing isDismissed, which dismiss and onDestroyView check
     * before reporting a close; it then moves to firstPosition, copies the scale limits to the
     * pager and fades the root in over 300 ms.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 595, new Class[]{View.class, Bundle.class}, void.class).isSupported)
            return;
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        isDismissed = false;

        showPosition(firstPosition);
        // 设置缩放范围
        if (mediaPager != null) {
            // The boxed Float limits are copied as they are, null included, when the caller set
            // none.
            mediaPager.maxScale = maxScale;
            mediaPager.minScale = minScale;
        }

        rootView.startAnimation(createFadeInAnimation());
    }

    private Animation createFadeInAnimation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 602, new Class[0], Animation.class);
        if (proxyResult.isSupported) {
            return (Animation) proxyResult.result;
        }
        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(300L);
        return animation;
    }

    /**
     * setFillAfter keeps the view at alpha 0 after the 300 ms run, so it does not snap back to
     * opaque while it is still on screen.
     */
    private Animation createFadeOutAnimation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 603, new Class[0], Animation.class);
        if (proxyResult.isSupported) {
            return (Animation) proxyResult.result;
        }
        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(300L);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Fades the view out, then releases players on the main thread after a 300 ms delay on the
     * computation scheduler. If dismiss ran first, mediaPager is already null and the delayed
     * release does nothing.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 600, new Class[0], void.class).isSupported) return;

        // 释放Handler引用
        if (mainHandler != null) {
            mainHandler = null;
        }

        // Uses the root view assigned in onCreateView and again in onViewCreated; the 300 ms delay
        // below matches the fade's duration.
        rootView.startAnimation(createFadeOutAnimation());
        // 淡出动画结束后释放播放器
        Observable.just("").delay(300L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(String s) {
                        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 692, new Class[]{String.class}, void.class).isSupported)
                            return;
                        releasePlayers();
                    }
                });
        // dismiss sets isDismissed before the view goes away, so a close event is sent only when
        // the fragment is torn down without passing through dismiss.
        if (!isDismissed) {
            reportClose();
        }

        // Set after the check, so a dismiss call that comes afterwards returns without reporting
        // again.
        isDismissed = true;
        super.onDestroyView();
    }

    /**
     * Writes size, source page, mode and both media lists as Gson JSON with a matching type list
     * for each, which onCreateView reads back under the same keys.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 637, new Class[]{Bundle.class}, void.class).isSupported)
            return;

        super.onSaveInstanceState(outState);

        // 保存基本参数
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 639, new Class[]{Bundle.class}, void.class);
        if (!result.isSupported) {
            outState.putInt("size", size);
            outState.putString("from", fromSource);
            outState.putString("mode", selectionMode);
            
            // 保存MediaVo列表
            Gson gson = new Gson();
            try {
                if (allMedia != null) {
                    ArrayList<String> allMediaStrings = new ArrayList<>();
                    ArrayList<String> allMediaTypes = new ArrayList<>();
                    for (MediaVo mediaVo : allMedia) {
                        // Only items whose content is a String, VideoVo or LuxuryImageData are
                        // kept; nulls and other content are dropped, and a type is added only
                        // together with its JSON, so both lists stay index-aligned. e.g. contents
                        // [String, Integer, VideoVo] save two JSON strings with types String and
                        // VideoVo.
                        if (mediaVo != null && (mediaVo.getContent() instanceof String || mediaVo.getContent() instanceof VideoVo || mediaVo.getContent() instanceof LuxuryImageData)) {
                            allMediaStrings.add(gson.toJson(mediaVo));
                            // 保存类型信息
                            if (mediaVo.getContent() instanceof VideoVo) {
                                allMediaTypes.add("VideoVo");
                            } else if (mediaVo.getContent() instanceof LuxuryImageData) {
                                allMediaTypes.add("LuxuryImageData");
                            } else {
                                allMediaTypes.add("String");
                            }
                        }
                    }
                    outState.putStringArrayList("allData", allMediaStrings);
                    outState.putStringArrayList("allDataTypes", allMediaTypes);
                }
                
                if (selectedMedia != null) {
                    ArrayList<String> selectedMediaStrings = new ArrayList<>();
                    ArrayList<String> selectedMediaTypes = new ArrayList<>();
                    for (MediaVo mediaVo : selectedMedia) {
                        // Same filtering and type tagging as for allMedia, written under selData
                        // and selDataTypes.
                        if (mediaVo != null && (mediaVo.getContent() instanceof String || mediaVo.getContent() instanceof VideoVo || mediaVo.getContent() instanceof LuxuryImageData)) {
                            selectedMediaStrings.add(gson.toJson(mediaVo));
                            // 保存类型信息
                            if (mediaVo.getContent() instanceof VideoVo) {
                                selectedMediaTypes.add("VideoVo");
                            } else if (mediaVo.getContent() instanceof LuxuryImageData) {
                                selectedMediaTypes.add("LuxuryImageData");
                            } else {
                                selectedMediaTypes.add("String");
                            }
                        }
                    }
                    outState.putStringArrayList("selData", selectedMediaStrings);
                    outState.putStringArrayList("selDataTypes", selectedMediaTypes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Starts the timer for the page on screen; onStop reports the time elapsed since then.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView", this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 631, new Class[0], void.class).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView");
            return;
        }
        super.onStart();
        pageStartTime = Calendar.getInstance().getTimeInMillis();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView");
    }

    /**
     * Sends a videoNotVisible event for the pager's current state, then the time since the last
     * onStart or page change.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 632, new Class[0], void.class).isSupported) return;
        super.onStop();
        // 在onStop时上报当前视频状态
        reportCurrentMedia();

        pageEndTime = Calendar.getInstance().getTimeInMillis();
        reportVideoShowTime(pageEndTime - pageStartTime);
    }

    @Override
    public void onPause() {
        // Only instrumentation is added around the base lifecycle calls here and in onResume.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes the hint to the instrumentation before handing it to the base fragment.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    // 关闭页面
    public void dismiss() {
        // Closes the previewer: reports the current media and a close event, marks the fragment
        // dismissed, releases players and drops the pager, then pops the back stack. If popping
        // throws IllegalStateException, it removes this fragment with commitAllowingStateLoss
        // instead, logging each failure.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 586, new Class[0], void.class).isSupported)
            return;

        // 避免重复关闭
        if(isDismissed) return;
        // The reports run before mediaPager is set to null, because reportCurrentMedia reads its
        // state from the pager.
        reportCurrentMedia();
        reportClose();
        isDismissed = true;
        releasePlayers();
        mediaPager = null;

        try {
            getFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            Logger.log(30, e.toString());
            try {
                // Fallback removal that is allowed after the state has been saved.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
                releasePlayers(); // 确保在关闭页面时释放视频资源
            } catch (Exception exception) {
                Logger.log(30, exception.toString());
            }
        }
    }

    /**
     * 上报视频停留时长
     *
     * @param time 停留时长（毫秒）
     */
    public final void reportVideoShowTime(long time) {
        // Reports only when the item at currentPosition is type 1 with VideoVo content; images,
        // other content, and a null result from itemAt send nothing.
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 584, new Class[]{long.class}, void.class).isSupported)
            return;
        MediaVo item = ServiceLocator.mediaItems.itemAt(allMedia, currentPosition);
        if (item != null && item.getType() == 1 && item.getContent() instanceof VideoVo) {
            VideoVo content = (VideoVo) item.getContent();
            AnalyticsReporter.report(getContext(), "pageVideoPre", "videoShowTime", "videoUrl", content.getVideoUrl(), "showTime", String.valueOf(time));

        }
    }

    /**
     * 视频不可见时上报视频状态（换页或离开时）
     * 
     * @param customImageData 当前视频的数据
     */
    public final void reportVideoNotVisible(LuxuryMediaData customImageData) {
        // Always sends an event, even with null media data; position is whatever currentPosition
        // holds at the call, which from onPageSelected is the newly selected page, while the media
        // data belongs to the page that was left.
        if (PatchProxy.proxy(new Object[]{customImageData}, this, changeQuickRedirect, false, 640, new Class[]{LuxuryMediaData.class}, void.class).isSupported)
            return;


        MediaEvent mediaEvent = new MediaEvent();
        mediaEvent.action = "videoNotVisible";
        mediaEvent.position = currentPosition;
        
        mediaEvent.mediaData = customImageData;

        ObservableValue<MediaEvent> listener = this.listener;
        if (listener != null) {
            listener.setValue(mediaEvent);
        }
    }

    /**
     * Asks the pager for its current media state through refreshMediaState and forwards it as a
     * videoNotVisible event; with no pager nothing is sent.
     */
    public final void reportCurrentMedia() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 634, new Class[0], void.class).isSupported) return;

        if (mediaPager != null) {
            LuxuryMediaData customImageData = mediaPager.refreshMediaState();
            reportVideoNotVisible(customImageData);
        }
    }

    /**
     * Fills title and url by content type: a VideoVo gives its video url as title and its picture
     * url as url, a String is the url itself, and a LuxuryImageData gives its url; any other
     * content sends the event with neither set.
     */
    private void reportSlide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 588, new Class[0], void.class).isSupported)
            return;
        MediaVo item = ServiceLocator.mediaItems.itemAt(allMedia, currentPosition);
        if (listener != null && item != null) {
            MediaEvent mediaEvent = new MediaEvent();
            mediaEvent.position = currentPosition;
            mediaEvent.action = "slide";
            if (item.getContent() instanceof VideoVo) {
                VideoVo content = (VideoVo) item.getContent();
                mediaEvent.title = content.getVideoUrl();
                mediaEvent.url = content.getPicUrl();
            } else if (item.getContent() instanceof String) {
                mediaEvent.url = (String) item.getContent();
            } else if (item.getContent() instanceof LuxuryImageData) {
                mediaEvent.url = ((LuxuryImageData) item.getContent()).getUrl();
            }
            listener.setValue(mediaEvent);
        }
    }

    /**
     * Same content mapping as reportSlide with action close; skipped when listener or the current
     * item is null.
     */
    public final void reportClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 587, new Class[0], void.class).isSupported)
            return;
        MediaVo item = ServiceLocator.mediaItems.itemAt(allMedia, currentPosition);
        if (listener != null && item != null) {
            MediaEvent mediaEvent = new MediaEvent();
            mediaEvent.action = "close";
            mediaEvent.position = currentPosition;
            if (item.getContent() instanceof VideoVo) {
                VideoVo content = (VideoVo) item.getContent();
                mediaEvent.title = content.getVideoUrl();
                mediaEvent.url = content.getPicUrl();

            } else if (item.getContent() instanceof String) {
                mediaEvent.url = (String) item.getContent();
            } else if (item.getContent() instanceof LuxuryImageData) {
                mediaEvent.url = ((LuxuryImageData) item.getContent()).getUrl();

            }
            listener.setValue(mediaEvent);
        }
    }

    /** Moves the pager to the media a top tag points at. */
    public void scrollToMediaIndex(int index) {
        // Does nothing once dismiss has dropped the pager.
        if (mediaPager != null) {
            mediaPager.setImagePosition(index);
        }
    }

    /**
     * Makes sure a pager exists, creating one on the activity that is not part of any layout when
     * onCreateView did not set it, then selects the page, reports the view and updates the tag
     * strip.
     */
    public void showPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 604, new Class[]{int.class}, void.class).isSupported)
            return;
        if (mediaPager == null) {
            mediaPager = new LuxuryLocalMediaPager(getActivity(), null);
            mediaPager.setFirstPosition(firstPosition);
        }
        mediaPager.setImagePosition(position);

        reportPictureView(position);
        updateTopImage(position);
    }

    /**
     * Sends one picturePreview analytics event per position, and only when tabItems is set and the
     * download cache is not enabled for pageId. The position is marked before the item is looked
     * up, so a position that has no item is still marked as reported and is not retried.
     */
    public final void reportPictureView(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 580, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (tabItems == null) {
            return;
        }

        if (ServiceLocator.downloadCache.isEnabledFor(pageId)) {
            return;
        }

        if (reportedPositions.contains(position)) {
            // 避免重复上报
            return;
        }

        reportedPositions.add(position);

        MediaVo item = ServiceLocator.mediaItems.itemAt(allMedia, position);
        if (item != null) {
            // Video items report their video url both as videoUrl and as pictureUrl with isVideo
            // "1"; image items report their own url with an empty videoUrl and isVideo "0". e.g.
            // String content at position 3 sends that string as pictureUrl and "3" as
            // pictureIndex.
            String isVideo = "0";
            String videoUrl = "";
            String imgUrl = null;
            if (item.getType() == 1) {
                if (item.getContent() instanceof VideoVo) {
                    VideoVo vo = (VideoVo) item.getContent();
                    videoUrl = vo.getVideoUrl();
                    isVideo = "1";
                    imgUrl = videoUrl;
                }
            } else if (item.getType() == 0) {
                if (item.getContent() instanceof String) {
                    imgUrl = (String) item.getContent();
                    isVideo = "0";
                } else if (item.getContent() instanceof LuxuryImageData) {
                    LuxuryImageData vo = (LuxuryImageData) item.getContent();
                    imgUrl = vo.getUrl();
                    isVideo = "0";
                }
            }
            // extMap is added last, so its sectionId "432" replaces the "430" put into params
            // first, while the key keeps its first slot in the LinkedHashMap order.
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("isVideo", isVideo);
            extMap.put("videoUrl", videoUrl);
            extMap.put("sectionId", "432");
            String pictureName = getName(position);
            // 上报
            Map<String, String> params = new LinkedHashMap<>();
            params.put("sectionId", "430");
            params.put("sortId", "0");
            params.put("sortName", "大图预览");
            params.put("pictureUrl", imgUrl);
            params.put("pictureName", pictureName);
            params.put("pictureIndex", String.valueOf(position));
            params.putAll(extMap);
            AnalyticsReporter.report(getContext(), "picturePreview", pageId, params);

        }
    }

    /**
     * Maps a flat position to its tab by subtracting each tab's image count in turn. e.g. tab
     * sizes 3, 4 and 2 with position 5: 5 is not below 3, so remaining becomes 2, and 2 is below
     * 4, so the second tab's name is returned. A position past the total, or a null tab list,
     * gives null.
     */
    private String getName(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 582, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (tabItems == null) {
            return null;
        }
        int remaining = position;

        for (LuxuryTabItemVo tab : tabItems) {
            int count = tab.imgListSize();
            if (remaining < count) {
                // 如果剩余的 remaining 小于当前标签的图片数，说明 position 落在这个标签范围
                return tab.name;
            } else {
                // 否则继续减去当前标签的图片数，进入下一个标签
                remaining -= count;
            }
        }
        return null;
    }


    /**
     * Any click routed here from the pager's back control closes the previewer.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 608, new Class[]{View.class}, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);

        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Receives the long-pressed index from the pager, records that media as currentMedia so the
     * save step can name the file, then shows a bottom single-choice menu with one save entry over
     * a dimmed background.
     */
    @Override
    public void onProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 609, new Class[]{int.class}, void.class).isSupported)
            return;
        // 根据索引位置记录当前媒体
        List<MediaVo> mediaList = allMedia;
        if (mediaList != null) {
            // The index goes straight into List.get, so it has to be within allMedia.
            currentMedia = mediaList.get(progress);
        }

        String[] array = {"保存图片"};
        DialogBuilder builder = DialogBuilder.create();
        builder.type = "BottomSingleSelectMenuDialog";
        DialogArgs args = new DialogArgs<>();
        args.buttons = array;
        builder.args = args;
        DialogConfig config = new DialogConfig();
        config.dimBackground = true;
        config.position = 1;
        builder.config = config;
        builder.listener = new BaseEventListener<PictureEvent>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEvent(final PictureEvent event) {
                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 694, new Class[]{PictureEvent.class}, void.class).isSupported)
                    return;
                if (event == null) return;
                // Only event code 0 starts saving; any other code is ignored.
                switch (event.code) {
                    case 0:
                        // Saving goes through the storage permission request, and
                        // SaveResultListener continues from there.
                        verifyPermissionIfNeed(getActivity());
                        break;
                }
            }

        };
        builder.show(getFragmentManager());
    }

    /**
     * 申请存储权限后保存图片
     */
    private void verifyPermissionIfNeed(FragmentActivity context) {
        // Requests WRITE_EXTERNAL_STORAGE with a usage scene and a description built from the
        // storage label; a null activity skips the request. SaveResultListener, given this
        // fragment and the activity, receives the outcome.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 610, new Class[]{FragmentActivity.class}, void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        PermissionRequest2 permissionRequest = PermissionRequest2.obtain()
                .setUsageScene(new UsageScene("imagePreview", "浏览图片"))
                .addPermission(new PermissionItem(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        PermissionDescriptionBuilder.generateDescription(PermissionDetails.storage.getLabel(), "浏览图片")
                ));
        PermissionHelper.INSTANCE.requestPermissions(
                context,
                permissionRequest,
                new SaveResultListener(this, context));
    }

    /**
     * 保存图片到本地
     *
     * @param imageUrl 图片url或本地路径
     */
    public final void saveToGallery(String imageUrl) {
        // Builds a target path under DCIM/shopapp and passes a SaveImageParams to saveImage. A
        // remote url is named by the absolute value of its hash plus .jpg and copied from the
        // download cache file, with an error toast when that file is absent; a local path is named
        // by currentMedia's hash plus .png; an empty value does nothing.
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 612, new Class[]{String.class}, void.class).isSupported)
            return;
        // A remote url is looked up in the download file cache; a local path is copied as is.
        if (isRemoteImage(imageUrl)) {
            // 优先使用本地缓存
            File cacheFile = ImageDownloadManager.Companion.getInstance().getFileCache().getCacheFile(imageUrl);
            if (cacheFile.exists()) {
                StringBuilder sb = new StringBuilder();
                // e.g. a url whose hashCode is -12345 is saved as 12345.jpg, so the same url
                // always maps to the same file name.
                sb.append(Math.abs(imageUrl.hashCode())).append(".jpg");
                String fileName = sb.toString();
                StringBuilder dcimSb = new StringBuilder();
                dcimSb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)).append("/shopapp");
                String dcimPath = dcimSb.toString();
                StringBuilder targetPathSb = new StringBuilder();
                targetPathSb.append(dcimPath).append(File.separator).append(fileName);
                String targetPath = targetPathSb.toString();
                SaveImageParams params = new SaveImageParams();
                params.sourcePath = cacheFile.getAbsolutePath();
                params.targetPath = targetPath;
                saveImage(params);
            } else {
                ToastBuilder.make("文件不存在，图片下载失败", ToastStyle.ERROR).show();
            }
        } else if (!TextUtils.isEmpty(imageUrl)) {
            // 生成图片名称
            final String imageName = Math.abs(currentMedia.hashCode()) + ".png";
            // 设置图片保存目录路径
            File imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // The DCIM directory is checked for null only on this local branch before the path is
            // built.
            if (imageDir == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(imageDir).append("/shopapp");
            String imagePath = sb.toString();
            StringBuilder targetPathSb = new StringBuilder();
            targetPathSb.append(imagePath).append(File.separator).append(imageName);
            String targetPath = targetPathSb.toString();
            final SaveImageParams imageParams = new SaveImageParams();
            imageParams.sourcePath = imageUrl;
            imageParams.targetPath = targetPath;
            saveImage(imageParams);
        }
    }

    /**
     * 判断图片地址是否为网络地址
     */
    private boolean isRemoteImage(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 627, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return !TextUtils.isEmpty(source) && (source.startsWith("http://") || source.startsWith("https://"));
    }

    /**
     * Runs copyFile on an IO thread and posts the outcome to the main handler: on success the
     * message's what is copyFile's result code and obj the target path; on a stream error what is
     * -1 and no path is attached.
     */
    public final void saveImage(SaveImageParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 625, new Class[]{SaveImageParams.class}, void.class).isSupported)
            return;
        Observable.just(params)
                .map(new Func1<SaveImageParams, SaveImageParams>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public SaveImageParams call(SaveImageParams item) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 682, new Class[]{SaveImageParams.class}, SaveImageParams.class);
                        if (proxyResult.isSupported) {
                            return (SaveImageParams) proxyResult.result;
                        }

                        FileUtil fileStorage = ServiceLocator.fileStorage;
                        // Runs on the IO scheduler because of subscribeOn below; the return code
                        // is stored in the same params object, which is passed on.
                        item.resultCode = fileStorage.copyFile(item.sourcePath, item.targetPath);
                        return item;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<SaveImageParams>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void call(SaveImageParams imageParams) {
                                if (PatchProxy.proxy(new Object[]{imageParams}, this, changeQuickRedirect, false, 677, new Class[]{SaveImageParams.class}, void.class).isSupported)
                                    return;
                                // obtainMessage takes a Message from the handler's pool already
                                // targeted at that handler.
                                Message message = getMainHandler().obtainMessage();
                                message.what = imageParams.resultCode;
                                message.obj = imageParams.targetPath;
                                getMainHandler().sendMessage(message);
                            }
                        },
                        new Action1<Throwable>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void call(Throwable throwable) {
                                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 680, new Class[]{Throwable.class}, void.class).isSupported)
                                    return;
                                Message message = getMainHandler().obtainMessage();
                                // No obj is set, so the handler sees a null path on failure.
                                message.what = EDIT_IMAGE_STATUS_FAILED;
                                getMainHandler().sendMessage(message);
                            }
                        }
                );
    }

    /**
     * Skips when there is no activity, it is finishing, or no view has focus; it hides the
     * keyboard from the focused view's window only while the input method is active.
     */
    private void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 601, new Class[0], void.class).isSupported) return;

        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * 上下拼接两个位图，水平居中
     */
    public final Bitmap stackBitmapsVertically(Bitmap top, Bitmap bottom) {
        // Output width is the wider of the two inputs and height their sum; each is centred by
        // integer halving of its spare width. e.g. top 100×50 and bottom 80×30 give a 100×80
        // bitmap with the bottom drawn at x 10, y 50.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{top, bottom}, this, changeQuickRedirect, false, 620, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) return (Bitmap) proxyResult.result;

        int width = Math.max(top.getWidth(), bottom.getWidth());
        int topHeight = top.getHeight();
        Bitmap result = Bitmap.createBitmap(width, bottom.getHeight() + topHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(top, (width - top.getWidth()) / 2, 0.0F, paint);
        canvas.drawBitmap(bottom, (width - bottom.getWidth()) / 2, top.getHeight(), paint);
        return result;
    }

    /**
     * 回收Bitmap，避免回收复用的bitmap池中的bitmap
     */
    public final void recycleBitmap(Bitmap bitmap, Bitmap sourcePooledBitmap) {
        // Skips null or already recycled bitmaps and any bitmap that is the same object as the
        // pooled source; recycling errors are swallowed.
        if (PatchProxy.proxy(new Object[]{bitmap, sourcePooledBitmap}, this, changeQuickRedirect, false, 615, new Class[]{Bitmap.class, Bitmap.class}, void.class).isSupported)
            return;
        try {
            if (bitmap != null && bitmap != sourcePooledBitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) { }
    }

    /**
     * 将overlay复制到新的bitmap，source只做非空检查
     */
    public final Bitmap cloneWithOverlay(Bitmap source, Bitmap overlay) {
        // Returns null when either argument is null; otherwise the result has the overlay's size,
        // with the overlay drawn at the origin.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, overlay}, this, changeQuickRedirect, false, 616, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) return (Bitmap) proxyResult.result;
        if (source == null || overlay == null) return null;

        Bitmap result = Bitmap.createBitmap(
                overlay.getWidth(),
                overlay.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawBitmap(overlay, 0, 0, paint);

        return result;
    }

    /**
     * Draws base into a new bitmap of the same size, then places the overlay and draws it on top
     * with filtering.
     */
    public final Bitmap overlayBitmap(Bitmap overlay, Bitmap base) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{overlay, base}, this, changeQuickRedirect, false, 617, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) return (Bitmap) proxyResult.result;

        Bitmap result = Bitmap.createBitmap(
                base.getWidth(),
                base.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // 绘制基础图片
        canvas.drawBitmap(base, 0, 0, paint);

        // 计算叠加层位置 - 水平中心位于基础图片宽度的86%处，垂直居中
        float overlayWidth = base.getWidth() * 0.86f;
        float overlayHeight = overlay.getHeight(); // 保持原始高度
        // e.g. base 1000×400 and overlay 100×50: left = 860 − 50 = 810 and top = (400 − 50) / 2 =
        // 175, both already within range.
        int overlayLeft = (int) overlayWidth - overlay.getWidth()/2;
        int overlayTop = (int) ((base.getHeight() - overlayHeight) / 2); // 垂直居中

        // 确保位置在有效范围内
        overlayLeft = Math.max(0, Math.min(overlayLeft, base.getWidth() - overlay.getWidth()));
        overlayTop = Math.max(0, Math.min(overlayTop, base.getHeight() - overlay.getHeight()));

        // 绘制叠加层图片
        canvas.drawBitmap(overlay, overlayLeft, overlayTop, paint);

        return result;
    }

    /**
     * 将纹理图按底图宽度缩放后平铺在底图上
     * @param tileLayer 底图
     * @param textureLayer 用于平铺的纹理图层
     * @return 合成后的bitmap，失败时返回底图的拷贝或null
     */
    public final Bitmap tileBitmap(Bitmap tileLayer, Bitmap textureLayer) {
        // Draws the base, then copies of the texture scaled to the base width, stacked from the
        // top, all at imageAlpha. A null texture gives null; a null base, any other error, or
        // out-of-memory returns a mutable copy of the base, or null if that copy also fails.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tileLayer, textureLayer}, this, changeQuickRedirect, false, 624, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported)
            return (Bitmap) proxyResult.result;

        if (textureLayer == null) return null;

        Bitmap result = null;
        Bitmap tile = null;

        try {
            final int w = tileLayer.getWidth();
            final int h = tileLayer.getHeight();

            // 纹理图按底图宽度等比缩放
            final float scaleWidth = (float) w / textureLayer.getWidth();
            final int scaledTileHeight = Math.round(textureLayer.getHeight() * scaleWidth);

            tile = Bitmap.createScaledBitmap(textureLayer, w, scaledTileHeight, true);

            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(result);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            // 设置透明度
            paint.setAlpha(imageAlpha);

            // 绘制底图
            canvas.drawBitmap(tileLayer, 0, 0, paint);


            // A tile at least as tall as the base is drawn once, and the canvas clips whatever
            // extends past the bottom.
            if (scaledTileHeight >= h) {
                // 如果单个 tile 的高度已经超过了总高度，直接绘制
                canvas.drawBitmap(tile, 0, 0, paint);
            } else {
                // 需要平铺
                for (int i = 0; i < h; i += scaledTileHeight) {
                    // The last row copies only the top part of the tile that fits in the remaining
                    // height.
                    final int drawHeight = Math.min(scaledTileHeight, h - i);
                    final Rect sourceRect = new Rect(0, 0, w, drawHeight);
                    final Rect destRect = new Rect(0, i, w, i + drawHeight);
                    canvas.drawBitmap(tile, sourceRect, destRect, paint);
                }
            }

            return result;
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                // The fallback copy is made mutable with the base's own config.
                return tileLayer.copy(tileLayer.getConfig(), true);
            } catch (Exception ex) {
                return null;
            }
        } catch (Exception e) {
            try {
                return tileLayer.copy(tileLayer.getConfig(), true);
            } catch (Exception ex) {
                return null;
            }
        } finally {
            // createScaledBitmap can return its source unchanged when no scaling is needed, so the
            // identity check keeps the caller's texture from being recycled here.
            if (tile != null && tile != textureLayer) {
                try {
                    tile.recycle();
                } catch (Exception e) { }
            }
        }
    }

    /**
     * Scales the border layer to a square whose side is 64% of circleLayer's height, truncated,
     * then rounds it; the scaled bitmap is recycled unless roundCornerBitmap handed it back
     * unchanged. e.g. a height of 200 gives a 128×128 circle; a null border layer gives null.
     */
    public final Bitmap roundBitmap(Bitmap circleLayer, Bitmap borderLayer) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{circleLayer, borderLayer}, this, changeQuickRedirect, false, 618, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) return (Bitmap) proxyResult.result;
        if (borderLayer == null) return null;

        final float targetWidth = circleLayer.getHeight() * 0.64f;
        Bitmap scaledTileBitmap = Bitmap.createScaledBitmap(borderLayer, (int) targetWidth, (int) targetWidth, true);
        Bitmap result = roundCornerBitmap(scaledTileBitmap);
        if (result != scaledTileBitmap) {
            scaledTileBitmap.recycle();
        }

        return result;
    }



    /**
     * Clips to a rounded rectangle whose corner radius is half the height, which gives a full
     * circle for a square source and a capsule for a wide one. Null or recycled input gives null,
     * and a failure returns the source itself, which roundBitmap checks before recycling.
     */
    private Bitmap roundCornerBitmap(Bitmap source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 641, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported)
            return (Bitmap) proxyResult.result;

        if (source == null || source.isRecycled()) {
            return null;
        }
        final float cornerRadius = source.getHeight() / 2f;

        Bitmap result = null;
        try {
            // 创建圆角bitmap
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

            // 创建画布并绘制圆角矩形
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            // 创建圆角矩形路径
            RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
            Path path = new Path();
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);

            // 裁剪到圆角矩形
            canvas.clipPath(path);

            // 绘制原始图片
            canvas.drawBitmap(source, 0, 0, paint);
        } catch (OutOfMemoryError e) {
            // On out-of-memory the source itself is returned and the partly drawn result is
            // dropped.
            System.gc();
            // 返回原始图片
            result = source;
        } catch (Exception e) {
            result = source;
        }
        return result;
    }

    /**
     * Keeps the aspect ratio and truncates the height, e.g. 400×300 scaled to width 250 uses a
     * factor of 0.625 and gives height 187; the scaled bitmap is made with filtering.
     */
    public final Bitmap scaleBitmapWidth(Bitmap source, int targetWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Integer(targetWidth)}, this, changeQuickRedirect, false, 619, new Class[]{Bitmap.class, int.class}, Bitmap.class);
        if (proxyResult.isSupported) return (Bitmap) proxyResult.result;

        // 计算缩放比例
        float scale = (float) targetWidth / source.getWidth();
        int scaledHeight = (int) (source.getHeight() * scale);

        // 创建缩放后的 Bitmap
        return Bitmap.createScaledBitmap(source, targetWidth, scaledHeight, true);
    }

}
