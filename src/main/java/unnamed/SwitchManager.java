/*
 * enabled is volatile, so a change made on any thread is seen by the next isEnabled call on
 * another thread.
 */
package unnamed;

/** The pay library's tracking switch; on unless the host turns it off. */
public class SwitchManager {
    private static final SwitchManager INSTANCE = new SwitchManager();
    public volatile boolean enabled = true;

    public static SwitchManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
