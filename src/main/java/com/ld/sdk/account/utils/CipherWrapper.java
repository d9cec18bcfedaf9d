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
            content = AesUtil.decrypt(content, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
