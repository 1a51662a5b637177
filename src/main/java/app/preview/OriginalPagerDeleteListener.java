/*
 * Handles a picture event with code 1002 by building a copy of the pager's media without the item
 * currently shown. That list and the removed index go to the pager's context when it implements
 * OnDeleteListener, and to the pager's deleteListener when one is set.
 */
package app.preview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.OriginalImagePager;
import com.ralsavex.uilib.vo.MediaVo;

import java.util.ArrayList;

import app.image.bus.event.PictureEvent;
import app.image.bus.handler.BaseEventListener;

/***
 * 收到删除事件后移除当前图片并通知监听者
 */
public class OriginalPagerDeleteListener extends BaseEventListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	public final OriginalImagePager user;

	public OriginalPagerDeleteListener(OriginalImagePager user) {
		this.user = user;
	}

	@Override
	public void onEvent(PictureEvent event) {
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1814, new Class[]{PictureEvent.class}, Void.TYPE).isSupported) {
			return;
		}
		if (event.code == 1002) {
			if (user.viewPager != null
					&& user.mediaList != null
					&& user.viewPager.getCurrentItem() < user.mediaList.size()) {

				int pos = user.viewPager.getCurrentItem();
				// Example: media [A, B, C] showing index 1 hands [A, C] and 1 to the listeners;
				// the pager's own mediaList is left as it is here.
				if (pos >= 0 && pos < user.mediaList.size()) {
					ArrayList<MediaVo> media = new ArrayList<>();
					for (int i = 0; i < user.mediaList.size(); i++) {
						if (i != pos) {
							media.add(user.mediaList.get(i));
						}
					}

					if (user.getContext() instanceof OriginalImagePager.OnDeleteListener) {
						((OriginalImagePager.OnDeleteListener) user.getContext()).onDelete(media, pos);
					}
					if (user.deleteListener != null) {
						user.deleteListener.onDelete(media, pos);
					}
				}
			}
		}
	}
}
