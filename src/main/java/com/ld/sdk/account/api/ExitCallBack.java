package com.ld.sdk.account.api;

/**
 * Exit dialog result: code 0 quits the game, 1 continues.
 */
public interface ExitCallBack {
    /**
     * desc is only a message; the choice rests on code.
     */
    void onFinish(int code, String desc);
}
