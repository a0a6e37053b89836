package unnamed;

/**
 * Base type of the events that travel on the EventBus.
 */
public class AppEvent {
}
