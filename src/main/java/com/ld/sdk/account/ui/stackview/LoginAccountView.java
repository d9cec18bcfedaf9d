/*
 * Login page with two modes: phone number plus SMS code, and user name plus password. It starts in
 * phone mode and toggleLoginMode switches between them. Saved accounts from AccountFileSystem feed
 * a dropdown that buildUserSelectPopup creates and refreshUserPopup toggles, and picking one fills
 * the form through fillAccount. doLogin validates the form and calls verifyLogin or
 * loginWithVerify with a LoginForwarder; the static deliverLoginResult lets package helpers feed a
 * result into onLoginResult, which clears the in-flight flag and hands off to the base class.
 * Package-private fields are read and changed directly by the helper listeners in this package.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LoginHelper;
import com.ld.sdk.account.adapter.UserListAdapter;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.FunnelReporter;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoginAccountView extends BaseView implements OnClickListener {
    EditText usernameEdit;
    EditText passwordEdit;
    private Button loginButton;
    /**
     * Session captured when the view is built. It is used only to hide the dropdown arrow when the
     * single saved account is this session's user.
     */
    private Session session;
    /**
     * True in phone-and-code mode and false in name-and-password mode. It picks the toast texts
     * and the login call in doLogin, and decides whether loadSavedUsers fills the fields.
     */
    private boolean phoneLogin;
    PopupWindow userPopup;
    ImageView arrowImage;
    private RelativeLayout selectLayout;
    private TextView switchText;
    /**
     * Set when a request is sent and cleared in onLoginResult; while it is set, doLogin returns
     * without doing anything.
     */
    private boolean loggingIn;
    /**
     * Copied by fillAccount from the chosen account or session and sent back as
     * AccountInfo.loginInfo.
     */
    private String loginInfo;
    private OnEditorActionListener enterKeyListener;
    /**
     * Created once and afterwards only cleared and refilled, never reassigned, so the reference
     * given to UserListAdapter stays the same object.
     */
    List<PublicUserInfo> savedUsers;
    RelativeLayout usernameLayout;
    TextView forgetText;
    Activity activity;
    /**
     * Shown by doLogin and never closed by this class itself; onLoginResult closes only the dialog
     * passed to it.
     */
    Dialog progressDialog;
    private LoginListener loginListener;
    private TextWatcher usernameWatcher;
    private OnFocusChangeListener focusListener;
    private OnClickListener clickListener;
    /**
     * The phone-mode contents are stashed here when switching to password mode and restored when
     * switching back; both start empty.
     */
    private String savedUsername;
    private String savedPassword;

    /**
     * Static entry point that lets the package's callback classes pass a login result into the
     * private onLoginResult.
     */
    static void deliverLoginResult(LoginAccountView view, Dialog dialog, int code, String message, Session session) {
        view.onLoginResult(dialog, code, message, session);
    }

    /**
     * Static entry point that lets the dropdown's item clicks reach the private fillAccount.
     */
    static void applyAccount(LoginAccountView view, String userName, String password, String loginInfo, int loginWay) {
        view.fillAccount(userName, password, loginInfo, loginWay);
    }

    /**
     * The helper listeners are created before bindLoginViews, because it attaches them to the
     * fields; its call to loadSavedUsers also registers loginListener with AccountManager.
     */
    public LoginAccountView(Activity activity, OnClickListener listener) {
        super(activity, "ld_login_account");
        this.savedUsers = new ArrayList<>();
        this.enterKeyListener = new EnterKeyListener(this);
        this.loginListener = new LoginForwarder(this);
        this.usernameWatcher = new UsernameTextWatcher(this);
        this.savedUsername = "";
        this.savedPassword = "";
        this.focusListener = new FocusListener(this);
        this.clickListener = listener;
        this.bindLoginViews(activity, listener);
    }

    /**
     * Posting defers FocusUsernameTask until the view's message queue runs it, after construction
     * has returned.
     */
    private void focusUsernameLater(Activity activity) {
        this.usernameLayout.post(new FocusUsernameTask(this, activity));
    }

    private void bindLoginViews(Activity activity, OnClickListener listener) {
        // Phone mode must be set before loadSavedUsers below, which then clears the fields instead
        // of filling in a saved account.
        this.phoneLogin = true;
        FunnelReporter.reportFunnel(1000, 1);
        this.session = AccountManager.getInstance().getCurSession();
        this.activity = activity;
        this.usernameLayout = (RelativeLayout)this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_username_layout"));
        this.passwordEdit = (EditText)this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_password"));
        this.usernameEdit = (EditText)this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_username"));
        this.usernameEdit.setOnFocusChangeListener(this.focusListener);
        this.forgetText = (TextView)this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_forget_password"));
        this.forgetText.setOnClickListener(this);
        this.loginButton = (Button)this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_login"));
        LinearLayout layout = (LinearLayout)this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_register_layout"));
        this.selectLayout = (RelativeLayout)this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_select_chick"));
        this.arrowImage = (ImageView)this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_select"));
        this.switchText = (TextView)this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "switch_login"));
        LinearLayout switchLayout = (LinearLayout)this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "switch_login_layout"));
        switchLayout.setOnClickListener(this);
        ImageView wxLogin = (ImageView)this.rootView.findViewById(ResourceUtil.getResId(this.activity, "id", "wx_login"));
        // The tags identify each control to the outer listener that receives these clicks; the
        // switch link and the forget text go to this view's own onClick instead.
        wxLogin.setTag(100);
        wxLogin.setOnClickListener(listener);
        ImageView qqLogin = (ImageView)this.rootView.findViewById(ResourceUtil.getResId(this.activity, "id", "qq_login"));
        qqLogin.setTag(102);
        qqLogin.setOnClickListener(listener);
        this.loginButton.setTag(5);
        this.loginButton.setOnClickListener(listener);
        layout.setTag(105);
        layout.setOnClickListener(listener);
        this.selectLayout.setTag(3);
        this.selectLayout.setOnClickListener(listener);
        // The arrow stays hidden until buildUserSelectPopup or refreshUserPopup finds accounts to
        // pick.
        this.arrowImage.setVisibility(View.INVISIBLE);
        this.loadSavedUsers();
        this.focusUsernameLater(activity);
        this.passwordEdit.setOnEditorActionListener(this.enterKeyListener);
        this.usernameEdit.setOnEditorActionListener(this.enterKeyListener);
        this.usernameEdit.addTextChangedListener(this.usernameWatcher);
        this.bindVersionText(activity);
    }

    private void bindVersionText(Context context) {
        TextView versionText = (TextView)this.rootView.findViewById(ResourceUtil.getResId(context, "id", "ld_login_account_version_tv"));
        InitResult result = AccountManager.getInstance().getInitResult();
        // A non-empty download link replaces the version label with a clickable, underlined
        // promotion.
        if (result != null && result.ldqdownloadlink_1 != null && !result.ldqdownloadlink_1.equals("")) {
            versionText.setText("不开模拟器也可以玩游戏，快来示例社区APP！");
            versionText.setTextSize(9.0F);
            versionText.setTextColor(Color.parseColor("#0099FF"));
            versionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            versionText.getPaint().setAntiAlias(true);
            versionText.setOnClickListener(new DownloadLinkClickListener(this, result));
        } else {
            versionText.setText("当前版本: V2.3.6");
        }

    }

    /**
     * Creates the account dropdown at the given width with a height that wraps its content, and
     * wires the clear, item-click and dismiss callbacks. The arrow is shown when there are saved
     * accounts, and hidden when there are none or the only one is the session's user. The popup is
     * built here but not shown; refreshUserPopup shows it.
     */
    final void buildUserSelectPopup(Activity activity, int width, int height) {
        View popupView = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", "ld_login_select"), null);
        ListView listView = (ListView)popupView.findViewById(ResourceUtil.getResId(activity, "id", "login_select_list_view"));
        UserListAdapter adapter = new UserListAdapter(activity, this.savedUsers);
        adapter.setOnAccountClearedListener(new AccountClearedCallback(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new UserItemClickListener(this));
        if (this.savedUsers != null && !this.savedUsers.isEmpty()) {
            this.arrowImage.setVisibility(View.VISIBLE);
            // Example: one saved account whose username equals session.userName leaves nothing
            // else to switch to, so the arrow is hidden; with two accounts it stays visible.
            if (this.savedUsers.size() == 1 && this.session != null && this.session.userName != null) {
                PublicUserInfo first = this.savedUsers.get(0);
                if (this.session.userName.equals(first.username)) {
                    this.arrowImage.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            this.arrowImage.setVisibility(View.INVISIBLE);
        }

        // The last argument makes the popup focusable so a touch outside dismisses it.
        this.userPopup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.userPopup.setBackgroundDrawable(activity.getResources().getDrawable(ResourceUtil.getResId(activity, "drawable", "ld_login_select_item_bg")));
        // On every dismissal, including a touch outside, the arrow image goes back to pointing
        // down.
        this.userPopup.setOnDismissListener(new PopupDismissListener(this, activity));
    }

    /**
     * Toggles the dropdown and flips the arrow icon to match; it does nothing to the popup until
     * buildUserSelectPopup has created it.
     */
    public void refreshUserPopup(Context context) {
        if (this.savedUsers != null && !this.savedUsers.isEmpty()) {
            this.arrowImage.setVisibility(View.VISIBLE);
            if (this.savedUsers.size() == 1 && this.session != null && this.session.userName != null) {
                PublicUserInfo first = this.savedUsers.get(0);
                if (this.session.userName.equals(first.username)) {
                    this.arrowImage.setVisibility(View.INVISIBLE);
                }
            }

            if (this.userPopup != null) {
                // The arrow image is set before the popup changes. Dismissing also fires
                // PopupDismissListener, which sets the down arrow again.
                if (this.userPopup.isShowing()) {
                    this.arrowImage.setImageResource(ResourceUtil.getResId(context, "drawable", "ld_login_register_arrow_down"));
                    this.userPopup.dismiss();
                } else {
                    this.arrowImage.setImageResource(ResourceUtil.getResId(context, "drawable", "ld_login_register_arrow_up"));
                    this.userPopup.showAsDropDown(this.usernameLayout);
                }
            }
        } else {
            // With no saved accounts, the arrow is hidden and an existing popup is neither shown
            // nor dismissed.
            this.arrowImage.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * If a login is in flight, this does nothing. An empty trimmed name, or an empty password or
     * code, shows a mode-specific toast and sends nothing. Otherwise it sets loggingIn, shows
     * progressDialog and sends the request. In phone mode the second field is the SMS code and
     * loginWay is 2. In password mode loginWay comes from the name field's tag, which fillAccount
     * sets, and it keeps AccountInfo's default when the tag is null.
     */
    public void doLogin(Activity activity) {
        if (!this.loggingIn) {
            AccountInfo info = new AccountInfo();
            String password = this.passwordEdit.getText().toString();
            // Example: a 32-character stored password is displayed as the placeholder, but the 32
            // characters kept in the tag are the ones sent.
            if (password.equals("%#&@!~")) {
                password = (String)this.passwordEdit.getTag();
            }

            info.loginInfo = this.loginInfo;
            info.userName = this.usernameEdit.getText().toString().trim();
            if (info.userName.equals("")) {
                LdToastUitl.ToastMessage(activity, this.phoneLogin ? "手机号不能为空" : "用户名不能为空");
            } else if (password.equals("")) {
                LdToastUitl.ToastMessage(activity, this.phoneLogin ? "验证码不能为空" : "密码不能为空");
            } else {
                this.loggingIn = true;
                this.progressDialog = LdDialogHelper.showProgress(activity, "账号登录中", false);
                if (this.phoneLogin) {
                    FunnelReporter.reportFunnel(100, 0);
                    info.loginWay = 2;
                    info.verifyCode = password;
                } else {
                    FunnelReporter.reportFunnel(101, 0);
                    info.password = password;
                    if (this.usernameEdit.getTag() != null) {
                        info.loginWay = (Integer)this.usernameEdit.getTag();
                    }
                }

                if (this.phoneLogin) {
                    AccountManager.getInstance().verifyLogin(info, this.loginListener);
                } else {
                    AccountManager.getInstance().loginWithVerify(activity, info, this.loginListener);
                }
            }
        }
    }

    /**
     * loggingIn is cleared first so a failed attempt can be retried. Mode 3 is passed when the
     * session exists without a phone; otherwise, including when the session is null, mode is 0.
     * For any code other than 1000, focus moves to the login button, but only when neither field
     * holds it.
     */
    private void onLoginResult(Dialog dialog, int code, String message, Session session) {
        this.loggingIn = false;
        if (dialog != null) {
            dialog.dismiss();
        }

        int mode = 0;
        if (session != null && !session.hasPhone) {
            mode = 3;
        }

        this.handleLoginResult(this.activity, mode, code, message, session, this.clickListener);
        if (code != 1000 && this.passwordEdit != null && this.usernameEdit != null && !this.passwordEdit.hasFocus() && !this.usernameEdit.hasFocus()) {
            this.loginButton.setFocusable(true);
            this.loginButton.setFocusableInTouchMode(true);
            this.loginButton.requestFocus();
        }

    }

    public Dialog showRegisterProgress(Activity activity) {
        return LdDialogHelper.showProgress(activity, "快速注册中", false);
    }

    /**
     * Reloads the saved list, dropping login ways 3 and 4, then sets the fields. In password mode
     * they come from the current session if its loginWay is not 3 or 4, otherwise from the first
     * saved account. In phone mode, or when neither source exists, both fields are cleared. Each
     * call ends by registering loginListener as AccountManager's pending login listener.
     */
    public void loadSavedUsers() {
        this.savedUsers.clear();
        List<PublicUserInfo> users = AccountFileSystem.getInstance().getUserList(this.activity);
        if (users != null) {
            Iterator<PublicUserInfo> iterator = users.iterator();

            while(iterator.hasNext()) {
                PublicUserInfo user = iterator.next();
                if (user.login_way != 3 && user.login_way != 4) {
                    this.savedUsers.add(user);
                }
            }
        }

        Session current = AccountManager.getInstance().getCurSession();
        if (this.usernameEdit != null && this.passwordEdit != null) {
            if (!this.phoneLogin && current != null && current.loginWay != 3 && current.loginWay != 4) {
                this.fillAccount(current.userName, current.password, current.loginInfo, current.loginWay);
            } else if (!this.phoneLogin && this.savedUsers != null && this.savedUsers.size() > 0) {
                PublicUserInfo first = this.savedUsers.get(0);
                this.fillAccount(first.username, first.password, first.login_info, first.login_way);
            } else {
                this.usernameEdit.setText("");
                this.passwordEdit.setText("");
            }
        }

        AccountManager.getInstance().setPendingLoginListener(this.loginListener);
    }

    @Override
    public void onClick(View view) {
        // Only the switch link, and the forget text while in phone mode, reach this method; in
        // password mode toggleLoginMode points the forget text at the outer listener with tag 4.
        if (view.getId() == ResourceUtil.getResId(this.activity, "id", "switch_login_layout")) {
            this.toggleLoginMode();
        } else if (view.getId() == ResourceUtil.getResId(this.activity, "id", "login_account_forget_password")) {
            this.requestLoginCode();
        }

    }

    /**
     * Going to password mode stashes and clears the phone-mode fields, restricts the name's key
     * listener to letters, digits and underscore, and caps the password at 20 characters. It also
     * shows the selector, resets the SMS countdown and reloads saved accounts, which may fill both
     * fields. Going back restores the stashed phone and code, caps the code at 6 characters and
     * hides the selector; the password-mode field contents are overwritten, not stashed.
     */
    private void toggleLoginMode() {
        if (this.phoneLogin) {
            this.savedUsername = this.usernameEdit.getText().toString();
            this.savedPassword = this.passwordEdit.getText().toString();
            this.usernameEdit.setText("");
            this.passwordEdit.setText("");
            FunnelReporter.reportFunnel(102, 0);
            this.phoneLogin = false;
            this.forgetText.setTag(4);
            this.forgetText.setOnClickListener(this.clickListener);
            this.forgetText.setText("忘记密码？");
            this.usernameEdit.setHint("用户名");
            this.usernameEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_"));
            this.usernameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            this.passwordEdit.setHint("密码");
            this.selectLayout.setVisibility(View.VISIBLE);
            this.switchText.setText("使用手机登录");
            this.passwordEdit.setInputType(129);
            // A typed password is at most 20 characters, so only stored passwords longer than that
            // take fillAccount's placeholder path.
            this.passwordEdit.setFilters(new InputFilter[]{new LengthFilter(20)});
            LoginHelper.resetCountdown();
            this.loadSavedUsers();
        } else {
            this.usernameEdit.setText(this.savedUsername);
            this.passwordEdit.setText(this.savedPassword);
            FunnelReporter.reportFunnel(103, 0);
            this.phoneLogin = true;
            // Phone mode hands the forget text back to this view's onClick, where it requests a
            // login SMS code.
            this.forgetText.setText("获取验证码");
            this.forgetText.setOnClickListener(this);
            this.usernameEdit.setHint("手机号");
            this.usernameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.passwordEdit.setHint("验证码");
            this.switchText.setText("使用密码登录");
            this.passwordEdit.setInputType(146);
            this.passwordEdit.setFilters(new InputFilter[]{new LengthFilter(6)});
            this.selectLayout.setVisibility(View.GONE);
        }

        // If the name field already has focus, requestFocus does not move the cursor, so the
        // cursor is placed at the end instead.
        if (!this.usernameEdit.isFocused()) {
            this.usernameEdit.setFocusable(true);
            this.usernameEdit.setFocusableInTouchMode(true);
            this.usernameEdit.requestFocus();
        } else {
            this.moveCursorToEnd();
        }

    }

    /**
     * Puts the cursor after the last character of the name. A text of 0 or 1 characters is left
     * alone, and any exception is printed and swallowed.
     */
    final void moveCursorToEnd() {
        try {
            if (this.usernameEdit.getText().toString().length() > 1) {
                this.usernameEdit.setSelection(this.usernameEdit.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the name field's text as the phone number. LoginCodeRequestListener closes this blank
     * progress dialog and, on code 1000, starts the countdown on the forget text.
     */
    private void requestLoginCode() {
        Dialog dialog = LdDialogHelper.showProgress(this.activity, "", false);
        String phone = this.usernameEdit.getText().toString();
        AccountManager.getInstance().waitCode(phone, VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS, new LoginCodeRequestListener(this, dialog));
    }

    /**
     * Stores loginWay in the name field's tag for doLogin to read. Example: a 25-character
     * password is displayed as the placeholder and kept in the password tag. A 20-character or
     * null password is set directly, and any earlier tag is left as it was.
     */
    private void fillAccount(String userName, String password, String loginInfo, int loginWay) {
        this.loginInfo = loginInfo;
        this.usernameEdit.setText(userName);
        this.usernameEdit.setTag(loginWay);
        // Long stored passwords are shown as a placeholder; the real value is kept in the tag.
        if (password != null && password.length() > 20) {
            this.passwordEdit.setText("%#&@!~");
            this.passwordEdit.setTag(password);
        } else {
            this.passwordEdit.setText(password);
        }

    }
}
