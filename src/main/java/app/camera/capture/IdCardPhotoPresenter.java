/*
 * Turns the raw bytes of a captured ID card photo into a saved JPEG and updates the fragment's
 * views. onData decodes the bytes, scaling the picture down to the fragment's width when it is
 * wider, and builds a time-stamped path under savePath. It then compresses the bitmap to that file
 * at the fragment's quality. Last, it posts a runnable to the camera view that shows either the
 * preview with a confirm listener or a failure toast; when the picker config is not enabled, a
 * toast with the file size also goes to the main looper.
 */
package app.camera.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.takephoto.selectPic.fragment.TakeIDCardFragment;

import com.ralsavex.wizcamera.CameraListener;
import app.service.ResUtils;
import app.service.ServiceLocator;
import app.picker.PickerConfig;
import app.picker.util.BitmapUtils;
import app.media3.AppResources;
import app.media3.FileUtils;
import app.log.Logger;
import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;
import app.text.StringBuilders;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

@NBSInstrumented
public class IdCardPhotoPresenter extends CameraListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Source of width, quality, savePath and every view the posted runnables change; a width of -1
    * turns scaling off.
    */
   public final TakeIDCardFragment fragment;

   public IdCardPhotoPresenter(TakeIDCardFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onData(byte[] bytes) {
      // Stays true unless no file exists after the save step; the second runnable reads it to
      // choose between preview and failure.
      boolean saved = true;
      if (PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 13989, new Class[]{byte[].class}, Void.TYPE).isSupported) {
         return;
      }
      Bitmap bitmap;
      // A width of -1 skips reading the bounds and decodes the full picture.
      if (this.fragment.width != -1) {
         // read only the picture bounds first
         PatchProxyResult optionsResult = PatchProxy.proxy(new Object[]{bytes}, null, BitmapUtils.changeQuickRedirect, true, 14204, new Class[]{byte[].class}, BitmapFactory.Options.class);
         BitmapFactory.Options options;
         // Each PatchProxy result in this method can replace a BitmapUtils step: when it is
         // supported its result is used and the inline code in the else branch is skipped.
         if (optionsResult.isSupported) {
            options = (BitmapFactory.Options)optionsResult.result;
         } else {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this decode fills outWidth and outHeight without
            // allocating pixels.
            NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, options);
         }
         int outWidth = options.outWidth;
         int maxWidth = this.fragment.width;
         // Pictures no wider than width are decoded at full size in the else branch below.
         if (outWidth > maxWidth) {
            // Height keeps the aspect ratio: a 4000x3000 picture with width 1000 gives
            // round(3000*1000/4000) = 750.
            int targetHeight = Math.round(options.outHeight * 1.0F * maxWidth / outWidth);
            int targetWidth = this.fragment.width;
            int rawHeight = options.outHeight;
            int rawWidth = options.outWidth;
            int sampleSize;
            if (rawHeight <= targetHeight && rawWidth <= targetWidth) {
               sampleSize = 1;
            } else {
               // largest power of two that keeps both sides at least at the target size
               int halfHeight = rawHeight / 2;
               int halfWidth = rawWidth / 2;
               // Trace for 4000x3000 to 1000x750: the halves are 2000 and 1500; sample 1 passes,
               // sample 2 passes with 1000 and 750, sample 4 fails with 500, so the loop ends at 4
               // and the decode yields 1000x750.
               for (sampleSize = 1; halfHeight / sampleSize >= targetHeight && halfWidth / sampleSize >= targetWidth; sampleSize *= 2) {
               }
            }
            options.inSampleSize = sampleSize;
            // The flag must be cleared, or the second decode would again return no bitmap.
            options.inJustDecodeBounds = false;
            Bitmap decoded = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, options);
            float scaledWidth = this.fragment.width;
            float scaledHeight = targetHeight;
            PatchProxyResult scaleResult = PatchProxy.proxy(new Object[]{decoded, new Float(scaledWidth), new Float(scaledHeight)}, null, BitmapUtils.changeQuickRedirect, true, 14194, new Class[]{Bitmap.class, float.class, float.class}, Bitmap.class);
            if (scaleResult.isSupported) {
               bitmap = (Bitmap)scaleResult.result;
            } else {
               int width = decoded.getWidth();
               int height = decoded.getHeight();
               Matrix matrix = new Matrix();
               // The matrix scales to exactly width by targetHeight, because sampling only reaches
               // a power-of-two size that is at least the target.
               matrix.postScale(scaledWidth / width, scaledHeight / height);
               bitmap = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true);
            }
            // createBitmap may return the source itself, so the decoded bitmap is recycled only
            // when a separate one was made.
            if (bitmap != decoded) {
               decoded.recycle();
            }
         } else {
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
         }
      } else {
         bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
      }

      TakeIDCardFragment idCardFragment = this.fragment;
      // The path comes from a static redirect, then an instance redirect, and if neither is
      // supported it is built inline.
      PatchProxyResult pathResult = PatchProxy.proxy(new Object[]{idCardFragment}, null, TakeIDCardFragment.changeQuickRedirect, true, 13987, new Class[]{TakeIDCardFragment.class}, String.class);
      String path;
      if (pathResult.isSupported) {
         path = (String)pathResult.result;
      } else {
         Objects.requireNonNull(idCardFragment);
         PatchProxyResult innerPathResult = PatchProxy.proxy(new Object[0], idCardFragment, TakeIDCardFragment.changeQuickRedirect, false, 13978, new Class[0], String.class);
         if (innerPathResult.isSupported) {
            path = (String)innerPathResult.result;
         } else {
            // File name is the current time in milliseconds plus ".jpg" inside savePath.
            path = idCardFragment.savePath + File.separator + System.currentTimeMillis() + ".jpg";
         }
      }

      int quality = this.fragment.quality;
      // Saving goes through one redirect or through the inline write below, which reports failure
      // by leaving file null.
      PatchProxyResult saveResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(quality), path}, null, BitmapUtils.changeQuickRedirect, true, 14200, new Class[]{Bitmap.class, int.class, String.class}, File.class);
      File file;
      if (saveResult.isSupported) {
         file = (File)saveResult.result;
      } else {
         file = new File(path);
         FileOutputStream stream = null;
         boolean written;
         try {
            // If the path already exists, the save counts as done and the bitmap is not compressed
            // into the file.
            if (file.exists()) {
               written = true;
            } else if (!FileUtils.createFileIfMissing(file)) {
               written = false;
            } else {
               stream = new FileOutputStream(file);
               bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
               stream.flush();
               written = true;
            }
         } catch (Exception e) {
            e.printStackTrace();
            written = false;
         } finally {
            if (stream != null) {
               try {
                  stream.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
            // The finally block recycles the bitmap whatever the outcome, so nothing may use it
            // after this point.
            if (bitmap != null && !bitmap.isRecycled()) {
               bitmap.recycle();
            }
         }
         if (!written) {
            file = null;
         }
      }

      // A null file, or a file missing after the save, sets saved to false.
      if (file != null && file.exists()) {
         // The size toast is shown only when the picker config's enabled flag is off.
         if (!PickerConfig.getInstance().enabled) {
            // Final copy so the anonymous runnable can read the file.
            final File sizeFile = file;
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
               public static ChangeQuickRedirect changeQuickRedirect;
               public transient NBSRunnableInspect inspector = new NBSRunnableInspect();

               @Override
               public void run() {
                  NBSRunnableInspect inspector = this.inspector;
                  if (inspector != null) {
                     inspector.preRunMethod();
                  }
                  // Both runnables repeat the inspector start/end pairing on their early-return
                  // path.
                  if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13990, new Class[0], Void.TYPE).isSupported) {
                     NBSRunnableInspect endInspector = this.inspector;
                     if (endInspector != null) {
                        endInspector.sufRunMethod();
                     }
                     return;
                  }
                  ResUtils provider = ServiceLocator.resourceProvider;
                  // The context comes from the resource provider, and the text is a label followed
                  // by the formatted file size.
                  Toast.makeText(provider.getContext(),
                        StringBuilders.of("图片大小")
                        .append(Formatter.formatShortFileSize(provider.getContext(), sizeFile.length()))
                        .toString(), Toast.LENGTH_SHORT).show();
                  NBSRunnableInspect endInspector = this.inspector;
                  if (endInspector != null) {
                     endInspector.sufRunMethod();
                  }
               }
            });
         }
      } else {
         saved = false;
      }

      // With no camera view nothing is posted, so neither the preview nor the failure toast
      // appears.
      FrameLayout cameraLayout = this.fragment.cameraView;
      if (cameraLayout != null) {
         final boolean photoSaved = saved;
         final File savedPhoto = file;
         // View.post queues the runnable on the UI thread, where the view changes below must run.
         cameraLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect inspector = new NBSRunnableInspect();

            @Override
            public void run() {
               NBSRunnableInspect inspector = this.inspector;
               if (inspector != null) {
                  inspector.preRunMethod();
               }
               if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13991, new Class[0], Void.TYPE).isSupported) {
                  NBSRunnableInspect endInspector = this.inspector;
                  if (endInspector != null) {
                     endInspector.sufRunMethod();
                  }
                  return;
               }
               // leaving this block skips showing the preview when no uri could be built
               showPreview: {
                  if (photoSaved) {
                     TakeIDCardFragment target = IdCardPhotoPresenter.this.fragment;
                     File photo = savedPhoto;
                     ChangeQuickRedirect fragmentRedirect = TakeIDCardFragment.changeQuickRedirect;
                     // A static redirect check and then an instance one guard the switch to the
                     // preview; if either is supported, the switch is skipped.
                     if (!PatchProxy.proxy(new Object[]{target, photo}, null, TakeIDCardFragment.changeQuickRedirect, true, 13988, new Class[]{TakeIDCardFragment.class, File.class}, Void.TYPE).isSupported) {
                        Objects.requireNonNull(target);
                        if (!PatchProxy.proxy(new Object[]{photo}, target, TakeIDCardFragment.changeQuickRedirect, false, 13980, new Class[]{File.class}, Void.TYPE).isSupported) {
                           // Switches to review mode: camera, take, switch and cover views are
                           // hidden; preview, retake and complete views are shown.
                           target.setBusy(false);
                           target.cameraView.setVisibility(View.GONE);
                           target.idCardPreview.setVisibility(View.VISIBLE);
                           target.takeButton.setVisibility(View.GONE);
                           target.retakeButton.setVisibility(View.VISIBLE);
                           target.switchCameraButton.setVisibility(View.GONE);
                           target.completeView.setVisibility(View.VISIBLE);
                           target.coverView.setVisibility(View.GONE);
                           Uri uri;
                           try {
                              // The authority is the picker config tag plus ".file-provider" and
                              // must match a provider declared for the app; otherwise
                              // getUriForFile throws and the retake toast is shown.
                              uri = FileProvider.getUriForFile(AppResources.appContext, PickerConfig.getInstance().tag + ".file-provider", photo);
                           } catch (Throwable e) {
                              ToastBuilder.make("图片获取失败,请重拍", ToastStyle.ERROR).show();
                              target.updateTitleAndViews();
                              // Breaking out skips setting the image and the confirm listener, so
                              // completeView keeps whatever listener it had before.
                              break showPreview;
                           }
                           target.idCardPreview.setImageURI(uri);
                           // The confirm listener is bound to this exact file, so each capture
                           // replaces it.
                           target.completeView.setOnClickListener(new ConfirmPhotoClickListener(target, photo));
                        }
                     }
                  } else {
                     // The failure path also clears busy, as the success path does, then shows an
                     // error toast and logs under the fragment's class name.
                     IdCardPhotoPresenter.this.fragment.setBusy(false);
                     ToastBuilder.make("图片保存失败", ToastStyle.ERROR).show();
                     Logger.log(TakeIDCardFragment.class.getSimpleName(), "图片保存失败");
                  }
               }
               NBSRunnableInspect endInspector = this.inspector;
               if (endInspector != null) {
                  endInspector.sufRunMethod();
               }
            }
         });
      }
   }
}
