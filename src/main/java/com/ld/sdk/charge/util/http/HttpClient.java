/*
 * Sends a POST request described by an HttpRequest over HttpURLConnection and wraps the reply in
 * an HttpResponse. request first applies headers and timeouts through applyConfig, then writes the
 * form body that buildQuery produces from the request's params. It then reads the reply line by
 * line and copies the status code and two caching headers through applyResponseInfo. A malformed
 * URL or an I/O failure is printed and becomes a null return, so callers test for null instead of
 * catching exceptions. The finally block closes the reader and disconnects any opened connection
 * on every path.
 */
package com.ld.sdk.charge.util.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class HttpClient {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);

    /**
     * Returns null for a null request or on a MalformedURLException or IOException; otherwise the
     * response carries the body, status code and two caching headers.
     */
    public static HttpResponse request(HttpRequest request) {
        if(request == null) {
            return null;
        }

        BufferedReader reader = null;
        HttpURLConnection connection = null;

        try {
            URL url = new URL(request.getUrl());
            HttpResponse response = new HttpResponse(request.getUrl());
            connection = (HttpURLConnection)url.openConnection();
            // Headers and timeouts must be set before the output stream is opened, because opening
            // it connects and HttpURLConnection rejects request properties after connecting.
            applyConfig(request, connection);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            String body = request.getBody();
            // An empty body, as when no params were set, skips writing entirely, so the POST is
            // sent with no content.
            if(!HttpUtil.isEmpty(body)) {
                connection.getOutputStream().write(body.getBytes());
            }

            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();

            String line;
            // Each line gets a trailing newline, so a reply with lines "a" and "b" becomes
            // "a\nb\n" whatever line endings the server sent.
            while((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }

            response.setBody(builder.toString());
            // An error status makes getInputStream throw an IOException first, so that path
            // returns null and never reaches this status copy.
            applyResponseInfo(connection, response);
            return response;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            HttpUtil.close(reader);
            if(connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Joins entries as key=value pairs separated by '&', encoding only the values through
     * HttpUtil.encode, in the map's iteration order; for {a=1, b=2} the result is "a=1&b="
     * followed by the encoded "2". A null or empty map gives "". A non-String key or value throws
     * ClassCastException, which is printed, and whatever was appended before it is returned.
     */
    public static String buildQuery(Map map) {
        StringBuilder builder = new StringBuilder("");
        if(map != null && map.size() > 0) {
            try {
                Iterator iterator = map.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    builder.append((String)entry.getKey()).append("=").append(HttpUtil.encode((String)entry.getValue()));
                    // The separator is added only when another entry follows, so the result never
                    // ends with '&'.
                    if(iterator.hasNext()) {
                        builder.append("&");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    private static void applyConfig(HttpRequest request, HttpURLConnection connection) {
        if(request != null && connection != null) {
            setRequestHeaders(request.getHeaders(), connection);
            // A negative value, which is the HttpRequest default of -1, leaves the connection's
            // own timeout untouched.
            if(request.getConnectTimeout() >= 0) {
                connection.setConnectTimeout(request.getConnectTimeout());
            }

            if(request.getReadTimeout() >= 0) {
                connection.setReadTimeout(request.getReadTimeout());
            }

        }
    }

    private static void applyResponseInfo(HttpURLConnection connection, HttpResponse response) {
        if(response != null && connection != null) {
            try {
                // A failure while reading the status stores -1 instead of propagating the
                // exception.
                response.setStatusCode(connection.getResponseCode());
            } catch (IOException e) {
                response.setStatusCode(-1);
            }

            // Stored under lower-case names; a header the server did not send comes back from
            // getHeaderField as null and is passed on as null.
            response.addHeader("expires", connection.getHeaderField("Expires"));
            response.addHeader("cache-control", connection.getHeaderField("Cache-Control"));
        }
    }

    /**
     * Entries with an empty key are skipped; values are cast to String, and setRequestProperty
     * replaces any earlier value for the same key.
     */
    public static void setRequestHeaders(Map headers, HttpURLConnection connection) {
        if(!HttpUtil.isEmpty(headers) && connection != null) {
            Iterator iterator = headers.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                if(!HttpUtil.isEmpty((CharSequence)entry.getKey())) {
                    connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
                }
            }

        }
    }
}
