/*
 * Groups handlers by topic and routes pushed universal notices to them. register() fills the map,
 * and universalListener later looks up each notice's type there. It parses the data asynchronously
 * into each handler's type argument and hands the result to a DispatchConsumer.
 */
package app.message.dispatch

import app.im.message.notify.UniversalNotifyMessage
import app.im.message.wrapper.MessageWrapper
import app.net.command.Command
import app.net.command.CommandRegistry
import app.service.ServiceRegistry
import app.socket.api.ImException
import socket.listener.CmdListener
import java.lang.reflect.ParameterizedType
import java.util.LinkedList

class HandlerRegistry private constructor() {

    /**
     * Topic to handlers in registration order; duplicates are kept, so a handler registered twice
     * runs twice.
     */
    private val handlers = HashMap<String, MutableList<EventHandler<Any>>>()

    fun register(handler: EventHandler<Any>) {
        var existedList = handlers[handler.topic()]
        if (existedList == null) {
            existedList = LinkedList()
            handlers[handler.topic()] = existedList
        }
        existedList.add(handler)
    }

    /**
     * Hands each pushed universal notice (its type is the topic, its data JSON) to the handlers of
     * that topic, parsed as the handler's type argument.
     */
    val universalListener = object : CmdListener() {
        override fun getCmd(): Command = CommandRegistry.universalNotify

        override fun handle(wrapper: MessageWrapper): Boolean {
            // Reports the command as handled even when the notice has no message.
            val notify = (wrapper as UniversalNotifyMessage).message ?: return true
            // Iterates over a copy of the list; topics with no handlers are skipped.
            handlers[notify.type]?.toList()?.forEach { handler ->
                val type = (handler.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                // Works only if the handler's class directly extends EventHandler with a concrete
                // type argument, otherwise the cast above fails.
                ServiceRegistry.getJsonHelper().fromJsonAsync(notify.data, type, DispatchConsumer(handler, notify.type!!))
            }
            return true
        }

        override fun onError(exception: ImException) {}
    }

    companion object {

        val instance by lazy { HandlerRegistry() }
    }
}
