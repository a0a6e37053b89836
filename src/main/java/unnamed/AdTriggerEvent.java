package unnamed;

/**
 * Asks the main screen to show an interstitial now.
 */
public class AdTriggerEvent extends AppEvent {
}
