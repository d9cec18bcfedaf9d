/*
 * Shows the real-name verification form. If the session already holds a real name, the name and ID
 * card number are shown masked and read-only, and the submit button is hidden. If a session exists
 * without a name, the button is shown and sends the typed name and card number through
 * AccountManager. With no session there is only a toast. After a successful submit the view clears
 * itself and runs initView again from the current session.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

import java.net.URLDecoder;

public class VerifyIdCardView extends BaseAccountView {
    EditText verify_name,verify_id_card;
    /**
     * The click listener and isFirst are accepted but not used; setup depends only on the session.
     */
    public VerifyIdCardView(Context ctx, View.OnClickListener onClickListener,boolean isFirst) {
        super(ctx);
        initView(ctx);
    }

    @Override
    public String getTitle() {
        return "实名认证";
    }

    @Override
    public void resetView() {
    }
    public void initView(final Context ctx){
        View view = LayoutInflater.from(ctx).inflate(getResources().getIdentifier("ld_account_verify_id_card", "layout",  ctx.getPackageName() ),this);
        verify_name = (EditText)view.findViewById(getResources().getIdentifier( "verify_name", "id", ctx.getPackageName()));
        verify_id_card = (EditText)view.findViewById(getResources().getIdentifier( "verify_id_card", "id", ctx.getPackageName()));
        Button submit_verify_btn = (Button)view.findViewById(getResources().getIdentifier( "submit_verify_btn", "id", ctx.getPackageName()));
        Session session=AccountManager.getInstance().getCurSession();
        // An empty realName counts as not verified, just like a null one.
        if(null!=session&&null!=session.realName&&!session.realName.equals("")){
            // The stored name is URL-encoded, so it is decoded before masking.
            String realName =  URLDecoder.decode(session.realName);
            // Keeps only the first character; for example, a 3-character name keeps character 0
            // and masks characters 1 and 2.
            replaceSymbol(verify_name,realName,1,realName.length());
            // Keeps the first 3 and last 4 characters; for example, an 18-character ID masks
            // indexes 3 to 13, which is 11 stars.
            replaceSymbol(verify_id_card,session.cardId,3,session.cardId.length()-4);
            submit_verify_btn.setVisibility(GONE);
        }else if (null!=session){
            submit_verify_btn.setVisibility(VISIBLE);
            submit_verify_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountInfo info = new AccountInfo();
                    info.realName = verify_name.getText().toString();
                    info.card = verify_id_card.getText().toString();
                    AccountManager.getInstance().verifyIdCard(info,new RequestListener(){
                        @Override
                        public void callback(int code, String msg) {
                            // 1000 is the success code; the server message is shown as a toast in
                            // both cases.
                            if(code==1000){
                                // On success rebuilds the view in place of the form; it now shows
                                // the masked details.
                                removeAllViews();
                                initView(ctx);
                            }
                            LdToastUitl.ToastMessage(ctx,msg);
                        }
                    });
                }
            });
        }else{
            LdToastUitl.ToastMessage(ctx,"登录信息异常");
        }

    }
    // Masks the characters from start to end with '*' and makes the field read-only
    private void replaceSymbol(EditText input,String inputStr ,int start,int end){
        try {
            StringBuilder sb = new StringBuilder();
            for(int i = start;i<end;i++){
                sb.append("*");
            }
            // The text is rebuilt by replacing the chosen substring with as many stars as it has
            // characters.
            input.setText(inputStr.replace(inputStr.substring(start,end), sb.toString()));
            input.setTextColor(Color.parseColor("#a2a2a2"));
            input.setCursorVisible(false);
            input.setFocusable(false);
            input.setFocusableInTouchMode(false);
        }catch (Exception e){
            input.setText(inputStr);
        }

    }
}
