/*
 * A single Robolectric test drives the launch. It follows the chain of started activities, letting
 * the main looper run with settle after each one, and keeps the last activity left open as the
 * screen. printViews then lists the visible texts of that screen and of each showing dialog, and
 * saveScreenshot composes the activity and its dialogs into one bitmap.
 */
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.ImStandInServer
import stubserver.StandInServer
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Starts the program: Robolectric creates the Application named in the manifest, the launcher
 * Activity is launched (and each Activity it starts in turn), then the screen's texts and buttons
 * are printed and a screenshot is saved to target/start-screen.png. The stand-in servers (stubs/stubserver)
 * answer the program's hosts from before the Application is created; the requests they got are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        var intent: Intent? = main.setClassName(app, info.name)
        var top: Activity? = null
        while (intent != null) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("Launching ${cls.name}")
            // setup() takes the activity through create, start and resume and makes it visible;
            // settle then runs the work it posted, which may start the next activity.
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle()
            // A splash activity that starts the next one and finishes is passed over: if A starts
            // B and finishes while B stays, top ends as B.
            if (!activity.isFinishing) top = activity
            // Starts made through the application context are recorded on the application's
            // shadow, so that shadow is asked when the activity recorded none; null ends the loop.
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
        val screen = top ?: error("no activity stayed open")
        println("Screen: ${screen.javaClass.name}")
        printViews(screen.window.decorView, "  ")
        // Shown dialogs stay recorded after dismissal, so only those still showing are printed and
        // drawn.
        val dialogs = ShadowDialog.getShownDialogs().filter(Dialog::isShowing)
        dialogs.forEach { dialog ->
            println("Dialog: ${dialog.javaClass.name}")
            printViews(dialog.window!!.decorView, "  ")
        }
        saveScreenshot(screen, dialogs, File("target/start-screen.png"))
        val server = StandInServer.current()!!
        println("Stand-in server ${server.url("")}: ${server.requests().size} requests answered")
        server.requests().forEach { println("  ${it.method} ${it.host}${it.path}") }
    }

    companion object {
        /** Robolectric runs this in the test's sandbox before it creates the Application. */
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            StandInServer.start()
            ImStandInServer.start()
        }
    }

    private fun settle() {
        // Five idles of 500 ms each advance the main looper clock by 2.5 s, running the delayed
        // messages that fall due in that time.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS) }
    }

    private fun printViews(view: View, indent: String) {
        // A view that is not VISIBLE skips its whole subtree. Children print at the same indent,
        // so the list is flat.
        if (view.visibility != View.VISIBLE) return
        // Button is tested first because it is also a TextView; a plain TextView with a click
        // listener is labelled as a button, and empty texts are skipped.
        when (view) {
            is Button -> println("${indent}[button] ${view.text}")
            is TextView -> if (view.text.isNotEmpty()) println("${indent}${if (view.hasOnClickListeners()) "[button] " else ""}${view.text}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), indent)
    }

    /** View animations advance only on real frames, so the dialog's enter animations are ended before drawing. */
    private fun endAnimations(view: View) {
        view.clearAnimation()
        view.setLayerType(View.LAYER_TYPE_NONE, null)
        if (view is ViewGroup) for (i in 0 until view.childCount) endAnimations(view.getChildAt(i))
    }

    private fun saveScreenshot(activity: Activity, dialogs: List<Dialog>, file: File) {
        val root = activity.window.decorView
        // Bitmap.createBitmap rejects a zero width or height, so a 0x0 decor gives a 1x1 image.
        val width = root.width.coerceAtLeast(1)
        val height = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        dialogs.forEach { dialog ->
            val view = dialog.window!!.decorView
            endAnimations(view)
            // Each dialog is measured at nine tenths of the screen width and at most its height,
            // so a 1080 px screen gives a dialog exactly 972 px wide.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            println("  (dialog drawn at ${view.measuredWidth}x${view.measuredHeight})")
            canvas.drawColor(0x66000000)
            canvas.save()
            // Centres the dialog: with a width of 1080 and a 972 px dialog the offset is 54 px,
            // and restore undoes the shift before the next dialog.
            canvas.translate((width - view.width) / 2f, (height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.path} (${width}x${height})")
    }
}
