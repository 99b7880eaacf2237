package app.auth.server;

import java.nio.charset.StandardCharsets;

/**
 * Status code and raw body of one answer of the account server.
 */
public class HttpResponse {
    public final int statusCode;
    public final byte[] data;

    public HttpResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public String getBody() {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
