package app.auth.server;

/**
 * The request did not reach the account server or its answer could not be read.
 */
public class ApiException extends Exception {
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
