/*
 * Passed to code that may close the dialog later by calling cancel.
 */
package unnamed;

/**
 * Lets the receiver close a dialog when it sees fit.
 */
public interface DialogHandle {
    void cancel();
}
