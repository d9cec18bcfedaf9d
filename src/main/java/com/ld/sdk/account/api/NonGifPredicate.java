/*
 * Path filter for image compression that returns true only for a non-empty path whose lower-cased
 * form does not end in ".gif".
 */
package com.ld.sdk.account.api;

import android.text.TextUtils;

import com.ld.sdk.account.imagecompress.CompressionPredicate;

class NonGifPredicate implements CompressionPredicate {
    final AccountHttpApi owner;

    NonGifPredicate(AccountHttpApi owner) {
        this.owner = owner;
    }

    @Override
    public boolean apply(String path) {
        // For example, "A.GIF" gives false and "a.png" gives true.
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }
}
