/*
 * One-second tick of the verification-code button countdown, driven by the shared
 * LoginHelper.countdown counter.
 */
package com.ld.sdk;

import android.graphics.Color;
import android.widget.TextView;

final class CountdownRunnable implements Runnable {
    final TextView getYzMTextView;

    CountdownRunnable(TextView textView) {
        this.getYzMTextView = textView;
    }

    @Override // java.lang.Runnable
    public void run() {
        LoginHelper.countdown--;
        // At 0 the counter goes back to 60 and the button is re-enabled. Otherwise the button
        // shows the remaining seconds and the runnable reposts itself, so a start at 60 displays
        // 59 down to 1.
        if (LoginHelper.countdown <= 0) {
            LoginHelper.countdown = 60;
            this.getYzMTextView.setText("获取验证码");
            this.getYzMTextView.setClickable(true);
            this.getYzMTextView.setTextColor(Color.parseColor("#3399ff"));
            return;
        }
        this.getYzMTextView.setText("已发送 (" + LoginHelper.countdown + "s)");
        this.getYzMTextView.postDelayed(this, 1000);
    }
}
