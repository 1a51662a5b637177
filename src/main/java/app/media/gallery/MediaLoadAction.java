/*
 * Loads the device's media into the presenter's ImageStore and streams it to an Rx subscriber. The
 * call method first queries the media store through queryMedia, which rebuilds the store's albums,
 * and emits the full list. It then prunes entries that the store reports missing and rebuilds the
 * albums from what remains. Only if something was pruned does it emit a second list for the
 * current album, and then it completes. Both phases lock the store, so other code that
 * synchronizes on the same store never sees a half-built album map.
 */
package app.media.gallery;

import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.service.ResUtils;
import app.service.ServiceLocator;
import app.service.StringUtil;
import app.model.image.ImageSelectModel;
import app.media.picker.ImageStore;
import app.media3.AppResources;
import app.media3.FileUtils;
import app.media3.StringUtils;

import java.util.ArrayList;
import java.util.Observable;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

public final class MediaLoadAction implements OnSubscribe {
    public final PictureSelectPresenterImpl loader;
    /**
     * When true, the queries cover video as well as images, and video thumbnails are attached.
     */
    public final boolean includeVideo;

    @Override
    public final void call(Object obj) {
        PictureSelectPresenterImpl presenter = this.loader;
        Subscriber subscriber = (Subscriber) obj;
        // The boolean argument is boxed as a Byte of 1 or 0 for the patch proxy. A supported
        // result replaces the whole load, and no subscriber callbacks are made.
        if (PatchProxy.proxy(new Object[]{new Byte(this.includeVideo ? (byte) 1 : (byte) 0), subscriber}, presenter,
                PictureSelectPresenterImpl.changeQuickRedirect, false, 14028, new Class[]{boolean.class, Subscriber.class},
                void.class).isSupported) {
            return;
        }
        // Call order on the subscriber is onStart, then onNext with the loaded list, possibly onNext
        // again, then onCompleted.
        subscriber.onStart();
        ImageStore store = presenter.pictureManager;
        Observable selectModel = presenter.observable;
        // A missing select model counts as filtering disabled, and the model is read from the
        // presenter's observable field by a cast.
        boolean filterEnabled = selectModel != null && ((ImageSelectModel) selectModel).filterEnabled;
        ArrayList<ImageViewVo> result;
        // Locking the store stops the album clearing and refilling in queryMedia from interleaving
        // with other code that locks the same store.
        synchronized (store) {
            PatchProxyResult storeResult = PatchProxy.proxy(new Object[]{new Byte(this.includeVideo ? (byte) 1 : (byte) 0),
                    new Byte(filterEnabled ? (byte) 1 : (byte) 0)}, store, ImageStore.changeQuickRedirect, false, 14070,
                    new Class[]{boolean.class, boolean.class}, ArrayList.class);
            if (storeResult.isSupported) {
                result = (ArrayList<ImageViewVo>) storeResult.result;
            } else {
                // This can be null when nothing could be read, and onNext then receives null.
                result = queryMedia(store, filterEnabled);
            }
        }
        subscriber.onNext(result);

        // Drop entries that are no longer valid and rebuild the albums from the rest
        ImageStore currentStore = presenter.pictureManager;
        boolean changed = false;
        synchronized (currentStore) {
            PatchProxyResult cleanResult = PatchProxy.proxy(new Object[0], currentStore, ImageStore.changeQuickRedirect,
                    false, 14071, new Class[0], boolean.class);
            if (cleanResult.isSupported) {
                changed = (Boolean) cleanResult.result;
            } else if (currentStore.fImages != null) {
                // Pruning works on a copy, and the albums are rebuilt from scratch only when at
                // least one entry was removed. For example, 5 entries with 1 missing leave 4; each
                // is re-filed by addToDir, and the 4 also become the main-directory album.
                ArrayList<ImageViewVo> list = new ArrayList<>(currentStore.fImages);
                changed = list.removeIf(vo -> currentStore.isMissing(vo));
                if (changed) {
                    currentStore.fImagesByDir.clear();
                    for (ImageViewVo vo : list) {
                        currentStore.addToDir(vo, -1);
                    }
                    currentStore.fImagesByDir.put(FileUtils.getMainDirectory(), list);
                }
            }
        }
        if (changed) {
            // With an album name set, the second list is that album. Otherwise it is the rebuilt
            // all-images album.
            subscriber.onNext(!((StringUtil) ServiceLocator.stringUtil).isEmpty(presenter.currentFolder)
                    ? presenter.pictureManager.getImages(presenter.currentFolder)
                    : presenter.pictureManager.fImagesByDir.get(FileUtils.getMainDirectory()));
        }
        subscriber.onCompleted();
    }

    /**
     * Reads images (and videos if requested) from the media store into the store's albums.
     * Returns null when nothing could be read.
     */
    private ArrayList<ImageViewVo> queryMedia(ImageStore store, boolean filterEnabled) {
        // Albums are cleared before querying, so every null return below leaves them empty while
        // fImages keeps its previous list.
        store.fImagesByDir.clear();
        ArrayList<ImageViewVo> result = new ArrayList<>();
        String[] imageColumns = {"_id", "_data", "datetaken"};
        String[] mediaColumns = {"_id", "_data", "datetaken", "duration"};
        Cursor cursor = null;
        SparseArray<ImageViewVo> voById;
        try {
            String selection = ImageStore.buildSelection(store.durationSelection(0L, 0L), false);
            // There are three query shapes. With filtering, or else with video included, the Files
            // table is queried with the duration selection and the imageMediaTypes arguments; the
            // filtering branch runs regardless of includeVideo and uses the service locator's
            // context. Otherwise only the Images table is queried, with no selection. All three
            // sort newest-added first.
            if (filterEnabled) {
                cursor = ((ResUtils) ServiceLocator.appUtil).getContext().getContentResolver()
                        .query(MediaStore.Files.getContentUri("external"), mediaColumns, selection,
                                ImageStore.imageMediaTypes, "date_added desc");
            } else if (this.includeVideo) {
                cursor = AppResources.appContext.getContentResolver()
                        .query(MediaStore.Files.getContentUri("external"), mediaColumns, selection,
                                ImageStore.imageMediaTypes, "date_added desc");
            } else {
                cursor = AppResources.appContext.getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null,
                                "date_added desc");
            }
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            voById = new SparseArray<>(cursor.getCount());
        } catch (SecurityException e) {
            e.printStackTrace();
            voById = null;
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            voById = null;
        }
        if (cursor == null || voById == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        // Rows with an empty path are skipped. The fourth column exists only in the Files queries,
        // so an images-only load never marks a video. A row with a duration above 0 becomes a
        // video: duration 3000 gives type video with a during time of 3000, while 0 stays an
        // image.
        do {
            String path = cursor.getString(1);
            if (!StringUtils.isEmptyText(path)) {
                ImageViewVo vo = new ImageViewVo();
                vo.setActualPath(path);
                vo.setFromMediaStore(true);
                vo.setCreateTime(cursor.getLong(2));
                if (cursor.getColumnCount() >= 4 && cursor.getLong(3) > 0L) {
                    vo.setType("video");
                    vo.setDuringTime(cursor.getLong(3));
                }
                // Entries are indexed by _id so that thumbnail rows, which carry the source id,
                // can be matched back to them.
                voById.put(cursor.getInt(0), vo);
                result.add(vo);
                store.addToDir(vo, -1);
            }
        } while (cursor.moveToNext());
        cursor.close();

        String[] imageThumbColumns = {"image_id", "_data"};
        Cursor thumbCursor;
        try {
            // Thumbnail rows of kind 1 are scanned, and ids with no loaded entry, such as those of
            // skipped paths, are ignored.
            thumbCursor = AppResources.appContext.getContentResolver()
                    .query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, imageThumbColumns, "kind = ?",
                            new String[]{String.valueOf(1)}, null);
        } catch (SecurityException e) {
            e.printStackTrace();
            thumbCursor = null;
        }
        if (thumbCursor != null) {
            if (thumbCursor.moveToFirst()) {
                do {
                    ImageViewVo vo = voById.get(thumbCursor.getInt(0));
                    thumbCursor.getString(1);
                    if (vo != null) {
                        vo.setThumbnailPath(thumbCursor.getString(1));
                    }
                } while (thumbCursor.moveToNext());
            }
            thumbCursor.close();
            // Clearing the reference matters: if the video thumbnail query below throws, the null
            // check then skips the already closed cursor.
            thumbCursor = null;
        }
        if (this.includeVideo) {
            String[] videoThumbColumns = {"video_id", "_data"};
            try {
                thumbCursor = AppResources.appContext.getContentResolver()
                        .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, videoThumbColumns, "kind = ?",
                                new String[]{String.valueOf(1)}, null);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (thumbCursor != null) {
                if (thumbCursor.moveToFirst()) {
                    do {
                        ImageViewVo vo = voById.get(thumbCursor.getInt(0));
                        thumbCursor.getString(1);
                        // Only entries typed video take a video thumbnail, so an image under the
                        // same id keeps its image thumbnail.
                        if (vo != null && "video".equals(vo.getType())) {
                            vo.setThumbnailPath(thumbCursor.getString(1));
                        }
                    } while (thumbCursor.moveToNext());
                }
                thumbCursor.close();
            }
        }
        // The main-directory album is registered only for a non-empty result. An empty list, for
        // example when every row had an empty path, is still returned rather than null.
        store.fImages = result;
        if (result.size() > 0) {
            store.putDir(FileUtils.getMainDirectory(), store.fImages);
        }
        return result;
    }

    public MediaLoadAction(PictureSelectPresenterImpl presenter, boolean includeVideo) {
        this.loader = presenter;
        this.includeVideo = includeVideo;
    }
}
