/*
 * An AppEvent whose success flag tells bus listeners how startup ended.
 */
package unnamed;

/**
 * Sent once the drama SDK has finished starting.
 */
public class DjxInitEvent extends AppEvent {
    public final boolean success;

    public DjxInitEvent(boolean success) {
        this.success = success;
    }
}
