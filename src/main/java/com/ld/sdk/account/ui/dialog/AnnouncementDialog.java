/*
 * Shows the first entry of the account manager's message list in a modal dialog with a fixed
 * title, the message text and an optional image. Tapping the image, or a view with the link id,
 * opens the message link through CommonUtil and then closes the dialog. After the dialog is shown,
 * the message id is stored in user preferences under "msgId". Every dismissal is passed to the
 * caller's DismissCallback through AnnouncementDismissListener.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.common.tools.pref.UserPreference;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AnnouncementDialog implements View.OnClickListener {

    private Context context;
    /**
     * Stays null when the constructor returns early, which is why close() checks it before
     * dismissing.
     */
    private Dialog dialog;
    /**
     * The shown entry; onClick later reads its link_type and msg_link.
     */
    private AccountMsgInfo announcement;
    public static String ACTION_OPEN_HOST_URI = "android.intent.action.OPEN_HOST_URI";



    public AnnouncementDialog(Activity context,DismissCallback listener){
        this.context = context;
        // Only index 0 is used; a null element is handled by the check below.
        announcement = AccountManager.getInstance().getMsgList().get(0);
        // An early return shows nothing, leaves dialog null and never calls the DismissCallback.
        if (context == null || context.isFinishing() || announcement==null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View layout = inflater.inflate(ResourceUtil.getResId(this.context, "layout", "ld_dialog_sdk_announcement_layout"), null);
        View close = ResourceUtil.findView(this.context, "close_dialog_img", layout);
        close.setOnClickListener(this);
        TextView titleTv = (TextView) ResourceUtil.findView(this.context, "announcement_title_tv", layout);
        titleTv.setText("消息");
        TextView msgTv = (TextView) ResourceUtil.findView(this.context, "msg_tv", layout);
        msgTv.setVisibility(View.VISIBLE);
        msgTv.setText(announcement.msg_content);
        // The image gets its click listener and content only for a non-empty URL, so with no URL a
        // tap on it does nothing.
        if(announcement.msg_img_url != null && !announcement.msg_img_url.equals("")){
            ImageView adImg = (ImageView) ResourceUtil.findView(this.context, "announcement_ad_img", layout);
            adImg.setOnClickListener(this);
            ImageLoader.getInstance().displayImage(announcement.msg_img_url, adImg);
        }

        dialog = new Dialog(this.context, ResourceUtil.getResId(this.context, "style", "package_code_dialog_shadow"));
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Attached before show() so a dismissal from any source, including the close icon, reaches
        // the callback.
        dialog.setOnDismissListener(new AnnouncementDismissListener(this,listener));
        dialog.show();
        // Written after show(), so only a message that was actually displayed is recorded as seen.
        UserPreference.getUserPreference().setPrefInt(this.context, "msgId", announcement.id);

    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by name through ResourceUtil on every click instead of
        // compile-time constants.
        if (v.getId() == ResourceUtil.getResId(this.context, "id", "close_dialog_img")) {

            close();
        } else if (v.getId() == ResourceUtil.getResId(this.context, "id", "announcement_http")
                || v.getId() == ResourceUtil.getResId(this.context, "id", "announcement_ad_img")) {

            // The link is opened before closing, so the dismiss callback fires after navigation
            // has been requested.
            CommonUtil.openLink(this.context,announcement.link_type,announcement.msg_link);
            close();
        }
    }




    public void close(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

}
