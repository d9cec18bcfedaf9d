// Stand-in for the image compressor library's filter that the code uses under this package.
package com.ld.sdk.account.imagecompress;

public interface CompressionPredicate {
    boolean apply(String path);
}
