package g.t.h.s.a.b.fresco

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import g.app.module.media.store.api.image.ImageLoader
import media.picker.image.ImageRequest
import g.g.g.f.a0
import g.g.g.f.s
import g.g.g.f.t
import g.g.g.f.u
import g.g.g.f.v
import g.g.g.f.x
import g.g.g.f.y
import g.g.g.f.z
import g.g.j.e.e_2

/**
 * FrescoImageBinder
 * 基于Fresco的图片加载引擎
 */
class FrescoImageBinder: ImageLoader {

	override fun bindImage(imageView: ImageView, options: ImageRequest) {
		// 解码配置
		val decodeOptionsBuilder = g.g.j.e.c_2<Nothing>()
		decodeOptionsBuilder.b = false
		decodeOptionsBuilder.c = true
		decodeOptionsBuilder.a = false
		val decodeOptions = g.g.j.e.b_2(decodeOptionsBuilder)
		// 创建一个ImageRequest
		val imageRequest = g.g.j.q.b_2.c(Uri.EMPTY)
		imageRequest.e = decodeOptions
		imageRequest.h = false
		if (options.width != null && options.height != null) {
			val w = options.width!!
			val h = options.height!!
			// A resize is applied only when both width and height are given and positive.
			if (w > 0 && h > 0) {
				imageRequest.c = e_2(w, h)
			}
		}
		if (options.uri != null) {
			imageRequest.a_4 = options.uri
		}
		val finalRequest = imageRequest.a()
		// 获取一个DraweeHolder
		val holderObj = imageView.getTag(R.id.media_store_fresco_drawee_holder)
		// Reuses a holder stored on the view by an earlier bind; otherwise builds one from the
		// view's scale type and placeholder.
		var draweeHolder = if (holderObj is g.g.g.j.b_2<*>) holderObj else null
		if (draweeHolder == null) draweeHolder = getOrInitHolder(imageView, null, options.placeholder)
		// 构造 & 提交请求到 Fresco 执行
		val builder = g.g.g.b.a.c_2.c()
		builder.o = draweeHolder.e
		builder.n = true
		builder.h = finalRequest
		draweeHolder.h(builder.a())
		// 恢复/解绑 Holder 监听
		if (ViewCompat.isAttachedToWindow(imageView)) {
			draweeHolder.f()
		}
		// Makes the holder follow the view's later attach and detach events.
		imageView.addOnAttachStateChangeListener(ImageBinderHelper.HolderAttachListener(draweeHolder))
		// 建立 Holder 与 View 关系
		imageView.setTag(R.id.media_store_fresco_drawee_holder, draweeHolder)
		imageView.setImageDrawable(draweeHolder.d())
	}

	/**
	 * Fresco Image Binder Helper
	 */
	companion object ImageBinderHelper {

		/**
		 * 根据ImageView的缩放方式和占位图创建DraweeHolder
		 */
		private fun getOrInitHolder(imageView: ImageView, failureImage: Drawable?, placeholder: Drawable?): g.g.g.j.b_2<*> {
			val hierarchyBuilder = g.g.g.g.b_2(imageView.context.resources)
			if (placeholder != null) {
				hierarchyBuilder.j = placeholder
			}
			// ImageView scale types with no case here, such as MATRIX, keep the hierarchy
			// builder's default.
			val scaleType: s? = when (imageView.scaleType) {
				ImageView.ScaleType.FIT_XY -> a0.b
				ImageView.ScaleType.FIT_START -> z.b
				ImageView.ScaleType.FIT_CENTER -> x.b
				ImageView.ScaleType.FIT_END -> y.b
				ImageView.ScaleType.CENTER -> t.b
				ImageView.ScaleType.CENTER_INSIDE -> v.b
				ImageView.ScaleType.CENTER_CROP -> u.b
				else -> null
			}
			if (scaleType != null) {
				hierarchyBuilder.n = scaleType
			}
			return g.g.g.j.b_2(hierarchyBuilder.a())
		}

		/**
		 * HolderAttachListener
		 * View生命周期监听
		 */
		class HolderAttachListener(private val holder: g.g.g.j.b_2<*>): View.OnAttachStateChangeListener {
			override fun onViewAttachedToWindow(v: View) {
				holder.f()
			}

			override fun onViewDetachedFromWindow(v: View) {
				// 记录解绑事件并解除 Holder 的绑定状态
				holder.f.a(g.g.g.c.c_2.a.ON_HOLDER_DETACH)
				holder.b = false
				holder.b()
			}
		}
	}

}
