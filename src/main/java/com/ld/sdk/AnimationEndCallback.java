/*
 * Callback run once the popup's show or hide animation has ended.
 */
package com.ld.sdk;

interface AnimationEndCallback {
    // 动画结束
    void onFinish();
}
