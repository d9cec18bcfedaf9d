package com.ld.sdk.charge.util.http;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private String url;
    // Applied to the connection as request headers
    private Map headers;
    private int connectTimeout;
    private int readTimeout;
    // Form-encoded into the request body
    private Map params;

    public HttpRequest(String url) {
        this.url = url;
        // A value of -1 means unset, so applyConfig leaves the connection's default timeout in
        // place.
        this.connectTimeout = -1;
        this.readTimeout = -1;
        // The headers map is created up front so getHeaders never returns null; the params map
        // stays null until setParams is called.
        this.headers = new HashMap();
    }

    public String getUrl() {
        return this.url;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    /**
     * Returns an empty string when setParams was never called or was given an empty map.
     */
    public String getBody() {
        return HttpClient.buildQuery(this.params);
    }

    public Map getHeaders() {
        return this.headers;
    }
}
