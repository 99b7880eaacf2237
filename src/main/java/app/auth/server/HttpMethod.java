/*
 * Request methods of ServerApi.request; GET moves the form fields into the query string.
 */
package app.auth.server;

public enum HttpMethod {
    GET, POST
}
