package app.auth.server;

/**
 * Outcome of a sign-in: failed tells the two cases apart, result holds the TGT or the error code.
 */
public class ServerResult {
    public boolean failed;
    public String result;

    public ServerResult(boolean failed, String result) {
        this.failed = failed;
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
