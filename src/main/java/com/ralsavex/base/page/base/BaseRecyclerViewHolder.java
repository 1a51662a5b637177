package com.ralsavex.base.page.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose clicks go to the adapter's ItemListener.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public interface ItemListener {
        /** A row was clicked; item is the row's data. */
        void onBindItem(BaseRecyclerViewHolder holder, int pos, Object item, Object payload);

        void onItemPayload(BaseRecyclerViewHolder holder, int pos, Object item, Object payload);
    }

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
