/*
 * Shows a list of PosterShareData photos and lets the user pick them in order. onCreateViewHolder
 * inflates item_goods_photo_album into a PictureHolder. onBindViewHolder fills each row from the
 * item's in-memory bitmap or from a Fresco request built from the item's title, then draws the
 * selection badge and shade from selectedPhotos. Taps on the picture or the badge go to
 * PictureHolder.onClick, which asks selectionListener to add or remove the item and sets the badge
 * from its answer. The adapter only reads photos and selectedPhotos; it never changes them.
 */
package com.ralsavex.base.share.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;

import app.core.base.R;
import app.core.base.share.poster.NotificationBuilder;
import app.share.clipboard.PosterShareData;
import app.service.ServiceRegistry;
import app.service.ServiceLocator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;
import java.util.Objects;

/**
 * 商品相册适配器
 */
public class GoodsPhotoAlbumAdapter extends RecyclerView.Adapter {
    /**
     * Passed to every PatchProxy.proxy call made by this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 图片列表
     */
    public List<PosterShareData> photos;
    /**
     * 所选图片列表
     */
    public List<PosterShareData> selectedPhotos;
    /**
     * 图片选择监听器
     */
    public NotificationBuilder selectionListener;
    /**
     * 图片请求构造器，绑定时复用
     */
    public final ImageRequestBuilder imageRequestBuilder;

    /**
     * 初始化 {@link #imageRequestBuilder}
     */
    public GoodsPhotoAlbumAdapter() {
        // Thumbnails are decoded at about a quarter of the screen width. For example, a 1080-pixel
        // screen gives (int)(1080 / 4.2f) = 257, so images are resized to 257 x 257.
        int mImageWidth = (int) (ServiceRegistry.getSystemInfo().getScreenWidth() / 4.2f);
        ImageDecodeOptions defaultOptions = ImageDecodeOptions.defaults();
        ImageDecodeOptionsBuilder optionsBuilder = new ImageDecodeOptionsBuilder<>();
        // Forcing a static image and turning off preview frames makes animated sources decode as a
        // single still frame.
        optionsBuilder.setDecodePreviewFrame(false);
        optionsBuilder.setForceStaticImage(true);
        optionsBuilder.setUseLastFrameForPreview(false);
        ImageDecodeOptions imagePipelineOptions = new ImageDecodeOptions(optionsBuilder);
        // The builder starts with Uri.EMPTY and is kept in a final field. onBindViewHolder
        // replaces its source before every build, so the decode and resize settings are set once
        // and shared by all rows.
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY);
        requestBuilder.setImageDecodeOptions(imagePipelineOptions);
        requestBuilder.setProgressiveRenderingEnabled(false);
        requestBuilder.setResizeOptions(new ResizeOptions(mImageWidth, mImageWidth));
        imageRequestBuilder = requestBuilder;
    }

    /**
     * 获取列表尺寸
     *
     * @return 列表尺寸
     */
    @Override
    public int getItemCount() {
        // Each overridden method first offers the call to PatchProxy with its own method id. When
        // the result is supported, that result is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2499, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ServiceLocator.collectionUtils.size(photos);
    }

    /**
     * 绑定数据
     *
     * @param holder   view holder
     * @param position 列表位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2500, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PictureHolder pictureHolder = (PictureHolder) holder;
        // A second patch check is made with the holder typed as PictureHolder. The cast above
        // throws ClassCastException if a holder of any other type is bound.
        if (PatchProxy.proxy(new Object[]{pictureHolder, new Integer(position)}, this, changeQuickRedirect, false, 2498, new Class[]{PictureHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // photos must be non-null and must hold this position. A null entry returns early and
        // leaves the recycled row showing whatever it bound last.
        PosterShareData photo = photos.get(position);
        if (photo == null) {
            return;
        }
        // A live bitmap is shown directly. A missing or recycled bitmap falls back to loading the
        // title string as an image URI through Fresco.
        if (photo.posterBitmap == null || photo.posterBitmap.isRecycled()) {
            Uri uri = !TextUtils.isEmpty(photo.title) ? Uri.parse(photo.title) : null;
            // An empty title gives a null uri, and requireNonNull then throws
            // NullPointerException. Setting the source changes the shared builder, so build() must
            // follow before any other bind.
            imageRequestBuilder.setSource(Objects.requireNonNull(uri));
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            // Passing the old controller lets Fresco reuse it for this recycled view.
            controllerBuilder.setOldController(pictureHolder.picture.getController());
            controllerBuilder.setImageRequest(imageRequestBuilder.build());
            controllerBuilder.setAutoPlayAnimations(false);
            DraweeController controller = controllerBuilder.build();
            pictureHolder.picture.setController(controller);
        } else {
            pictureHolder.picture.setImageBitmap(photo.posterBitmap);
        }
        // The badge's selected state mirrors photo.enabled, and onClick later reads this state to
        // decide whether a tap adds or removes the photo.
        pictureHolder.selectedText.setSelected(photo.enabled);

        pictureHolder.selectedLayout.setVisibility(View.VISIBLE);
        // An enabled photo found in selectedPhotos shows its 1-based order (index 2 gives "3") and
        // has its shade cleared. The early return skips the shade and blank-text steps below.
        // indexOf uses equals, so a duplicate entry shows its first position.
        if (photo.enabled && !ServiceRegistry.getCollectionUtils().isEmpty(selectedPhotos)) {
            int i = selectedPhotos.indexOf(photo);
            if (i != -1) {
                pictureHolder.selectedText.setText(String.valueOf(1 + i));
                pictureHolder.shadeView.setBackground(null);
                return;
            }
        }
        // Other rows get the goods_item_shape overlay only when exactly 12 photos are selected. At
        // any other count, including none, the overlay is removed.
        if (!ServiceRegistry.getCollectionUtils().isEmpty(selectedPhotos) && selectedPhotos.size() == 12) {
            pictureHolder.shadeView.setBackgroundResource(R.drawable.goods_item_shape);
        } else {
            pictureHolder.shadeView.setBackground(null);
        }
        // Clearing the text stops a recycled holder from keeping a number from an earlier bind.
        pictureHolder.selectedText.setText("");
    }

    /**
     * 构造 view holder
     *
     * @param parent   view parent
     * @param viewType view type
     * @return view holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2501, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        PatchProxyResult holderResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2497, new Class[]{ViewGroup.class, Integer.TYPE}, PictureHolder.class);
        if (holderResult.isSupported) {
            return (PictureHolder) holderResult.result;
        }
        // attachToRoot is false because RecyclerView attaches the item view itself. parent is
        // still passed so the item's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_photo_album, parent, false);
        return new PictureHolder(itemView);
    }

    /**
     * 图片 View Holder
     */
    @NBSInstrumented
    public class PictureHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 图片
         */
        public SquareDraweeView picture;
        /**
         * Overlay whose background onBindViewHolder sets to goods_item_shape or clears, depending
         * on the selection.
         */
        public ZZView shadeView;
        /**
         * 选中状态的 Layout
         */
        public View selectedLayout;
        /**
         * 选中后的文字
         */
        public ZZTextView selectedText;

        /**
         * 视频播放按钮
         */
        public View videoPlayIcon;

        /**
         * 构造器
         *
         * @param itemView 条目 View
         */
        public PictureHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.adapter_pic_show_sdv);
            // The picture and the badge layout share this holder as their click listener, so
            // onClick tells them apart by view id.
            picture.setOnClickListener(this);

            selectedLayout = itemView.findViewById(R.id.adapter_pic_selected_state_sdv_layout);
            selectedLayout.setOnClickListener(this);
            selectedText = itemView.findViewById(R.id.adapter_pic_selected_state_sdv);
            ZZTextView duringTime = itemView.findViewById(R.id.during_time);
            videoPlayIcon = itemView.findViewById(R.id.video_player_icon);

            shadeView = itemView.findViewById(R.id.view_shade);

        }

        @Override
        public void onClick(View v) {
            // Every return path below calls onClickEventExit to close the onClickEventEnter made
            // here.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2502, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick((View) v);
            // A negative position (RecyclerView.NO_POSITION) means the holder is no longer bound
            // to an item, so the tap is ignored.
            int position = getAdapterPosition();
            if (position < 0) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            PosterShareData bean = ServiceRegistry.getCollectionUtils().getItem(photos, position);
            if (bean == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (v.getId() == R.id.adapter_pic_show_sdv || v.getId() == R.id.adapter_pic_selected_state_sdv_layout) {
                // The target state is the inverse of the badge's current state. With a listener,
                // enable true and addData false leaves the badge unselected, while enable false
                // and removeData false keeps it selected. Without a listener, result stays true,
                // so the badge simply toggles.
                boolean enable = !selectedText.isSelected();
                boolean result = true;
                if (selectionListener != null) {
                    if (enable) {
                        result = selectionListener.addData(bean);
                    } else {
                        result = selectionListener.removeData(bean);
                    }
                }
                // 监听器结果与目标状态一致时才显示为选中
                selectedText.setSelected(result == enable);
            } else if (v.getId() == R.id.adapter_pic_show_sdv) {
                if (selectionListener != null) {
                    selectionListener.gotoPreview(position, bean, null);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
