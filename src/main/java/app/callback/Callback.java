/*
 * Callback with a single no-argument notification for when work has completed.
 */
package app.callback;

public interface Callback {
    void onComplete();
}
