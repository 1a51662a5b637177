/*
 * Maps the app's data-binding layouts to their generated binding classes. The static block fills
 * two tables once, when the class loads: LAYOUTS from a root view's tag string to a layout id, and
 * BR_NAMES from a binding variable id to its name. getLayoutId reads the tag table. The two
 * getDataBinder overloads compare a layout id against each known layout and build the matching
 * binding over either one root view or an array of root views. convertBrIdToString reads the name
 * table. The layouts come from two resource modules, base and picker.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;

/**
 * The app's data-binder mapper, which DataBindingUtil creates by this name (the data-binding
 * compiler writes it for each app): it builds the binding class of each data-binding layout of the
 * app from the inflated root view, and names the binding variables (BR ids).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by the tag string of a layout's root view, which is "layout/" plus the layout name
     * plus "_0", with the R.layout id as the value. Both tables are written only in the static
     * block and only read after that.
     */
    private static final HashMap<String, Integer> LAYOUTS = new HashMap<>();
    /**
     * A sparse map from BR id to variable name; no entry is put for id 1, so that id reads back as
     * null.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        // Two layouts come from the base module's R and the rest from the picker module's R. The
        // placeholder entry here is served only by the View[] overload of getDataBinder.
        LAYOUTS.put("layout/media_store_dialog_simple_0", com.ralsavex.module.media.store.base.R.layout.media_store_dialog_simple);
        LAYOUTS.put("layout/media_store_view_placeholder_0", com.ralsavex.module.media.store.base.R.layout.media_store_view_placeholder);
        LAYOUTS.put("layout/media_store_activity_edit_image_0", com.ralsavex.module.media.store.picker.R.layout.media_store_activity_edit_image);
        LAYOUTS.put("layout/media_store_activity_preview_image_0", com.ralsavex.module.media.store.picker.R.layout.media_store_activity_preview_image);
        LAYOUTS.put("layout/media_store_activity_preview_video_0", com.ralsavex.module.media.store.picker.R.layout.media_store_activity_preview_video);
        LAYOUTS.put("layout/media_store_adapter_edit_image_selected_0", com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_edit_image_selected);
        LAYOUTS.put("layout/media_store_adapter_media_dir_0", com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_media_dir);
        LAYOUTS.put("layout/media_store_adapter_media_file_0", com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_media_file);
        LAYOUTS.put("layout/media_store_adapter_preview_image_selected_0", com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_preview_image_selected);
        LAYOUTS.put("layout/media_store_adapter_preview_video_0", com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_preview_video);
        LAYOUTS.put("layout/media_store_adapter_template_image_selected_0", com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_template_image_selected);
        LAYOUTS.put("layout/media_store_fragment_edit_image_0", com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_edit_image);
        LAYOUTS.put("layout/media_store_fragment_image_capture_0", com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_image_capture);
        LAYOUTS.put("layout/media_store_fragment_media_album_0", com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_media_album);
        LAYOUTS.put("layout/media_store_fragment_media_controller_0", com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_media_controller);
        LAYOUTS.put("layout/media_store_fragment_media_dirs_0", com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_media_dirs);
        LAYOUTS.put("layout/media_store_fragment_media_files_0", com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_media_files);
        // Id 0 is the "_all" entry, the id that stands for every binding variable at once.
        BR_NAMES.put(0, "_all");
        BR_NAMES.put(2, "file");
        BR_NAMES.put(3, "directory");
    }

    /**
     * Tests the layout ids in turn and returns a new binding over the inflated root view for the
     * first match. For example, a layoutId equal to R.layout.media_store_adapter_media_file builds
     * MediaStoreAdapterMediaFileBindingImpl(bindingComponent, view). Any id not tested here gets
     * null, and that includes the placeholder layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each test compares against the resource id at run time, and since resource ids are
        // distinct, the order of the tests does not change the result.
        if (layoutId == com.ralsavex.module.media.store.base.R.layout.media_store_dialog_simple) {
            return new com.ralsavex.module.media.store.base.databinding.MediaStoreDialogSimpleBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_activity_edit_image) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityEditImageBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_activity_preview_image) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityPreviewImageBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_activity_preview_video) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityPreviewVideoBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_edit_image_selected) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterEditImageSelectedBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_media_dir) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaDirBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_media_file) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaFileBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_preview_image_selected) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterPreviewImageSelectedBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_preview_video) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterPreviewVideoBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_template_image_selected) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterTemplateImageSelectedBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_edit_image) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentEditImageBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_image_capture) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentImageCaptureBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_media_album) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaAlbumBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_media_controller) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaControllerBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_media_dirs) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaDirsBindingImpl(bindingComponent, view);
        }
        if (layoutId == com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_media_files) {
            return new com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaFilesBindingImpl(bindingComponent, view);
        }
        // Null means that no layout handled by this overload matched the id.
        return null;
    }

    /**
     * Serves layouts that inflate into several root views. A null or empty array gives null before
     * any id is compared.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // the placeholder view's layout is the only one with a <merge> root (several root views)
        if (views == null || views.length == 0) {
            return null;
        }
        // Only the placeholder layout is built from an array; every other id gives null here, even
        // one that the single-view overload handles.
        if (layoutId == com.ralsavex.module.media.store.base.R.layout.media_store_view_placeholder) {
            return new com.ralsavex.module.media.store.base.databinding.MediaStoreViewPlaceholderBindingImpl(bindingComponent, views);
        }
        return null;
    }

    /**
     * For example, the tag "layout/media_store_dialog_simple_0" yields
     * R.layout.media_store_dialog_simple. A null tag, or a tag not in LAYOUTS, yields 0.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : LAYOUTS.get(tag);
        // Unboxing a missing entry would throw a NullPointerException, so null is turned into 0
        // first.
        return id == null ? 0 : id;
    }

    /**
     * Returns the name stored for the BR id, so 2 gives "file" and 3 gives "directory". An id not
     * put in the static block gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return BR_NAMES.get(localId);
    }
}
