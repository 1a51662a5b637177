/*
 * Shows ShareChannelItem rows in a RecyclerView, each inflated from the layout resource passed to
 * the constructor, which must contain the icon and name views looked up in onBindViewHolder.
 * setData replaces the whole list and redraws it, and clicks are routed to itemListener, which may
 * be set or changed at any time.
 */
package com.ralsavex.base.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.base.page.base.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.core.base.R;
import app.core.base.share.model.ShareChannelItem;

/**
 * Grid of share channels, one icon and label each, inflated from the given row layout. A click on
 * a row goes to itemListener.onBindItem with the row's ShareChannelItem.
 */
public class PersonalShareChannelAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    public BaseRecyclerViewHolder.ItemListener itemListener;
    private final Context context;
    private final int layoutRes;
    private final List<ShareChannelItem> items = new ArrayList<>();

    public PersonalShareChannelAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to data show only after
     * another setData call; null clears the grid.
     */
    public void setData(List<ShareChannelItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        ShareChannelItem item = items.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.iv_share_channel_icon)).setImageResource(item.iconRes);
        ((TextView) holder.itemView.findViewById(R.id.tv_share_channel_name)).setText(item.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of being captured at bind time, so a
                // moved row reports its current index; a holder no longer in the adapter gives a
                // negative value and the click is dropped.
                int pos = holder.getAdapterPosition();
                if (itemListener != null && pos >= 0) {
                    itemListener.onBindItem(holder, pos, items.get(pos), null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
