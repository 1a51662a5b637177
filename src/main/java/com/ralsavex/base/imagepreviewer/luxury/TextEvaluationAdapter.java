/*
 * Shows a list of evaluation entries in a RecyclerView, one row per element of the list given to
 * the constructor. onCreateViewHolder inflates the row layout, and ViewHolder looks up its title,
 * content and tip-icon views once. onBindViewHolder then fills those views from the element at the
 * bound position. getItemCount and both holder methods first ask PatchProxy whether a patch
 * handles the call, and when one does they return its result instead of running their own body.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import app.platform.base.res.IdRes;
import app.platform.base.res.LayoutRes;
import image.display.ImageLoadHelper;

import java.util.List;

public class TextEvaluationAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept by reference, so getItemCount and onBindViewHolder read whatever the caller's list
     * holds at call time; a null list makes both throw.
     */
    public final List<TextContentVo.EvaluationItem> items;

    public TextEvaluationAdapter(List<TextContentVo.EvaluationItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 746, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 747, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on onCreateViewHolder having produced this adapter's own ViewHolder
        // class.
        ViewHolder viewHolder = (ViewHolder) holder;
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 745, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        TextContentVo.EvaluationItem item = items.get(position);
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.contentView.setText(item.getContent());
        // The tip icon is loaded only when the item asks for it; otherwise it is set GONE, so a
        // recycled row that showed a tip for an earlier item does not keep showing it.
        if (item.isShowTip()) {
            viewHolder.tipView.setVisibility(View.VISIBLE);
            ImageLoadHelper.setUrlNoAutoPlay(viewHolder.tipView, ImageLoadHelper.getScaledUrl(item.getTipIconUrl(), 0));
        } else {
            viewHolder.tipView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 748, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        PatchProxyResult holderResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 744, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (holderResult.isSupported) {
            return (ViewHolder) holderResult.result;
        }
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.image_previewer_orginal_text_content_item, parent, false);

        return new ViewHolder(contentView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ZZTextView titleView;
        public ZZTextView contentView;
        public SimpleDraweeView tipView;

        /**
         * Views are looked up once per holder, so binding only sets text and images; if an id is
         * absent from the inflated layout, findViewById gives null and binding throws.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(IdRes.text_content_title_one);
            contentView = itemView.findViewById(IdRes.text_content_value_one);
            tipView = itemView.findViewById(IdRes.img_text_tip);
        }
    }
}
