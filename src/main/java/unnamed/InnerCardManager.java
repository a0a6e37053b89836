/*
 * A shared instance whose only query always answers false, so any caller gating on it never takes
 * the card path.
 */
package unnamed;

/**
 * In-app activity cards. The app has no card to show, so the splash never waits for one.
 */
public class InnerCardManager {
    private static final InnerCardManager INSTANCE = new InnerCardManager();

    public static InnerCardManager getInstance() {
        return INSTANCE;
    }

    public boolean canShowInnerActivityCard() {
        return false;
    }
}
