package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ld.sdk.AccountManager;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * Image check shown before a password login when init answered verifyimg == 1. The check page at
 * the init's verifyimgurl is loaded in a WebView and reports through the script object
 * "ImageVerify": ImageVerify.onVerifyResult(true or false). Closing the dialog counts as a failed
 * check, so the waiting login is always answered exactly once.
 */
public class ImageVerifyDialog implements View.OnClickListener {
    Activity activity;
    ImageVerifyCallback callback;
    private Dialog dialog;
    /**
     * Guards report so the callback fires once, even if the page reports twice or after a close.
     */
    private boolean reported;

    public ImageVerifyDialog(Activity activity, ImageVerifyCallback callback) {
        this.activity = activity;
        this.callback = callback;
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", "ld_dialog_image_verify"), null);
        WebView webView = (WebView) view.findViewById(ResourceUtil.getResId(activity, "id", "image_verify_web"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface on this object can be called from the page
        // under this name.
        webView.addJavascriptInterface(this, "ImageVerify");
        webView.loadUrl(AccountManager.getInstance().getInitResult().verifyimgurl);
        view.findViewById(ResourceUtil.getResId(activity, "id", "close_dialog_img")).setOnClickListener(this);

        dialog = new Dialog(activity, ResourceUtil.getResId(activity, "style", "package_code_dialog_shadow"));
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes it. Only the page result or the close image
        // ends it, and both go through report.
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Called by the check page on a WebView thread; the result is handed to the UI thread.
     */
    @JavascriptInterface
    public void onVerifyResult(boolean ok) {
        activity.runOnUiThread(new ImageVerifyResultTask(this, ok));
    }

    @Override
    public void onClick(View v) {
        report(false);
    }

    /**
     * Runs only on the UI thread, from the close click or ImageVerifyResultTask, so reported needs
     * no locking.
     */
    final void report(boolean ok) {
        if (!reported) {
            reported = true;
            dialog.dismiss();
            callback.onVerifyResult(ok);
        }
    }
}
