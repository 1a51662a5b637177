/*
 * Hosts the image editor screen. It binds the toolbar, shape and brush-size controls to a
 * PhotoEditorCanvas, seeds them from the EditImageInput in the launching intent, and returns an
 * EditImageOutput holding the saved file path. onCreate runs initView, initPhotoEditor and
 * initData in that order, because each step reads fields the step before assigned. Canvas
 * callbacks and undo/redo clicks keep the two history buttons enabled only while the canvas
 * reports history. Saving goes through saveImage, which may first ask for storage permission and
 * re-enter through onRequestPermissionResult, then writes the file off the main thread with
 * SaveImageTask.
 */
package com.ralsavex.module.image.editor.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.autotrack.sdk.AutoTrackClick
import image.editor.tools.BrushSizeSeekListener
import image.editor.tools.EditImageSetupCoroutine
import com.ralsavex.module.image.editor.R
import image.editor.tools.ShapeOptionClickListener
import com.ralsavex.module.image.editor.api.page.EditImageInput
import com.ralsavex.module.image.editor.api.page.EditImageOutput
import com.ralsavex.module.image.editor.logic.ActionType
import com.ralsavex.module.image.editor.logic.BoundedQueue
import com.ralsavex.module.image.editor.logic.LogMessages
import com.ralsavex.module.image.editor.logic.PhotoEditorCanvas
import com.ralsavex.module.image.editor.logic.PhotoEditorView
import lib.image.editor.core.drawing.brush.shape.BrushSettings
import com.ralsavex.module.image.editor.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

@NBSInstrumented
class EditImageActivity : BaseActivity(), LogMessages, View.OnClickListener {

    /**
     * Canvas view assigned in initView; PhotoEditorCanvas.Builder needs it, so initView must run
     * before initPhotoEditor.
     */
    lateinit var photoEditorView: PhotoEditorView
    /**
     * Both history buttons start disabled in initView and afterwards only take their enabled state
     * from the canvas's availability queries or from undo/redo return values.
     */
    lateinit var undoView: View
    lateinit var redoView: View
    /**
     * The shape views stay null until the inner PatchProxy block of initView binds them; initData
     * skips any that are null or not visible.
     */
    @JvmField
    var shapeRectView: ImageView? = null
    @JvmField
    var shapeArrowView: ImageView? = null
    @JvmField
    var shapeOvalView: ImageView? = null
    /**
     * Built in initPhotoEditor; as a lateinit, reading it before then (for example from a click or
     * callback) throws UninitializedPropertyAccessException.
     */
    lateinit var photoEditor: PhotoEditorCanvas
    var toolHelper: BrushSettings? = null
    /**
     * Its progress is seeded in initData from the input's brush width, so it must be bound in
     * initView first.
     */
    lateinit var brushSizeBar: SeekBar
    /**
     * Set only in initData when the intent carries an input; SaveImageTask reads its filePath to
     * name the output, and a null here leads to a name without the source prefix.
     */
    @JvmField
    var editImageInput: EditImageInput? = null

    /**
     * The only effect is to refresh undo and redo from the canvas, so after every added view the
     * buttons match the canvas history.
     */
    override fun onAddView(viewType: BoundedQueue, numberOfAddedViews: Int) {
        if(!PatchProxy.proxy(arrayOf<Any?>(viewType,numberOfAddedViews),this,changeQuickRedirect,false,6886,arrayOf<Class<*>>(BoundedQueue::class.java,Integer.TYPE),Void.TYPE).isSupported) {
            val message = "onAddViewListener() called with: viewType = [$viewType], numberOfAddedViews = [$numberOfAddedViews]"
            undoView.setEnabled(photoEditor.isUndoAvailable())
            redoView.setEnabled(photoEditor.isRedoAvailable())
        }
    }
    override fun onTouchView(event: MotionEvent) {
        if(!PatchProxy.proxy(arrayOf<Any?>(event),this,changeQuickRedirect,false,6890,arrayOf<Class<*>>(MotionEvent::class.java),Void.TYPE).isSupported) {
            val message = "onTouchView() called with: event = [$event]"
        }
    }

    override fun onStopViewChange(viewType: BoundedQueue) {
        if(!PatchProxy.proxy(arrayOf<Any?>(viewType),this,changeQuickRedirect,false,6889,arrayOf<Class<*>>(BoundedQueue::class.java),Void.TYPE).isSupported) {
            val message = "onStopViewChangeListener() called with: viewType = [$viewType]"
        }
    }

    /**
     * Same refresh as onAddView, run after a view is removed, since a removal also changes what
     * can be undone or redone.
     */
    override fun onRemoveView(viewType: BoundedQueue, numberOfAddedViews: Int) {
        if(!PatchProxy.proxy(arrayOf<Any?>(viewType,numberOfAddedViews),this,changeQuickRedirect,false,6887,arrayOf<Class<*>>(BoundedQueue::class.java,Integer.TYPE),Void.TYPE).isSupported) {
            val message = "onRemoveViewListener() called with: viewType = [$viewType], numberOfAddedViews = [$numberOfAddedViews]"
            undoView.setEnabled(photoEditor.isUndoAvailable())
            redoView.setEnabled(photoEditor.isRedoAvailable())
        }
    }
    override fun onStartViewChange(viewType: BoundedQueue) {
        if(!PatchProxy.proxy(arrayOf<Any?>(viewType),this,changeQuickRedirect,false,6888,arrayOf<Class<*>>(BoundedQueue::class.java),Void.TYPE).isSupported) {
            val message = "onStartViewChangeListener() called with: viewType = [$viewType]"
        }
    }
    /**
     * Receives the outcome of the storage request started in saveImage. On a grant it calls
     * saveImage again, which re-checks the permission before saving; a denial leaves the screen
     * unchanged.
     */
    @SuppressLint("MissingPermission")
    override fun onRequestPermissionResult(isAllow: Boolean, permission: String?) {
        if(!PatchProxy.proxy(arrayOf<Any?>((if (isAllow) 1 else 0).toByte(),permission),this,changeQuickRedirect,false,6893,arrayOf<Class<*>>(java.lang.Boolean.TYPE,String::class.java),Void.TYPE).isSupported) {
            if (isAllow){
                saveImage()
            }
        }
    }

    /**
     * Saves the edited image and, on success, finishes with a result. The permission branch is
     * taken only when write permission is missing and the device is below Android 10; from Android
     * 10 on, or once the permission is granted, it goes straight to the coroutine save.
     */
    @RequiresPermission(allOf = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun saveImage() {
        if(!PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,6892,arrayOf<Class<*>>(),Void.TYPE).isSupported) {
            // below Android 10 the storage permission has to be granted first
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                // When this PatchProxy result is supported, the permission request below is
                // skipped entirely.
                val permissionResult = PatchProxy.proxy(arrayOf<Any?>(Manifest.permission.WRITE_EXTERNAL_STORAGE),this,BaseActivity.changeQuickRedirect,false,6932,arrayOf<Class<*>>(String::class.java),java.lang.Boolean.TYPE)
                if (!permissionResult.isSupported) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        pendingPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
                        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
            }else{
                // lifecycleScope cancels this coroutine if the activity is destroyed. The spinner
                // is made non-cancellable so it cannot be dismissed while the file is being
                // written.
                lifecycleScope.launch {
                    if (!PatchProxy.proxy(arrayOf<Any?>("保存中"),this@EditImageActivity,BaseActivity.changeQuickRedirect,false,6934,arrayOf<Class<*>>(String::class.java),Void.TYPE).isSupported) {
                        val dialog = ProgressDialog(this@EditImageActivity)
                        progressDialog = dialog
                        dialog.setMessage("保存中")
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                    // SaveImageTask reports back through these two refs. Both stay null when no
                    // output file could be chosen, which leads to the failure toast.
                    val saveResult = Ref.ObjectRef<ActionType?>()
                    val savePath = Ref.ObjectRef<String?>()
                    // Only the file write runs on the IO dispatcher. The code after withContext
                    // resumes on lifecycleScope's main dispatcher, so setResult, finish and the
                    // toast run on the UI thread.
                    withContext(Dispatchers.IO){
                        SaveImageTask(savePath,this@EditImageActivity,saveResult).run()
                    }
                    val path = savePath.element
                    // Both conditions must hold: a save that returns any other ActionType still
                    // shows the failure toast, even when a path was set.
                    if (saveResult.element is ActionType.Success && path != null) {
                        setResult(Activity.RESULT_OK, Intent().putExtra(
                            "key_edit_image_output" , EditImageOutput(path)))
                        finish()
                    }else {
                        Toast.makeText(this@EditImageActivity, "图片保存失败", Toast.LENGTH_SHORT).show()
                    }
                    // Runs after either branch. It still runs after finish(), because finish only
                    // schedules the activity's teardown.
                    if (!PatchProxy.proxy(arrayOf<Any?>(),this@EditImageActivity,BaseActivity.changeQuickRedirect,false,6935,arrayOf<Class<*>>(),Void.TYPE).isSupported) {
                        progressDialog?.dismiss()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        if(!PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,6895,arrayOf<Class<*>>(),Void.TYPE).isSupported){
            super.onBackPressed()
        }
    }

    /**
     * One click handler serves the undo, redo, save and close buttons, chosen by view id. The
     * shape views and the seek bar have their own listeners and never reach this handler.
     */
    @SuppressLint("NonConstantResourceId", "MissingPermission")
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if(!PatchProxy.proxy(arrayOf<Any?>(view),this,changeQuickRedirect,false,6891,arrayOf<Class<*>>(View::class.java),Void.TYPE).isSupported) {
            AutoTrackClick.autoTrackOnClick(view);
            val vid = view.id
            if (vid == R.id.img_undo) {
                // The boolean returned by undo() becomes the undo button's enabled state directly.
                // Redo availability is then read again from the canvas.
                undoView.isEnabled = photoEditor.undo()
                redoView.isEnabled = photoEditor.isRedoAvailable()
            } else if (vid == R.id.img_redo) {
                undoView.isEnabled = photoEditor.isUndoAvailable()
                // This mirrors undo: the enabled state of redo comes from redo()'s own return
                // value.
                redoView.isEnabled = photoEditor.redo()
            }else if (vid == R.id.tv_bar_save){
                saveImage()
            }else if (vid == R.id.img_bar_close){
                // Close goes through onBackPressed, so it takes the same path as the system back
                // key.
                onBackPressed()
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * requestWindowFeature must be called before setContentView. initView needs the content view
     * for findViewById, and initData needs the brushSizeBar and shape views assigned in initView.
     */
    public override fun onCreate(savedInstanceState: Bundle?)  {
        // Tracing starts before the PatchProxy check and activityCreateEndIns runs after it, so
        // both hooks fire even when the body is skipped.
        NBSTraceEngine.startTracing(EditImageActivity::class.java.getName());
                if(!PatchProxy.proxy(arrayOf<Any?>(savedInstanceState),this,changeQuickRedirect,false,6880,arrayOf<Class<*>>(Bundle::class.java),Void.TYPE).isSupported) {
                    super.onCreate(savedInstanceState);
                    //全屏
                    if(!PatchProxy.proxy(arrayOf<Any?>(),this,BaseActivity.changeQuickRedirect,false,6933,arrayOf<Class<*>>(),Void.TYPE).isSupported) {
                        requestWindowFeature(Window.FEATURE_NO_TITLE)
                        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                    setContentView(R.layout.module_image_editor_layout_activity_edit_image)
                    initView()
                    initPhotoEditor()
                    initData()
                }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private fun initView(){
        if(!PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,6882,arrayOf<Class<*>>(),Void.TYPE).isSupported) {
            photoEditorView = findViewById(R.id.photoEditorView)
            undoView = findViewById<View>(R.id.img_undo).apply {
                setOnClickListener(this@EditImageActivity)
                isEnabled = false
            }
            redoView = findViewById<View>(R.id.img_redo).apply {
                setOnClickListener(this@EditImageActivity)
                isEnabled = false
            }
            findViewById<ImageView>(R.id.tv_bar_save).apply {
                setOnClickListener(this@EditImageActivity)
            }
            findViewById<ImageView>(R.id.img_bar_close).apply {
                setOnClickListener(this@EditImageActivity)
            }

            // The shape views and the brush-size bar are bound only inside this second guard,
            // separately from the button bindings above.
            if(!PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,6881,arrayOf<Class<*>>(),Void.TYPE).isSupported) {
                // All three shape views share one listener instance. It is given an ImageView ref
                // whose element starts null.
                val shapeListener = Ref.ObjectRef<ImageView?>().let {
                    ShapeOptionClickListener(it, this)
                }

                shapeRectView = findViewById<ImageView>(R.id.img_shape_rect).apply {
                    setOnClickListener(shapeListener)
                }
                shapeArrowView = findViewById<ImageView>(R.id.img_shape_arrow).apply {
                    setOnClickListener(shapeListener)
                }
                shapeOvalView = findViewById<ImageView>(R.id.img_shape_oval).apply {
                    setOnClickListener(shapeListener)
                }
                brushSizeBar = findViewById<SeekBar>(R.id.seekbar_thickness)
                    .apply {
                        // Brush-size changes are handled by BrushSizeSeekListener, which receives
                        // the activity itself.
                        setOnSeekBarChangeListener(BrushSizeSeekListener(this@EditImageActivity))
                    }
            }
        }

    }

    private fun initPhotoEditor(){
        if(!PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,6883,arrayOf<Class<*>>(),Void.TYPE).isSupported) {
            FileSaveHelper(this)
            photoEditor = PhotoEditorCanvas.Builder(this, photoEditorView).build()
            photoEditor.setOnPhotoEditorListener(this)
        }
    }

    /**
     * With no input in the intent, nothing is seeded, editImageInput stays null and no setup
     * coroutine is started.
     */
    private fun initData(){
        if(!PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,6884,arrayOf<Class<*>>(),Void.TYPE).isSupported) {
            val input = intent.getParcelableExtra<EditImageInput>("key_edit_image_intput")
            if (input != null){
                editImageInput = input
                // Maps the brush width in px to bar progress as width*100/50, using integer
                // division. For example, 10px gives 20 and 7px gives 14. A missing width or one
                // below 1 falls back to 5px, giving 10.
                brushSizeBar.progress = (input.brushWidthPx?: 5).let {
                    if (it < 1){
                        5 * 100 / 50
                    }else{
                        it * 100 / 50
                    }
                }
                //刷新画笔相关状态
                listOf(shapeRectView,shapeArrowView,shapeOvalView).reversed().forEach {
                    if (it != null && it.visibility == View.VISIBLE) {
                        // Because the list is reversed, the visible views are clicked oval, then
                        // arrow, then rect, so the rect view, when visible, receives the last
                        // click.
                        it.performClick()
                    }
                }
                // The rest of the input-driven setup runs in a main-thread coroutine on
                // lifecycleScope, after the synchronous seeding above.
                lifecycleScope.launch(Dispatchers.Main) { EditImageSetupCoroutine(this@EditImageActivity,input).invokeSuspend() }
            }
        }
    }

    /**
     * Each touch is passed to the gesture instrumentation before normal dispatch; the dispatch
     * result is returned unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * This and the following lifecycle overrides only wrap the super call in instrumentation
     * hooks.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(EditImageActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(EditImageActivity::class.java.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(EditImageActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(EditImageActivity::class.java.getName())
        super.onStop()
    }

    /**
     * Passed to the PatchProxy.proxy calls in this class that do not use BaseActivity's redirect.
     * It stays null unless something assigns it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
