/*
 * Holds the url, body text, status code and header pairs collected for one request; it is filled
 * through setters, and only the body is read back.
 */
package com.ld.sdk.charge.util.http;

import java.util.HashMap;
import java.util.Map;

/**
 * What HttpClient read back for one request.
 */
public class HttpResponse {
    private String url;
    private String body;
    private int statusCode;
    private Map headers;

    public HttpResponse(String url) {
        this.url = url;
        // Headers start empty so addHeader can put without a null check; a repeated header name
        // keeps only its last value.
        this.headers = new HashMap();
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void addHeader(String name, String value) {
        this.headers.put(name, value);
    }
}
