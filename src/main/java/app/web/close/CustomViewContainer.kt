package app.web.close

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout

/**
 * The black full-screen frame that holds a page's full-screen (video) view over the window.
 */
class CustomViewContainer(context: Context) : FrameLayout(context) {
    init {
        setBackgroundColor(Color.BLACK)
    }
}
