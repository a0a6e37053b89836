/*
 * Posted through EventBus like any AppEvent; listeners read success to tell a failed start from a
 * good one.
 */
package unnamed;

/**
 * Sent once the video SDK has finished starting.
 */
public class SdkStartEvent extends AppEvent {
    public final boolean success;

    public SdkStartEvent(boolean success) {
        this.success = success;
    }
}
