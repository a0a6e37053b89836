/*
 * A shared instance whose query answers false and whose clear method has an empty body, so callers
 * can invoke both at any time.
 */
package unnamed;

/**
 * State of a splash ad. The app loads no splash ad, so there is no click-eye view and nothing to clear.
 */
public class SplashAdManager {
    private static final SplashAdManager INSTANCE = new SplashAdManager();

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupportSplashClickEye() {
        return false;
    }

    public void clearCSJSplashStaticData() {
    }
}
