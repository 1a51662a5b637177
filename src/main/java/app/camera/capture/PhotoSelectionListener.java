/*
 * Switches the picture folder when an entry is selected: the selected index picks a path from
 * photoPaths, that path becomes the presenter's current folder, and the view is refreshed with
 * that folder's images.
 */
package app.camera.capture;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment;

import app.media.gallery.PictureSelectPresenterImpl;
import app.picker.ui.Selection;
import app.picker.ui.SelectionListener;

import java.util.ArrayList;
import java.util.Objects;

public class PhotoSelectionListener implements SelectionListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   public final PictureSelectFragment fragment;
   public final ArrayList<String> photoPaths;

   public PhotoSelectionListener(PictureSelectFragment fragment, ArrayList<String> photoPaths) {
      this.fragment = fragment;
      this.photoPaths = photoPaths;
   }

   /**
    * Item changes are ignored; only onSelected acts.
    */
   @Override
   public void onItemChanged(Selection selection, int position) {
   }

   @Override
   public void onSelected(Selection selection) {
      if (!PatchProxy.proxy(new Object[]{selection}, this, changeQuickRedirect, false, 13935, new Class[]{Selection.class}, Void.TYPE).isSupported) {
         // A null selection, a negative index or an index at or past the list size is ignored; for
         // example, index 3 with three paths does nothing.
         if (selection != null && selection.index >= 0 && this.photoPaths.size() > selection.index) {
            PictureSelectPresenterImpl presenter = this.fragment.presenter;
            String folder = (String)this.photoPaths.get(selection.index);
            Objects.requireNonNull(presenter);
            if (!PatchProxy.proxy(new Object[]{folder}, presenter, PictureSelectPresenterImpl.changeQuickRedirect, false, 14019, new Class[]{String.class}, Void.TYPE).isSupported) {
               // currentFolder is set before updateView, so it already matches the images being
               // shown.
               presenter.currentFolder = folder;
               presenter.updateView(presenter.pictureManager.getImages(folder));
            }
         }

      }
   }
}
