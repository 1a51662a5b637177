/*
 * Backs a ViewPager that shows full-size previews of the pictures in images, one page per entry.
 * Each page is the inflated layout itself: instantiateItem tags it with its position, starts a
 * Fresco load with a progress wheel, and adds it to the container, while destroyItem removes it
 * and isViewFromObject matches page and view by identity. The page count is cached in count and
 * only recomputed in the constructor and in notifyDataSetChanged. Setting currentPosition before
 * notifyDataSetChanged makes the pager rebuild only the page tagged with that position. Each
 * overridden method runs a patch's result through PatchProxy instead of its own body when one is
 * installed.
 */
package com.ralsavex.takephoto.selectPic.adapter;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ProgressWheel;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.lib.photo.picker.DrawableRes;
import app.picker.ui.LayoutRes;
import app.picker.ui.ResIds;
import app.media3.AppResources;
import app.log.Logger;
import app.media3.StringUtils;
import image.display.ImageLoadHelper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

/**
 * 图片预览适配器
 *
 */
public class PicPreviewAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Not copied: later changes to this list only show after notifyDataSetChanged updates count.
     */
    public List<ImageViewVo> images;
    /**
     * Cached size of images; getCount returns it, so it must stay equal to what the pager last saw
     * until notifyDataSetChanged is called.
     */
    public int count;

    /**
     * Index of the page to rebuild on the next notifyDataSetChanged; -1 matches no page because
     * page tags start at 0.
     */
    public int currentPosition = -1;

    public PicPreviewAdapter(List<ImageViewVo> images) {
        this.images = images;
        this.count = (images == null) ? 0 : images.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 13718, new Class[]{View.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The object returned by instantiateItem is the page view itself, so identity of view and
        // object decides.
        return view.equals(object);
    }


    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // count is refreshed before the superclass notifies the pager, so the pager reads the new
        // size; null images give 0 pages.
        this.count = (images == null) ? 0 : images.size();
        super.notifyDataSetChanged();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13717, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            // Removing the view is enough to release a page, since no other per-page state is
            // kept.
            container.removeView(((View) object));
        }

    }

    @Override
    public int getCount() {
        return count;
    }


    @Override
    public int getItemPosition(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 13720, new Class[]{Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (object instanceof View) {
            Object tag = ((View) object).getTag();
            // The tag was set to the page's position in instantiateItem; with currentPosition 2,
            // only the page tagged 2 returns POSITION_NONE and is destroyed and rebuilt, and every
            // other page keeps the superclass answer.
            if ((tag instanceof Integer) && currentPosition == (Integer) tag) { // means that this will refresh
                return POSITION_NONE;
            }
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 13719, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        LayoutInflater inflater = LayoutInflater.from(AppResources.appContext);
        View imageLayout = inflater.inflate(LayoutRes.image_pager_item, container, false);
        // This tag is what getItemPosition compares with currentPosition.
        imageLayout.setTag(position);
        ImageViewVo vo = images.get(position);
        // A null entry still gets an empty page added, so the pager always has a view for every
        // position.
        if (vo == null) {
            container.addView(imageLayout);
            return imageLayout;
        }
        final ProgressWheel spinner = imageLayout.findViewById(ResIds.progress_wheel);
        // The wheel starts at 0 and "0%" and is driven by the progress drawable below until the
        // load ends.
        spinner.setProgress(0);
        spinner.setText("0%");
        final ExcellentDraweeView photoView = imageLayout.findViewById(ResIds.image_pager_item_photoview);
        final String path = vo.getSchemaActualPath();
        // Network pictures are requested through a scaled URL with the value 800; other paths are
        // parsed as URIs unchanged.
        String url = vo.isNetworkPic() ? ImageLoadHelper.getScaledUrl(path, 800) : path;
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        requestBuilder.setProgressiveRenderingEnabled(true);
        // Decoding is capped to an 800 by 800 bound whatever the source size.
        requestBuilder.setResizeOptions(new ResizeOptions(800, 800));
        ImageRequest build = requestBuilder.build();
        PipelineDraweeControllerBuilder setAutoPlayAnimations = Fresco.newDraweeControllerBuilder();
        setAutoPlayAnimations.setImageRequest(build);
        setAutoPlayAnimations.setControllerListener(new BaseControllerListener<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinalImageSet(String str, Object obj, Animatable anim) {
                if (PatchProxy.proxy(new Object[]{str, obj, anim}, this, changeQuickRedirect, false, 13727, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE).isSupported) {
                    return;
                }
                ImageInfo imageInfo = (ImageInfo) obj;
                // On the final image the spinner is hidden and the view's matrix is sized to the
                // decoded width and height.
                if (!PatchProxy.proxy(new Object[]{str, imageInfo, anim}, this, changeQuickRedirect, false, 13722, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                    spinner.setVisibility(View.GONE);
                    photoView.setEnableDraweeMatrix(true);
                    if (imageInfo != null) {
                        photoView.updateImageSize(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }
            }

            @Override
            public void onIntermediateImageSet(String str, Object obj) {
                if (PatchProxy.proxy(new Object[]{str, obj}, this, changeQuickRedirect, false, 13726, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                ImageInfo imageInfo = (ImageInfo) obj;
                // An intermediate image enables the matrix and updates the size but leaves the
                // spinner showing, since loading continues.
                if (!PatchProxy.proxy(new Object[]{str, imageInfo}, this, changeQuickRedirect, false, 13723, new Class[]{String.class, ImageInfo.class}, Void.TYPE).isSupported) {
                    photoView.setEnableDraweeMatrix(true);
                    if (imageInfo != null) {
                        photoView.updateImageSize(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }
            }

            @Override
            public void onFailure(String str, Throwable th) {
                if (PatchProxy.proxy(new Object[]{str, th}, this, changeQuickRedirect, false, 13724, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the spinner is hidden and the matrix turned off, so the failure image
                // set below is shown without zoom handling.
                spinner.setVisibility(View.GONE);
                photoView.setEnableDraweeMatrix(false);
            }

            @Override
            public void onIntermediateImageFailed(String str, Throwable th) {
                if (PatchProxy.proxy(new Object[]{str, th}, this, changeQuickRedirect, false, 13725, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                spinner.setVisibility(View.GONE);
                photoView.setEnableDraweeMatrix(false);
            }
        });
        setAutoPlayAnimations.setTapToRetryEnabled(false);
        // Reusing the view's previous controller lets Fresco replace the image in place.
        setAutoPlayAnimations.setOldController(photoView.getController());
        if (!StringUtils.isNullOrEmptyText(vo.getRealThumbnailPath())) { // skip the low-res request when there is no thumbnail
            // The local thumbnail file is shown first as a low-resolution image while the main
            // request loads.
            setAutoPlayAnimations.setLowResImageRequest(ImageRequest.fromUri("file://" + vo.getRealThumbnailPath()));
        }
        DraweeController build2 = setAutoPlayAnimations.build();
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(AppResources.appContext.getResources());
        builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        Drawable failureImage = AppResources.appContext.getResources().getDrawable(DrawableRes.publish_fail);
        ScalingUtils.ScaleType failureScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
        // A failed load shows the publish_fail drawable, scaled with CENTER_INSIDE so it is never
        // enlarged.
        builder.setFailureImage(failureImage, failureScaleType);
        builder.setProgressBarImage(new ProgressBarDrawable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected boolean onLevelChange(int i) {
                PatchProxyResult levelResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 13728, new Class[]{Integer.TYPE}, Boolean.TYPE);
                if (levelResult.isSupported) {
                    return (Boolean) levelResult.result;
                }
                // Fresco reports progress as a level from 0 to 10000; it is mapped to degrees and
                // percent, so level 5000 gives 180 degrees and "50%", and 9999 gives 359 and
                // "99%".
                spinner.setProgress((int) (((((double) i) / 10000.0d) * 360.0d)));
                spinner.setText((i / 100) + "%");
                // Returning true tells the drawable that the level change needs a redraw.
                return true;
            }
        });
        GenericDraweeHierarchy build3 = builder.build();
        try {
            photoView.setController(build2);
            photoView.setHierarchy(build3);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // force a full garbage collection after running out of memory
            if (!PatchProxy.proxy(new Object[0], null, Logger.changeQuickRedirect, true, 14176, new Class[0], Void.TYPE).isSupported) {
                // Unless a patch handles it, collection is requested, finalizers run, and
                // collection requested again.
                System.gc();
                System.runFinalization();
                System.gc();
            }
        }
        container.addView(imageLayout);
        return imageLayout;
    }
}
