/*
 * Shows the device's pictures in a six-span grid for selection, asks for storage permission before
 * loading, and lets the user switch folders, toggle an original/copy flag, open a selected picture
 * for editing, and add newly shot photos or a recorded video. A PictureSelectPresenterImpl is
 * created lazily in observe. It loads pictures and hands them back through checkSelection, which
 * builds or refreshes the PictureSelectAdapter. hasListLoaded stays false until that first
 * hand-back, and it decides what a title tap does. onCreateView must run parseData before
 * configParam, because argument flags drive view visibility, span sizes and the permission scene.
 * Nearly every method first offers its call to PatchProxy.proxy under a numeric id and returns the
 * proxied result when it reports isSupported.
 */
package com.ralsavex.takephoto.selectPic.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.picker.ui.PickerController
import app.picker.ui.PickerValidator
import app.core.photo.select.R
import app.picker.ui.SelectionObserver
import app.core.photo.select.annotation.BundleArg
import app.event.BoolEvent
import app.event.EventBusHelper
import app.camera.capture.PhotoSelectionListener
import app.camera.capture.PlaceHolderRetryListener
import app.model.image.ImageSelectModel
import app.media.gallery.PictureSelectPresenterImpl
import app.media.picker.FolderView
import app.media.picker.ImageStore
import app.media3.AppResources
import app.media3.DimenUtils
import app.media3.FileUtils
import app.media3.ListUtils
import app.media3.StringUtils
import app.permission.request.PermissionHelper
import app.permission.request.PermissionItem
import app.permission.request.PermissionRequest2
import app.privacy.permission.config.PermissionDetails
import app.privacy.permission.config.PermissionDetails.PermissionGroup
import app.permission.scene.PermissionDescriptionBuilder
import app.permission.scene.ResultCallback
import app.router.RouteBusFactory
import app.service.ServiceRegistry
import app.placeholder.PlaceHolderUtil
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastStyle
import com.facebook.drawee.backends.pipeline.Fresco
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.takephoto.selectPic.adapter.PictureSelectAdapter
import com.ralsavex.takephoto.selectPic.dnka.DNKABaseFragment
import com.ralsavex.uilib.vo.ImageViewVo
import com.ralsavex.uilib.vo.VideoVo
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout
import com.ralsavex.uilib.zzplaceholder.ZZPlaceholderLayout
import com.ralsavex.zzrouter.annotation.RouteParam
import java.io.File
import java.lang.ref.WeakReference

/**
 * Fragment for picture selection
 *
 * @Description:Fragment for picture selection
 *
 */
@NBSInstrumented
@RouteParam
class PictureSelectFragment : DNKABaseFragment(), PickerController, SelectionObserver,
    View.OnClickListener {

    /**
     * Created once by observe and cleared in onDestroy; the click, result and permission paths
     * read it, most with !!, so they require observe to have run first.
     */
    @JvmField
    var presenter: PictureSelectPresenterImpl? = null
    /**
     * The last ImageSelectModel passed to observe; its footer, video and copyFlag are read by
     * showError, checkSelection, onActivityResult and the origin toggle.
     */
    @JvmField
    var selectState: ImageSelectModel? = null
    /**
     * Starts at 0; observe sets it to 12, or to the SIZE argument when arguments exist, and a SIZE
     * of 0 still gives the presenter a maxCount of 12.
     */
    var pictureSize = 0
    var allPicPreviewOriginLayout: View? = null
    var allPicPreviewOriginLayoutV2: View? = null
    /**
     * Its selected state mirrors selectState.copyFlag; it is flipped by the origin click and set
     * directly by a BoolEvent.
     */
    var originStateIcon: View? = null

    var originStateIconV2: View? = null

    /**
     * Set only by the v2 origin toggle; unlike the first toggle it never touches selectState or
     * the presenter.
     */
    var originChecked: Boolean = false
    var titleText: View? = null
    var answerLight: View? = null
    var tipText: TextView? = null
    /**
     * When false and the entry source is not imEnter, initView hides answerLight and the tip; when
     * true, showError keeps the tip visible even without a footer.
     */
    var showPictureButton = true
    /**
     * Filled from arguments in parseData, copied to the adapter, and read by the grid span lookup
     * each time a cell is laid out.
     */
    var canTakeVideo = false
    var canTakePhoto = true
    /**
     * Read from the isShowOriginalButton argument; decides whether the v2 origin layout is visible
     * and clickable.
     */
    var showOriginalButton = false

    /**
     * The value imEnter swaps answerLight for the origin layout; the value also becomes the
     * adapter's sourceTag and is passed to the presenter's showWarning.
     */
    @BundleArg
    var enterSource: String? = null
    /**
     * Read in observe from key_perform_take_picture; when true, the newly created presenter's
     * showWarning is called with enterSource.
     */
    var performTakePicture = false
    var placeholderLayout: ZZPlaceholderLayout? = null
    /**
     * Colour for the thin strips onDraw paints around every grid cell.
     */
    var decorationPaint: Paint = Paint().apply {
        color = AppResources.getColorValue(R.color.item_decoration_dark_black)
    }
    var recyclerView: RecyclerView? = null
    var adapter: PictureSelectAdapter? = null
    /**
     * Becomes true on the first checkSelection; before that a title tap only toasts or asks for
     * permission instead of opening the folder list.
     */
    var hasListLoaded = false


    /**
     * When null, both the permission check and the permission request fall back to
     * PermissionGroup.defaultScene; parseData may replace it with the parcelable from the
     * arguments.
     */
    @RouteParam(name = "permissionScene")
    @Keep
    private var permissionScene :UsageScene? = null

    /**
     * Handed to the presenter as previewEnabled when observe creates it.
     */
    @RouteParam(name = "key_for_image_edit")
    @Keep
    private var enableImageEdit: Boolean = false

    /**
     * Forwarded unchanged to the edit page under the same key.
     */
    @RouteParam(name = "key_for_edit_business_type")
    @Keep
    private var editBusinessType: String = ""


    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted for the current scene. It also
     * switches the placeholder, to success or to a failure message asking for storage permission,
     * so placeholderLayout must already exist from configParam.
     */
    override fun canSelect(): Boolean {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            13902,
            arrayOf<Class<*>>(),
            Boolean::class.java
        )
        // As in every PatchProxy check here, a supported proxy result replaces the whole body,
        // including its side effects on the placeholder.
        if (proxyResult.isSupported) return proxyResult.result as Boolean

        if(PermissionHelper.isGranted(
                placeholderLayout!!.context,
                (permissionScene?:PermissionGroup.defaultScene).sceneId,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            placeholderLayout!!.showSuccess()
            return true
        }
        // FAILURE is the only state configParam makes clickable, so tapping this message reaches
        // PlaceHolderRetryListener.
        placeholderLayout!!.updateState(IPlaceHolderLayout.PlaceHolderState.FAILURE, "读取相册信息需要您的存储权限，点击去授权")
        return false
    }

    /**
     * Opens the edit page only for an item that is already selected; a null or unselected item
     * does nothing.
     */
    override fun selectImage(vo: ImageViewVo?, position: Int) {

        if (PatchProxy.proxy(
                arrayOf<Any?>(vo, position),
                this,
                changeQuickRedirect,
                false,
                13910,
                arrayOf<Class<*>>(ImageViewVo::class.java, Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (vo != null && vo.isSelected) {
            val routeBus = RouteBusFactory.create()
            routeBus.tradeLine = "core"
            routeBus.pageType = "editPicture"
            routeBus.action = "jump"
            // The edit page receives the picture's actual path, its grid position and the business
            // type from the route parameter.
            val editRoute = routeBus.putString("PHOTO_PATH", vo.actualPath).putInt("PHOTO_POSITION", position)
                .putString(
                    "key_for_edit_business_type",
                    editBusinessType
                )
            // Started for a result with code 102, distinct from the 100 and 101 codes that
            // onActivityResult handles.
            editRoute.requestCode = 102
            editRoute.navigate(this)
        }
    }


    fun requestStoragePermission(activity: FragmentActivity) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity),
                this,
                changeQuickRedirect,
                false,
                13903,
                arrayOf<Class<*>>(FragmentActivity::class.java),
                Void.TYPE
            ).isSupported
        ) return

        // Both the scene and the description start from the defaults and are replaced together
        // when permissionScene is set, so the prompt and the scene always match.
        var usageScene: UsageScene = PermissionGroup.defaultScene
        val details: PermissionDetail = PermissionDetails.storage
        var desc : String = PermissionDescriptionBuilder.generateDescription(details.description,usageScene.sceneName)
        permissionScene?.let {
            desc = PermissionDescriptionBuilder.generateDescriptionWithUsage(details.description,it.sceneName,"查看设备中的照片、视频")
            usageScene = it
        }
        PermissionHelper.requestPermissions(
            activity,
            PermissionRequest2.obtain().setUsageScene(usageScene).addPermission(
                PermissionItem(details.permission, desc)
            ), object : ResultCallback<Boolean> {
                override fun onResult(isAllGrand: Boolean) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(isAllGrand),
                            this,
                            changeQuickRedirect,
                            false,
                            13925,
                            arrayOf<Class<*>>(Boolean::class.javaObjectType),
                            Void.TYPE
                        ).isSupported
                    ) return
                    if (isAllGrand) {
                        // presenter is null until observe has run; a grant arriving before that
                        // loads nothing here.
                        presenter?.loadPictures()
                    }
                }
            })
    }

    override fun setMaxCount(count: Int) {

    }

    override fun showError(text: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(text),
                this,
                changeQuickRedirect,
                false,
                13912,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Nothing happens before initView has found tipText.
        if (tipText != null) {
            tipText!!.text = text
            // The footer check is proxied under its own id, separate from the method's id.
            val footerResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                13913,
                arrayOf<Class<*>>(),
                Boolean::class.java
            )
            val hasFooter = if (footerResult.isSupported) {
                footerResult.result as Boolean
            } else {
                // A footer counts only when selectState exists and its footer text is not empty.
                selectState != null && !StringUtils.isNullOrEmptyText(selectState!!.footer)
            }
            // For example, an empty footer with showPictureButton false hides the tip, while
            // either a footer or the button flag shows it.
            tipText!!.visibility =
                if ((hasFooter || showPictureButton)
                ) View.VISIBLE else View.GONE
        }
    }

    override fun observe(state: ImageSelectModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(state),
                this,
                changeQuickRedirect,
                false,
                13899,
                arrayOf<Class<*>>(ImageSelectModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The presenter is created only on the first call that finds it null; later calls just
        // store and rebind the state.
        if (!PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                13895,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported && presenter == null
        ) {
            // Defaults to 12 when the fragment has no arguments; with arguments, a missing SIZE
            // reads as 0.
            pictureSize = 12
            if (arguments != null) {
                pictureSize = requireArguments().getInt("SIZE")
                performTakePicture = arguments!!.getBoolean("key_perform_take_picture", false)
            }
            val baseActivity = activity as BaseActivity?
            val maxCount = pictureSize
            val created = PictureSelectPresenterImpl()
            created.fragment = this
            created.view = this
            // Example: arguments without SIZE give pictureSize 0, so maxCount becomes 12; SIZE 9
            // gives 9.
            created.maxCount = if (maxCount == 0) 12 else maxCount
            created.pictureManager = ImageStore()
            // Only a weak reference to the activity is kept, cast to BaseActivity; a null activity
            // gives a reference to null.
            created.activityRef = WeakReference(baseActivity)
            // The presenter's showCamera comes from KEY_FOR_SHOULD_SHOW_FIRST_PAGE, defaulting to
            // true, and includeCamera from key_max_count_include_video, defaulting to false.
            created.showCamera = shouldShowFirstPage()
            created.includeCamera = isMaxCountIncludeVideo()
            created.previewEnabled = enableImageEdit
            presenter = created
            if (performTakePicture) {
                created.showWarning(enterSource)
            }
        }
        // Stored before bind so that later clicks, checkSelection and onActivityResult read the
        // same model the presenter received.
        selectState = state
        presenter?.bind(state)
    }

    private fun shouldShowFirstPage(): Boolean {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            13898,
            arrayOf<Class<*>>(),
            Boolean::class.java
        )
        if (proxyResult.isSupported) return proxyResult.result as Boolean
        // True both when there are no arguments and when the key is absent.
        return arguments == null || requireArguments().getBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", true)
    }

    private fun isMaxCountIncludeVideo(): Boolean {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            13896,
            arrayOf<Class<*>>(),
            Boolean::class.java
        )
        if (proxyResult.isSupported) return proxyResult.result as Boolean
        // False unless arguments exist and set the key to true.
        return arguments != null && requireArguments().getBoolean("key_max_count_include_video", false)
    }

    private fun getTakeVideoTipText(): String? {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            13897,
            arrayOf<Class<*>>(),
            String::class.java
        )
        // Empty string without arguments; otherwise the stored string, or null when the key is
        // absent.
        if (proxyResult.isSupported) return proxyResult.result as String?
        return if (arguments == null) "" else requireArguments().getString("key_take_video_tip")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(requestCode, resultCode, data),
                this,
                changeQuickRedirect,
                false,
                13911,
                arrayOf<Class<*>>(
                    Int::class.java,
                    Int::class.java,
                    Intent::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored whatever their request code.
        if (data == null) {
            return
        }
        if (100 == requestCode) {
            // A recorded video, when present, is enabled on the shared model and stored as its
            // video; checkSelection later passes it to the adapter.
            val videoVo = data.getParcelableExtra<VideoVo>("recordVideoVo")
            if (videoVo != null) {
                val state = selectState!!
                state.allowVideo = true
                state.setVideo(videoVo)
            }
        } else if (101 == requestCode) {
            // Each shot photo must exist on disk; the first null, pathless or missing one returns,
            // and the photos before it stay added.
            val shotPictures = data.getParcelableArrayListExtra<ImageViewVo>("shootPhotoResult")
            val currentPresenter = presenter!!
            if (!ListUtils.isListEmpty(shotPictures)) {
                // stops at the first missing or unreadable photo
                for (vo in shotPictures!!) {
                    if (vo == null || StringUtils.isEmptyText(vo.actualPath) || !File(vo.actualPath).exists()) {
                        return
                    }
                    // Each valid photo is marked selected, selected through the presenter, added
                    // to the picture store and the list redrawn, one photo at a time.
                    vo.isSelected = true
                    currentPresenter.selectItem(vo)
                    // pictureList is created empty if absent, so updateView never receives null
                    // from this path.
                    if (currentPresenter.pictureList == null) {
                        currentPresenter.pictureList = ArrayList()
                    }
                    currentPresenter.pictureManager?.add(vo)
                    currentPresenter.updateView(currentPresenter.pictureList)
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Each exit of this handler, including the proxied early return, must be matched by
        // onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(
                arrayOf<Any?>(v),
                this,
                changeQuickRedirect,
                false,
                13915,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        val id = v.id
        // The left title button closes the whole activity.
        if (id == R.id.common_picture_select_title_left_btn) {
            activity?.finish()
        } else if (id == R.id.common_picture_select_title_text) {
            // The title opens the folder chooser; this branch runs only when the proxy for its id
            // is not supported and the fragment is attached.
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    13916,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported && presenter is PictureSelectPresenterImpl && activity != null
            ) {
                // Before the first list arrives: with permission, the user is told the search is
                // running; without it, permission is requested again.
                if (!hasListLoaded) {
                    if (canSelect()) {
                        ToastBuilder.makeText("正在帮你查找照片中哦～～～", ToastStyle.NORMAL).show()
                    }else {
                        this.requestStoragePermission(activity!!)
                    }
                } else {
                    val currentPresenter = presenter!!
                    // folder names, the primary folder first
                    val imagePathList = ArrayList<String>()
                    // Empty folder keys are skipped and the main directory is moved to the front,
                    // so it is listed first.
                    for (folder in currentPresenter.pictureManager!!.fImagesByDir.keys) {
                        if (StringUtils.isNullOrEmptyText(folder)) {
                            continue
                        }
                        // Example: keys [a, main, empty] produce [main, a].
                        if (FileUtils.getMainDirectory() == folder) {
                            imagePathList.add(0, folder)
                            continue
                        }
                        imagePathList.add(folder)
                    }
                    // With no usable folder, a toast asks the user to take a picture instead.
                    if (imagePathList.size != 0) {
                        val fragmentManager = activity!!
                            .supportFragmentManager
                        // first picture of every folder, used as its cover
                        val folderMap = presenter!!.pictureManager!!.fImagesByDir
                        val imageInfoList: List<ImageViewVo?>?
                        if (folderMap == null) {
                            imageInfoList = null
                        } else {
                            val covers = ArrayList<ImageViewVo?>()
                            for (path in imagePathList) {
                                // Covers line up with imagePathList by index; a folder with no
                                // pictures gets a null cover.
                                val folderPictures = folderMap[path]
                                covers.add(
                                    if (folderPictures != null && folderPictures.size != 0)
                                        folderPictures[0] as ImageViewVo else null
                                )
                            }
                            imageInfoList = covers
                        }
                        // The listener gets the same ordered folder list the dialog shows, so
                        // indexes chosen in the dialog map back to folder paths.
                        val reporter = PhotoSelectionListener(this, imagePathList)
                        // The dialog is shown only when there is at least one cover entry.
                        if (fragmentManager != null && imageInfoList != null && imageInfoList.size != 0) {
                            val dialog = DialogFragment.create(
                                FolderView(false, imagePathList, imageInfoList, reporter),
                                5
                            )
                            dialog?.show(fragmentManager)
                        }
                    } else {
                        ToastBuilder.makeText(
                            AppResources.getStringRes(R.string.no_pic_please_take_picture),
                            ToastStyle.NORMAL
                        ).show()
                    }
                }
            }
        } else if (id == R.id.ll_all_pic_preview_origin_state) {
            // Flips the icon, copies the new value into copyFlag and rebinds so the presenter sees
            // it; without a selectState only the icon changes.
            val selected = !originStateIcon!!.isSelected
            originStateIcon!!.isSelected = selected
            if (selectState != null) {
                selectState!!.copyFlag = selected
                presenter!!.bind(selectState)
            }
        } else if (id == R.id.ll_all_pic_preview_origin_state_v2) {
            // The v2 toggle flips only its own icon and originChecked.
            if (originStateIconV2 != null) {
                val selected = !originStateIconV2!!.isSelected
                originChecked = selected
                originStateIconV2!!.isSelected = originChecked
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // NBS view-creation hooks bracket the body; the proxied path also closes its session
        // before returning.
        NBSFragmentSession.fragmentOnCreateViewBegin(
            this.javaClass.name,
            "com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment",
            container
        )
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            13893,
            arrayOf<Class<*>>(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ),
            View::class.java
        )
        if (proxyResult.isSupported) {
            val result = proxyResult.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(
                this.javaClass.name,
                "com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment"
            )
            return result
        }
        val result =
            inflater.inflate(R.layout.fragment_version_two_picture_select, container, false)
        // parseData must come first: initView reads showOriginalButton, and the permission request
        // in configParam reads permissionScene.
        parseData()
        configParam(result)
        // On recreation, a surviving selectState is re-observed and the origin icon re-selected
        // when copyFlag is set.
        if (savedInstanceState != null) {
            val state = selectState
            if (state != null) {
                observe(state)
                if (selectState!!.copyFlag) {
                    originStateIcon!!.isSelected = true
                }
            }
        }
        // Registration lets onEventMainThread receive BoolEvent; onDestroy unregisters it.
        EventBusHelper.register2(this)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            this.javaClass.name,
            "com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment"
        )
        return result
    }

    private fun configParam(view: View) {
        // initView must run first because it finds recyclerView, which the placeholder is attached
        // to below.
        initView(view)
        val context: Context = view.context
        placeholderLayout = ZZPlaceholderLayout(context).apply {
            // Only the FAILURE state accepts clicks, so a tap retries only after a permission
            // failure.
            setAvailableStateForClick(arrayOf(IPlaceHolderLayout.PlaceHolderState.FAILURE))
        }
        PlaceHolderUtil.attach(recyclerView!!, placeholderLayout!!,
            PlaceHolderRetryListener(this)
        )
        // Asking for permission at view creation means a grant can trigger loadPictures as soon as
        // a presenter exists.
        if(activity!=null)requestStoragePermission(activity!!)
    }

    private fun initView(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view),
                this,
                changeQuickRedirect,
                false,
                13901,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The grid is set up before the header views are looked up and their listeners attached.
        initRvConfig(view);
        view.findViewById<View>(R.id.common_picture_select_title_left_btn)
            .setOnClickListener(this)
        allPicPreviewOriginLayout = view.findViewById(R.id.ll_all_pic_preview_origin_state)
        originStateIcon = view.findViewById(R.id.iv_pic_preview_origin_state)
        allPicPreviewOriginLayoutV2 = view.findViewById(R.id.ll_all_pic_preview_origin_state_v2)
        originStateIconV2 = view.findViewById(R.id.iv_pic_preview_origin_state_v2)
        titleText = view.findViewById(R.id.common_picture_select_title_text)
        val icon = view.findViewById<ImageView>(R.id.common_picture_select_folder_icon)
        answerLight = view.findViewById(R.id.answer_light)
        tipText = view.findViewById(R.id.tv_picture_select_tip_text)
        answerLight!!.setOnClickListener(this)

        titleText!!.setOnClickListener(this)
        allPicPreviewOriginLayout!!.setOnClickListener(this)
        // The v2 origin layout is visible and clickable only with showOriginalButton; otherwise it
        // is hidden and gets no listener.
        if (showOriginalButton) {
            allPicPreviewOriginLayoutV2!!.visibility = View.VISIBLE
            allPicPreviewOriginLayoutV2!!.setOnClickListener(this)
        } else {
            allPicPreviewOriginLayoutV2!!.visibility = View.GONE
        }
        // imEnter shows the first origin layout and hides answerLight; any other source shows
        // answerLight unless showPictureButton hides both it and the tip.
        if ("imEnter" == enterSource) {
            allPicPreviewOriginLayout!!.visibility = View.VISIBLE
            answerLight!!.visibility = View.GONE
        } else {
            allPicPreviewOriginLayout!!.visibility = View.GONE
            answerLight!!.visibility = View.VISIBLE
            if (!showPictureButton) {
                answerLight!!.visibility = View.GONE
                tipText!!.visibility = View.GONE
            }
        }
    }

    private fun initRvConfig(view:View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view),
                this,
                changeQuickRedirect,
                false,
                13904,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        recyclerView = view.findViewById(R.id.rv_picture_select_view)
        // The grid has 6 spans, so normal cells of width 2 fit three per row.
        val layoutManager = GridLayoutManager(ServiceRegistry.getContext() , 6).apply {
            val lookupResult = PatchProxy.proxy(arrayOf<Any?>(), this@PictureSelectFragment, changeQuickRedirect, false, 13906, arrayOf<Class<*>>(), GridLayoutManager.SpanSizeLookup::class.java)
            spanSizeLookup = if (lookupResult.isSupported) lookupResult.result as GridLayoutManager.SpanSizeLookup else object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val spanResult = PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false, 13927, arrayOf<Class<*>>(Int::class.java), Int::class.java)
                    if (spanResult.isSupported) {
                        return spanResult.result as Int
                    }
                    // the first two cells are wider when they hold the camera entries
                    if(position==0 || position == 1) {
                        if(canTakePhoto||canTakeVideo) return 3
                    }
                    return 2
                }
            }
        }
        recyclerView!!.layoutManager = layoutManager

        // Both the decoration object and its two methods can be replaced by proxied results under
        // their own ids.
        val decorationResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13914, arrayOf<Class<*>>(), RecyclerView.ItemDecoration::class.java)
        recyclerView!!.addItemDecoration(if (decorationResult.isSupported) decorationResult.result as RecyclerView.ItemDecoration else object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if(PatchProxy.proxy(arrayOf<Any?>(outRect,view,parent,state),this,changeQuickRedirect,false,13934,arrayOf<Class<*>>(Rect::class.java,View::class.java,RecyclerView::class.java,RecyclerView.State::class.java),Void.TYPE).isSupported) {
                    return
                }
                // 0.75dp on every side, so neighbouring cells end up 1.5dp apart.
                outRect.set(
                    DimenUtils.dpToPx(0.75f).toInt(),
                    DimenUtils.dpToPx(0.75f).toInt(),
                    DimenUtils.dpToPx(0.75f).toInt(),
                    DimenUtils.dpToPx(0.75f).toInt()
                )
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                if(PatchProxy.proxy(arrayOf<Any?>(c,parent,state),this,changeQuickRedirect,false,13933,arrayOf<Class<*>>(Canvas::class.java,RecyclerView::class.java,RecyclerView.State::class.java),Void.TYPE).isSupported) {
                    return
                }
                super.onDraw(c, parent, state)
                // For each visible child, strips are painted on the left, top, right and bottom
                // edges, filling the gaps with decorationPaint.
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)
                    c.drawRect((child.left-DimenUtils.dpToPx(1.5f)).toFloat(), (child.top-DimenUtils.dpToPx(1.5f)).toFloat(), child.left.toFloat(),child.bottom.toFloat(), decorationPaint)
                    c.drawRect((child.left-DimenUtils.dpToPx(1.5f)).toFloat(), (child.top-DimenUtils.dpToPx(1.5f)).toFloat(), child.right.toFloat(),child.top.toFloat(), decorationPaint)
                    // The right strip starts 2dp above the cell top, while the other strips start
                    // 1.5dp above it.
                    c.drawRect(child.right.toFloat(),(child.top-DimenUtils.dpToPx(2.0f)).toFloat(),(child.right+DimenUtils.dpToPx(1.5f)).toFloat(),child.bottom.toFloat(), decorationPaint)
                    c.drawRect((child.left-DimenUtils.dpToPx(1.5f)).toFloat(), child.bottom.toFloat(), (child.right+DimenUtils.dpToPx(1.5f)).toFloat(),(child.bottom+DimenUtils.dpToPx(1.5f)).toFloat(), decorationPaint)
                }
            }
        })
    }

    //添加一些配置的解析数据
    private fun parseData() {
        // Without arguments, the field defaults stay: photo capture on, video off, no original
        // button, permissionScene unchanged.
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                13894,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported || arguments == null
        ) {
            return
        }
        canTakeVideo = requireArguments().getBoolean("can_take_video", false)
        canTakePhoto = requireArguments().getBoolean("can_take_photo", true)
        // A parcelable scene in the arguments overrides any value set for the route parameter.
        permissionScene = requireArguments().getParcelable<UsageScene>("permissionScene")
        showOriginalButton = arguments!!.getBoolean("isShowOriginalButton", false)
        arguments!!.getString("key_for_request_id")
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                13905,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDestroy()
        // Thumbnails of every loaded picture are evicted, then the presenter is unregistered from
        // the event bus and dropped.
        val currentPresenter = presenter
        if (currentPresenter != null) {
            val imageStore = currentPresenter.pictureManager
            if (imageStore != null) {
                val pictures = imageStore.fImages
                if (pictures != null) {
                    for (vo in pictures) {
                        if (vo != null) {
                            // drop the cached thumbnail from memory and disk
                            Fresco.getImagePipeline().evictFromCache(Uri.parse("file://" + vo.thumbnailPath))
                        }
                    }
                }
            }
            EventBusHelper.unregister2(currentPresenter)
        }
        // Cleared even when no presenter existed, so later callbacks see null.
        presenter = null
        EventBusHelper.unregister2(this)
    }

    /**
     * Receives BoolEvent through the registration in onCreateView and sets the origin icon
     * straight from the event value, without touching copyFlag.
     */
    fun onEventMainThread(event: BoolEvent) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(event),
                this,
                changeQuickRedirect,
                false,
                13917,
                arrayOf<Class<*>>(BoolEvent::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        originStateIcon!!.isSelected = event.value
    }

    /**
     * Adds nothing to the bundle; the restore branch in onCreateView reads the selectState field
     * instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(outState),
                this,
                changeQuickRedirect,
                false,
                13900,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * The presenter hands the loaded pictures here; returns false only when the grid does not
     * exist yet, otherwise schedules the grid update and returns true at once.
     */
    override fun checkSelection(imgs: List<ImageViewVo>?, validator: PickerValidator?): Boolean {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(imgs, validator),
            this,
            changeQuickRedirect,
            false,
            13907,
            arrayOf<Class<*>>(List::class.java, PickerValidator::class.java),
            Boolean::class.java
        )
        if (proxyResult.isSupported) return proxyResult.result as Boolean
        val home = recyclerView ?: return false
        // Set before the posted update runs, so a title tap can open the folder list while the
        // grid is still refreshing.
        hasListLoaded = true
        // Posting to the RecyclerView runs the adapter work later on that view's message queue,
        // not inside the presenter's call.
        home.post(object : Runnable {
            @Transient
            var nbsRunnableInspect: NBSRunnableInspect? = NBSRunnableInspect()

            override fun run() {
                nbsRunnableInspect?.preRunMethod()
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        13928,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    nbsRunnableInspect?.sufRunMethod()
                    return
                }
                // The first run creates the adapter, copies the capture flags and tip text,
                // attaches it and sets the validator; later runs reuse it and keep the first
                // validator.
                if (adapter == null) {
                    adapter = PictureSelectAdapter()
                    adapter!!.sourceTag = enterSource
                    adapter!!.showTakePhoto = canTakePhoto
                    adapter!!.showTakeVideo = canTakeVideo
                    adapter!!.takeVideoTipText = getTakeVideoTipText()
                    recyclerView!!.adapter = adapter
                    adapter!!.listener = validator
                }
                // Each refresh re-reads the video from selectState, installs a new callback and
                // replaces the picture list before a full redraw.
                adapter!!.video = selectState!!.video
                adapter!!.actionCallback = ActionCallbackImpl(this@PictureSelectFragment)
                adapter!!.pictures = imgs
                adapter!!.notifyDataSetChanged()
                nbsRunnableInspect?.sufRunMethod()
            }
        })
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and the session hook ends after it, so super must
        // stay between them.
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, this)
        super.onPause()
    }

    override fun onResume() {
        // The remaining lifecycle overrides only wrap the super call with NBS session hooks.
        NBSFragmentSession.fragmentSessionResumeBegin(
            this.javaClass.name,
            "com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            this.javaClass.name,
            "com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            this.javaClass.name,
            "com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment",
            this
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            this.javaClass.name,
            "com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * The grid adapter's callback: the record, preview and delete video buttons reach this
     * fragment through it.
     */
    class ActionCallbackImpl(@JvmField val fragment: PictureSelectFragment) : PictureSelectAdapter.ActionCallback {
        /**
         * The nested class keeps its own redirect field, separate from the fragment's.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Passed into each PatchProxy.proxy call made by the fragment and by its anonymous objects.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
