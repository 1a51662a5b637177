package app.common.uilib.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * View holder of one inflated layout: finds its views by id once and sets their visibility, text,
 * colors (given as color strings such as "#FF3333") and click listeners.
 */
public class ImageInfoReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ImageInfoReporter(View itemView) {
        this.itemView = itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ImageInfoReporter setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ImageInfoReporter setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /** An empty color string leaves the view's color as it is. */
    public ImageInfoReporter setTextColor(int viewId, String color) {
        if (!TextUtils.isEmpty(color)) {
            ((TextView) getView(viewId)).setTextColor(Color.parseColor(color));
        }
        return this;
    }

    /** An empty color string leaves the view's background as it is. */
    public ImageInfoReporter setBackgroundColor(int viewId, String color) {
        if (!TextUtils.isEmpty(color)) {
            getView(viewId).setBackgroundColor(Color.parseColor(color));
        }
        return this;
    }

    public ImageInfoReporter setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
