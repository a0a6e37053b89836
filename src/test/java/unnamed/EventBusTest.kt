package unnamed

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventBusTest {

    @Test
    fun `an event sent from any thread reaches the listeners on the main thread until they are removed`() {
        val got = mutableListOf<Looper?>()
        val function: (AppEvent) -> Unit = { got += Looper.myLooper() }
        EventBus.getInstance().addListener(function)
        Thread { EventBus.getInstance().sendEvent(AdTriggerEvent()) }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Looper.getMainLooper()), got)

        EventBus.getInstance().removeListener(function)
        EventBus.getInstance().sendEvent(AdTriggerEvent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, got.size)
    }
}
