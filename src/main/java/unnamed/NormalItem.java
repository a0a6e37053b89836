package unnamed;

/**
 * Marks a plain text row in the video-card lists (view type 1).
 */
public class NormalItem {
}
