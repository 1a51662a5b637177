/*
 * A RequestListener whose start, success and failure callbacks do nothing, so the pipeline's
 * classic listener set can hold an object that has no side effects.
 */
package app.image.config

import com.facebook.imagepipeline.listener.BaseRequestListener
import com.facebook.imagepipeline.request.ImageRequest

class NoOpRequestListener : BaseRequestListener() {
    companion object{
        /**
         * This shared instance is the single element of the listener set built by
         * PipelineConfigFactory.
         */
        val instance = NoOpRequestListener()
    }

    override fun onRequestStart(
        request: ImageRequest,
        callerContext: Any,
        requestId: String,
        isPrefetch: Boolean
    ) {
    }

    override fun onRequestSuccess(request: ImageRequest, requestId: String, isPrefetch: Boolean) {
    }

    override fun onRequestFailure(
        request: ImageRequest,
        requestId: String,
        throwable: Throwable,
        isPrefetch: Boolean
    ) {
    }
}
