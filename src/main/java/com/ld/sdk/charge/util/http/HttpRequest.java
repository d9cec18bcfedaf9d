package com.ld.sdk.charge.util.http;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private String url;
    // Applied to the connection as request headers
    private Map params;
    private int connectTimeout;
    private int readTimeout;
    // Form-encoded into the request body
    private Map headers;

    public HttpRequest(String url) {
        this.url = url;
        // A value of -1 means unset, so applyConfig leaves the connection's default timeout in
        // place.
        this.connectTimeout = -1;
        this.readTimeout = -1;
        // The params map is created up front so getParams never returns null; the headers map
        // stays null until setHeaders is called.
        this.params = new HashMap();
    }

    public String getUrl() {
        return this.url;
    }

    public void setHeaders(Map headers) {
        this.headers = headers;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    /**
     * Returns an empty string when setHeaders was never called or was given an empty map.
     */
    public String getBody() {
        return HttpClient.buildQuery(this.headers);
    }

    public Map getParams() {
        return this.params;
    }
}
