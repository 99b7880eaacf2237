package auth.singleuser;

import app.auth.STInfo;
import app.auth.STInfoCallback;

/** Helper class to forward result to the callback on the main thread. */
public final class ResultDispatcher implements Runnable {
    public final STInfoCallback callback;
    public final STInfo result;

    public ResultDispatcher(STInfoCallback callback, STInfo result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // The result is passed to the callback unchanged, on whatever thread runs this task.
        callback.onInfo(result);
    }
}
