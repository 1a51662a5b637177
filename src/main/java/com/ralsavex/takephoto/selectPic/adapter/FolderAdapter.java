/*
 * Lists picture folders in a RecyclerView, one row per entry of folderNames, with a readable
 * folder name and a thumbnail taken from the entry of images at the same index. The caller fills
 * both public lists as parallel lists and sets listener. onCreateViewHolder inflates a row and
 * finds its two views, and onBindViewHolder fills them for a position. A click on a row registers
 * that row's position with the listener's dialog as its dismiss action. Each overridden method and
 * the click handler first ask PatchProxy whether a patch handles the call, and if so return the
 * patch's result instead of running their own body.
 */
package com.ralsavex.takephoto.selectPic.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.picker.ui.LayoutRes;
import app.lib.photo.picker.ResCache;
import app.picker.ui.ResIds;
import app.picker.ui.StringResources;
import app.media.picker.FolderView;
import app.media.picker.SelectionRunnable;
import app.media3.AppResources;
import app.media3.DimenUtils;
import app.media3.FileUtils;
import app.media3.StringUtils;
import app.dialog.dismiss.DataHolder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
    /**
     * Redirect handle passed to every PatchProxy.proxy call made on behalf of this adapter; the
     * nested classes keep their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parallel to folderNames: images.get(i) supplies the thumbnail for folder i, so both lists
     * must be kept in the same order and length.
     */
    public List<ImageViewVo> images;
    public List<String> folderNames;
    /**
     * Must be a FolderView at run time, because the row click handler casts it to one.
     */
    public FolderClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13713, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // A second patch check on the typed variant of the same call; either one may supply the
        // holder and skip the inflation below.
        PatchProxyResult holderResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13709, new Class[]{ViewGroup.class, Integer.TYPE}, FolderViewHolder.class);
        if (holderResult.isSupported) {
            return (FolderViewHolder) holderResult.result;
        }
        // Inflates with the application context and attachToRoot false, because RecyclerView
        // attaches the row itself.
        View inflate = LayoutInflater.from(AppResources.appContext).inflate(LayoutRes.folder_layout, parent, false);
        FolderViewHolder folderViewHolder = new FolderViewHolder(inflate);
        folderViewHolder.icon = (ZZSimpleDraweeView) inflate.findViewById(ResIds.sdv_folder_icon);
        folderViewHolder.nameView = (ZZTextView) inflate.findViewById(ResIds.tv_folder_name);
        return folderViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13712, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        if (PatchProxy.proxy(new Object[]{folderHolder, new Integer(position)}, this, changeQuickRedirect, false, 13710, new Class[]{FolderViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (folderHolder == null) {
            return;
        }
        // Rows are counted from folderNames, but both lists are checked: if either is null or
        // shorter than position, the row's views are left untouched.
        if (folderNames == null || folderNames.size() <= position) {
            return;
        }
        if (images == null || images.size() <= position) {
            return;
        }

        String str = folderNames.get(position);
        ImageViewVo vo = images.get(position);
        if (vo != null) {
            // Display name: the "all pictures" entry or the last path segment of the folder
            PatchProxyResult nameResult = PatchProxy.proxy(new Object[]{str}, null, FileUtils.changeQuickRedirect, true, 14239, new Class[]{String.class}, String.class);
            if (nameResult.isSupported) {
                str = (String) nameResult.result;
            } else if (StringUtils.isNullOrEmptyText(str)) {
                str = null;
            } else if (FileUtils.getMainDirectory().equals(str)) {
                str = AppResources.appContext.getString(StringResources.all_picture);
            } else {
                // Only the text after the last separator is kept: "/sdcard/DCIM/Camera" gives
                // "Camera"; "/sdcard/DCIM/" (separator last) and "Camera" (no separator, index -1)
                // stay unchanged.
                int lastSeparator = str.lastIndexOf(File.separatorChar);
                if (lastSeparator >= 0 && lastSeparator != str.length() - 1) {
                    str = str.substring(lastSeparator + 1);
                }
            }
            folderHolder.nameView.setText(str);
            ZZSimpleDraweeView icon = folderHolder.icon;
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            // Passing the recycled row's old controller lets Fresco reuse it instead of allocating
            // a new one on every bind.
            controllerBuilder.setOldController(folderHolder.icon.getController());
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + vo.getThumbnailPath()));
            requestBuilder.setProgressiveRenderingEnabled(true);
            int iconWidthRes = ResCache.order_state_step_create_icon_width;
            // The same dimension value is used for width and height, so the thumbnail is decoded
            // to fit a square bound and not at full size.
            requestBuilder.setResizeOptions(new ResizeOptions(DimenUtils.dpToPx(DimenUtils.getDimensionValue(iconWidthRes)), DimenUtils.dpToPx(DimenUtils.getDimensionValue(iconWidthRes))));
            controllerBuilder.setImageRequest(requestBuilder.build());
            icon.setController(controllerBuilder.build());
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13711, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null folderNames gives an empty list instead of a NullPointerException.
        return folderNames != null ? folderNames.size() : 0;
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ZZTextView nameView;
        public ZZSimpleDraweeView icon;

        public FolderViewHolder(View itemView) {
            super(itemView);
            // The listener is set once per holder, so the position is read at click time with
            // getAdapterPosition and not captured at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // Every exit path below calls onClickEventExit, keeping it paired with this
                    // enter call.
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13714, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                    // Any listener assigned to this adapter must be a FolderView, or the cast
                    // below throws ClassCastException.
                    FolderClickListener clickListener = FolderAdapter.this.listener;
                    if (clickListener != null) {
                        int adapterPosition = FolderViewHolder.this.getAdapterPosition();
                        // The listener is the folder picker; hand the selected position to its dialog
                        FolderView picker = (FolderView) clickListener;
                        // The dismiss action is registered only when no patch handles the picker
                        // call, the picker has folder names, and it holds a dialog.
                        if (!PatchProxy.proxy(new Object[]{new Integer(adapterPosition)}, picker, FolderView.changeQuickRedirect, false, 14087, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && picker.folderNames != null) {
                            DataHolder dialog = picker.holder;
                            if (dialog != null) {
                                dialog.setDismissAction(new SelectionRunnable(picker, adapterPosition));
                            }
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Has no methods: listeners are told apart only by their run-time type, which the click
     * handler casts.
     */
    public interface FolderClickListener {
    }
}
