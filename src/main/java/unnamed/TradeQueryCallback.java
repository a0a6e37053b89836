/*
 * Generic over the success payload; a failure carries its code and message as strings.
 */
package unnamed;

/** The outcome of a trade query. */
public interface TradeQueryCallback<T> {
    void onSuccess(T data);

    void onFailure(String errorCode, String errorMsg);
}
