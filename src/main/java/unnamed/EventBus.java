/*
 * Both kinds of listener share one copy-on-write list in the single instance. Removal matches by
 * equals, so a Kotlin function value must be kept and passed back as the same object. sendEvent
 * posts one runnable to the main looper. The list is read only when that runnable runs, not when
 * the event is sent, so a listener added in between still gets the event.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * App-wide event bus. Events reach every listener on the main thread, whatever thread sent them.
 * A listener is an EventListener or, from Kotlin, a function value; the same object removes it.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addListener(Function1<AppEvent, Unit> listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void removeListener(Function1<AppEvent, Unit> listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    public void sendEvent(AppEvent event) {
        handler.post(() -> {
            // The loop walks a snapshot of the list, so a listener removed by an earlier listener
            // in this same pass still gets this event.
            for (Object listener : listeners) {
                if (listener instanceof EventListener) {
                    ((EventListener) listener).onBusEvent(event);
                } else {
                    ((Function1<AppEvent, Unit>) listener).invoke(event);
                }
            }
        });
    }
}
