/*
 * Fans each callback it receives out to every entry of the shared listeners list, calling the
 * method of the same name with the same arguments. Each override first copies the list, then walks
 * the copy in order. Any Throwable from one entry is caught and passed to g.s.h.f.a.c.a.e with
 * code 30 and a message naming the callback, so the remaining entries still run. Only g returns a
 * value: true once any entry returns true.
 */
package app.image.listener

import g.g.j.p.w0
import java.util.ArrayList

/**
 * 将多个 Listener 转换为 FrescoRequestListener
 */
internal object ForwardingRequestListener : g.g.j.l.a() {
    /**
     * Callers add and remove entries directly. Dispatch follows list order, and the list allows
     * duplicates, so an entry added twice is called twice per event.
     */
    @JvmField
    val listeners = mutableListOf<g.g.j.l.e_2>()

    override fun b(producerContext: w0) {
        // Iterating a copy means an entry that adds or removes listeners from inside its callback
        // does not change the pass already in progress.
        val listenerArray: List<g.g.j.l.e_2> = ArrayList(listeners)
        listenerArray.forEach {
            try {
                it.b(producerContext)
            } catch (t: Throwable) {
                // Catching here keeps one failing entry from stopping delivery to the rest or from
                // reaching the caller.
                g.s.h.f.a.c.a.e(30, "[FrescoImageRequestListener2] onRequestStart err", t)
            }
        }
    }

    override fun f(producerContext: w0) {
        val listenerArray: List<g.g.j.l.e_2> = ArrayList(listeners)
        listenerArray.forEach {
            try {
                it.f(producerContext)
            } catch (t: Throwable) {
                g.s.h.f.a.c.a.e(30, "[FrescoImageRequestListener2] onRequestSuccess err", t)
            }
        }
    }

    override fun h(
        producerContext: w0,
        throwable: Throwable?
    ) {
        // A null throwable is forwarded unchanged; nothing here checks it.
        val listenerArray: List<g.g.j.l.e_2> = ArrayList(listeners)
        listenerArray.forEach {
            try {
                it.h(producerContext, throwable)
            } catch (t: Throwable) {
                g.s.h.f.a.c.a.e(30, "[FrescoImageRequestListener2] onRequestFailure err", t)
            }
        }
    }

    override fun i(producerContext: w0) {
        val listenerArray: List<g.g.j.l.e_2> = ArrayList(listeners)
        listenerArray.forEach {
            try {
                it.i(producerContext)
            } catch (t: Throwable) {
                g.s.h.f.a.c.a.e(30, "[FrescoImageRequestListener2] onRequestCancellation err", t)
            }
        }
    }

    override fun e(producerContext: w0, producerName: String) {
        val listenerArray: List<g.g.j.l.e_2> = ArrayList(listeners)
        listenerArray.forEach {
            try {
                it.e(producerContext, producerName)
            } catch (t: Throwable) {
                g.s.h.f.a.c.a.e(30, "[FrescoImageRequestListener2] onProducerStart err", t)
            }
        }
    }

    override fun a(
        producerContext: w0,
        producerName: String,
        eventName: String
    ) {
        val listenerArray: List<g.g.j.l.e_2> = ArrayList(listeners)
        listenerArray.forEach {
            try {
                it.a(producerContext, producerName, eventName)
            } catch (t: Throwable) {
                g.s.h.f.a.c.a.e(30, "[FrescoImageRequestListener2] onProducerEvent err", t)
            }
        }
    }

    override fun j(
        producerContext: w0,
        producerName: String,
        extraMap: MutableMap<String, String>?
    ) {
        val listenerArray: List<g.g.j.l.e_2> = ArrayList(listeners)
        listenerArray.forEach {
            try {
                it.j(producerContext, producerName, extraMap)
            } catch (t: Throwable) {
                g.s.h.f.a.c.a.e(30, "[FrescoImageRequestListener2] onProducerFinishWithSuccess err", t)
            }
        }
    }

    /**
     * Unlike the other producer callbacks, producerName may be null here, and it is forwarded to
     * each entry as is.
     */
    override fun k(
        producerContext: w0,
        producerName: String?,
        throwable: Throwable?,
        extraMap: MutableMap<String, String>?
    ) {
        val listenerArray: List<g.g.j.l.e_2> = ArrayList(listeners)
        listenerArray.forEach {
            try {
                it.k(producerContext, producerName, throwable, extraMap)
            } catch (t: Throwable) {
                g.s.h.f.a.c.a.e(30, "[FrescoImageRequestListener2] onProducerFinishWithFailure err", t)
            }
        }
    }

    override fun d(
        producerContext: w0,
        producerName: String,
        extraMap: MutableMap<String, String>?
    ) {
        val listenerArray: List<g.g.j.l.e_2> = ArrayList(listeners)
        listenerArray.forEach {
            try {
                it.d(producerContext, producerName, extraMap)
            } catch (t: Throwable) {
                g.s.h.f.a.c.a.e(30, "[FrescoImageRequestListener2] onProducerFinishWithCancellation err", t)
            }
        }
    }

    override fun c(
        producerContext: w0,
        producerName: String,
        successful: Boolean
    ) {
        val listenerArray: List<g.g.j.l.e_2> = ArrayList(listeners)
        listenerArray.forEach {
            try {
                it.c(producerContext, producerName, successful)
            } catch (t: Throwable) {
                g.s.h.f.a.c.a.e(30, "[FrescoImageRequestListener2] onUltimateProducerReached err", t)
            }
        }
    }

    /**
     * Unlike the other overrides, this one can stop before every entry has been called.
     */
    override fun g(producerContext: w0, producerName: String): Boolean {
        val listenerArray: List<g.g.j.l.e_2> = ArrayList(listeners)
        listenerArray.forEach {
            try {
                // The first true returns at once, so later entries are not asked. An entry that
                // throws counts as false, and the scan goes on.
                if (it.g(producerContext, producerName)) {
                    return true
                }
            } catch (t: Throwable) {
                g.s.h.f.a.c.a.e(30, "[FrescoImageRequestListener2] requiresExtraMap err", t)
            }
        }
        // Reached when the list is empty or no entry returned true.
        return false
    }
}
