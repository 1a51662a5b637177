/*
 * Holds picture-picker state: selected images, count limits and the chosen aspect ratio. It drives
 * a PickerView as images are added or removed and as the ratio is toggled. Two static helpers
 * serve the save pipeline, one finding an unused JPEG file name and one producing a left-right
 * mirrored JPEG. Most methods first ask the Robust patch proxy and return its result when it
 * reports the call as supported; otherwise they run the body shown.
 */
package photo.select;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.takephoto.selectPic.Callback.RecyclerViewItemTouchHelpCallback;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.picker.ui.PickerView;
import app.media3.ListUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@NBSInstrumented
public class PictureSelector implements RecyclerViewItemTouchHelpCallback.TouchActionListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String lastPath;

    // 静态入口与实例逻辑各自可被热修复替换
    public static File nextFile(PictureSelector selector, File dir, int hashCode) {
        // Checks a static patch slot first, then an instance slot on the selector; only when
        // neither is supported does the built-in naming run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{selector, dir, new Integer(hashCode)}, null, changeQuickRedirect, true, 14137, new Class[]{PictureSelector.class, File.class, int.class}, File.class);
        if (result.isSupported)
            return (File) result.result;
        // Throws NullPointerException for a null selector, although the naming below does not use
        // it.
        Objects.requireNonNull(selector);
        PatchProxyResult instanceResult = PatchProxy.proxy(new Object[]{dir, new Integer(hashCode)}, selector, changeQuickRedirect, false, 14123, new Class[]{File.class, int.class}, File.class);
        if (instanceResult.isSupported)
            return (File) instanceResult.result;
        String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date());
        String baseName = "IMG_" + timeStamp + "_" + hashCode;
        File file = new File(dir, baseName + ".jpg");
        // With hash 42 the first candidate is IMG_<timestamp>_42.jpg, then
        // IMG_<timestamp>_42_1.jpg, _2 and so on; the timestamp has one-second precision, so two
        // saves of identical bytes in the same second rely on this suffix.
        for (int i = 1; file.exists(); i++)
            file = new File(dir, baseName + "_" + i + ".jpg");
        return file;
    }

    // 静态入口与实例逻辑各自可被热修复替换
    public static byte[] mirrorImage(PictureSelector selector, byte[] jpeg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{selector, jpeg}, null, changeQuickRedirect, true, 14138, new Class[]{PictureSelector.class, byte[].class}, byte[].class);
        if (result.isSupported)
            return (byte[]) result.result;
        Objects.requireNonNull(selector);
        PatchProxyResult instanceResult = PatchProxy.proxy(new Object[]{jpeg}, selector, changeQuickRedirect, false, 14124, new Class[]{byte[].class}, byte[].class);
        if (instanceResult.isSupported)
            return (byte[]) instanceResult.result;
        byte[] bytes = null;
        try {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(jpeg, 0, jpeg.length);
            // Undecodable bytes yield null, which PhotoSaveAction treats as a signal to keep the
            // original bytes.
            if (bitmap == null)
                return bytes;
            Matrix flipMatrix = new Matrix();
            // A negative x scale with y at 1 flips only horizontally, giving a left-right mirror.
            flipMatrix.preScale(-1.0F, 1.0F);
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            Bitmap mirrored = Bitmap.createBitmap(bitmap, 0, 0, width, height, flipMatrix, false);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes at JPEG quality 95; Bitmap.compress writes no EXIF, so the source's
            // metadata is not carried over.
            mirrored.compress(Bitmap.CompressFormat.JPEG, 95, baos);
            byte[] compressed = baos.toByteArray();
            // Both bitmaps are recycled once their bytes have been taken, freeing pixel memory
            // early.
            if (!bitmap.isRecycled())
                bitmap.recycle();
            if (!mirrored.isRecycled())
                mirrored.recycle();
            baos.close();
            bytes = compressed;
        } catch (Exception exception) {}
        return bytes;
    }

    public PickerView view;

    public boolean allowMultiple;

    public boolean originalImg;

    /**
     * Filled lazily by getRatios when still null.
     */
    public List<String> ratios;

    /**
     * Index into getRatios(); toggleRatio flips it between 0 and 1.
     */
    public int ratioIndex;

    public int maxCount;

    /**
     * Count that getTotalCount adds to the selection size and that isFull and getRemainingCount
     * subtract from maxCount.
     */
    public int offset;

    public final ArrayList<ImageViewVo> selectedImages = new ArrayList<>();

    public void toggleRatio(boolean changeCamera) {
        if (PatchProxy.proxy(new Object[]{new Byte(changeCamera ? (byte)1 : 0)}, this, changeQuickRedirect, false, 14127, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        // When changeCamera is true the index is kept and only the current ratio is shown again.
        if (!changeCamera)
            this.ratioIndex = (this.ratioIndex == 0) ? 1 : 0;
        String ratio = getRatios().get(this.ratioIndex);
        this.view.showMessage(ratio);
    }


    public final FragmentActivity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14120, new Class[0], FragmentActivity.class);
        if (result.isSupported) return (FragmentActivity) result.result;
        // Returns null while no view is attached.
        return (this.view == null) ? null : this.view.getActivity();
    }

    public final List<String> getRatios() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14126, new Class[0], List.class);
        if (result.isSupported)
            return (List) result.result;
        // Built only on first access, so a list assigned to ratios earlier is kept as is.
        if (this.ratios == null) {
            this.ratios = new ArrayList<>();
            this.ratios.add(" 4 : 3 ");
            this.ratios.add(" 1 : 1 ");
        }
        return this.ratios;
    }

    public int getTotalCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14134, new Class[0], int.class);
        if (result.isSupported)
            return ((Integer) result.result).intValue();
        // For example, 3 selected images with offset 2 give 5.
        return this.selectedImages.size() + this.offset;
    }

    public int getRemainingCount() {
        // Does not depend on selectedImages; for example maxCount 9 and offset 2 give 7.
        return this.maxCount - this.offset;
    }

    public int getSelectedCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14132, new Class[0], int.class);
        if (result.isSupported)
            return ((Integer) result.result).intValue();
        return ListUtils.countItems(this.selectedImages);
    }

    public boolean isFull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14130, new Class[0], boolean.class);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        // For example, maxCount 9 and offset 2 make the selector full once 7 images are selected.
        return (ListUtils.countItems(this.selectedImages) >= this.maxCount - this.offset);
    }

    public boolean hasImages() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14131, new Class[0], boolean.class);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        return ListUtils.isListEmpty(this.selectedImages);
    }

    public void removeImage(int position, int from) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(from)}, this, changeQuickRedirect, false, 14129, new Class[] { int.class, int.class }, Void.TYPE).isSupported)
            return;
        // A negative position is ignored entirely, with no refresh or count update.
        if (position < 0)
            return;
        // A position past the end skips removal, but the view is still refreshed and the count
        // updated below.
        if (this.selectedImages.size() > position) {
            this.selectedImages.remove(position);
            this.view.showImages(this.selectedImages, false);
        }
        this.view.refresh();
        // The preview is repositioned only while the view reports exactly one selected item.
        if (this.view.getSelectedCount() == 1) {
            // When the removal lies more than one slot away from from, the preview is left as it
            // is.
            if (Math.abs(position - from) > 1)
                return;
            // Clamps to the last index when the removed item was last; for example, removing
            // position 3 of four leaves three, giving 2. An empty list gives -1, which leads to
            // showEmpty.
            int newIndex = (position >= this.selectedImages.size()) ? (this.selectedImages.size() - 1) : position;
            if (newIndex >= 0 && this.selectedImages.size() > newIndex) {
                this.view.addImage(this.selectedImages.get(newIndex), newIndex);
            } else {
                this.view.showEmpty();
            }
        }
        this.view.updateCount(getTotalCount());
    }
}
