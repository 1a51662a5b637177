package app.image.listener

import android.graphics.drawable.Animatable
import com.ralsavex.uilib.image.ZZWrapContentDraweeView
import g.g.j.k.h_2

/**
 * 使View的高度进行包裹图片的改变的控制器监听器
 */
internal class WrapContentImageListener(private val view: ZZWrapContentDraweeView) :
    g.g.g.d.e_2<h_2>() {

    /**
     * Both callbacks pass imageInfo to the view unchanged, even when it is null.
     */
    override fun a(id: String, imageInfo: h_2?) {
        view.setImageLoadCallback(imageInfo)
    }

    override fun b(id: String, imageInfo: h_2?, animatable: Animatable?) {
        view.setImageLoadCallback(imageInfo)
    }
}
