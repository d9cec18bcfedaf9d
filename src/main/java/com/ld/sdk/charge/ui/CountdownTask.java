/*
 * Runs one tick of the QR payment countdown and reposts itself every second until the static
 * counter reaches zero. At zero it shows the expired state and reports event 107 to the listener.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

import com.ld.sdk.charge.callback.ChargeEventListener;

class CountdownTask implements Runnable {
	final ScanCodeView owner;
	final ChargeEventListener callback;

	CountdownTask(ScanCodeView owner, ChargeEventListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		ScanCodeView.countdownSeconds--;
		if (ScanCodeView.countdownSeconds <= 0) {
			// The counter is reset at expiry, so a later startCountdown or tick begins from the
			// full timeout.
			ScanCodeView.countdownSeconds = ScanCodeView.qrTimeoutSeconds;
			owner.timeOutText.setText("支付二维码过期");
			owner.overdueLayout.setVisibility(View.VISIBLE);
			callback.onItemClick(107);
		} else {
			owner.timeOutText.setText("本次支付将于 " + ScanCodeView.countdownSeconds + " 秒后关闭");
			// A set stopped flag is consumed here and the tick is not reposted, which ends the
			// chain.
			if (owner.stopped) {
				owner.stopped = false;
			} else {
				owner.timeOutText.postDelayed(owner.countdownRunnable, 1000L);
			}
		}
	}
}
