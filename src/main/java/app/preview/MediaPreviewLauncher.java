/*
 * Opens a read-only preview of media in a LuxuryLocalMediaView fragment. buildMediaVos wraps plain
 * strings into MediaVo items tagged with their index. showReviewMode then fills the view's media
 * lists, picks the first page and adds the fragment over the activity content with a back-stack
 * entry. Each of those three steps has its own PatchProxy guard on the view instance, so a patch
 * can take over one step while the others still run.
 */
package app.preview;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;
import com.ralsavex.uilib.vo.MediaVo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Module: 图片预览组件 <br/>
 * Description: 本地图片预览启动器
 */
public class MediaPreviewLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each string at index i becomes a MediaVo with position i, e.g. ["a", "b"] gives positions 0
     * and 1. The first constructor argument is always 0, and an empty input yields an empty list.
     */
    public static List<MediaVo> buildMediaVos(List<String> mediaVoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mediaVoList}, null, changeQuickRedirect, true, 1777, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<MediaVo>) result.result;
        }
        List<MediaVo> mediaVos = new ArrayList<>();
        for (int i = 0; i < mediaVoList.size(); i++) {
            MediaVo mediaVo = new MediaVo(0, mediaVoList.get(i));
            mediaVo.setPosition(i);
            mediaVos.add(mediaVo);
        }
        return mediaVos;
    }

    /**
     * showReviewMode(只查看图片模式)
     */
    public static void showReviewMode(FragmentManager fragmentManager, List<MediaVo> mediaVoList, int currentIndex) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, mediaVoList, new Integer(currentIndex)}, null, changeQuickRedirect, true, 1765, new Class[]{FragmentManager.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LuxuryLocalMediaView mediaView = new LuxuryLocalMediaView();
        WeakReference<LuxuryLocalMediaView> viewWeakReference = new WeakReference<>(mediaView);
        // The mode is set first because the data step hands it to the pager.
        mediaView.selectionMode = "REVIEW_MODE";

        // 设置预览数据
        LuxuryLocalMediaView dataView = mediaView;
        int size = mediaVoList.size();
        // allMedia and selectedMedia each get their own ArrayList holding the input items, so
        // selectedMedia starts equal to allMedia, and adding or removing in one list leaves the
        // other and the caller's list unchanged.
        if (!PatchProxy.proxy(new Object[]{mediaVoList, mediaVoList, new Integer(size)}, dataView, LuxuryLocalMediaView.changeQuickRedirect, false, 1589, new Class[]{List.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dataView.size = size;
            ArrayList<MediaVo> mediaList = new ArrayList<>();
            mediaList.addAll(mediaVoList);
            ArrayList<MediaVo> initialMediaList = new ArrayList<>();
            initialMediaList.addAll(mediaVoList);
            dataView.allMedia = mediaList;
            dataView.selectedMedia = initialMediaList;
            LuxuryLocalMediaPager mediaPager = dataView.mediaPager;
            // When the pager is null, the lists are only stored on the view and no pager update
            // happens here.
            if (mediaPager != null) {
                mediaPager.setMode(dataView.selectionMode);
                dataView.mediaPager.updateMedia(dataView.allMedia, dataView.selectedMedia, dataView.size);
            }
        }

        // 设置初始位置，越界时回到第一张
        LuxuryLocalMediaView positionView = mediaView;
        if (!PatchProxy.proxy(new Object[]{new Integer(currentIndex)}, positionView, LuxuryLocalMediaView.changeQuickRedirect, false, 1605, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Example: with 3 items, index 2 is kept, while 3 or -1 become 0. This check reads
            // allMedia, so it must run after the data step.
            if (currentIndex >= 0 && currentIndex < positionView.allMedia.size()) {
                positionView.firstPosition = currentIndex;
            } else {
                positionView.firstPosition = 0;
            }
        }

        // 添加到页面
        LuxuryLocalMediaView showView = mediaView;
        // canShow is cleared before the commit so the same view is not added twice, and a null
        // manager skips showing. commitAllowingStateLoss lets the add proceed even after the
        // activity state is saved.
        if (!PatchProxy.proxy(new Object[]{fragmentManager}, showView, LuxuryLocalMediaView.changeQuickRedirect, false, 1586, new Class[]{FragmentManager.class}, Void.TYPE).isSupported && fragmentManager != null && showView.canShow) {
            showView.canShow = false;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(android.R.id.content, showView);
            transaction.addToBackStack("LuxuryLocalMediaView");
            transaction.commitAllowingStateLoss();
        }
    }

}
