/*
 * Loads images into plain ImageViews with Fresco and keeps a DraweeHolder on each view as a tag.
 * display builds a static-only request with no progressive rendering and an optional resize. It
 * reuses the view's holder or creates one styled from the view's scale type and placeholder, then
 * swaps in a new controller and shows the holder's top-level drawable. An attach-state listener,
 * added once when a holder is created, passes window attach and detach on to the holder.
 */
package g.t.h.s.a.b.fresco

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.DraweeHolder
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import media.picker.image.ImageLoader
import media.picker.image.ImageRequest

/**
 * FrescoImageBinder
 * 基于Fresco的图片加载引擎
 */
class FrescoImageBinder: ImageLoader {

	override fun display(imageView: ImageView, options: ImageRequest) {
		// 解码配置
		val decodeOptionsBuilder = ImageDecodeOptions.newBuilder()
		decodeOptionsBuilder.setDecodeAllFrames(false)
		decodeOptionsBuilder.setForceStaticImage(true)
		decodeOptionsBuilder.setDecodePreviewFrame(false)
		val decodeOptions = decodeOptionsBuilder.build()
		// 创建一个ImageRequest
		val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY)
		imageRequest.setImageDecodeOptions(decodeOptions)
		imageRequest.setProgressiveRenderingEnabled(false)
		if (options.width != null && options.height != null) {
			val w = options.width!!
			val h = options.height!!
			// Resize options are set only when both sides are positive; a zero or negative size
			// leaves the request without them.
			if (w > 0 && h > 0) {
				imageRequest.setResizeOptions(ResizeOptions(w, h))
			}
		}
		if (options.uri != null) {
			imageRequest.setSource(options.uri!!)
		}
		val finalRequest = imageRequest.build()
		// 获取一个DraweeHolder
		val holderObj = imageView.getTag(R.id.media_store_fresco_drawee_holder)
		var draweeHolder = if (holderObj is DraweeHolder<*>) holderObj as DraweeHolder<GenericDraweeHierarchy> else null
		// The placeholder applies only when a new holder is built; a reused holder keeps the
		// hierarchy it was created with.
		if (draweeHolder == null) draweeHolder = getOrInitHolder(imageView, null, options.placeholder)
		// 构造 & 提交请求到 Fresco 执行
		val builder = Fresco.newDraweeControllerBuilder()
		// Passing the old controller lets the builder reuse it for the new request instead of
		// starting from nothing.
		builder.setOldController(draweeHolder.controller)
		builder.setAutoPlayAnimations(true)
		builder.setImageRequest(finalRequest)
		draweeHolder.controller = builder.build()
		// 恢复/解绑 Holder 监听
		if (ViewCompat.isAttachedToWindow(imageView)) {
			draweeHolder.onAttach()
		}
		// This checks the tag as it was read before this call, so the listener is added once per
		// holder and not on every display.
		if (holderObj !is DraweeHolder<*>) {
			imageView.addOnAttachStateChangeListener(ImageBinderHelper.HolderAttachListener(draweeHolder))
		}
		// 建立 Holder 与 View 关系
		imageView.setTag(R.id.media_store_fresco_drawee_holder, draweeHolder)
		imageView.setImageDrawable(draweeHolder.topLevelDrawable)
	}

	/**
	 * Fresco Image Binder Helper
	 */
	companion object ImageBinderHelper {

		/**
		 * 根据ImageView的缩放方式和占位图创建DraweeHolder
		 */
		private fun getOrInitHolder(imageView: ImageView, failureImage: Drawable?, placeholder: Drawable?): DraweeHolder<GenericDraweeHierarchy> {
			val hierarchyBuilder = GenericDraweeHierarchyBuilder(imageView.context.resources)
			if (placeholder != null) {
				hierarchyBuilder.setPlaceholderImage(placeholder)
			}
			// Scale types without a Fresco match, such as MATRIX, leave the hierarchy's default
			// scale type in place.
			val scaleType: ScalingUtils.ScaleType? = when (imageView.scaleType) {
				ImageView.ScaleType.FIT_XY -> ScalingUtils.ScaleType.FIT_XY
				ImageView.ScaleType.FIT_START -> ScalingUtils.ScaleType.FIT_START
				ImageView.ScaleType.FIT_CENTER -> ScalingUtils.ScaleType.FIT_CENTER
				ImageView.ScaleType.FIT_END -> ScalingUtils.ScaleType.FIT_END
				ImageView.ScaleType.CENTER -> ScalingUtils.ScaleType.CENTER
				ImageView.ScaleType.CENTER_INSIDE -> ScalingUtils.ScaleType.CENTER_INSIDE
				ImageView.ScaleType.CENTER_CROP -> ScalingUtils.ScaleType.CENTER_CROP
				else -> null
			}
			if (scaleType != null) {
				hierarchyBuilder.setActualImageScaleType(scaleType)
			}
			return DraweeHolder(hierarchyBuilder.build())
		}

		/**
		 * HolderAttachListener
		 * View生命周期监听
		 */
		class HolderAttachListener(private val holder: DraweeHolder<*>): View.OnAttachStateChangeListener {
			override fun onViewAttachedToWindow(v: View) {
				holder.onAttach()
			}

			override fun onViewDetachedFromWindow(v: View) {
				// 记录解绑事件并解除 Holder 的绑定状态
				holder.onDetach()
			}
		}
	}

}
