/*
 * Keeps listeners in a copy-on-write list, so send can iterate while listeners register or
 * unregister.
 */
package com.bytedance.sdk.empay.proguard.event

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The pay library's event bus: every registered listener receives every event sent, on the
 * sender's thread.
 */
object EventBus {
    fun interface Listener {
        fun onEvent(event: BaseEvent)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    @JvmStatic
    fun register(listener: Listener) {
        // A listener registered twice is still called once per event.
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun send(event: BaseEvent) {
        // An exception from one listener propagates, and the listeners after it miss that event.
        for (listener in listeners) {
            listener.onEvent(event)
        }
    }
}
