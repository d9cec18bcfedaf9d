package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.LoginHelper;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * Page shown with tag 31 after registration or login. Opened from a view with id
 * id_show_password (account registration), it shows the new account and password, and "enter
 * game" logs in with it through tag 80. Otherwise (a logged-in session without a phone, or back
 * from the bind and verify pages) it offers binding a phone (tag 26) or entering the game, which
 * finishes the login.
 */
public class BindPhoneTipsView extends BaseView {
    private LinearLayout accountLayout;
    private TextView usernameText;
    private TextView passwordText;
    private Button bindButton;
    Activity activity;
    OnClickListener clickListener;
    /**
     * Set by dispatch and read by dispatchClick. It decides whether "enter game" logs in through
     * tag 80 or finishes the login.
     */
    boolean showPassword;

    public BindPhoneTipsView(Activity activity, OnClickListener listener) {
        super(activity, "ld_bind_phone_tips");
        this.activity = activity;
        this.clickListener = listener;
        this.bindViews(activity);
    }

    private void bindViews(Activity activity) {
        // The page's own buttons are handled here, through dispatchClick.
        OnClickListener ownListener = new ViewClickListener(this, activity);
        this.accountLayout = (LinearLayout) this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "tips_account_layout"));
        this.usernameText = (TextView) this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "tips_account_username"));
        this.passwordText = (TextView) this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "tips_account_password"));
        this.bindButton = (Button) this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "tips_bind_phone"));
        this.bindButton.setOnClickListener(ownListener);
        Button enterButton = (Button) this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "tips_enter_game"));
        enterButton.setOnClickListener(ownListener);
    }

    /**
     * viewId is the id of the view that carried tag 31.
     */
    public void dispatch(Activity activity, int viewId) {
        // The page is reused, so each dispatch replaces the activity.
        this.activity = activity;
        this.showPassword = viewId == ResourceUtil.getResId(activity, "id", "id_show_password");
        if (this.showPassword) {
            // The account just registered is the one saved for auto-login, which tag 80 logs in.
            Session user = AccountFileSystem.getInstance().autoLoadUser(activity);
            // With no saved user, the text views keep whatever they showed before.
            if (user != null) {
                this.usernameText.setText(user.userName);
                this.passwordText.setText(user.password);
            }
            this.accountLayout.setVisibility(View.VISIBLE);
            // No session exists yet after a registration, so binding is not offered.
            this.bindButton.setVisibility(View.GONE);
        } else {
            this.accountLayout.setVisibility(View.GONE);
            this.bindButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static so ViewClickListener can route clicks here. Ids other than the two buttons are
     * ignored.
     */
    static void dispatchClick(BindPhoneTipsView owner, Activity activity, View v) {
        int id = v.getId();
        if (id == ResourceUtil.getResId(activity, "id", "tips_bind_phone")) {
            // The bind button is visible only when showPassword is false, so this runs for a
            // logged-in session.
            owner.forward(activity, 26);
        } else if (id == ResourceUtil.getResId(activity, "id", "tips_enter_game")) {
            if (owner.showPassword) {
                owner.forward(activity, 80);
            } else {
                LoginHelper.toastAndFinishLogin(activity, null);
            }
        }
    }

    /**
     * Replays a click with this tag through the shared listener, as if a button carrying that tag
     * had been pressed. The view is never attached.
     */
    private void forward(Activity activity, int tag) {
        View view = new View(activity);
        view.setTag(Integer.valueOf(tag));
        view.setOnClickListener(this.clickListener);
        view.performClick();
    }
}
