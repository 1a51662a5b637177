/*
 * Shows the pictures taken so far as a RecyclerView strip, each with a mark for the one marked as
 * swap-selected and a delete button. The caller fills images and sets listener; onBindViewHolder
 * loads each picture from its local file and shows or hides the mark from isSwapSelected. Clicking
 * a picture or its delete button passes the clicked position to the listener, which must be a
 * CameraFragment, and through it to the fragment's PictureSelector. findSwapSelectedIndex supplies
 * the delete handler with the currently marked position. Each method and handler first lets
 * PatchProxy run a patch's result in place of its body.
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
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.takephoto.selectPic.fragment.CameraFragment;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.picker.ui.LayoutRes;
import app.picker.ui.ResIds;
import photo.select.PictureSelector;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<ImageViewVo> images;

    /**
     * Must be a CameraFragment at run time, because both click handlers cast it to one.
     */
    public PictureActionListener listener;

    /**
     * Scans from the start and returns the first marked index, or -1 when none is marked or images
     * is null (item count 0); for marks on items 2 and 4 it returns 2.
     */
    public int findSwapSelectedIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13734, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            ImageViewVo vo = images.get(i);
            if (vo != null && vo.isSwapSelected()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13741, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        PatchProxyResult holderResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13737, new Class[]{ViewGroup.class, Integer.TYPE}, PictureHolder.class);
        if (holderResult.isSupported) {
            return (PictureHolder) holderResult.result;
        }
        // Unlike the folder list, this inflates with the parent's context; attachToRoot is false
        // since RecyclerView attaches the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_preview_shoot, parent, false);
        return new PictureHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13740, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PictureHolder pictureHolder = (PictureHolder) holder;
        if (PatchProxy.proxy(new Object[]{pictureHolder, new Integer(position)}, this, changeQuickRedirect, false, 13738, new Class[]{PictureHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry leaves the holder's picture and mark as they were.
        ImageViewVo vo = images.get(position);
        if (vo != null) {
            pictureHolder.image.setImageURI(Uri.parse("file://" + vo.getActualPath()));
            pictureHolder.selectMark.setVisibility(vo.isSwapSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13739, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return images != null ? images.size() : 0;
    }

    public class PictureHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public View selectMark;


        public PictureHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(ResIds.sdv_preview);
            selectMark = itemView.findViewById(ResIds.select_mark);
            // Both listeners are set once per holder, so each reads the current position with
            // getAdapterPosition at click time.
            image.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13742, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                    PictureActionListener actionListener = PictureAdapter.this.listener;
                    if (actionListener != null) {
                        int adapterPosition = PictureHolder.this.getAdapterPosition();
                        // The listener is the camera fragment; show the clicked picture through its presenter
                        CameraFragment fragment = (CameraFragment) actionListener;
                        if (!PatchProxy.proxy(new Object[]{new Integer(adapterPosition)}, fragment, CameraFragment.changeQuickRedirect, false, 13841, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            // The fragment's mode is set before the presenter call and whether or
                            // not the position is valid.
                            fragment.mode = 1;
                            PictureSelector presenter = fragment.pictureModel;
                            if (!PatchProxy.proxy(new Object[]{new Integer(adapterPosition)}, presenter, PictureSelector.changeQuickRedirect, false, 14128, new Class[]{Integer.TYPE}, Void.TYPE).isSupported
                                    && adapterPosition >= 0 && presenter.selectedImages.size() > adapterPosition) {
                                presenter.view.addImage(presenter.selectedImages.get(adapterPosition), adapterPosition);
                            }
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            itemView.findViewById(ResIds.del_pic).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13743, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                    PictureActionListener actionListener = PictureAdapter.this.listener;
                    if (actionListener != null) {
                        int adapterPosition = PictureHolder.this.getAdapterPosition();
                        // The delete is passed the clicked position and the current mark; deleting
                        // item 3 while item 1 is marked calls removeImage(3, 1), and with no mark
                        // the second value is -1.
                        int selectedPosition = PictureAdapter.this.findSwapSelectedIndex();
                        // The listener is the camera fragment; let its presenter delete the picture
                        CameraFragment fragment = (CameraFragment) actionListener;
                        if (!PatchProxy.proxy(new Object[]{new Integer(adapterPosition), new Integer(selectedPosition)}, fragment, CameraFragment.changeQuickRedirect, false, 13840, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            fragment.pictureModel.removeImage(adapterPosition, selectedPosition);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Has no methods: the click handlers rely on the run-time type of the listener and cast it.
     */
    public interface PictureActionListener {
    }
}
