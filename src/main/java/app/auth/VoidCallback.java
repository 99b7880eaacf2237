/*
 * Callback with a single no-argument onDone method that carries no data.
 */
package app.auth;

public interface VoidCallback {
    void onDone();
}
