/*
 * Shows a NoticeInfo in the shared announcement layout. With no image URL it shows text mode
 * (title, underlined URL, body); otherwise it shows only the image. Tapping the URL or the image
 * opens respondUrl with pntype through CommonUtil and then closes. Dismissals are passed to the
 * caller's DismissCallback through NoticeDialogDismissListener.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.NoticeInfo;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NoticeDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private NoticeInfo notice;


    public NoticeDialog(Activity context, NoticeInfo notice, DismissCallback listener){
        this.context = context;
        this.notice = notice;

        // An early return leaves dialog null, so close() does nothing and the callback is never
        // called.
        if (context == null || context.isFinishing() || this.notice==null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View layout = inflater.inflate(ResourceUtil.getResId(this.context, "layout", "ld_dialog_sdk_announcement_layout"), null);
        View close = ResourceUtil.findView(this.context, "close_dialog_img", layout);
        close.setOnClickListener(this);
        TextView titleTv = (TextView) ResourceUtil.findView(this.context, "announcement_title_tv", layout);
        titleTv.setText(notice.title);
        final ImageView adImg = (ImageView) ResourceUtil.findView(this.context, "announcement_ad_img", layout);
        LinearLayout textContentLayout =  (LinearLayout) ResourceUtil.findView(this.context, "text_content_layout", layout);


        // A null or empty imageUrl selects text mode; any other value selects image mode.
        if(notice.imageUrl == null || notice.imageUrl.equals("")){
            textContentLayout.setVisibility(View.VISIBLE);
            adImg.setVisibility(View.GONE);
            TextView tv = (TextView) ResourceUtil.findView(this.context, "announcement_http", layout);
            // The link text shows respondUrl, the same URL that a click opens.
            tv.setText(this.notice.respondUrl);
            tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv.setOnClickListener(this);

            TextView bodyContentTv = (TextView) ResourceUtil.findView(this.context, "announcement_content_tv", layout);
            bodyContentTv.setText(notice.content);
        }else{
            textContentLayout.setVisibility(View.GONE);
            adImg.setVisibility(View.VISIBLE);
            adImg.setOnClickListener(this);
            //加载广告图
            if(notice.imageUrl != null){
                ImageLoader.getInstance().displayImage(notice.imageUrl, adImg);
            }
        }

        dialog = new Dialog(this.context, ResourceUtil.getResId(this.context, "style", "package_code_dialog_shadow"));
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
        // Attached after show(), yet it still catches every later dismissal.
        dialog.setOnDismissListener(new NoticeDialogDismissListener(this, listener));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getResId(this.context, "id", "close_dialog_img")) {
            close();
        } else if (v.getId() == ResourceUtil.getResId(this.context, "id", "announcement_http")
                || v.getId() == ResourceUtil.getResId(this.context, "id", "announcement_ad_img")) {

            // pntype is turned into a String because openLink takes the link type as text, as with
            // "1" in GiftAccountListener.
            CommonUtil.openLink(this.context,String.valueOf(notice.pntype),notice.respondUrl);
            close();
        }
    }


    public void close(){
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
