/*
 * The object form of an EventBus listener; onBusEvent is always invoked from the main looper.
 */
package unnamed;

public interface EventListener {
    void onBusEvent(AppEvent event);
}
