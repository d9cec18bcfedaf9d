/*
 * Shows the user center as a full-height popup at the screen's start edge, with one account page
 * at a time in a center container. Pages are built lazily and reused, and navigation is a stack:
 * onClick maps each view's Integer tag to a push or an action, and back or dismiss pops pages
 * until the root account page is on top, when the panel slides out and superDismiss closes it. The
 * constructor shows the window, pushes the root page and starts the account query that fills
 * mAccountData.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.accountview.AccountManagerView;
import com.ld.sdk.account.ui.accountview.AccountMsgView;
import com.ld.sdk.account.ui.accountview.AccountPageView;
import com.ld.sdk.account.ui.accountview.BaseAccountView;
import com.ld.sdk.account.ui.accountview.CouponsAccountView;
import com.ld.sdk.account.ui.accountview.GameTaskAccountView;
import com.ld.sdk.account.ui.accountview.GiftBagAccountView;
import com.ld.sdk.account.ui.accountview.LDBitChargeView;
import com.ld.sdk.account.ui.accountview.LdVipPage;
import com.ld.sdk.account.ui.accountview.LoadingView;
import com.ld.sdk.account.ui.accountview.ModifyPasswordView;
import com.ld.sdk.account.ui.accountview.MoneyBagView;
import com.ld.sdk.account.ui.accountview.OrdersAccountView;
import com.ld.sdk.account.ui.accountview.UnbindPhoneView;
import com.ld.sdk.account.ui.accountview.VerifyIdCardView;
import com.ld.sdk.account.ui.stackview.weight.CircleImageView;
import com.ld.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Stack;

public class UserCenterPopupWindow extends PopupWindow implements View.OnClickListener {
	Activity mActivity;
	Toast mToast;
	private ImageView backView;
	private RelativeLayout centerView;
	private TextView titleView;
    private CircleImageView profile_image;
	private boolean isLandscape;
	/**
	 * Navigation history of pages. The same cached page can appear more than once, and
	 * mCurrentView is reassigned to the top on every push and pop.
	 */
	private Stack<BaseAccountView> mViewStack = new Stack<>();
	AccountPageView accountPageView;
	private GiftBagAccountView giftBagAccountView;
	private OrdersAccountView ordersAccountView;

	private MoneyBagView moneyBagView;
	private LdVipPage ldVipPage;
	private GameTaskAccountView gameTaskAccountView;
	private CouponsAccountView couponsAccountView;
	PopupWindow loadDataPopupWindow;
	private LDBitChargeView ldBitChargeView;
	private AccountMsgView accountMsgView;

	ImageView vipImageView;

	private AccountManagerView accountManagerView;
	private ModifyPasswordView modifyPasswordView;
	private UnbindPhoneView unbindPhoneView;
	private VerifyIdCardView verifyIdCardView;

	private LoadingView loadingView;

	/**
	 * These are tag values read by onClick, and OPERATE_JUMP_LDBIT_CHARGE is the only one honored
	 * as the constructor's jumpCode. Each value must stay distinct because the switch keys on
	 * them.
	 */
	public static final int OPERATE_JUMP_ACCOUNT_PAGE = 1000;//显示账户页面
	public static final int OPERATE_JUMP_ACCOUNT_BIND_PHONE = 2000;//绑定手机
	public static final int OPERATE_JUMP_ACCOUNT_CHANGE_PHONE = 3000;//更换手机
	public static final int OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD = 4000;//更新密码
	public static final int OPERATE_JUMP_ACCOUNT_GIFT_BAG = 5000;//礼包入口
	public static final int OPERATE_JUMP_ACCOUNT_ORDER = 6000;//订单入口
	public static final int OPERATE_JUMP_ACCOUNT_COUPONS = 7000;//优惠券入口
	public static final int OPERATE_JUMP_ACCOUNT_QUIT = 8000;//退出入口
	public static final int OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD = 9000;//验证身份证
	public static final int OPERATE_JUMP_ACCOUNT_MSG = 10000;//消息
	public static final int OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER = 11000;//账号管理
	public static final int OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD = 12000;//修改密码
	public static final int OPERATE_JUMP_ACCOUNT_BACK = 13000;//返回	
	public static final int OPERATE_JUMP_ACCOUNT_CLOSE = 14000;//关闭
	public static final int OPERATE_JUMP_SHOW_VIP_LEVEL = 15000;	//VIP等级说明
	public static final int OPERATE_JUMP_RELOAD_DATA = 17000;//刷新数据
	public static final int OPERATE_JUMP_MONEY_BAG = 18000;	//零币钱包
	public static final int OPERATE_JUMP_VIP_PAGE = 19000;	//VIP说明界面
	public static final int OPERATE_JUMP_LDBIT_CHARGE = 20000;//零币充值
	public static final int OPERATE_JUMP_GAME_TASK = 21000;//游戏任务

	public UserCenterPopupWindow(Activity activity,boolean isShowFlyingBall, int jumpCode) {
		super(activity);
		this.isShowFlyingBall = isShowFlyingBall;
		mActivity = activity;
		isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Runs after mActivity is assigned because findViews reads it for the dialog frame lookup.
		// The getUserData call below waits 888 ms before posting ShowPopupRunnable.
		findViews(activity, jumpCode);
		//请求账号信息
		getUserData(888);
	}
	private void findViews(final Activity activity,int jumpcode) {

		// Layouts and ids are resolved by name at runtime. A missing id yields 0 and a null view,
		// which then fails at the setTag and setOnClickListener calls below.
		View layout = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ld_user_center_dialog_layout", "layout", activity.getPackageName()),null);

		mUserCenterDialogLayout = layout.findViewById(mActivity.getResources().getIdentifier("user_center_dialog_layout", "id", mActivity.getPackageName()));

		centerView = layout.findViewById(activity.getResources().getIdentifier("centerLayout", "id", activity.getPackageName()));

		titleView = layout.findViewById(activity.getResources().getIdentifier("titleView", "id", activity.getPackageName()));

		backView = layout.findViewById(activity.getResources().getIdentifier("backView", "id", activity.getPackageName()));

		vipImageView = layout.findViewById(activity.getResources().getIdentifier("vipImageView", "id", activity.getPackageName()));

        profile_image = layout.findViewById(activity.getResources().getIdentifier("profile_image","id", activity.getPackageName()));

		backView.setTag(OPERATE_JUMP_ACCOUNT_BACK);

		backView.setOnClickListener(this);

		vipImageView.setTag(OPERATE_JUMP_SHOW_VIP_LEVEL);
		vipImageView.setOnClickListener(this);

		setPopupWindow(layout,activity,jumpcode);

	}

	/**
	 * 关掉弹窗会有弹窗动画
	 * 该方法为真正的关闭弹窗
	 */
	public void superDismiss() {
        loadDataPopupWindow = null;
		// The dim flag added in setPopupWindow is cleared only while the activity is not
		// finishing, and super.dismiss runs either way.
		if (null != mActivity && !mActivity.isFinishing()) {
			mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		super.dismiss();
	}

	/**
	 * 弹窗消失，有弹窗消失动画
	 */
	@Override
	public void dismiss() {
		// Calls made during an animation are dropped. A user-requested close, no current page, or
		// the root or loading page slides the panel out and closes it through PopupCloseListener.
		// Any deeper page is popped instead, so a dismiss steps back one page.
		if (isAnimationEnd) {//动画进行中时不处理
			if (isUserClickClose || mCurrentView==null || mCurrentView instanceof AccountPageView || mCurrentView instanceof LoadingView) {
				startPopWindowAnimation(false, new PopupCloseListener(this));
			}else{
				popViewFromStack();
			}
		}
	}

	private void setPopupWindow(View layout, final Activity activity,int jumpCode) {
		setContentView(layout);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());

		// This push does nothing because pushView2Stack returns while the window is not yet
		// showing. The root page first enters the stack in setLayoutWidth, after showAtLocation.
		pushView2Stack(getAccountPageView());
		this.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.START,0, 0);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		setLayoutWidth(layout,activity);

		setOnDismissListener(new FlyingBallDismissListener(UserCenterPopupWindow.this));

		setTouchInterceptor(new CloseTouchListener(this));

		// The charge jump is replayed as a click on a throwaway tagged view, so it takes the same
		// onClick path as a tap. It comes after showing so that the push is not ignored.
		if(jumpCode==OPERATE_JUMP_LDBIT_CHARGE){
			View view = new View(activity);
			view.setTag(OPERATE_JUMP_LDBIT_CHARGE);
			view.setOnClickListener(this);
			view.performClick();
		}
	}
	private void setLayoutWidth(View layout, final Activity activity) {
		pushView2Stack(getAccountPageView());
		layout.getViewTreeObserver().addOnGlobalLayoutListener(new PopupWidthLayoutListener(UserCenterPopupWindow.this,layout,activity));
	}

	/**
	 * Slide distance for the open and close animations, and the width given to the loading popup.
	 * At its default of 0 the slide moves nothing, and dismiss ignores calls while isAnimationEnd
	 * is false.
	 */
	int mPopupWindowWidth;
	FrameLayout mUserCenterDialogLayout;
	boolean isAnimationEnd = true;

	/**
	 * 弹出窗口显示与隐藏的动画
	 */
	final void startPopWindowAnimation(boolean state, final AnimationEndCallback listener) {
		isAnimationEnd = false;
		if(mUserCenterDialogLayout==null||!isShowing()) return;
		float xFrom, xTo;
		// With a width of 600, state true (open) slides from -600 to 0 and false (close) slides
		// from 0 to -600, over 300 ms. fillAfter holds the end position.
		if (state) {
			xFrom = -mPopupWindowWidth;
			xTo = 0;
		} else {
			xFrom = 0;
			xTo = -mPopupWindowWidth;
		}
		TranslateAnimation animation = new TranslateAnimation(xFrom, xTo, 0, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
		mUserCenterDialogLayout.startAnimation(animation);
		mUserCenterDialogLayout.startAnimation(animation);
		animation.setAnimationListener(new PopupAnimationListener(UserCenterPopupWindow.this,state,listener));
	}

	private BaseAccountView mCurrentView;
	/**
	 * Ignored while the window is not showing. Cancels any toast, clears focus on the old top,
	 * pushes the page, refreshes the header and resetView, and swaps the page into centerView. An
	 * already stacked page is stacked again, so reload and account-page jumps add root entries.
	 */
	final void pushView2Stack(BaseAccountView page) {
		if(!isShowing()) return;
		closeToast();
		centerView.removeAllViews();
		if (mViewStack.size() > 0) {
			View view = mViewStack.peek();
			view.clearFocus();
		}
		mViewStack.push(page);
		mCurrentView = mViewStack.peek();
		setAccountAndVip();
		mCurrentView.resetView();
		centerView.removeAllViews();
		centerView.addView(page);
		page.requestFocus();
	}

	/**
	 * Returns the page now on top (the VIP page itself when its web view stepped back), or null
	 * when the window closes instead: with one page left, or when not showing.
	 */
	private View popViewFromStack() {
		View view = null;
		if (mViewStack.size() > 1&&isShowing()) {
			view = mCurrentView;
			if(!(this.mCurrentView instanceof LdVipPage)||ldVipPage==null||!ldVipPage.isWebBack()) {
				// The old top is popped and loses focus. The new top becomes current and gets the
				// same header refresh and view swap as a push.
				mViewStack.pop().clearFocus();
				view = mViewStack.peek();
				mCurrentView = (BaseAccountView) view;
				setAccountAndVip();
				mCurrentView.resetView();
				centerView.removeAllViews();
				centerView.addView(view);
				view.requestFocus();
				// Returning to the account page refreshes it through updateHotShow and calls
				// getAccountPageView, which re-applies gameTaskInfos.
				if (view instanceof AccountPageView&&accountPageView!=null) {
					accountPageView.updateHotShow(mActivity);
					getAccountPageView();
				}
			}
		}else{
			// With one page or fewer, or when the window is not showing, dismiss is called. With
			// the root page current, dismiss takes its slide-out close branch.
			dismiss();
		}
		return view;
	}

	/**
	 * Root and loading pages get the profile header: the back arrow is hidden, the title sits 75
	 * dp from the left, and the avatar and VIP badge are shown. Other pages get a centered title
	 * with the back arrow and neither avatar nor badge.
	 */
	final void setAccountAndVip(){
		if (mCurrentView instanceof AccountPageView||mCurrentView instanceof LoadingView) {
			backView.setVisibility(View.GONE);
			//设置title的显示位置
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75,
					mActivity.getResources().getDisplayMetrics())
					, 0, 0, 0);
			titleView.setLayoutParams(layoutParams);
            profile_image.setVisibility(View.VISIBLE);
			if(!AccountManager.getInstance().isLogin()||AccountManager.getInstance().getCurSession()==null||vipImageView==null){
				// The root page's title needs a session; without one the title is cleared.
				titleView.setText(AccountManager.getInstance().getCurSession()==null?"":mCurrentView.getTitle());
				return;
			}
            // A null level or "0" hides the badge. Otherwise the drawable name is built from the
            // level, so level "3" looks up ld_vip3, and any exception while resolving or setting
            // it hides the badge.
            if(mAccountData==null||mAccountData.vipLevel==null||mAccountData.vipLevel.equals("0")) {
                vipImageView.setVisibility(View.GONE);
            }else{
				try {
					String iconDrawName = String.format("ld_vip%s",mAccountData.vipLevel);
					vipImageView.setVisibility(View.VISIBLE);

					vipImageView.setImageDrawable(ContextCompat.getDrawable(mActivity, ResourceUtil.getResourceId(mActivity,"drawable",iconDrawName)));
				} catch (Exception e) {
					vipImageView.setVisibility(View.GONE);
					e.printStackTrace();
				}
            }
		} else {
			titleView.setGravity(Gravity.CENTER);
            profile_image.setVisibility(View.GONE);
			backView.setVisibility(View.VISIBLE);
			//设置title的显示位置
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(titleView.getLayoutParams());
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleView.setLayoutParams(layoutParams);
			vipImageView.setVisibility(View.GONE);
		}
		titleView.setText(mCurrentView.getTitle());
	}

	final void closeToast(){
		if (null != mToast) {
			mToast.cancel();
		}
	}

	/**
	 * Does nothing until mVipInfoText is non-empty. The badge's window coordinates are captured
	 * now and passed with the new toast to ToastPositionLayoutListener, which runs when the toast
	 * view lays out. Exceptions are printed and swallowed.
	 */
	private void showVipLevelInfo() {
		try {
			if (mVipInfoText == null || mVipInfoText.equals("")) {
				return;
			}
			View view = LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("ld_vip_level_info_layout", "layout", mActivity.getPackageName()), null);
			TextView vipLevelTV = view.findViewById(mActivity.getResources().getIdentifier("vip_level_info_tv", "id", mActivity.getPackageName()));
			vipLevelTV.setText(mVipInfoText);
			int[] location = new int[2];
			vipImageView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
			final int left = location[0];
			final int top = location[1];
			Toast toast = new Toast(mActivity);
			toast.setView(view);
			toast.show();
			view.getViewTreeObserver().addOnGlobalLayoutListener(new ToastPositionLayoutListener(UserCenterPopupWindow.this,toast,view,left,top));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a session, or with an empty avatar URL, nothing is loaded and profile_image keeps
	 * what it shows.
	 */
	final void showUserAvatar() {
		Session session = AccountManager.getInstance().getCurSession();
		if (session != null && session.avatarUrl != null && !session.avatarUrl.equals("")) {
			ImageLoader.getInstance().displayImage(session.avatarUrl, profile_image);
		}
	}

	/**
	 * Set by the close and quit actions so that dismiss closes the whole panel even when a deeper
	 * page is current.
	 */
	boolean isUserClickClose = false;
	@Override
	public void onClick(View v) {
		// Each view wired to this listener must carry an Integer tag. A missing tag fails on
		// unboxing, and a value that matches no case does nothing.
		switch ((Integer) v.getTag()) {
			case OPERATE_JUMP_ACCOUNT_PAGE://显示账户页面
				pushView2Stack(getAccountPageView());
				break;
			case OPERATE_JUMP_ACCOUNT_GIFT_BAG://礼包入口
				pushView2Stack(getGiftBagAccountView());
				break;
			case OPERATE_JUMP_ACCOUNT_ORDER://充值记录入口
				pushView2Stack(getOrdersAccountView());
				break;
			case OPERATE_JUMP_ACCOUNT_COUPONS://优惠券入口
				pushView2Stack(getCouponsAccountView());
				break;
			case OPERATE_JUMP_ACCOUNT_QUIT://退出入口
				// Logs out with QUIT_LOGIN first. The flying-ball flag is cleared and the panel
				// slides out only if the activity is not finishing.
				AccountManager.getInstance().logoutPage(ResultCode.QUIT_LOGIN);
				if (!mActivity.isFinishing()) {
					isShowFlyingBall = false;
					isUserClickClose = true;
					dismiss();
				}
				break;
			case OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD: // 验证身份证
				pushView2Stack(getVerifyIdCardView());
				break;
			case OPERATE_JUMP_ACCOUNT_MSG://消息
				pushView2Stack(getMsgView());
				if(accountPageView!=null){
					accountPageView.updateHotShow(mActivity);
				}
				break;
			case OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER://账号管理
				pushView2Stack(getAccountManagerView());
				break;
			case OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD://修改密码
				pushView2Stack(getModifyPwdView());
				break;

			case OPERATE_JUMP_ACCOUNT_BIND_PHONE://绑定手机
				LoginActivity.startPage(mActivity,42) ;
				break;
			case OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD://更新密码
				LoginActivity.startPage(mActivity,41) ;
			break;
			case OPERATE_JUMP_ACCOUNT_CHANGE_PHONE://更换手机
				pushView2Stack(getUnbindPhoneView());
				break;

			case OPERATE_JUMP_ACCOUNT_BACK://返回
				View loopBackView = popViewFromStack();
				// A null result means no page was popped, either because the root page was current
				// or because the window was not showing, so logoutPage is called with QUIT_GAME.
				if(loopBackView==null){//回退到了首页
					AccountManager.getInstance().logoutPage(ResultCode.QUIT_GAME);
				}
				break;
			case OPERATE_JUMP_ACCOUNT_CLOSE://关闭
				// The button is disabled so that repeated taps during the slide-out do nothing.
				v.setEnabled(false);
				isUserClickClose = true;
				dismiss();
				break;
			case OPERATE_JUMP_SHOW_VIP_LEVEL://vip等级显示
				// A toast with TOP|LEFT gravity is reused and shown again for the long duration.
				// Otherwise showVipLevelInfo builds a new one.
				if(mToast!=null&&mToast.getGravity()==(Gravity.TOP|Gravity.LEFT)) {
					mToast.setDuration(Toast.LENGTH_LONG);
					mToast.show();
				}else{
					showVipLevelInfo();
				}
				break;
			case OPERATE_JUMP_RELOAD_DATA://重新加载数据
				pushView2Stack(getAccountPageView());
				getUserData(0);
				break;
			case OPERATE_JUMP_MONEY_BAG://零币钱包点击事件
				pushView2Stack(getMoneyBagView());
				// With three coupon items the count is 3. With no account data or no coupon list
				// yet, it is 0.
				int count = mAccountData==null||mAccountData.couponsItemList==null?0:mAccountData.couponsItemList.size();
				moneyBagView.setCouponsNumber(count);
				break;
			case OPERATE_JUMP_VIP_PAGE://vip界面点击事件,进入vip界面,显示特权信息

				pushView2Stack(getVipPage());
				break;
			case OPERATE_JUMP_LDBIT_CHARGE:
				pushView2Stack(getLDBitCharge());
				getLDBitCharge().updateData();
				break;
			case OPERATE_JUMP_GAME_TASK:
				pushView2Stack(getGameTask());
				break;
		}
	}
	AccountData mAccountData;
	String mVipInfoText;
	/**
	 * Posts ShowPopupRunnable to the main thread after delay milliseconds (888 at construction, 0
	 * on reload), then starts the account query handled by AccountDataCallback. A failed post is
	 * printed and the query still starts.
	 */
	private void getUserData( int delay) {
		try {
			new Handler(Looper.getMainLooper()).postDelayed(new ShowPopupRunnable(this),delay);
		}catch (Exception e){
			e.printStackTrace();
		}
		AccountManager.getInstance().queryAccountData(true,new AccountDataCallback(this));
	}
	/**
	 * Given to the account page on every getAccountPageView call, but given to GameTaskAccountView
	 * only when that view is first built.
	 */
	List<GameTaskInfo> gameTaskInfos;
	private GameTaskAccountView getGameTask() {
		if(gameTaskAccountView==null){
			gameTaskAccountView = new GameTaskAccountView(mActivity,gameTaskInfos);
		}
		return gameTaskAccountView;
	}

	/**
	 * Starts two independent fetches. VipInfoCallback takes the VIP result, and MsgUpdateListener
	 * refreshes the account page when the message list arrives.
	 */
	public void getMsgAndVip() {
		AccountManager.getInstance().fetchVipInfo(new VipInfoCallback(this));
		AccountManager.getInstance().fetchMsgList(new MsgUpdateListener(this));
	}

	/**
	 * Unlike the other page getters, this one re-applies gameTaskInfos, which may be null, on
	 * every call.
	 */
	private AccountPageView getAccountPageView() {
		if(accountPageView==null){
			accountPageView = new AccountPageView(mActivity,UserCenterPopupWindow.this);
		}
		accountPageView.showGameTask(gameTaskInfos);
		return accountPageView;
	}
	/**
	 * Each page getter builds its view once and returns that instance afterwards, so a page keeps
	 * its state between visits.
	 */
	private CouponsAccountView getCouponsAccountView() {
		if(couponsAccountView==null){
			couponsAccountView = new CouponsAccountView(mActivity, UserCenterPopupWindow.this,isLandscape);
		}
		return couponsAccountView;
	}

	private MoneyBagView getMoneyBagView() {
		if(moneyBagView==null){
			moneyBagView = new MoneyBagView(mActivity, UserCenterPopupWindow.this);
		}
		return moneyBagView;
	}
	private LdVipPage getVipPage() {
		if(ldVipPage==null){
			ldVipPage = new LdVipPage(mActivity, UserCenterPopupWindow.this);
		}
		return ldVipPage;
	}
	private LDBitChargeView getLDBitCharge() {
		if(ldBitChargeView==null){
			// A jump to this page at construction comes before the account query returns, so
			// mAccountData may still be null; the page then shows no VIP level.
			ldBitChargeView = new LDBitChargeView(mActivity,mAccountData==null?null:mAccountData.vipLevel);
		}
		return ldBitChargeView;
	}
	private GiftBagAccountView getGiftBagAccountView() {
		if(giftBagAccountView==null){
			giftBagAccountView = new GiftBagAccountView(mActivity);
		}
		return giftBagAccountView;
	}
	private OrdersAccountView getOrdersAccountView() {
		if(ordersAccountView==null){
			ordersAccountView = new OrdersAccountView(mActivity, UserCenterPopupWindow.this);
		}
		return ordersAccountView;
	}
	private VerifyIdCardView getVerifyIdCardView() {
		if(verifyIdCardView==null){
			verifyIdCardView = new VerifyIdCardView(mActivity, UserCenterPopupWindow.this,isLandscape);
		}
		return verifyIdCardView;
	}

	private AccountManagerView getAccountManagerView() {
		if(accountManagerView==null){
			accountManagerView = new AccountManagerView(mActivity,UserCenterPopupWindow.this);
		}
		return accountManagerView;
	}
	private AccountMsgView getMsgView() {
		if(accountMsgView==null){
			accountMsgView = new AccountMsgView(mActivity,UserCenterPopupWindow.this);
		}
		return accountMsgView;
	}
	private ModifyPasswordView getModifyPwdView() {
		if(modifyPasswordView==null){
			modifyPasswordView = new ModifyPasswordView(mActivity,UserCenterPopupWindow.this);
		}
		return modifyPasswordView;
	}
	private UnbindPhoneView getUnbindPhoneView() {
		if(unbindPhoneView==null){
			unbindPhoneView = new UnbindPhoneView(mActivity,UserCenterPopupWindow.this);
		}
		return unbindPhoneView;
	}

	final LoadingView getLoadingView() {
		if(loadingView == null){
			loadingView = new LoadingView(mActivity,UserCenterPopupWindow.this);
		}
		return loadingView;
	}

	boolean isShowFlyingBall;

	/**
	 * 关闭加载数据的弹窗
	 */
	final void dismissLoadDataWindow() {
		// isShowPopupWindow is turned off. isUserClear is held false only while this method
		// dismisses the loading popup, then restored to true.
		isShowPopupWindow = false;
		isUserClear = false;
		if(loadDataPopupWindow!=null&&loadDataPopupWindow.isShowing()){
			loadDataPopupWindow.dismiss();
		}
		isUserClear = true;
	}
	boolean isShowPopupWindow = true;
	boolean isUserClear = true;
	/**
	 * Returns at once when the panel itself is not showing.
	 */
	final void showPopupWindow() {
		if (!isShowing()) {
			return;
		}
		View layout = LayoutInflater.from(mActivity).inflate(ResourceUtil.getResourceId(mActivity, "layout", "ld_user_center_loading"), null);
		ImageView loadingView = layout.findViewById(ResourceUtil.getResourceId(mActivity,"id","kkk_loading_img"));

		// The loading image's drawable must be an AnimationDrawable, or the cast fails.
		AnimationDrawable loadingDrawable = (AnimationDrawable) loadingView.getDrawable();

		loadingDrawable.start();

		loadDataPopupWindow = new PopupWindow(mActivity);
		loadDataPopupWindow.setContentView(layout);
		loadDataPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		loadDataPopupWindow.setHeight(LayoutParams.MATCH_PARENT);
		loadDataPopupWindow.setFocusable(true);
		loadDataPopupWindow.setTouchable(true);
		loadDataPopupWindow.setOutsideTouchable(true);

		loadDataPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

		loadDataPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.START,0, 0);

		// The layout was inflated with no parent, so it gets layout params only once
		// showAtLocation attaches it. For that reason the width is set afterwards, to
		// mPopupWindowWidth.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)layout.getLayoutParams();
		layoutParams.width = mPopupWindowWidth;
		layout.setLayoutParams(layoutParams);
		loadDataPopupWindow.setOnDismissListener(new LoadingDismissListener(this,loadingView));
	}

	final void requestGameTaskInfo() {
		AccountManager.getInstance().fetchGameTask(new GameTaskCallback(this));
	}
}
