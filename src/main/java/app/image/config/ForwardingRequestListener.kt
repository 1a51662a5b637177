/*
 * Fans every Fresco RequestListener2 callback out to each delegate held in a private list, so the
 * pipeline only ever sees this one listener object. Each callback loops over a copy of the list
 * taken at call time and wraps every delegate call in its own try/catch. A delegate that throws is
 * logged and skipped, and the remaining delegates still receive the event. requiresExtraMap is the
 * only callback that returns an answer: it combines the delegates' answers with a short-circuit
 * OR.
 */
package app.image.config

import app.log.Logger
import com.facebook.imagepipeline.listener.BaseRequestListener2
import com.facebook.imagepipeline.listener.RequestListener2
import com.facebook.imagepipeline.producers.ProducerContext

object ForwardingRequestListener : BaseRequestListener2() {
    /**
     * Callbacks never iterate this list directly, only through the ArrayList copies made at the
     * start of each event.
     */
    private val listeners = mutableListOf<RequestListener2>()

    override fun onProducerEvent(producerContext: ProducerContext, producerName: String, eventName: String) {
        // The loop works on a copy, so changes made to listeners while an event is being delivered
        // do not disturb this iteration.
        for (listener in ArrayList(listeners)) {
            try {
                listener.onProducerEvent(producerContext, producerName, eventName)
            }catch (t:Throwable){
                // Throwable is caught, not just Exception, so even an Error from one delegate
                // stops at this point and does not reach the pipeline.
                Logger.e(30, "[FrescoImageRequestListener2] onProducerEvent err", t)
            }
        }
    }

    override fun onRequestStart(producerContext: ProducerContext) {
        for (listener in ArrayList(listeners)) {
            try {
                listener.onRequestStart(producerContext)
            }catch (t:Throwable){
                Logger.e(30, "[FrescoImageRequestListener2] onRequestStart err", t)
            }
        }
    }

    override fun onUltimateProducerReached(producerContext: ProducerContext, producerName: String, success: Boolean) {
        for (listener in ArrayList(listeners)) {
            try {
                listener.onUltimateProducerReached(producerContext, producerName, success)
            }catch (t:Throwable){
                Logger.e(30, "[FrescoImageRequestListener2] onUltimateProducerReached err", t)
            }
        }
    }

    /**
     * The same extraMap reference, which may be null, is handed to each delegate in turn.
     */
    override fun onProducerFinishWithCancellation(producerContext: ProducerContext, producerName: String, extraMap: MutableMap<String, String>?) {
        for (listener in ArrayList(listeners)) {
            try {
                listener.onProducerFinishWithCancellation(producerContext, producerName, extraMap)
            }catch (t:Throwable){
                Logger.e(30, "[FrescoImageRequestListener2] onProducerFinishWithCancellation err", t)
            }
        }
    }

    override fun onProducerStart(producerContext: ProducerContext, producerName: String) {
        for (listener in ArrayList(listeners)) {
            try {
                listener.onProducerStart(producerContext, producerName)
            }catch (t:Throwable){
                Logger.e(30, "[FrescoImageRequestListener2] onProducerStart err", t)
            }
        }
    }

    override fun onRequestSuccess(producerContext: ProducerContext) {
        for (listener in ArrayList(listeners)) {
            try {
                listener.onRequestSuccess(producerContext)
            }catch (t:Throwable){
                Logger.e(30, "[FrescoImageRequestListener2] onRequestSuccess err", t)
            }
        }
    }

    /**
     * With no delegates this returns false.
     */
    override fun requiresExtraMap(producerContext: ProducerContext, producerName: String): Boolean {
        for (listener in ArrayList(listeners)) {
            try {
                // The loop stops at the first true, so later delegates are not asked. For example,
                // if three delegates throw, answer true and answer false, the third is never
                // called and the result is true.
                if (listener.requiresExtraMap(producerContext, producerName))
                    return true
            }catch (t:Throwable){
                // A delegate that throws counts as a false answer, and the loop goes on to the
                // next delegate.
                Logger.e(30, "[FrescoImageRequestListener2] requiresExtraMap err", t)
            }
        }
        return false
    }

    override fun onRequestFailure(producerContext: ProducerContext, throwable: Throwable?) {
        for (listener in ArrayList(listeners)) {
            try {
                listener.onRequestFailure(producerContext, throwable)
            }catch (t:Throwable){
                Logger.e(30, "[FrescoImageRequestListener2] onRequestFailure err", t)
            }
        }
    }

    override fun onRequestCancellation(producerContext: ProducerContext) {
        for (listener in ArrayList(listeners)) {
            try {
                listener.onRequestCancellation(producerContext)
            }catch (t:Throwable){
                Logger.e(30, "[FrescoImageRequestListener2] onRequestCancellation err", t)
            }
        }
    }

    override fun onProducerFinishWithSuccess(producerContext: ProducerContext, producerName: String, extraMap: MutableMap<String, String>?) {
        for (listener in ArrayList(listeners)) {
            try {
                listener.onProducerFinishWithSuccess(producerContext, producerName, extraMap)
            }catch (t:Throwable){
                Logger.e(30, "[FrescoImageRequestListener2] onProducerFinishWithSuccess err", t)
            }
        }
    }

    /**
     * The catch variable t below shadows the parameter t, so the log line records the delegate's
     * own exception, not the producer failure.
     */
    override fun onProducerFinishWithFailure(producerContext: ProducerContext, producerName: String, t: Throwable?, extraMap: MutableMap<String, String>?) {
        for (listener in ArrayList(listeners)) {
            try {
                listener.onProducerFinishWithFailure(producerContext, producerName, t, extraMap)
            }catch (t:Throwable){
                Logger.e(30, "[FrescoImageRequestListener2] onProducerFinishWithFailure err", t)
            }
        }
    }

}
