/*
 * Hosts the login, registration, password recovery and phone binding screens in one activity by
 * swapping page views inside a single FrameLayout. Navigation runs through integer tags: page
 * views use this activity as their click listener, onClick reads the tag, and handlePageAction
 * builds or reuses the matching page and shows it. Callers enter through startPage, whose page id
 * travels in the intent and is replayed as a synthetic click; with no id, the activity picks
 * account login or quick login from the saved session. finishWithResult returns a status and
 * description to the caller.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.stackview.BaseView;
import com.ld.sdk.account.ui.stackview.BindPhoneTipsView;
import com.ld.sdk.account.ui.stackview.BindPhoneView;
import com.ld.sdk.account.ui.stackview.FastRegisterView;
import com.ld.sdk.account.ui.stackview.FindPasswordView;
import com.ld.sdk.account.ui.stackview.LoginAccountView;
import com.ld.sdk.account.ui.stackview.LoginCompleteView;
import com.ld.sdk.account.ui.stackview.PhoneRegisterView;
import com.ld.sdk.account.ui.stackview.RegisterView;
import com.ld.sdk.account.ui.stackview.UserAgreementView;
import com.ld.sdk.account.ui.stackview.VerifyPhoneView;
import com.ld.sdk.common.util.FunnelReporter;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * Single host for all pages; showPage replaces its only child and installs it again as the
     * content view.
     */
    private FrameLayout container;
    /**
     * The page now shown; onKeyDown and onBackPressed branch on it.
     */
    private BaseView currentPage;

    /**
     * Each page is created lazily on first use and then kept, so its object and input persist when
     * the user navigates away and back.
     */
    private LoginAccountView loginView;
    private RegisterView accountRegisterView;
    private PhoneRegisterView registerView;
    private FastRegisterView fastRegisterView;
    private FindPasswordView findPasswordView;
    private UserAgreementView userAgreementView;
    private BindPhoneView bindPhoneView;
    private VerifyPhoneView verifyPhoneView;
    private BaseView agreementView;
    private BindPhoneTipsView verifyView;
    private LoginCompleteView quickLoginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        container = new FrameLayout(this);

        // Touching outside the window closes the activity only when running inside the one host
        // package named here; the same check changes back handling.
        boolean isSilkworm = getPackageName().equals("com.android.flysilkworm");
        setFinishOnTouchOutside(isSilkworm);

        if (!openPageFromIntent()) {
            // With no page id, a saved session whose autoLogin equals 1 opens the quick login
            // page; a missing session or any other value opens account login.
            Session user = AccountFileSystem.getInstance().autoLoadUser(this);
            if (user == null || user.autoLogin != 1) {
                loginView = new LoginAccountView(this, this);
                showPage(loginView);
            } else {
                quickLoginView = new LoginCompleteView(this, this);
                showPage(quickLoginView);
            }
        }
    }

    /**
     * The page id is both the intent extra read by openPageFromIntent and the request code, so the
     * result reaches the caller's onActivityResult under that id. Exceptions from starting the
     * activity are only printed.
     */
    public static boolean startPage(Activity context, int pageId) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("pageId", pageId);
            context.startActivityForResult(intent, pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The outcome travels in the status and desc extras; the activity result itself is RESULT_OK
     * whatever resultCode is.
     */
    public static void finishWithResult(Activity context, int resultCode, String custom) {
        Intent intent = new Intent();
        intent.putExtra("status", resultCode);
        intent.putExtra("desc", custom);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    /**
     * Replays the requested page as a click: a bare View tagged with the page id goes through
     * onClick, so page ids and button tags share one numbering. It returns false when there is no
     * intent or the extra is absent (-1), which lets onCreate choose a default page.
     */
    private boolean openPageFromIntent() {
        if (getIntent() != null) {
            int pageId = getIntent().getIntExtra("pageId", -1);
            if (pageId != -1) {
                View view = new View(LoginActivity.this);
                view.setTag(pageId);
                onClick(view);
                return true;
            }
        }
        return false;
    }

    /**
     * Only one page is attached at a time; the previous page's view is removed, but its object
     * stays in its field for reuse.
     */
    private void showPage(BaseView view) {
        container.removeAllViews();
        container.addView(view.rootView);
        setContentView(container);
        container.requestFocus();
        currentPage = view;

        if (currentPage == quickLoginView || currentPage == agreementView) { // 透明背景
            container.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    @Override
    public void onClick(View view) {
        // Every view wired to this listener must carry an Integer tag, because a missing tag fails
        // the unboxing cast. Clicks that arrive while the activity is finishing are dropped.
        int tag = (int) view.getTag();
        if (!isFinishing()) {
            handlePageAction(this, tag, view);
        }
    }

    /**
     * Tags that open a page reuse the cached view when present, configure it, then call showPage;
     * most action tags act on a page only if it already exists. Unknown tags do nothing.
     */
    private void handlePageAction(Activity context, int tag, View view) {
        switch (tag) {
            case 1://返回登录主界面
                if (null != quickLoginView) {
                    quickLoginView.returnToAccount();
                }
                // The funnel code 112 is reported even when no quick login page exists.
                FunnelReporter.reportFunnel(112, 0);
                break;
            case 3://刷新用户弹框界面
                if (loginView != null) {
                    loginView.refreshUserPopup(context);
                }
                break;
            case 4://找回密码
                if (findPasswordView == null) {
                    findPasswordView = new FindPasswordView(context, this);
                }
                findPasswordView.open(context, false);
                showPage(findPasswordView);
                break;
            case 5://开始登录
                if (loginView != null) {
                    loginView.doLogin(this);
                }
                break;
            case 6://手机登录注册
                if (accountRegisterView == null) {
                    accountRegisterView = new RegisterView(context, this);
                }
                FunnelReporter.reportFunnel(109, 0);
                showPage(accountRegisterView);
                // The agreement check is refreshed after the page is attached, and again after
                // each submit under tag 10.
                accountRegisterView.refreshAgreementCheck();
                break;
            // Both tags open the same phone registration page and differ only in the funnel code
            // reported: 105 reports 106, and 8 reports 110.
            case 8://普通注册
            case 105://快速注册
                if (tag == 105) {
                    FunnelReporter.reportFunnel(106, 0);
                } else {
                    FunnelReporter.reportFunnel(110, 0);
                }
                if (registerView == null) {
                    registerView = new PhoneRegisterView(context, this);
                }
                registerView.refreshRegisterState();
                showPage(registerView);
                break;
            case 10://开始注册
                if (accountRegisterView != null) {
                    accountRegisterView.submitRegister(this);
                    accountRegisterView.refreshAgreementCheck();
                }
                break;
            case 11://账号登录
                if (loginView == null) {
                    loginView = new LoginAccountView(context, this);
                }
                loginView.loadSavedUsers();
                showPage(loginView);
                break;
            case 12://获取手机验证码
                // One tag serves three get-code buttons; the view's resource id, resolved by name,
                // selects which page requests the code.
                int vid = view.getId();
                if (vid == ResourceUtil.getIdentifier(context, "id", "register_phone_get_code")) {
                    registerView.requestPhoneCode(context);
                } else if (vid == ResourceUtil.getIdentifier(context, "id", "find_account_password_get_code")) {
                    findPasswordView.requestCode(context);
                } else if (vid == ResourceUtil.getIdentifier(context, "id", "bind_phone_get_code")) {
                    bindPhoneView.requestVerifyCode(context);
                }
                break;
            case 14://注册账号密码
                if (registerView != null) {
                    registerView.submitPhoneRegister(context);
                    registerView.refreshRegisterState();
                }
                break;
            case 23://注册协议
                if (agreementView == null) {
                    agreementView = new BaseView(context);
                }
                showPage(agreementView);
                break;
            case 24://快速注册成功
                if (fastRegisterView == null) {
                    fastRegisterView = new FastRegisterView(context, this);
                }
                showPage(fastRegisterView);
                break;
            case 25://显示登录进度
                if (loginView != null)
                    fastRegisterView.submitRegister(context, loginView.showRegisterProgress(context));
                break;
            case 26://绑定手机
                if (bindPhoneView == null) {
                    bindPhoneView = new BindPhoneView(context, this);
                }
                // The bind-phone tags 26, 42, 43 and 50 share one view and differ only in the
                // arguments passed to setVerifyMode; for example, 43 passes false, true and 11.
                bindPhoneView.setVerifyMode(false, false, 0);
                showPage(bindPhoneView);
                break;
            case 27://绑定手机
                if (bindPhoneView != null) {
                    bindPhoneView.bindPhone();
                }
                break;
            case 30://找回密码
                if (findPasswordView != null) {
                    findPasswordView.submit(context);
                }
                break;
            case 31://主界面机器人认证、手机认证等
                if (verifyView == null) {
                    verifyView = new BindPhoneTipsView(context, this);
                }
                // Forwards the clicked view's id to dispatch; the same page object is reused for
                // every id.
                verifyView.dispatch(context, view.getId());
                showPage(verifyView);
                break;
            case 33://实名认证
                if (userAgreementView == null) {
                    userAgreementView = new UserAgreementView(context, this);
                }
                userAgreementView.show(context, this, view.getId());
                showPage(userAgreementView);
                break;
            case 40://关闭登录界面
                finish();
                break;
            case 41://忘记密码
                if (findPasswordView == null) {
                    findPasswordView = new FindPasswordView(context, this);
                }
                // Same page as tag 4, but opened with true instead of false.
                findPasswordView.open(context, true);
                showPage(findPasswordView);
                break;
            case 42://验证身份
                if (bindPhoneView == null) {
                    bindPhoneView = new BindPhoneView(context, this);
                }
                bindPhoneView.setVerifyMode(true, false, 0);
                showPage(bindPhoneView);
                break;
            case 43://变更绑定手机
                if (bindPhoneView == null) {
                    bindPhoneView = new BindPhoneView(context, this);
                }
                bindPhoneView.setVerifyMode(false, true, 11);
                showPage(bindPhoneView);
                break;
            case 50://重新绑定手机
                if (bindPhoneView == null) {
                    bindPhoneView = new BindPhoneView(context, this);
                }
                bindPhoneView.setVerifyMode(true, true, 0);
                showPage(bindPhoneView);
                break;
            case 60://手机验证码验证
            case 90://手机验证码验证
                if (verifyPhoneView == null) {
                    verifyPhoneView = new VerifyPhoneView(context, this);
                }
                // Tags 60 and 90 share one page; 90 passes false as the first setBackVisible
                // argument, and 60 passes true.
                if (tag == 90) {
                    verifyPhoneView.setBackVisible(false, true);
                } else {
                    verifyPhoneView.setBackVisible(true, true);
                }
                showPage(verifyPhoneView);
                break;
            case 70://登录失败，返回账号登录界面
                // Shows a toast, then returns to account login instead of closing the activity.
                LdToastUitl.ToastMessage(context, "\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u7ed1\u5b9a\u624b\u673a\uff01");
                showAccountLogin();
                break;
            case 100://微信登录
                FunnelReporter.reportFunnel(105, 0);
                // The provider string selects the login type; this activity is passed as the
                // context and again as the last argument.
                LoginManager.getInstance().startLogin(this, "wx", this);
                break;
            case 102://QQ登录
                FunnelReporter.reportFunnel(104, 0);
                LoginManager.getInstance().startLogin(this, "qq", this);
                break;
            case 103://自动登录
                LoginManager.getInstance().startLogin(this, "auto_login", this);
                break;
            case 104://返回登录主页
                if (null != quickLoginView) {
                    quickLoginView.returnToAccount();
                }
                break;
            case 80://进入登录完成界面
                // The first visit constructs the page; later visits call showLoginComplete(false)
                // on the cached one before showing it.
                if (null == quickLoginView) {
                    quickLoginView = new LoginCompleteView(this, this);
                } else {
                    quickLoginView.showLoginComplete(false);
                }
                showPage(quickLoginView);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1123) { // 第三方登录回调
            // A result with no data intent is ignored.
            if (data != null) {
                LoginManager.getInstance().handleLoginResult(data);
            }
        } else if (requestCode == 8888) { // 刷新用户登录界面
            LoginManager.getInstance().login();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter submits the form of the current page, mirroring click tags 5, 14 and 10; the
            // key is then still passed on to the superclass.
            if (currentPage instanceof LoginAccountView && loginView != null) {
                // 点击登录按钮
                loginView.doLogin(this);
            } else if (currentPage instanceof PhoneRegisterView && registerView != null) {
                // 点击普通注册按钮
                registerView.submitPhoneRegister(this);
                registerView.refreshRegisterState();
            } else if (currentPage instanceof RegisterView && accountRegisterView != null) {
                // 点击登录/注册按钮
                accountRegisterView.submitRegister(this);
                accountRegisterView.refreshAgreementCheck();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are both forwarded to ReportManager with this activity.
        ReportManager.getInstance().onResume(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReportManager.getInstance().onPause(this);
    }

    @Override
    public void onBackPressed() {
        boolean isSilkworm = getPackageName().equals("com.android.flysilkworm");
        // In the host package named in onCreate, back on the account login page closes the
        // activity; everywhere else, back only moves between pages.
        if (isSilkworm && currentPage instanceof LoginAccountView) {
            // 表示点击后退按钮时退出activity
            super.onBackPressed();
        } else {
            if (null != currentPage && null != quickLoginView && currentPage == quickLoginView) {
                // Leaving the quick login page calls cancelAutoLogin before account login is
                // shown.
                quickLoginView.cancelAutoLogin();
                showAccountLogin();
            }
            // On verification, bind-phone and user agreement pages back does nothing. Other pages
            // return to account login, so the activity is never closed here.
            if (null != currentPage && currentPage != verifyPhoneView && currentPage != userAgreementView &&
                    currentPage != verifyView && currentPage != bindPhoneView) {
                showAccountLogin();
            }
        }
    }

    /**
     * Creates the account login page if no earlier path has done so, then shows it; back handling
     * and tag 70 use it.
     */
    private void showAccountLogin() {
        if (loginView == null) {
            loginView = new LoginAccountView(this, this);
        }
        showPage(loginView);
    }
}
