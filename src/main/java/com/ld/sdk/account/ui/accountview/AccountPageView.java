/*
 * Main page of the account center. Its title is the current session's userName. init inflates the
 * layout and tags each row with a UserCenterPopupWindow operation code, all sharing one click
 * listener. It also caches the badge, count and game-task views. resetView does nothing here. The
 * page changes only through the owner calling updateNumberShow, updateHotShow and showGameTask,
 * each of which writes to the views cached in init, so all of them need init to have run first.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.common.tools.pref.UserPreference;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccountPageView extends BaseAccountView {
    private TextView not_verify_realname_dot;
    TextView new_msg_dot;
    private TextView gift_number_tv;
    private TextView coupons_number_tv;
    private View game_task;
    private TextView game_task_complete;
    private View game_task_line;

    public AccountPageView(Context context, OnClickListener clickListener) {
        super(context);
        init(context, clickListener);
    }

    @Override
    public String getTitle() {
        return AccountManager.getInstance().getCurSession().userName;
    }

    private void init(Context mContext, OnClickListener clickListener) {
        View rootView = LayoutInflater.from(mContext).inflate(
                getResources().getIdentifier("ld_account_page", "layout",
                        mContext.getPackageName()), this);
        TextView qq_tv = (TextView) rootView.findViewById(getResources()
                .getIdentifier("qq", "id", mContext.getPackageName()));
        // The version and group text is set as a fixed string here rather than read from
        // resources.
        qq_tv.setText("当前版本: V2.3.6\t\tQQ群：123456789");

        View msg_layout = rootView.findViewById(getResources().getIdentifier(
                "msg_layout", "id", mContext.getPackageName()));
        msg_layout.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_MSG);
        msg_layout.setOnClickListener(clickListener);

        View account_layout = rootView.findViewById(getResources().getIdentifier(
                "account_layout", "id", mContext.getPackageName()));
        account_layout.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER);
        account_layout.setOnClickListener(clickListener);

        View gift_layout = rootView.findViewById(getResources().getIdentifier(
                "gift_layout", "id", mContext.getPackageName()));
        gift_layout.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_GIFT_BAG);
        gift_layout.setOnClickListener(clickListener);

        View money_bag_layout = rootView.findViewById(getResources()
                .getIdentifier("money_bag_layout", "id",
                        mContext.getPackageName()));
        money_bag_layout.setTag(UserCenterPopupWindow.OPERATE_JUMP_MONEY_BAG);
        money_bag_layout.setOnClickListener(clickListener);

        game_task = rootView.findViewById(getResources().getIdentifier(
                "game_task", "id", mContext.getPackageName()));
        game_task.setTag(UserCenterPopupWindow.OPERATE_JUMP_GAME_TASK);
        game_task.setOnClickListener(clickListener);
        game_task_complete = (TextView) ResourceUtil.findViewByName(mContext,
                "game_task_complete", rootView);
        game_task_line = ResourceUtil.findViewByName(mContext, "game_task_line", rootView);

        View quitAccountPageView = rootView.findViewById(getResources()
                .getIdentifier("quitAccountPageView", "id",
                        mContext.getPackageName()));
        quitAccountPageView.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_CLOSE);
        quitAccountPageView.setOnClickListener(clickListener);

        coupons_number_tv = (TextView) rootView.findViewById(getResources().getIdentifier("coupons_number_tv", "id", mContext.getPackageName()));
        gift_number_tv = (TextView) rootView.findViewById(getResources()
                .getIdentifier("gift_number_tv", "id",
                        mContext.getPackageName()));
        new_msg_dot = (TextView) rootView.findViewById(getResources()
                .getIdentifier("new_msg_dot", "id", mContext.getPackageName()));
        not_verify_realname_dot = (TextView) ResourceUtil.findViewByName(mContext,
                "not_verify_realname_dot", rootView);
        resetView();
    }

    /**
     * A zero count leaves the earlier text unchanged.
     */
    public void updateNumberShow(int giftCount, int couponsCount) {
        // With giftCount 3 the gift label reads "3 个"; with couponsCount 5 the coupon label reads
        // "5 张". Each count is checked on its own, so one can update while the other keeps its old
        // text.
        if (giftCount != 0) {
            gift_number_tv.setText(giftCount + " 个");
        }
        if (couponsCount != 0) {
            coupons_number_tv.setText(couponsCount + " 张");
        }
    }

    /**
     * Hides the message dot at once and lets the asynchronous fetch decide whether to show it
     * again. The dot appears only when the list is non-empty and either no "msgSet" was saved yet
     * or the saved set differs from the fetched ids. For example, saved {"1","2"} and fetched ids
     * 1, 2, 3 show the dot, while fetched ids 2, 1 compare equal and leave it hidden.
     */
    public void updateHotShow(final Context context) {
        new_msg_dot.setVisibility(GONE);
        AccountManager.getInstance().fetchMsgList(new MsgListener() {
            @Override
            public void callback(List<AccountMsgInfo> msgList) {
                if (msgList != null && msgList.size() > 0) {
                    Set oldMsgSet = UserPreference.getUserPreference()
                            .getPrefStringSet(context, "msgSet");
                    if (oldMsgSet != null) {
                        Set<String> msgSet = new HashSet<String>();
                        for (AccountMsgInfo info : msgList) {
                            msgSet.add(String.valueOf(info.id));
                        }
                        if (oldMsgSet.equals(msgSet)) {
                            return;
                        }
                    }
                    new_msg_dot.setVisibility(VISIBLE);
                }
            }
        });

        // The real-name dot is set synchronously and does not wait for the message fetch. It is
        // hidden first so that a cleared requirement removes an earlier dot.
        not_verify_realname_dot.setVisibility(GONE);

        if (AccountManager.getInstance().isRealNameEmpty()) {
            not_verify_realname_dot.setVisibility(VISIBLE);
        }
    }

    @Override
    public void resetView() {

    }

    /**
     * A null list, or a layout without the game_task view, returns with nothing changed. Otherwise
     * the row and its divider are shown. An empty list keeps the completion mark hidden, and the
     * first item with status 1 makes it visible.
     */
    public void showGameTask(List<GameTaskInfo> taskList) {
        if (taskList == null || game_task == null) {
            return;
        }
        game_task.setVisibility(VISIBLE);
        game_task_line.setVisibility(VISIBLE);
        // The completion mark is reset before the scan so that a mark from an earlier list does
        // not linger.
        game_task_complete.setVisibility(GONE);
        for (GameTaskInfo item : taskList) {
            if (item.status == 1) {
                game_task_complete.setVisibility(VISIBLE);
                break;
            }
        }
    }
}
