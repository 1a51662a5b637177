package com.ralsavex.takephoto.selectPic.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.takephoto.selectPic.presenter.SelectPictureActivityVersionTwoPresenter;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.model.image.ImageSelectModel;
import app.picker.ui.ActivityProvider;
import app.router.RouteBusFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 选择图片: hosts the album grid (PictureSelectFragment) over the selected strip
 * (PictureSelectedShowFragment). The route's parameters go to the presenter, which hands the
 * selection model to both. Leaving after a finished pick returns the selection under
 * "dataListWithData" with RESULT_OK.
 */
public class SelectPictureActivityVersionTwo extends BaseActivity implements ActivityProvider {

    public static final String RESULT_KEY = "dataListWithData";

    private SelectPictureActivityVersionTwoPresenter presenter;

    public SelectPictureActivityVersionTwoPresenter getPresenter() {
        return presenter;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = new SelectPictureActivityVersionTwoPresenter(this);
        RouteBusFactory.injectParams(presenter, getIntent() == null ? null : getIntent().getExtras());
        super.onCreate(savedInstanceState);
        setContentView(app.core.photo.select.R.layout.select_picture_activity_version_two);
        getSupportFragmentManager().executePendingTransactions();
        presenter.deliverPictureData();
    }

    /**
     * Gives every selected video a cover picture (a frame of the file, saved as JPEG in the cache
     * directory) before leaving with the selection.
     */
    public void finishAndGenerateVideoThumbnail() {
        ImageSelectModel model = presenter.pictureSelectData;
        if (model != null) {
            for (ImageViewVo item : selection(model)) {
                if (item.isVideo() && (item.thumbnailPath == null || item.thumbnailPath.isEmpty())) {
                    item.thumbnailPath = videoThumbnail(item.actualPath);
                }
            }
        }
        finish();
    }

    private String videoThumbnail(String videoPath) {
        if (videoPath == null) {
            return null;
        }
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame == null) {
            return null;
        }
        File out = new File(getCacheDir(), "video_thumb_" + new File(videoPath).getName().hashCode() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            frame.recycle();
        }
    }

    private static ArrayList<ImageViewVo> selection(ImageSelectModel model) {
        ArrayList<ImageViewVo> list = model.getImageList();
        if (model.video != null && !list.contains(model.video)) {
            list.add(model.video);
        }
        return list;
    }

    /**
     * The pickers mark the model as loading when the user finishes picking; only then is the
     * selection returned. Any other way out (back, close) returns nothing.
     */
    @Override
    public void finish() {
        ImageSelectModel model = presenter == null ? null : presenter.pictureSelectData;
        if (model != null && model.loading) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(RESULT_KEY, selection(model));
            setResult(RESULT_OK, data);
        }
        super.finish();
    }
}
