package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.IdCardMasker;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * Quick-register screen that prefills a random user name and password; its buttons only forward
 * clicks to the listener passed in.
 */
public class FastRegisterView extends BaseView {
    private OnClickListener clickListener;
    private EditText usernameEdit;
    private EditText passwordEdit;

    public FastRegisterView(Activity activity, OnClickListener listener) {
        super(activity, "ld_fast_register_account");
        this.clickListener = listener;
        this.bindViews(activity);
    }

    private void bindViews(Context context) {
        this.usernameEdit = (EditText)this.rootView.findViewById(ResourceUtil.getResId(context, "id", "register_account_username"));
        this.passwordEdit = (EditText)this.rootView.findViewById(ResourceUtil.getResId(context, "id", "register_account_password"));
        // The user name and password each come from a separate randomText call, so the two values
        // are generated independently.
        String text = IdCardMasker.randomText();
        this.usernameEdit.setText(text);
        text = IdCardMasker.randomText();
        this.passwordEdit.setText(text);
        TextView agreementText = (TextView)this.rootView.findViewById(ResourceUtil.getResId(context, "id", "register_account_agreement"));
        Button registerButton = (Button)this.rootView.findViewById(ResourceUtil.getResId(context, "id", "register_account_register"));
        // Tags 25 and 11 are what the shared click listener receives for register and back; the
        // agreement text gets no tag or listener.
        registerButton.setTag(25);
        registerButton.setOnClickListener(this.clickListener);
        LinearLayout backLayout = (LinearLayout)this.rootView.findViewById(ResourceUtil.getResId(context, "id", "account_back"));
        backLayout.setTag(11);
        backLayout.setOnClickListener(this.clickListener);
    }
}
