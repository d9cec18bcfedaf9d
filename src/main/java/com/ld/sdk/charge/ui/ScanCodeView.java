/*
 * Shows a QR payment screen whose title and hint depend on the pay type. setPayType wires the
 * refresh button and starts a countdown that CountdownTask advances every second by posting on
 * timeOutText. showQrCode renders the code and hides the expired overlay. stopCountdown cancels
 * the pending tick. The counter and the timeout are static, so all instances share one countdown
 * value.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.charge.callback.ChargeEventListener;
import com.ld.sdk.charge.util.QrCodeUtils;

public class ScanCodeView extends BaseChargeView {
	private ImageView qrImageView;
	private String payName;
	private TextView actionDescText;
	private Button refreshButton;
	TextView timeOutText;
	/**
	 * The timeout length in seconds, used at each countdown start and after expiry.
	 */
	static int qrTimeoutSeconds = 120;
	LinearLayout overdueLayout;
	Runnable countdownRunnable;
	static int countdownSeconds = qrTimeoutSeconds;
	/**
	 * Read by CountdownTask to skip one repost. It stays set until setPayType clears it or a later
	 * tick consumes it.
	 */
	boolean stopped;

	public ScanCodeView(Context context) {
		super(context);
		payName = "扫码支付";
		stopped = false;
		initViews(context);
	}

	private void initViews(Context context) {
		String layoutName = "ld_charge_scan";
		View root = LayoutInflater.from(context).inflate(getResources().getIdentifier(layoutName, "layout", context.getPackageName()), this);
		qrImageView = (ImageView) root.findViewById(com.ld.sdk.charge.util.ResourceUtil.getId(context, "id", "imageView"));
		timeOutText = (TextView) root.findViewById(com.ld.sdk.charge.util.ResourceUtil.getId(context, "id", "timeOutView"));
		refreshButton = (Button) root.findViewById(com.ld.sdk.charge.util.ResourceUtil.getId(context, "id", "refreshView"));
		actionDescText = (TextView) root.findViewById(com.ld.sdk.charge.util.ResourceUtil.getId(context, "id", "actionDesView"));
		overdueLayout = (LinearLayout) root.findViewById(com.ld.sdk.charge.util.ResourceUtil.getId(context, "id", "qrCodeBeOverdue"));
	}

	@Override
	public String getPayTypeName() {
		return payName;
	}

	public void setPayType(int payType, ChargeEventListener listener) {
		// Types other than 2 and 4 keep the default name and hint text.
		if (payType == 2) {
			payName = "微信扫码支付";
			actionDescText.setText("打开微信扫一扫付款");
		} else if (payType == 4) {
			payName = "支付宝扫码支付";
			actionDescText.setText("打开支付宝扫一扫付款");
		}
		// The refresh button re-issues payment with the same type captured here.
		refreshButton.setOnClickListener(new ScanRefreshClickListener(this, listener, payType));
		stopped = false;
		startCountdown(listener);
	}

	protected void startCountdown(ChargeEventListener listener) {
		countdownSeconds = qrTimeoutSeconds;
		timeOutText.setText("本次支付将于 " + countdownSeconds + " 秒后关闭");
		countdownRunnable = new CountdownTask(this, listener);
		// The first tick comes after one second, and each tick schedules the next.
		timeOutText.postDelayed(countdownRunnable, 1000L);
	}

	public void showQrCode(String qrContent, Bitmap logoBitmap) {
		// Only the overlay is hidden here; the countdown is not restarted.
		overdueLayout.setVisibility(View.GONE);
		Bitmap qrBitmap = QrCodeUtils.createQrCode(qrContent, 240, 240, logoBitmap);
		qrImageView.setImageBitmap(qrBitmap);
	}

	public void stopCountdown() {
		try {
			// removeCallbacks drops the pending tick, and the flag also stops a tick that is
			// already running from reposting itself.
			timeOutText.removeCallbacks(countdownRunnable);
			stopped = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
