/*
 * Backs a RecyclerView strip of what has been picked: when video is non-null it takes position 0,
 * followed by one thumbnail per entry in pictures. Every position uses the same layout, and
 * onBindViewHolder decides per position whether to wire a cell as the video cell, with preview and
 * delete listeners built from this adapter, or as a picture cell whose taps go to the nested
 * ViewHolder. Thumbnails load through Fresco from one shared ImageRequestBuilder whose source is
 * swapped on each bind. The ViewHolder forwards picture taps and remove taps to the
 * PickerValidator along with the item it currently shows.
 */
package com.ralsavex.takephoto.selectPic.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import app.photo.click.PreviewSelectedVideoClickListener;
import app.photo.click.DeleteSelectedVideoClickListener;
import app.media3.AppResources;
import app.media3.DeviceUtils;
import app.picker.ui.PickerValidator;
import app.picker.ui.ResIds;
import app.picker.ui.LayoutRes;
import image.display.ImageLoadHelper;
import app.service.ServiceRegistry;

import java.util.List;
import java.util.Objects;

public class PictureSelectedShowAdapter extends RecyclerView.Adapter {
    /**
     * Redirect handle for the PatchProxy.proxy calls; a call that reports isSupported ends the
     * method with its own result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<ImageViewVo> pictures;
    public VideoVo video;
    public ShowAdapterCallback callback;
    /**
     * Copied into each holder at creation, so it must be set before holders are created for them
     * to see it.
     */
    public PickerValidator listener;
    public String sourceTag;
    //判断是否改变首图可见
    public boolean firstPageVisible = false;
    /**
     * Shared across binds; the source is replaced just before each build().
     */
    public final ImageRequestBuilder thumbRequestBuilder;

    static {
        ServiceRegistry.getDimensionUtils().dip2Dimension(100.0f);
    }

    public interface ShowAdapterCallback {
    }

    public PictureSelectedShowAdapter() {
        //设置缩略图的大小
        int widthAndHeight = (int) (DeviceUtils.getScreenMetrics().widthPixels / 4.2f);
        ImageDecodeOptions defaultDecodeOptions = ImageDecodeOptions.defaults();

        ImageDecodeOptionsBuilder builder
                = ImageDecodeOptions.newBuilder();
        builder.setDecodePreviewFrame(false);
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

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13768, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: a video and 3 pictures gives 1 + 3 = 4; no video and a null list gives 0.
        return (video == null ? 0 : 1) + (pictures == null ?
                0 : pictures.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13769, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 13765, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //有视频时第一项为视频
        int picPosition = video == null ? position : position - 1;
        if (video != null && position == 0) {
            if (PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 13767, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            String normalPicLocalPath = video.getPicLocalPath();
            String normalPicUrl = video.getPicUrl();
            String scaledUrl = ImageLoadHelper.getScaledUrl(normalPicUrl, 250);
            ImageLoadHelper.setMultiUri(viewHolder.picView, normalPicLocalPath, scaledUrl);
            viewHolder.videoPlayIcon.setVisibility(View.VISIBLE);
            // The first-page tag is never shown on the video cell, even when the same holder
            // showed it for a picture before.
            viewHolder.firstPageTag.setVisibility(View.GONE);
            viewHolder.picView.setOnClickListener(new PreviewSelectedVideoClickListener(this));
            // One delete listener serves both the mark and the close area, so either tap removes
            // the video.
            DeleteSelectedVideoClickListener deleteSelectedVideoClickListener = new DeleteSelectedVideoClickListener(this);
            viewHolder.selectedState.setOnClickListener(deleteSelectedVideoClickListener);
            viewHolder.closeClickSpace.setOnClickListener(deleteSelectedVideoClickListener);
            return;
        } else {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(picPosition)}, this, changeQuickRedirect, false, 13766, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only the first picture gets the tag, and only while firstPageVisible is set; other
            // positions hide it explicitly because holders are recycled.
            if (picPosition == 0 && firstPageVisible) {
                viewHolder.firstPageTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.firstPageTag.setVisibility(View.GONE);
            }

            // Listeners are reattached on every bind because a holder last used for the video
            // carries the video's listeners.
            viewHolder.selectedState.setOnClickListener(viewHolder);
            viewHolder.picView.setOnClickListener(viewHolder);
            viewHolder.closeClickSpace.setOnClickListener(viewHolder);
            // Hidden before the guards below so an early return does not leave a recycled video
            // icon showing.
            viewHolder.videoPlayIcon.setVisibility(View.GONE);

            // Missing lists, short lists and null entries return with the image and imageVo from
            // the holder's previous use still in place.
            if (pictures == null || pictures.size() <= picPosition) {
                return;
            }
            ImageViewVo pictureVo = pictures.get(picPosition);
            if (pictureVo == null) {
                return;
            }
            // Unlike the picking grid, no scheme is added here; the path from
            // getSchemaThumbnailPath is parsed as is.
            Uri uri = Uri.parse(pictureVo.getSchemaThumbnailPath());

            Objects.requireNonNull(uri);
            this.thumbRequestBuilder.setSource(uri);
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setOldController(viewHolder.picView.getController());
            controllerBuilder.setImageRequest(this.thumbRequestBuilder.build());
            controllerBuilder.setAutoPlayAnimations(false);
            viewHolder.picView.setController(controllerBuilder.build());

            viewHolder.imageVo = pictureVo;


            if ("video".equals(pictureVo.getType())) {
                viewHolder.videoPlayIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.videoPlayIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13770, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return onCreateViewHolderItem(parent, viewType);
    }

    private ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13763, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Every view type gets the same picture layout; the video cell differs only in how it is
        // bound.
        ViewHolder viewHolder = createPicHolder(parent);
        viewHolder.listener = listener;
        viewHolder.sourceTag = sourceTag;
        return viewHolder;
    }

    private ViewHolder createPicHolder(ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 13764, new Class[]{ViewGroup.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        View view = LayoutInflater.from(AppResources.appContext).inflate(LayoutRes.selected_pic_show_adapter_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.picView = (SimpleDraweeView) view.findViewById(ResIds.adapter_pic_show_sdv);
        holder.selectedState = view.findViewById(ResIds.adapter_pic_selected_state_sdv);
        holder.closeClickSpace = view.findViewById(ResIds.ic_close_click_space);
        holder.videoPlayIcon = view.findViewById(ResIds.video_player_icon);
        holder.firstPageTag = view.findViewById(ResIds.tv_first_page);
        return holder;
    }


    @NBSInstrumented
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SimpleDraweeView picView;
        public View videoPlayIcon;
        public View selectedState;
        public ImageViewVo imageVo;
        public View closeClickSpace;
        public PickerValidator listener;
        public String sourceTag;
        public View firstPageTag;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * A picture tap reports the shown item to the listener; a tap on the mark or the close
         * area calls isChecked with that item, its return value is not used and the holder changes
         * no view state itself.
         */
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13773, new Class[]{View.class}, Void.TYPE).isSupported) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                if (view == picView) {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13774, new Class[0], Void.TYPE).isSupported) {
                    } else if (listener != null) {
                        listener.updateImagePath(imageVo, sourceTag);
                    }
                }
                if ((view == selectedState) || (view == closeClickSpace)) {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13775, new Class[0], Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    } else if (listener != null) {
                        listener.isChecked(imageVo);
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}
