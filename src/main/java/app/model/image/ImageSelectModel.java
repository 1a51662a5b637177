/*
 * Holds the selected images and optional video for a media picker and reports each change to
 * Observers with a ScrollState payload. Images are matched by actual path: addImage ignores a path
 * already present, and removeImage deletes the first entry with the same path even if it is a
 * different object. addImage notifies with the new item's pageIndex and removeImage with
 * lastIndex. setVideo uses index 0 when a video appears or disappears, and updatePaths sends null
 * when the given paths differ from the current ones. Every method except the first constructor
 * first defers to PatchProxy and returns early when a patch handles the call.
 */
package app.model.image;

import androidx.annotation.Nullable;

import app.media3.ListUtils;
import app.media3.StringUtils;
import app.picker.ui.ScrollState;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

/**
 * 图片选择数据Model
 */
public class ImageSelectModel extends Observable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subtitle;

    /**
     * 注脚
     */
    public String footer;

    /**
     * 启动视频
     */
    public boolean allowVideo = false;

    /**
     * 按筛选条件加载相册（图片与视频）
     */
    public boolean filterEnabled = false;

    /**
     * 复制拷贝
     */
    public boolean copyFlag = false;

    /**
     * 选中多个图片
     */
    public boolean multiSelect = false;

    /**
     * 选择单个图片
     */
    public boolean singleChoice = false;

    /**
     * 最大选择数量
     */
    public int maxSelectCount = 30;

    /**
     * 视频位置索引
     */
    public int videoSlot = 0;

    /**
     * 图片索引
     */
    public int imageIndex = -1;

    /**
     * 视频索引
     */
    public int videoIndex = -1;

    /**
     * 加载
     */
    public boolean loading = false;

    /**
     * 图片集合
     */
    public List<ImageViewVo> images;

    /**
     * 视频
     */
    public VideoVo video;

    /**
     * Copies only images and copyFlag; title, video and the other flags keep their defaults. When
     * unpatched, getImageList hands back a fresh ArrayList, so later adds or removes on either
     * model leave the other's list alone, though the ImageViewVo items themselves are shared.
     */
    public ImageSelectModel(ImageSelectModel images) {
        if (images != null) {
            this.images = images.getImageList();
            copyFlag = images.copyFlag;
        }

        // Guarantees images is non-null after construction, which containsImage, removeImage,
        // getImageCount and updatePaths rely on, since they call images.size() without a null
        // check.
        if (this.images == null) {
            this.images = new LinkedList<>();
        }
    }

    /**
     * Wraps each path in a new ImageViewVo marked selected, keeping order and duplicates: ["a",
     * "a"] gives two entries with path "a". The path strings are not checked for null or "null".
     */
    public ImageSelectModel(@Nullable List<String> images) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{images}, null, changeQuickRedirect, true, 14374,
                new Class[]{List.class}, List.class);
        if (result.isSupported) {
            this.images = (List<ImageViewVo>) result.result;
        } else if (images == null) {
            this.images = null;
        } else {
            List<ImageViewVo> thisImages = new LinkedList<>();
            for (String path : images) {
                ImageViewVo vo = new ImageViewVo();
                vo.setActualPath(path);
                vo.setSelected(true);
                thisImages.add(vo);
            }
            this.images = thisImages;
        }
        // A null path list, or a patch returning null, still leaves an empty list here.
        if (this.images == null) {
            this.images = new LinkedList<>();
        }
    }

    /**
     * 添加图片至集合中
     *
     * @param imageViewVo 图片Vo
     */
    public void addImage(@Nullable ImageViewVo imageViewVo, String source) {
        if (PatchProxy.proxy(new Object[]{imageViewVo, source}, this, changeQuickRedirect, false, 14375,
                new Class[]{ImageViewVo.class, String.class}, void.class).isSupported) {
            return;
        }
        // Duplicates are detected by path, so an item whose path is already present is ignored
        // with no notification. An item whose path is null or "null" is never reported as
        // contained, so it is added every time.
        if (imageViewVo != null && !containsImage(imageViewVo)) {
            // Marked selected before the add, so observers already see it selected when notified.
            imageViewVo.setSelected(true);
            ScrollState data = new ScrollState();
            if (images.add(imageViewVo)) { //仅在添加成功时通知
                this.setChanged();
                // indexOf finds the first element equal to the item; when no earlier equal element
                // exists this is the appended position, e.g. 2 after adding to a two-item list.
                data.pageIndex = images.indexOf(imageViewVo);
                data.name = source;
                // Observers are reached only because setChanged was called just before; Observable
                // clears that flag once it has notified them.
                this.notifyObservers(data);
            }
        }
    }

    /**
     * 判断集合中是否包含该图片
     *
     * @param imageViewVo 图片Vo
     * @return 包含: true;不包含: false
     */
    public boolean containsImage(ImageViewVo imageViewVo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageViewVo}, this, changeQuickRedirect, false, 14380,
                new Class[]{ImageViewVo.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean isContain = false;
        // A null path or the text "null" leaves the item unmatched, so it is reported absent even
        // when that same object is in the list.
        if (imageViewVo != null && !StringUtils.isNullOrEmptyText(imageViewVo.getActualPath())) {
            for (int i = 0; i < images.size(); i++) {
                // Null list entries are skipped rather than compared.
                if (images.get(i) != null && imageViewVo.getActualPath().equals(images.get(i).getActualPath())) {
                    isContain = true;
                    break;
                }
            }
        }

        return isContain;
    }

    /**
     * 将图片从集合中移除
     *
     * @param imageViewVo 图片Vo
     */
    public void removeImage(@Nullable ImageViewVo imageViewVo, String source) {
        if (PatchProxy.proxy(new Object[]{imageViewVo, source}, this, changeQuickRedirect, false, 14378,
                new Class[]{ImageViewVo.class, String.class}, void.class).isSupported) {
            return;
        }

        if (imageViewVo != null && !StringUtils.isNullOrEmptyText(imageViewVo.getActualPath())) {
            // The item is marked unselected even when no matching path is found and nothing is
            // removed.
            imageViewVo.setSelected(false);
            int position = -1;
            for (int i = 0; i < images.size(); i++) { //查找路径相同的图片位置
                if (images.get(i) != null && imageViewVo.getActualPath().equals(images.get(i).getActualPath())) {
                    position = i;
                    break;
                }
            }
            if (position < 0) {
                return;
            }
            ScrollState data = new ScrollState();
            // lastIndex comes from indexOf on the passed object, not from position, so when a
            // different object with the same path was matched it can be -1 while that other entry
            // is removed. It must be read before the removal shifts the list.
            data.lastIndex = images.indexOf(imageViewVo);
            if (images.remove(position) != null) { //条件判断过滤没删除的
                this.setChanged();

                data.name = source;
                this.notifyObservers(data);
            }
        }
    }

    /**
     * 获取媒体文件个数
     *
     * @return 文件个数
     */
    public int getMediaCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14373, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // The video field counts as one, and among images only those of type "video" add one each:
        // two photos plus a video field give 1, and adding an image entry of type "video" makes it
        // 2.
        int count = video == null ? 0 : 1;

        PatchProxyResult innerResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14372,
                new Class[0], int.class);
        if (innerResult.isSupported) {
            count += (Integer) innerResult.result;
        } else if (images != null) {
            for (ImageViewVo item : images) {
                String type = item.getType();
                if ("video".equals(type)) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * 获取选取的图片集合路径
     *
     * @return ArrayList<String>
     */
    public ArrayList<String> getImagePaths() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14381, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<String>) result.result;
        }
        // After either constructor images is non-null, so this case arises only if the public
        // field was set to null, and callers then get null rather than an empty list.
        if (images == null) {
            return null;
        }
        ArrayList<String> imagePaths = new ArrayList<>();
        for (ImageViewVo image : images) {
            // Null entries are dropped, but an item with a null path still adds a null string:
            // [item "a", null, item with null path] gives ["a", null].
            if (image == null)
                continue;
            imagePaths.add(image.getActualPath());
        }

        return imagePaths;
    }

    /**
     * 获取选取的图片集合
     *
     * @return ArrayList<ImageViewVo>
     */
    public ArrayList<ImageViewVo> getImageList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14383, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<ImageViewVo>) result.result;
        }
        // Returns a new ArrayList snapshot that callers can modify without touching the model's
        // list; the items inside are the same objects.
        ArrayList<ImageViewVo> newImages = new ArrayList<>();
        if (!ListUtils.isListEmpty(images)) {
            newImages.addAll(images);
        }

        return newImages;
    }

    /**
     * 获取图片个数
     *
     * @return int
     */
    public int getImageCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14377, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts every entry, including null entries and those of type "video", unlike
        // getMediaCount.
        return images.size();
    }

    /**
     * 路径与当前图片不一致时通知观察者
     *
     * @param paths 路径
     */
    public void updatePaths(List<String> paths) {
        if (PatchProxy.proxy(new Object[]{paths}, this, changeQuickRedirect, false, 14379, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }

        boolean change = false;
        // Compares position by position. A mismatch, a null on either side, or a paths list
        // shorter than images marks a change: images [a, b] against paths [a] fails the size check
        // at index 1.
        for (int i = 0; i < images.size(); i++) {
            if (paths == null || paths.size() <= i || paths.get(i) == null || images.get(i) == null || !paths.get(i).equals(images.get(i).getActualPath())) {
                change = true;
                break;
            }
        }

        // A longer paths list is caught here, since the loop covers only the current images:
        // images [a] against paths [a, b] is a change. With no images and paths null, nothing is
        // reported.
        change = change || (paths != null && images.size() != paths.size());
        if (!change)
            return;

        this.setChanged();
        // Observers receive null instead of a ScrollState, and this method only signals; it does
        // not copy paths into images.
        ScrollState data = null;
        this.notifyObservers(data);
    }

    /**
     * 设置视频VO
     *
     * @param video 视频VO
     */
    public void setVideo(VideoVo video) {
        if (PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 14382, new Class[]{VideoVo.class},
                void.class).isSupported) {
            return;
        }

        ScrollState data = new ScrollState();
        // pageIndex 0 marks a video appearing and lastIndex 0 marks one going away. Replacing one
        // video with another, or setting null over null, sends a ScrollState with both left at its
        // defaults.
        if (this.video == null && video != null) {
            data.pageIndex = 0;
        }
        if (this.video != null && video == null) {
            data.lastIndex = 0;
        }

        this.video = video;
        // Notifies on every call, even when the same video is set again.
        this.setChanged();
        this.notifyObservers(data);
    }
}
