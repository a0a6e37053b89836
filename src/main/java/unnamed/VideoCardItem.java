package unnamed;

/**
 * Marks the row that hosts the video card in the video-card lists (view type 2).
 */
public class VideoCardItem {
}
