package app.dialog.registry;

import app.privacy.dialog.PrivacyInterruptDialog;
import app.privacy.dialog.CommonDialog2;
import app.dialog.common.CommonDialogStyleB;
import app.dialog.common.CommonDialogStyleB2;
import app.dialog.common.ImageContentNoHighDialog;
import app.dialog.common.ImageContentVerticalDialog;
import com.ralsavex.uilib.dialog.module.BottomPublishDialog;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;
import com.ralsavex.uilib.dialog.module.LuxuryNewComerDialog;
import com.ralsavex.uilib.dialog.module.LuxuryNewComerDialogV2;
import com.ralsavex.uilib.dialog.module.NewComerDialog;
import app.ui.dialog.CertificateDialog;
import app.ui.dialog.DialogConfig;
import app.ui.dialog.LoadingDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.dialog.base.DialogContract;
import app.privacy.dialog.PrivacyInterruptDialog;

import java.util.HashMap;

/**
 * Registry that maps a dialog type string to its corresponding {@link DialogContract}
 * implementation class and its expected data type.
 */
public final class DialogRegistry {
    /**
     * Hook read by PatchProxy in register. Nothing in this class assigns it, so it holds null
     * until it is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a dialog type string to the class that shows it. Keys are case-sensitive and often
     * differ from the class name. For example, "titleContentLeftAndRightTwoBtnType" resolves to
     * CommonDialog2, so lookups must use the registered string. Both maps must be declared above
     * the static block: static initializers run in text order, and register would otherwise write
     * into null maps.
     */
    public static HashMap<String, Class<? extends DialogContract>> dialogClasses = new HashMap<>();
    /**
     * Uses the same keys as dialogClasses and maps each type to the class its data is expected to
     * have. register always writes both maps together, so their key sets match as long as nothing
     * writes these public maps directly. An unregistered type returns null from both.
     */
    public static HashMap<String, Class<?>> dialogParamClasses = new HashMap<>();

    static {
        // Runs once, during class initialization. Every key below is distinct; each class is a
        // dialog the tree holds. Object.class is registered wherever no narrower data type is
        // declared for a dialog.
        register("privacyPolicyDialog", PrivacyInterruptDialog.class, Object.class);
        register("titleContentLeftAndRightTwoBtnType", CommonDialog2.class, Object.class);
        // This type resolves to CommonDialogStyleB, while its BottomHighLight variant resolves to
        // CommonDialogStyleB2.
        register("titleContentTopAndBottomTwoBtnType", CommonDialogStyleB.class, Object.class);
        register("titleContentTopAndBottomTwoBtnTypeBottomHighLight", CommonDialogStyleB2.class, Object.class);
        register("CertificateDialog", CertificateDialog.class, Object.class);
        register("newComerDialog", NewComerDialog.class, NewComerDialog.DialogParams.class);
        register("luxuryNewComerDialog", LuxuryNewComerDialog.class, LuxuryNewComerDialog.DialogParams.class);
        register("luxuryNewComerDialogV2", LuxuryNewComerDialogV2.class, LuxuryNewComerDialogV2.DialogParams.class);
        register("WebviewLoadingDialog", LoadingDialog.class, DialogConfig.class);
        register("topImageTitleContentLeftAndRightTwoBtnType", ImageContentDialog.class, Object.class);
        // Key and class names diverge here. This middleImage NoHigh type is served by
        // ImageContentNoHighDialog, and its TopAndBottom NoHigh counterpart by
        // ImageContentVerticalDialog.
        register("middleImageTitleContentLeftAndRightTwoBtnTypeNoHigh", ImageContentNoHighDialog.class, Object.class);
        register("middleImageTitleContentTopAndBottomTwoBtnTypeNoHigh", ImageContentVerticalDialog.class, Object.class);
        register("bottomPublishDialog", BottomPublishDialog.class, BottomPublishDialog.BottomPublishDialogParams.class);
        register("BottomSingleSelectMenuDialog", app.preview.dialog.BottomSingleSelectMenuDialog.class, Object.class);
        // The poster share sheet reads its args data as ShareParams.
        register("posterShareDialog", app.share.clipboard.PosterShareDialog.class, app.core.base.share.model.ShareParams.class);
    }

    /**
     * Adds or replaces the dialog class and data type for one type string, and a repeated type
     * overwrites both earlier entries. HashMap accepts a null key and null values, so a null type,
     * class or data class is stored rather than rejected. The maps have no locking, so calls made
     * after class initialization from more than one thread need outside synchronization.
     */
    public static void register(String type, Class<? extends DialogContract> dialogClass, Class<?> argClass) {
        // When PatchProxy reports isSupported, the patched path handles the call and neither map
        // is touched.
        if (PatchProxy.proxy(new Object[]{type, dialogClass, argClass}, null, changeQuickRedirect, true, 15003,
                new Class[]{String.class, Class.class, Class.class}, void.class).isSupported) {
            return;
        }
        // Keep both puts together so the two maps always hold identical key sets.
        dialogClasses.put(type, dialogClass);
        dialogParamClasses.put(type, argClass);
    }

}
