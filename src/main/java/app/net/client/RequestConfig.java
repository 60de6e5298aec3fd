/*
 * Mutable settings for one ApiClient request; baseUrl and path are concatenated, and extraParams
 * must be non-null.
 */
package app.net.client;

import java.util.Map;

public class RequestConfig<T> {
    public String baseUrl = "";
    public String path = "";
    public String method;
    public Map<String, String> extraParams;
    public boolean encrypted = false;
    public ResultListener<T> listener;
    public String clientId;
}
