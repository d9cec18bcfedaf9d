/*
 * A modal dialog that only its buttons can close: outside touches are disabled and the back key is
 * swallowed. The image comes from the init result's ldqimgurl; without one, the download button's
 * label is changed. Close and exit go to TipsCloseListener and TipsConfirmListener, which read
 * closeCallback and confirmCallback; those stay null, with no callback, until the setters are
 * called.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TipsDialog extends Dialog {
    DialogActionCallback tipsListener;
    DialogDismissCallback confirmCallback;
    DialogCloseCallback closeCallback;

    public TipsDialog(Context context) {
        super(context, ResourceUtil.getResId(context, "style", "KKKDialog"));
        // Together with onKeyDown this leaves the buttons as the only way to close the dialog.
        setCanceledOnTouchOutside(false);
        // Must come before setContentView, since requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_dialog_tips"), null);
        setContentView(view);

        // Looked up through the dialog after setContentView; the others use the inflated view
        // directly, which gives the same result.
        ImageView close = (ImageView) findViewById(ResourceUtil.getResId(context, "id", "kkk_dialog_close"));
        ImageView image = (ImageView) view.findViewById(ResourceUtil.getResId(context, "id", "image_ad"));
        Button exit = (Button) view.findViewById(ResourceUtil.getResId(context, "id", "exit"));
        Button download = (Button) view.findViewById(ResourceUtil.getResId(context, "id", "download_app"));


        InitResult initResult = AccountManager.getInstance().getInitResult();
        // A null init result, or a null or empty image URL, skips image loading and relabels the
        // download button instead.
        if (initResult != null && initResult.ldqimgurl != null && !initResult.ldqimgurl.equals("")) {
            ImageLoader.getInstance().displayImage(initResult.ldqimgurl, image);
        } else {

            download.setText("继续游戏");
        }

        close.setOnClickListener(new TipsCloseListener(this));
        exit.setOnClickListener(new TipsConfirmListener(this));
        download.setOnClickListener(new DownloadClickListener(this, download, initResult, context));


    }

    public void setConfirmCallback(DialogDismissCallback listener) {
        confirmCallback = listener;
    }

    public void setCloseCallback(DialogCloseCallback listener) {
        closeCallback = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
