/*
 * Backs a RecyclerView grid for picking pictures: an optional take-photo cell at position 0, an
 * optional take-video cell after it, then one thumbnail cell per entry in pictures.
 * getItemViewType maps each position to a type from showTakePhoto and showTakeVideo.
 * onCreateViewHolder inflates the matching layout and copies the adapter's listener and sourceTag
 * into the holder. onBindViewHolder fills video and picture cells and leaves take-photo cells as
 * inflated. Thumbnails load through Fresco from one shared ImageRequestBuilder whose source is
 * replaced on every bind, and taps inside a cell reach the nested ViewHolder, which asks the
 * PickerValidator and updates the selection mark from its answer.
 */
package com.ralsavex.takephoto.selectPic.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import app.media3.AppResources;
import app.media3.StringUtils;
import app.media3.DeviceUtils;
import app.picker.ui.PickerValidator;
import app.picker.ui.ResIds;
import app.picker.ui.LayoutRes;
import app.photo.click.RecordVideoClickListener;
import app.photo.click.DeleteVideoClickListener;
import app.photo.click.PreviewVideoClickListener;
import image.display.ImageLoadHelper;
import app.service.ServiceRegistry;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

@NBSInstrumented
public class PictureSelectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, its result is used and the rest of that method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by getItemCount, getItemViewType and onBindPicViewHolder, so all three shift picture
     * positions by the same amount only while this flag and showTakePhoto stay unchanged between
     * calls.
     */
    public boolean showTakeVideo = false;
    public boolean showTakePhoto = true;
    /**
     * Set to true by onBindTakeVideoViewHolder when the video has no usable cover or file; nothing
     * in this class sets it back to false.
     */
    public boolean videoEmpty = false;
    /**
     * Reused scratch buffer for the file URI of each thumbnail; it is cleared at the start of
     * every use.
     */
    private StringBuilder sb = new StringBuilder(100);
    public List<ImageViewVo> pictures;
    public VideoVo video;
    /**
     * Applied to the take-video tip only when non-empty; otherwise the text from the layout stays.
     */
    public String takeVideoTipText;
    public ActionCallback actionCallback;
    /**
     * Copied into each holder when it is created, so holders created before this is assigned keep
     * the old value.
     */
    public PickerValidator listener;
    public String sourceTag;
    /**
     * Shared by all picture binds; its source is overwritten per item just before build(), so each
     * built request carries only that item's URI.
     */
    public final ImageRequestBuilder thumbRequestBuilder;

    public interface ActionCallback {

    }

    public PictureSelectAdapter() {
        //设置缩略图的大小
        int widthAndHeight = (int) (DeviceUtils.getScreenMetrics().widthPixels / 4.2f);
        ImageDecodeOptions defaultDecodeOptions = ImageDecodeOptions.defaults();

        ImageDecodeOptionsBuilder builder
                = ImageDecodeOptions.newBuilder();
        builder.setDecodePreviewFrame(false);
        // Forces a static decode, so animated images show a single frame in the grid instead of
        // playing.
        builder.setForceStaticImage(true);
        builder.setDecodeAllFrames(false);

        ImageDecodeOptions imageDecodeOptions
                = builder.build();

        //以空URI创建请求构建器，绑定时再设置实际URI
        ImageRequestBuilder thumbRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY);
        thumbRequestBuilder.setImageDecodeOptions(imageDecodeOptions);
        thumbRequestBuilder.setProgressiveRenderingEnabled(false);
        //设置缩略图的大小
        thumbRequestBuilder.setResizeOptions(new ResizeOptions(widthAndHeight, widthAndHeight));
        this.thumbRequestBuilder = thumbRequestBuilder;
    }

    /**
     * Inflates a picture cell and routes both the image tap and the tap on the layout around the
     * selection mark to the holder, which tells them apart by reference and by view id.
     */
    public final ViewHolder createPicHolder(ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 13746, new Class[]{ViewGroup.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        View view = LayoutInflater.from(AppResources.appContext).inflate(LayoutRes.select_pic_adapter_pic_show_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.picView = (SimpleDraweeView) view.findViewById(ResIds.adapter_pic_show_sdv);
        holder.selectedState = view.findViewById(ResIds.adapter_pic_selected_state_sdv);
        view.findViewById(ResIds.adapter_pic_selected_state_sdv_layout).setOnClickListener(holder);
        holder.picView.setOnClickListener(holder);
        holder.duringTimeText = (ZZTextView) view.findViewById(ResIds.during_time);
        holder.videoPlayIcon = (ImageView) view.findViewById(ResIds.video_player_icon);
        return holder;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13752, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: with both cells shown and 5 pictures the count is 1 + 1 + 5 = 7.
        return (showTakePhoto ? 1 : 0) + (showTakeVideo ? 1 : 0) + ServiceRegistry.getCollectionUtils().getSize(pictures);
    }

    // 0:拍照 1/2:图片 3:拍视频
    @Override
    public int getItemViewType(int position) {
        // Traced: with both flags, position 0 is 0, position 1 is 3 and position 2 onward is 2;
        // with take-photo only, position 1 is 1 and later ones are 2; with take-video only, 0 is 3
        // and 1 is 1; with neither, every position is 2. Types 1 and 2 are created and bound the
        // same way as pictures.
        int ret = 0;
        if (showTakePhoto) {
            if (showTakeVideo) {
                switch (position) {
                    case 0:
                        ret = 0;
                        break;
                    case 1:
                        ret = 3;
                        break;
                    default:
                        ret = 2;
                }
            } else {
                switch (position) {
                    case 0:
                        ret = 0;
                        break;
                    case 1:
                        ret = 1;
                        break;
                    default:
                        ret = 2;
                }

            }
        } else {
            if (showTakeVideo) {
                switch (position) {
                    case 0:
                        ret = 3;
                        break;
                    case 1:
                        ret = 1;
                        break;
                    default:
                        ret = 2;
                }
            } else {
                ret = 2;
            }
        }
        return ret;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Two redirect checks run in turn, first with the base holder type and then with the cast
        // one; either can end the bind.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13754, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 13748, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Type 0, the take-photo cell, needs no per-position data, so nothing is bound for it.
        switch (getItemViewType(position)) {
            case 0:
                return;
            case 3:
                onBindTakeVideoViewHolder(viewHolder, position);
                break;
            default:
                onBindPicViewHolder(viewHolder, position);
                break;
        }
    }

    /**
     * Only click tracking happens here; the adapter has no action of its own for the tap.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13753, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13755, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return onCreateViewHolderItem(parent, viewType);
    }

    /**
     * Unknown view types fall back to a picture cell. The listener and sourceTag are copied at
     * creation time, not at bind time.
     */
    private ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13744, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = createTakePhotoHolder(parent);
                break;
            case 1:
                holder = createPicHolder(parent);
                break;
            case 3:
                holder = createTakeVideoHolder(parent);
                break;
            default:
                holder = createPicHolder(parent);
        }
        holder.listener = this.listener;
        holder.sourceTag = this.sourceTag;
        return holder;
    }

    private ViewHolder createTakePhotoHolder(ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 13747, new Class[]{ViewGroup.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        View view = LayoutInflater.from(AppResources.appContext).inflate(LayoutRes.select_pic_adapter_take_photo_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.takePhotoButton = view.findViewById(ResIds.adapter_take_photo_sdv);
        holder.takePhotoButton.setOnClickListener(holder);
        return holder;
    }

    /**
     * No click listeners are set here; onBindTakeVideoViewHolder attaches them on every bind.
     */
    private ViewHolder createTakeVideoHolder(ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 13745, new Class[]{ViewGroup.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        View view = LayoutInflater.from(AppResources.appContext).inflate(LayoutRes.select_pic_adapter_take_video_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.videoPreLayout = view.findViewById(ResIds.video_pre_layout);
        holder.videoPreView = (SimpleDraweeView) view.findViewById(ResIds.video_pre_view);
        holder.retakeButton = view.findViewById(ResIds.re_take_button);
        holder.takeVideoTip = (TextView) view.findViewById(ResIds.tv_take_video_tip);
        return holder;
    }

    private void onBindTakeVideoViewHolder(ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 13749, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new listener wrapping this adapter is attached on each bind, replacing the previous
        // one.
        viewHolder.itemView.setOnClickListener(new RecordVideoClickListener(this));
        if (!StringUtils.isNullOrEmptyText(takeVideoTipText)) {
            viewHolder.takeVideoTip.setText(takeVideoTipText);
        }
        // When a cover and a video file both exist, the preview is shown with retake and preview
        // listeners; otherwise the preview area is removed from layout.
        if (isVideoExist(video)) {
            viewHolder.videoPreLayout.setVisibility(View.VISIBLE);
            String picLocalPath = video.getPicLocalPath();
            String picUrl = video.getPicUrl();
            // The remote cover URL is requested at a scaled size of 250 before being passed
            // alongside the local cover path.
            String scaledUrl = ImageLoadHelper.getScaledUrl(picUrl, 250);
            ImageLoadHelper.setMultiUri(viewHolder.videoPreView, picLocalPath, scaledUrl);
            viewHolder.retakeButton.setOnClickListener(new DeleteVideoClickListener(this));
            viewHolder.videoPreView.setOnClickListener(new PreviewVideoClickListener(this));
        } else {
            viewHolder.videoPreLayout.setVisibility(View.GONE);
            if (!videoEmpty) {
                videoEmpty = true;
            }
        }
    }

    /**
     * True only when the video is non-null, has a cover (local path or URL) and has a video source
     * (local path or URL). Example: a cover URL with an empty video path and URL gives false.
     */
    private boolean isVideoExist(VideoVo video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 13750, new Class[]{VideoVo.class}, Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : video != null &&
                (StringUtils.isNotEmptyText(video.getPicLocalPath())
                        || StringUtils.isNotEmptyText(video.getPicUrl()))
                &&
                (StringUtils.isNotEmptyText(video.getVideoLocalPath())
                        || StringUtils.isNotEmptyText(video.getVideoUrl()));
    }

    private void onBindPicViewHolder(ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 13751, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Converts the adapter position to an index in pictures; with both cells shown, position 4
        // maps to pictures[2].
        int picPosition = position - (showTakePhoto ? 1 : 0) - (showTakeVideo ? 1 : 0);
        // Out-of-range positions and null entries leave the recycled holder's previous content
        // untouched.
        if (pictures != null && picPosition >= 0 && picPosition < pictures.size()) {
            ImageViewVo viewVo = pictures.get(picPosition);
            if (viewVo != null) {

                sb.setLength(0);
                sb.append("file://");
                sb.append(viewVo.getThumbnailPath());
                Uri uri = Uri.parse(sb.toString());
                Objects.requireNonNull(uri);
                this.thumbRequestBuilder.setSource(uri);
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                // Passing the old controller lets Fresco reuse it for the recycled view.
                controllerBuilder.setOldController(viewHolder.picView.getController());
                controllerBuilder.setImageRequest(this.thumbRequestBuilder.build());
                controllerBuilder.setAutoPlayAnimations(false);
                viewHolder.picView.setController(controllerBuilder.build());
                // Set on every bind because recycled holders would otherwise keep the mark of the
                // item they showed before.
                viewHolder.selectedState.setSelected(viewVo.isSelected());
                viewHolder.imageVo = viewVo;
                if ("video".equals(viewVo.getType())) {
                    long duringTime = viewVo.getDuringTime();
                    // The duration text can come from a redirect result instead of the rounding
                    // below.
                    PatchProxyResult formatResult = PatchProxy.proxy(new Object[]{new Long(duringTime)}, null, changeQuickRedirect, true, 14210, new Class[]{Long.TYPE}, String.class);
                    String duringText;
                    if (formatResult.isSupported) {
                        duringText = (String) formatResult.result;
                    } else {
                        //毫秒四舍五入到秒，格式化为 分:秒
                        long seconds = duringTime / 1000L;
                        // Rounds to the nearest second: 65,500 ms gives 65 s plus a 500 ms
                        // remainder, so 66 s, shown as 1:06; 65,499 ms gives 1:05.
                        if (duringTime % 1000L >= 500L) {
                            seconds += 1L;
                        }
                        long minutes = seconds / 60L;
                        duringText = String.format(Locale.CHINESE, "%d:%02d", Long.valueOf(minutes), Long.valueOf(seconds - 60L * minutes));
                    }
                    viewHolder.duringTimeText.setText(duringText);
                    viewHolder.duringTimeText.setVisibility(View.VISIBLE);
                    viewHolder.videoPlayIcon.setVisibility(View.VISIBLE);
                } else {
                    // Hides the duration and play icon so a holder recycled from a video item does
                    // not keep them.
                    viewHolder.duringTimeText.setVisibility(View.GONE);
                    viewHolder.videoPlayIcon.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * Holds the views of any of the three cell kinds; only the fields filled by the matching
     * create method are non-null, and clicks are dispatched by which view was tapped.
     */
    @NBSInstrumented
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SimpleDraweeView picView;
        public View selectedState;
        public View takePhotoButton;
        public View videoPreLayout;
        public SimpleDraweeView videoPreView;
        public View retakeButton;
        public TextView takeVideoTip;
        public ZZTextView duringTimeText;
        public ImageView videoPlayIcon;
        /**
         * Set at bind time to the item shown, and passed to the listener on taps.
         */
        public ImageViewVo imageVo;
        public PickerValidator listener;
        public String sourceTag;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Each check below is independent; a tap matches at most one of them because each compares
         * against a different view.
         */
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13759, new Class[]{View.class}, Void.TYPE).isSupported) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                if (view == takePhotoButton) {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13761, new Class[0], Void.TYPE).isSupported) {
                    } else if (listener != null) {
                        // The take-photo tap is reported to the listener with the holder's
                        // sourceTag; no camera action happens here.
                        listener.showWarning(sourceTag);
                    }
                }
                if (view == picView) {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13760, new Class[0], Void.TYPE).isSupported) {
                    } else if (listener != null) {
                        listener.updateImagePath(imageVo, sourceTag);
                    }
                }
                // Matched by id because the listener is on the layout wrapping the mark, not on
                // selectedState itself.
                if (view.getId() == ResIds.adapter_pic_selected_state_sdv_layout) {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13762, new Class[0], Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The listener's answer decides the new mark. Traced: unselected and isPicked
                    // true gives selected; unselected and false stays unselected; selected and
                    // isChecked true gives unselected; selected and false stays selected. With no
                    // listener the mark simply toggles.
                    boolean needSelected = !selectedState.isSelected();
                    boolean result = true;
                    if (listener != null) {
                        if (needSelected) {
                            result = listener.isPicked(imageVo);
                        } else {
                            result = listener.isChecked(imageVo);
                        }
                    }
                    boolean checked = needSelected == result;
                    selectedState.setSelected(checked);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
