/*
 * Builds and immediately shows a background-less dialog with a description layout and a close
 * icon. In landscape the window is moved away from its default position.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ld.sdk.common.util.ResourceUtil;

public class BitDescriptionDialog extends Dialog {

    public BitDescriptionDialog(Activity activity) {
        super(activity, ResourceUtil.getResId(activity, "style", "KKKDialogNoBg"));
        initView(activity);
    }

    private void initView(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(ResourceUtil.getResId(activity, "layout", "ld_dialog_ldbit_descrip_layout"), null);

        View close = ResourceUtil.findView(activity, "close_dialog_img", layout);
        // The close icon only dismisses; CloseDialogListener holds this dialog.
        close.setOnClickListener(new CloseDialogListener(this));

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Only landscape screens are moved; portrait keeps the default placement.
        if (screenWidth > screenHeight) {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Example on 1920×1080: x = 1920/2/3 = 320, y = −(1080/2/2/2 − 20) = −(135 − 20) =
            // −115, so the window shifts 320 px right and 115 px up.
            lp.x = screenWidth / 2 / 3;
            lp.y = 0 - (screenHeight / 2 / 2 / 2 - 20);
            dialogWindow.setAttributes(lp);
        }
        setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Shown from the constructor, so creating the object is enough to display it.
        show();
    }
}
