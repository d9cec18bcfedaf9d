package com.ld.sdk.account.imagecompress;

import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;

import java.net.URLEncoder;

/**
 * Fetches the upload credentials (STS token JSON: StatusCode, AccessKeyId, AccessKeySecret,
 * SecurityToken, Expiration) from the auth URL, passing the user's token as the "token" parameter.
 */
public class MyOSSAuthCredentialsProvider extends OSSAuthCredentialsProvider {

    public MyOSSAuthCredentialsProvider(String authServerUrl, String token) {
        // Uses & when the URL already has a query: host/sts?a=1 becomes host/sts?a=1&token=....
        super(authServerUrl + (authServerUrl.contains("?") ? "&" : "?") + "token=" + URLEncoder.encode(token));
    }
}
