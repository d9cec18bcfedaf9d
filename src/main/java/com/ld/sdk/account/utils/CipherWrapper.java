package com.ld.sdk.account.utils;

public class CipherWrapper {

    public String encrypt(String content) {
        try {
            content = AesUtil.encrypt(content, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public String decrypt(String content) {
        try {
            // AesUtil.decrypt answers null where encrypt throws (a key it can't use): then the text
            // was stored as it was, as encrypt above leaves it.
            String plain = AesUtil.decrypt(content, "");
            if (plain != null) {
                content = plain;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
