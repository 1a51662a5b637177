/*
 * Builds the menu rows at run time from the dialog's args and registers this dialog as each row's
 * click listener. onClick turns a row's tag back into its index, so a row's code is simply its
 * position in args.buttons.
 */
package app.preview.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.base.BaseDialog;
import app.imagepreview.R;

/**
 * Bottom menu of the "BottomSingleSelectMenuDialog" type: one row per entry of args.buttons. A
 * tap reports the row's index as the event code and closes the menu.
 */
public class BottomSingleSelectMenuDialog extends BaseDialog<Object> {

    @Override
    public int getLayoutId() {
        return R.layout.preview_bottom_select_menu;
    }

    @Override
    public void initViews(BaseDialog<Object> d, @NonNull View rootView) {
        LinearLayout items = rootView.findViewById(R.id.preview_menu_items);
        String[] entries = args == null ? null : args.buttons;
        // With no args or no buttons the menu stays empty and no row can report a code.
        if (entries == null) {
            return;
        }
        for (int i = 0; i < entries.length; i++) {
            TextView row = new TextView(rootView.getContext());
            row.setText(entries[i]);
            row.setTextSize(16f);
            row.setTextColor(0xFF111111);
            row.setPadding(0, 36, 0, 36);
            row.setGravity(android.view.Gravity.CENTER);
            // The tag stores the row index; with buttons {"Save", "Share"}, a tap on "Share" posts
            // 1.
            row.setTag(i);
            row.setOnClickListener(this);
            items.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views without an Integer tag get only the base handling, without posting a code or
        // closing.
        if (v.getTag() instanceof Integer) {
            post((Integer) v.getTag());
            dismissDialog();
        }
    }
}
