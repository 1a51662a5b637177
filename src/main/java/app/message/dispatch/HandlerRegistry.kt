package app.message.dispatch

import java.util.LinkedList

class HandlerRegistry private constructor() {

    /**
     * Topic to handlers in registration order; duplicates are kept.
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

    companion object {

        /**
         * One shared instance, built on first use.
         */
        val instance by lazy { HandlerRegistry() }
    }
}
