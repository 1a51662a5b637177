package app.dialog.registry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.abtest.ABTestMockDialog;
import com.ralsavex.base.notification.permission.GrantNotificationPermissionDialogParam;
import com.ralsavex.base.share.ui.EditGoodsShareDialog;
import com.ralsavex.uilib.dialog.module.B2CNewMediaDialogV2;
import com.ralsavex.uilib.dialog.module.B2CNewMediaRankDialog;
import com.ralsavex.uilib.dialog.module.BottomImagePopDialog;
import com.ralsavex.uilib.dialog.module.BottomPublishDialog;
import com.ralsavex.uilib.dialog.module.BottomSingleSelectMenuDialog;
import com.ralsavex.uilib.dialog.module.C2BMixContentDialog;
import com.ralsavex.uilib.dialog.module.CountDownPopDialog;
import com.ralsavex.uilib.dialog.module.HitNewMediaDialog;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;
import com.ralsavex.uilib.dialog.module.ImageDialog;
import com.ralsavex.uilib.dialog.module.ImageDialogVo;
import com.ralsavex.uilib.dialog.module.LuxuryNewComerDialog;
import com.ralsavex.uilib.dialog.module.LuxuryNewComerDialogV2;
import com.ralsavex.uilib.dialog.module.NewComerDialog;
import com.ralsavex.uilib.dialog.module.NewFeatureGuideDialog;
import com.ralsavex.uilib.dialog.module.VideoGuideDialogVo;
import com.ralsavex.uilib.zzcommand.JudgeContentVo;

import app.client.base.abtest.ABTestMockDialogParams;
import app.client.base.notification.permission.GrantNotificationPermissionDialog;
import app.client.base.share.dialog.PersonalShareDialog;
import app.share.clipboard.PosterShareDialog;
import app.share.clipboard.BaseShareDialog;
import app.privacy.dialog.PrivacyInterruptDialog;
import app.client.home.launch.privacy.dialog.PrivacyChangeInterruptDialog;
import app.client.ui.command.UnrecognizedScanQrDialog;
import app.client.ui.command.ZzCommandControllerDialog;
import app.client.ui.command.ZzCommandControllerResultDialog;
import app.client.base.share.model.ShareParams;
import app.client.base.share.model.ShareChannelItem;
import app.ui.dialog.CertificateDialog;
import app.ui.dialog.LoadingDialog;
import app.client.web.core.ui.dialog.LoadingDialogParams;
import app.client.home.mine.dialog.ModuleMySimpleDialog;
import app.client.ui.dialog.CountDownTitleContentDialog;
import app.client.ui.dialog.framework.RegisterableDialog;
import app.client.ui.dialog.common.CommonDialog2;
import app.dialog.common.CommonDialogStyleB;
import app.dialog.common.CommonDialogStyleB2;
import app.client.ui.dialog.common.CallPhoneTipDialog;
import app.dialog.common.ImageContentNoHighDialog;
import app.dialog.common.ImageContentVerticalDialog;
import app.client.ui.dialog.common.RealPersonVerifyDialog;
import app.client.ui.dialog.common.SubscribeSuccessDialog;
import app.client.ui.dialog.common.VideoPlayerDialog;
import app.client.ui.dialog.common.TopImageTitleContentLeftAndRightTwoBtnTypeAllHighDialog;
import app.client.ui.dialog.common.MiddleImageTitleContentTopAndBottomTwoBtnTypeAllHighDialog;
import app.client.ui.dialog.common.MiddleImageTitleContentLeftAndRightTwoBtnTypeHighDialog;
import app.client.ui.dialog.common.MiddleImageTitleContentLeftAndRightTwoBtnTypeAllHighDialog;
import app.client.ui.dialog.common.ImageTitleLeftAndRightTwoBtnTypeRightHighDialogTypeDialog;
import app.client.ui.dialog.common.ImageTitleLeftAndRightTwoBtnTypeLeftHighDialogTypeDialog;
import app.client.ui.dialog.common.ImageTitleLeftAndRightTwoBtnTypeAllHighDialogTypeDialog;
import app.client.ui.dialog.common.ImageTitleLeftAndRightTwoBtnTypeNoHighDialogTypeDialog;
import app.client.ui.dialog.common.TopImageTitleContentLeftAndRightTwoBtnTypeAllHighVerticalDialog;
import app.client.ui.dialog.common.TopImageTitleContentLeftAndRightTwoBtnTypeVerticalDialog;
import app.client.ui.dialog.common.ImageTitleButtonDialogTypeNoHighDialog;
import app.client.ui.dialog.common.TitleContentHightLightSingleBtnTypeDialog;
import app.client.ui.dialog.common.HTitleContentLeftAndRightTwoBtnTypeDialog;
import app.client.ui.dialog.common.TitleContentLeftGravityLeftAndRightTwoBtnTypeNoHighDialog;
import app.client.ui.dialog.common.TitleContentTopAndBottomTwoBtnTypeNoHighDialog;
import app.client.ui.dialog.common.TitleContentTopAndBottomTwoBtnTypeLeftDialog;
import app.client.ui.dialog.common.TitleContentLeftGravityLeft_AndRightTwoBtnTypeDialog;
import app.client.ui.dialog.common.MiddleImageTitleContentTopAndBottomTwoBtnTypeHighDialog;
import app.client.ui.dialog.common.TopImageTitleContentLeftAndRightTwoBtnTypeHighDialog;
import app.client.ui.dialog.common.TopImageTitleContentLeftAndRightTwoBtnTypeHighVerticalDialog;
import app.client.ui.dialog.common.IMRiskAlertDialog;
import app.client.ui.dialog.common.BearImageTitleContentLeftAndRightTwoBtnTypeTopHighVerticalDialog;
import app.client.ui.dialog.common.MiddleImageTitleContentTopAndBottomTwoBtnTypeDialog;
import app.client.ui.dialog.common.BearImageTitleContentLeftAndRightTwoBtnTypeBottomHighVerticalDialog;
import app.client.ui.dialog.common.BearImageTitleContentLeftAndRightTwoBtnTypeAllHighVerticalDialog;
import app.client.ui.dialog.common.BearImageTitleContentLeftAndRightTwoBtnTypeNoHighVerticalDialog;
import app.client.ui.dialog.common.ImageTitleButtonDialogTypeDialog;
import app.client.ui.dialog.common.TopImageTitleContentLeftAndRightTwoBtnTypeNoHighVerticalDialog;
import app.client.ui.dialog.common.TitleContentLeftHighlightAndRightTwoBtnTypeDialog;
import app.client.ui.dialog.common.TitleContentLeftAndRightTwoBtnTypeNoHighDialog;
import app.client.ui.dialog.common.TitleContentSingleBtnTypeDialog;
import app.client.ui.dialog.common.BearImageTitleContentLeftAndRightTwoBtnTypeAllHighLightDialog;
import app.client.ui.dialog.common.BearImageTitleContentLeftAndRightTwoBtnTypeHighDialog;
import app.client.ui.dialog.common.BearImageTitleContentLeftAndRightTwoBtnTypeNoHighDialog;
import app.client.ui.dialog.common.BearImageTitleContentLeftAndRightTwoBtnTypeDialog;
import app.client.ui.dialog.common.MiddleImageTitleContentLeftAndRightTwoBtnTypeDialog;
import app.client.ui.dialog.common.TopImageTitleContentLeftAndRightTwoBtnTypeNoHighDialog;

import java.util.HashMap;

/**
 * Registry that maps a dialog type string to its corresponding {@link RegisterableDialog}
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
    public static HashMap<String, Class<? extends RegisterableDialog>> dialogClasses = new HashMap<>();
    /**
     * Uses the same keys as dialogClasses and maps each type to the class its data is expected to
     * have. register always writes both maps together, so their key sets match as long as nothing
     * writes these public maps directly. An unregistered type returns null from both.
     */
    public static HashMap<String, Class<?>> dialogParamClasses = new HashMap<>();

    static {
        // Runs once, during class initialization. The JVM completes this before any other thread
        // can use the class. Order matters only for repeated keys, because HashMap.put keeps the
        // last value, and every key below is distinct. Object.class is registered wherever no
        // narrower data type is declared for a dialog.
        register("topImageTitleContentLeftAndRightTwoBtnTypeAllHigh", TopImageTitleContentLeftAndRightTwoBtnTypeAllHighDialog.class, Object.class);
        register("zzCommandControllerDialog", ZzCommandControllerDialog.class, Integer.class);
        register("videoGuideDialog", VideoPlayerDialog.class, VideoGuideDialogVo.class);
        register("BasePageBaseShareDialog", BaseShareDialog.class, ShareParams.class);
        register("middleImageTitleContentTopAndBottomTwoBtnTypeAllHigh", MiddleImageTitleContentTopAndBottomTwoBtnTypeAllHighDialog.class, Object.class);
        register("middleImageTitleContentLeftAndRightTwoBtnTypeHigh", MiddleImageTitleContentLeftAndRightTwoBtnTypeHighDialog.class, Object.class);
        register("ModuleMy_Simple", ModuleMySimpleDialog.class, Object.class);
        register("BottomSingleSelectMenuDialog", BottomSingleSelectMenuDialog.class, String[].class);
        register("middleImageTitleContentLeftAndRightTwoBtnTypeAllHigh", MiddleImageTitleContentLeftAndRightTwoBtnTypeAllHighDialog.class, Object.class);
        // The imageTitle types use the top-level ImageDialogVo. "imageDialogType" uses the nested
        // ImageDialog.ImageDialogVo instead. These are two different classes that share a simple
        // name.
        register("imageTitleLeftAndRightTwoBtnTypeRightHighDialogType", ImageTitleLeftAndRightTwoBtnTypeRightHighDialogTypeDialog.class, ImageDialogVo.class);
        register("imageTitleLeftAndRightTwoBtnTypeLeftHighDialogType", ImageTitleLeftAndRightTwoBtnTypeLeftHighDialogTypeDialog.class, ImageDialogVo.class);
        register("imageTitleLeftAndRightTwoBtnTypeAllHighDialogType", ImageTitleLeftAndRightTwoBtnTypeAllHighDialogTypeDialog.class, ImageDialogVo.class);
        register("posterEditShareDialog", EditGoodsShareDialog.class, Object.class);
        register("C2BMixContentDialog", C2BMixContentDialog.class, C2BMixContentDialog.DialogParams.class);
        register("hitNewMediaDialog", HitNewMediaDialog.class, HitNewMediaDialog.DialogParams.class);
        register("topImageTitleContentLeftAndRightTwoBtnTypeAllHighVertical", TopImageTitleContentLeftAndRightTwoBtnTypeAllHighVerticalDialog.class, Object.class);
        // Key and class names diverge here. This middleImage NoHigh type is served by
        // ImageContentNoHighDialog, and its TopAndBottom NoHigh counterpart by
        // ImageContentVerticalDialog.
        register("middleImageTitleContentLeftAndRightTwoBtnTypeNoHigh", ImageContentNoHighDialog.class, Object.class);
        register("b2cNewMediaRank", B2CNewMediaRankDialog.class, B2CNewMediaRankDialog.DialogParams.class);
        register("imageTitleButtonDialogTypeNoHigh", ImageTitleButtonDialogTypeNoHighDialog.class, ImageDialogVo.class);
        register("zzCommandControllerResultDialog", ZzCommandControllerResultDialog.class, JudgeContentVo.class);
        register("b2cNewMediaDialogV2", B2CNewMediaDialogV2.class, B2CNewMediaDialogV2.DialogParams.class);
        register("topImageTitleContentLeftAndRightTwoBtnTypeVertical", TopImageTitleContentLeftAndRightTwoBtnTypeVerticalDialog.class, Object.class);
        register("privacyPolicyDialog", PrivacyInterruptDialog.class, Object.class);
        register("bottomImageDialog", BottomImagePopDialog.class, BottomImagePopDialog.BottomImageDialogParams.class);
        // This type resolves to CommonDialogStyleB, while its BottomHighLight variant resolves to
        // CommonDialogStyleB2.
        register("titleContentTopAndBottomTwoBtnType", CommonDialogStyleB.class, Object.class);
        register("titleContentHightLightSingleBtnType", TitleContentHightLightSingleBtnTypeDialog.class, Object.class);
        register("HTitleContentLeftAndRightTwoBtnType", HTitleContentLeftAndRightTwoBtnTypeDialog.class, Object.class);
        register("titleContentLeftGravityLeftAndRightTwoBtnTypeNoHigh", TitleContentLeftGravityLeftAndRightTwoBtnTypeNoHighDialog.class, Object.class);
        register("titleContentTopAndBottomTwoBtnTypeNoHigh", TitleContentTopAndBottomTwoBtnTypeNoHighDialog.class, Object.class);
        register("titleContentTopAndBottomTwoBtnTypeLeft", TitleContentTopAndBottomTwoBtnTypeLeftDialog.class, Object.class);
        register("titleContentLeftGravityLeft_AndRightTwoBtnType", TitleContentLeftGravityLeft_AndRightTwoBtnTypeDialog.class, Object.class);
        register("topImageTitleContentLeftAndRightTwoBtnType", ImageContentDialog.class, Object.class);
        register("bottomPublishDialog", BottomPublishDialog.class, BottomPublishDialog.BottomPublishDialogParams.class);
        register("middleImageTitleContentTopAndBottomTwoBtnTypeHigh", MiddleImageTitleContentTopAndBottomTwoBtnTypeHighDialog.class, Object.class);
        // posterShareDialog and personalShareDialog share ShareChannelItem as their data type,
        // whereas BasePageBaseShareDialog expects ShareParams.
        register("personalShareDialog", PersonalShareDialog.class, ShareChannelItem.class);
        register("privacyChangeInterrupt", PrivacyChangeInterruptDialog.class, Object.class);
        register("titleContentLeftAndRightTwoBtnType", CommonDialog2.class, Object.class);
        // This is the nested ImageDialog.ImageDialogVo, not the top-level ImageDialogVo imported
        // above.
        register("imageDialogType", ImageDialog.class, ImageDialog.ImageDialogVo.class);
        register("bearImageTitleContentLeftAndRightTwoBtnType", BearImageTitleContentLeftAndRightTwoBtnTypeDialog.class, Object.class);
        register("middleImageTitleContentLeftAndRightTwoBtnType", MiddleImageTitleContentLeftAndRightTwoBtnTypeDialog.class, Object.class);
        register("bearImageTitleContentLeftAndRightTwoBtnTypeNoHigh", BearImageTitleContentLeftAndRightTwoBtnTypeNoHighDialog.class, Object.class);
        register("bearImageTitleContentLeftAndRightTwoBtnTypeHigh", BearImageTitleContentLeftAndRightTwoBtnTypeHighDialog.class, Object.class);
        register("bearImageTitleContentLeftAndRightTwoBtnTypeAllHighLight", BearImageTitleContentLeftAndRightTwoBtnTypeAllHighLightDialog.class, Object.class);
        register("topImageTitleContentLeftAndRightTwoBtnTypeNoHigh", TopImageTitleContentLeftAndRightTwoBtnTypeNoHighDialog.class, Object.class);
        register("luxuryNewComerDialog", LuxuryNewComerDialog.class, LuxuryNewComerDialog.DialogParams.class);
        register("imageTitleLeftAndRightTwoBtnTypeNoHighDialogType", ImageTitleLeftAndRightTwoBtnTypeNoHighDialogTypeDialog.class, ImageDialogVo.class);
        register("subscribeSuccessDialog", SubscribeSuccessDialog.class, Object.class);
        register("ABTestMockDialog", ABTestMockDialog.class, ABTestMockDialogParams.class);
        register("topImageTitleContentLeftAndRightTwoBtnTypeHigh", TopImageTitleContentLeftAndRightTwoBtnTypeHighDialog.class, Object.class);
        register("luxuryNewComerDialogV2", LuxuryNewComerDialogV2.class, LuxuryNewComerDialogV2.DialogParams.class);
        register("middleImageTitleContentTopAndBottomTwoBtnTypeNoHigh", ImageContentVerticalDialog.class, Object.class);
        register("posterShareDialog", PosterShareDialog.class, ShareChannelItem.class);
        register("countDownTitleContentLeftAndRightTwoButtonType", CountDownTitleContentDialog.class, Object.class);
        register("WebviewLoadingDialog", LoadingDialog.class, LoadingDialogParams.class);
        register("topImageTitleContentLeftAndRightTwoBtnTypeHighVertical", TopImageTitleContentLeftAndRightTwoBtnTypeHighVerticalDialog.class, Object.class);
        register("IMRiskAlertDialog", IMRiskAlertDialog.class, Object.class);
        register("CertificateDialog", CertificateDialog.class, Object.class);
        register("bearImageTitleContentLeftAndRightTwoBtnTypeTopHighVertical", BearImageTitleContentLeftAndRightTwoBtnTypeTopHighVerticalDialog.class, Object.class);
        register("middleImageTitleContentTopAndBottomTwoBtnType", MiddleImageTitleContentTopAndBottomTwoBtnTypeDialog.class, Object.class);
        register("bearImageTitleContentLeftAndRightTwoBtnTypeBottomHighVertical", BearImageTitleContentLeftAndRightTwoBtnTypeBottomHighVerticalDialog.class, Object.class);
        register("bearImageTitleContentLeftAndRightTwoBtnTypeAllHighVertical", BearImageTitleContentLeftAndRightTwoBtnTypeAllHighVerticalDialog.class, Object.class);
        register("bearImageTitleContentLeftAndRightTwoBtnTypeNoHighVertical", BearImageTitleContentLeftAndRightTwoBtnTypeNoHighVerticalDialog.class, Object.class);
        register("imageTitleButtonDialogType", ImageTitleButtonDialogTypeDialog.class, ImageDialogVo.class);
        register("grantNotificationPermissionDialog", GrantNotificationPermissionDialog.class, GrantNotificationPermissionDialogParam.class);
        register("realPersonVerifyDialog", RealPersonVerifyDialog.class, RealPersonVerifyDialog.DialogParams.class);
        register("callPhoneTipDialog", CallPhoneTipDialog.class, CallPhoneTipDialog.DialogParams.class);
        register("newComerDialog", NewComerDialog.class, NewComerDialog.DialogParams.class);
        register("topImageTitleContentLeftAndRightTwoBtnTypeNoHighVertical", TopImageTitleContentLeftAndRightTwoBtnTypeNoHighVerticalDialog.class, Object.class);
        register("newFeatureGuideDialog", NewFeatureGuideDialog.class, NewFeatureGuideDialog.NewFeatureGuideDialogParams.class);
        register("countDownPopDialog", CountDownPopDialog.class, CountDownPopDialog.CountDownPopParams.class);
        register("titleContentLeftHighlightAndRightTwoBtnType", TitleContentLeftHighlightAndRightTwoBtnTypeDialog.class, Object.class);
        register("titleContentLeftAndRightTwoBtnTypeNoHigh", TitleContentLeftAndRightTwoBtnTypeNoHighDialog.class, Object.class);
        register("titleContentSingleBtnType", TitleContentSingleBtnTypeDialog.class, Object.class);
        register("titleContentTopAndBottomTwoBtnTypeBottomHighLight", CommonDialogStyleB2.class, Object.class);
        register("scanQRDialogUnrecognize", UnrecognizedScanQrDialog.class, Object.class);
    }

    /**
     * Adds or replaces the dialog class and data type for one type string, and a repeated type
     * overwrites both earlier entries. HashMap accepts a null key and null values, so a null type,
     * class or data class is stored rather than rejected. The maps have no locking, so calls made
     * after class initialization from more than one thread need outside synchronization.
     */
    public static void register(String type, Class<? extends RegisterableDialog> dialogClass, Class<?> argClass) {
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
