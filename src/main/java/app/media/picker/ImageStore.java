/*
 * Builds MediaStore selection strings and keeps an in-memory index of images grouped by directory.
 * buildSelection and durationSelection return SQL where-clauses, and the two string arrays hold
 * the media-type values for the ? placeholders. add and addToDir file each ImageViewVo under the
 * directory of its actual path in fImagesByDir, creating each list on first use through putDir,
 * and getImages reads those lists back. isMissing checks the download cache and then the disk for
 * an image's files.
 */
package app.media.picker;

import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.media3.FileUtils;
import app.service.DownloadCache;
import app.service.StringUtil;
import app.service.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 专用数据存储实现
 */
public class ImageStore {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 图片及视频类型
     */
    public static final String[] imageMediaTypes = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                                                                 , String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};

    /**
     * 视频类型
     */
    public static final String[] videoMediaTypes = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};

    /**
     * With includeGif false the result is (media_type=? AND mime_type!='image/gif' OR media_type=?
     * AND <mediaType>) AND _size>0. AND binds tighter than OR, so the GIF exclusion applies only
     * to the first placeholder and the verbatim mediaType text only to the second; the size test
     * covers both. imageMediaTypes has the two values this clause needs.
     */
    public static String buildSelection(String mediaType, boolean includeGif) {

        // The boolean is boxed as a Byte of 1 or 0 for PatchProxy; a supported result replaces the
        // built string.
        PatchProxyResult _P = PatchProxy.proxy(new Object[]{mediaType, new Byte((byte) (includeGif ? 1 : 0))}, null
                , changeQuickRedirect, true, 14074, new Class[]{String.class, boolean.class}, String.class);
        if (_P.isSupported) {
            return (String) _P.result;
        }

        StringBuilder builder = new StringBuilder()
                .append("(")
                .append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?")
                .append(includeGif ? "" : " AND "+MediaStore.Files.FileColumns.MIME_TYPE+"!='image/gif'")
                .append(" OR ")
                .append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=? AND ")
                .append(mediaType)
                .append(") AND ")
                .append(MediaStore.MediaColumns.SIZE).append(">0");

        return builder.toString();
    }
    public ArrayList<ImageViewVo> fImages = new ArrayList<>();
    public final HashMap<String, ArrayList<ImageViewVo>> fImagesByDir = new HashMap<>();

    /**
     * Example: max 60000 and min 3000 give "3000 <= duration and duration <= 60000". A min of 0 or
     * below becomes a strict "0 < duration", and a max of 0 means no upper bound, written as
     * Long.MAX_VALUE.
     */
    public final String durationSelection(final long maxDuration, final long minDuration) {

        PatchProxyResult _P = PatchProxy.proxy(new Object[]{new Long(maxDuration), new Long(minDuration)}, this
                , changeQuickRedirect, false, 14073, new Class[]{long.class, long.class}, String.class);
        if (_P.isSupported) {
            return (String) _P.result;
        }

        final long actualLeft = Math.max(minDuration, 0);
        final String actualLeftOp = actualLeft == 0 ? "" : "=";
        final long actualRight = maxDuration == 0 ? Long.MAX_VALUE : Math.min(Long.MAX_VALUE, maxDuration);
        return String.format(Locale.CHINA
                , "%d <%s duration and duration <= %d", actualLeft, actualLeftOp, actualRight);
    }

    /**
     * Returns true only when the actual path is neither cached nor an existing file; a cached path
     * skips the disk check.
     */
    public final boolean isMissing(final ImageViewVo image) {

        PatchProxyResult _P = PatchProxy.proxy(new Object[]{image}, this
                , changeQuickRedirect, false, 14072, new Class[]{ImageViewVo.class}, boolean.class);
        if (_P.isSupported) {
            return (Boolean) _P.result;
        }

        // Side effect: a thumbnail path (the picture itself when it has none) found neither in the
        // cache nor on disk is cleared to null.
        // The return value depends only on the actual path.
        final String tp = image.getRealThumbnailPath();
        final DownloadCache cache = ServiceLocator.cache;
        // The thumbnail check runs before the actual-path check, so the thumbnail can be nulled on
        // every call whatever the result.
        if (!cache.contains(tp) && !new File(tp).exists()) {
            // 缩略图不存在
            image.setThumbnailPath(null);
        }
        final String ap = image.getActualPath();
        if (!cache.contains(ap)) {
            return !new File(ap).exists();
        }
        return false;
    }

    /**
     * Puts a new image first in its own directory's list and first in the list for
     * FileUtils.getMainDirectory(), creating that list if it is absent.
     */
    public void add(ImageViewVo image) {

        if (PatchProxy.proxy(new Object[]{image}, this
                , changeQuickRedirect, false, 14080, new Class[]{ImageViewVo.class}, Void.TYPE).isSupported) {
            return;
        }


        addToDir(image, 0);
        ArrayList<ImageViewVo> array = fImagesByDir.get(FileUtils.getMainDirectory());
        if (array == null) {
            array = new ArrayList<>();
            putDir(FileUtils.getMainDirectory(), array);
        }
        array.add(0, image);
    }

    /**
     * Replaces any list already stored for dir; synchronized covers only this put.
     */
    public final synchronized void putDir(String dir, ArrayList<ImageViewVo> array) {

        if (PatchProxy.proxy(new Object[]{dir, array}, this
                , changeQuickRedirect, false, 14075, new Class[]{String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        fImagesByDir.put(dir, array);
    }

    /**
     * Returns the stored list itself, or null for a directory that was never filed.
     */
    public List<ImageViewVo> getImages(String dir) {

        PatchProxyResult _P = PatchProxy.proxy(new Object[]{dir}, this
                , changeQuickRedirect, false, 14079, new Class[]{String.class}, List.class);
        if (_P.isSupported) {
            return (List) _P.result;
        }

        return fImagesByDir.get(dir);
    }

    /**
     * An index of 0 prepends and a negative index appends; an index past the end throws inside the
     * try, and the image is then quietly not added.
     */
    public final void addToDir(final ImageViewVo image, final int index) {

        if (PatchProxy.proxy(new Object[]{image, new Integer(index)}, this
                , changeQuickRedirect, false, 14076, new Class[]{ImageViewVo.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (image == null) {
            return;
        }
        // 取文件所在目录
        String dirPath = image.getActualPath();
        // A supported result from FileUtils' own redirect supplies the directory in place of the
        // local derivation below.
        PatchProxyResult _P = PatchProxy.proxy(new Object[]{dirPath}, null
                , FileUtils.changeQuickRedirect, true, 14238, new Class[]{String.class}, String.class);
        if (_P.isSupported) {
            dirPath = (String) _P.result;
        } else if (dirPath != null) {
            // Example: /sdcard/DCIM/a.jpg becomes /sdcard/DCIM; a path without a separator is kept
            // whole.
            int lastIndexOf = dirPath.lastIndexOf(File.separator);
            if (lastIndexOf >= 0 && lastIndexOf < dirPath.length()) {
                dirPath = dirPath.substring(0, lastIndexOf);
            }
        }
        // An image whose actual path is null is not filed anywhere.
        if (dirPath == null) {
            return;
        }
        ArrayList<ImageViewVo> array = fImagesByDir.get(dirPath);
        if (array == null) {
            array = new ArrayList<>();
            putDir(dirPath, array);
        }
        try {
            if (index >= 0) {
                array.add(index, image);
            } else {
                array.add(image);
            }
        } catch (Exception e) {
        }
    }
}
