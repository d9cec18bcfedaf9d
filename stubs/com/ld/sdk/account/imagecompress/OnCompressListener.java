// Stand-in for the image compressor library's listener that the code uses under this package.
package com.ld.sdk.account.imagecompress;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
