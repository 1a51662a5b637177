/*
 * Image-load listener for one pager page that updates the page's progress wheel, drawee view and
 * two labels as loading ends. A success turns the drawee matrix on and, when image info arrives,
 * sizes the view to the image. The fuller success path also hides the wheel, shows the URL and
 * moves the bottom label to sit below the image fitted to the display width. Both failure paths
 * hide the wheel and turn the matrix off. The two callbacks with no Throwable or image info run
 * only the patch hook.
 */
package app.preview.pager;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.luxury.LuxuryLocalMediaPager;
import com.ralsavex.uilib.common.ProgressWheel;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;

import app.service.DensityUtil;
import app.service.ServiceLocator;
import app.service.ServiceRegistry;
import g.g.g.d.e_2;
import g.g.j.k.h_2;

public class ImageLoadListener extends e_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ZZTextView bottomText;
    public final ExcellentDraweeView imageView;
    /**
     * Shown in sizeText after a full success; when null, the label keeps its current text and
     * visibility.
     */
    public final String imageUrl;
    /**
     * Read only for the pager's display width and height when placing the bottom label.
     */
    public final LuxuryLocalMediaPager.MediaPagerAdapterV2 pagerAdapter;
    public final ProgressWheel progressWheel;
    public final ZZTextView sizeText;

    public ImageLoadListener(final LuxuryLocalMediaPager.MediaPagerAdapterV2 pagerAdapterVar,
                      final ProgressWheel progressWheelParam,
                      final ExcellentDraweeView imageViewParam,
                      final String imageUrlVar,
                      final ZZTextView sizeTextView,
                      final ZZTextView bottomTextView) {
        pagerAdapter = pagerAdapterVar;
        progressWheel = progressWheelParam;
        imageView = imageViewParam;
        imageUrl = imageUrlVar;
        sizeText = sizeTextView;
        bottomText = bottomTextView;
    }

    @Override
    public void e(String str, Object obj) {
        // No work follows the patch hook, so this callback has no effect unless a patch handles
        // it.
        if(PatchProxy.proxy(new Object[] {str,obj},this,changeQuickRedirect,false,1982,
                new Class[]{String.class,Object.class},Void.TYPE).isSupported) {
        }
    }

    @Override
    public void b(String str, Object info, Animatable animatable) {
        if(PatchProxy.proxy(new Object[]{str,info,animatable},this,changeQuickRedirect,false,1985,
                new Class[]{String.class,Object.class,Animatable.class},Void.TYPE).isSupported) {
            return;
        }
        // Two patch hooks run in turn, first on the generic signature and then on the typed one
        // after the cast; either can take over the call.
        h_2 imageRequest = (h_2) info;
        if(PatchProxy.proxy(new Object[] {str, imageRequest, animatable},this,changeQuickRedirect,false,1978,
                new Class[]{String.class,h_2.class,Animatable.class},Void.TYPE).isSupported){
            return;
        }
        // The wheel is hidden and the matrix enabled even when no image info is supplied; only the
        // sizing and label work needs it.
        progressWheel.setVisibility(View.GONE);
        imageView.setEnableDraweeMatrix(true);
        if(imageRequest != null) {
            imageView.setImageSize(imageRequest.getWidth(),imageRequest.getHeight());
            if(imageUrl != null) {
                sizeText.setText(imageUrl);
                sizeText.setVisibility(View.VISIBLE);
            }
            int displayWidth = pagerAdapter.mediaPager.displayWidth;
            // height of the image when fitted to the display width
            int l = (int) (imageRequest.getHeight() * displayWidth * 1.0F / imageRequest.getWidth());
            DensityUtil densityConverter = ServiceLocator.densityConverter;
            // The result is half the height left after a 90dp band and the fitted image, then
            // offset by dp2px(-55). For example, if displayHeight is 2000, dp2px(90) is 270, l is
            // 1080 and dp2px(-55) is -165, then i = (2000-270-1080)/2 + 165 = 490.
            int i = (pagerAdapter.mediaPager.displayHeight - densityConverter.dp2px(90.0f) - l) / 2 - densityConverter.dp2px(-55.0f);
            // When the image leaves too little room and the margin comes out under 36dp, a fixed
            // 157dp margin replaces it. These two conversions use ServiceRegistry's converter, not
            // the densityConverter used above.
            if(i < ServiceRegistry.getDimensionConverter().dp2px(36.0f)) {
                i = ServiceRegistry.getDimensionConverter().dp2px(157.0f);
            }
            ((RelativeLayout.LayoutParams) bottomText.getLayoutParams()).bottomMargin = i;
            bottomText.requestLayout();
        }
    }

    /**
     * One of two failure callbacks with identical handling (see f below). Neither touches the size
     * or bottom labels.
     */
    @Override
    public void c(String str, Throwable th) {
        if(PatchProxy.proxy(new Object[] {str,th},this,changeQuickRedirect,false,1983,
                new Class[]{String.class,Throwable.class},Void.TYPE).isSupported) {
            return;
        }
        progressWheel.setVisibility(View.GONE);
        imageView.setEnableDraweeMatrix(false);
    }

    @Override
    public void f(String str, Throwable th) {
        if(PatchProxy.proxy(new Object[]{str,th},this,changeQuickRedirect,false,1980,
                new Class[]{String.class,Throwable.class},Void.TYPE).isSupported) {
            return;
        }
        progressWheel.setVisibility(View.GONE);
        imageView.setEnableDraweeMatrix(false);
    }

    /**
     * Lighter success path: it enables the matrix and sizes the view, but leaves the progress
     * wheel and both labels untouched.
     */
    @Override
    public void a(String str, Object obj) {
        if(PatchProxy.proxy(new Object[]{str,obj},this,changeQuickRedirect,false,1984,
                new Class[]{String.class,Object.class},Void.TYPE).isSupported) {
            return;
        }
        h_2 imageRequest = (h_2) obj;
        if(PatchProxy.proxy(new Object[] {str, imageRequest},this,changeQuickRedirect
                ,false,1979,new Class[]{String.class,h_2.class},Void.TYPE).isSupported) {
            return;
        }
        imageView.setEnableDraweeMatrix(true);
        if(imageRequest != null) {
            imageView.setImageSize(imageRequest.getWidth(), imageRequest.getHeight());
        }
    }

    @Override
    public void d(String str) {
        if(PatchProxy.proxy(new Object[] {str},this,changeQuickRedirect,false,1981,
                new Class[]{String.class},Void.TYPE).isSupported) {
        }
    }
}
