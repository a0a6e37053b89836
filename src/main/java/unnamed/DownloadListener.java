/*
 * Called on a task-executor thread; the stream holds the whole body in memory.
 */
package unnamed;

import java.io.InputStream;

/**
 * The outcome of NetworkRequester.download: the response body, or a failure.
 */
public interface DownloadListener {
    void onSuccess(InputStream is);

    void onFailure();
}
