package app.modules.widget.bubble.content;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * A bubble's content: one line of tip text.
 */
public class TipContent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CharSequence text;

    /** The view the bubble shows for this content. */
    public View createView(Context context) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        return view;
    }
}
