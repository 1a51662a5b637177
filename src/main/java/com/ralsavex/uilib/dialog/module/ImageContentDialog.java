package com.ralsavex.uilib.dialog.module;

import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.R;
import com.ralsavex.uilib.image.ZZImageView;

import app.dialog.base.BaseDialog;
import app.privacy.dialog.CommonDialog2;

/**
 * The common content dialog with an image on top: title, content and two side-by-side buttons
 * (1001, 1002), close (1000); a tap on the top image reports 1005 and leaves the dialog open.
 */
public class ImageContentDialog extends CommonDialog2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZZImageView topImage;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_content;
    }

    @Override
    public void initViews(BaseDialog baseDialog, @NonNull View dialogContentLayout) {
        super.initViews(baseDialog, dialogContentLayout);
        topImage = dialogContentLayout.findViewById(R.id.common_dialog_top_image);
        topImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_dialog_top_image) {
            post(1005);
            return;
        }
        super.onClick(v);
    }
}
