/*
 * Binds each GameTaskInfo in the owning view's list to a row showing the host app's icon, the task
 * name, the reward and a status button. The icon is loaded once in the constructor and shared by
 * all rows. Pressing the button toasts for an unfinished task or asks AccountManager for the
 * reward; on success the task is marked claimed and every row is rebound.
 */
package com.ld.sdk.account.ui.accountview;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

class GameTaskAdapter extends RecyclerView.Adapter<GameTaskViewHolder> {
    private Drawable appIconDrawable;
    final GameTaskAccountView accountView;

    public GameTaskAdapter(GameTaskAccountView accountView) {
        this.accountView = accountView;
        // Uses the host app's own package, so every row shows the same icon; it is null if loading
        // failed.
        appIconDrawable = GameTaskAccountView.getAppIcon(accountView.getContext(), accountView.getContext().getPackageName());
    }

    @Override
    public GameTaskViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(accountView.getResources().getIdentifier("ld_game_task_item_layout", "layout", viewGroup.getContext().getPackageName()), viewGroup, false);
        return new GameTaskViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(GameTaskViewHolder holder, int position) {
        if (accountView.gameTaskInfos != null) {
            int size = accountView.gameTaskInfos.size();
            try {
                // Positions past the end of the list are skipped and leave the holder as it was.
                if (position < size) {
                    final GameTaskInfo info = accountView.gameTaskInfos.get(position);
                    holder.iconView.setImageDrawable(appIconDrawable);
                    holder.nameView.setText(info.name);
                    // An empty or "0" amount in rewardLb falls back to points: rewardLb "0" with
                    // rewardPoints 50 reads "奖励: 50积分", while rewardLb "5" reads "奖励: 5雷币".
                    if (info.rewardLb.equals("")||info.rewardLb.equals("0")) {
                        holder.contentView.setText("奖励: "+info.rewardPoints+"积分");
                    } else {
                        holder.contentView.setText("奖励: " + info.rewardLb + "雷币");
                    }
                    // Enabled first because a recycled holder may still be disabled from a claimed
                    // row; only status 2 disables it again.
                    holder.task_btn.setEnabled(true);
                    // A status other than 0, 1 or 2 leaves the button text from the holder's
                    // previous binding.
                    switch (info.status){
                        case 0:holder.task_btn.setText("未达成");break;
                        case 1:holder.task_btn.setText("领取");break;
                        case 2: holder.task_btn.setText("已领取");
                            holder.task_btn.setEnabled(false);break;
                    }

                    // The listener captures this row's info object, so a status change made in the
                    // callback applies to the list item itself.
                    holder.task_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(info.status == 0){
                                LdToastUitl.ToastMessage(accountView.mContext,"任务未达成");
                            }else{
                                AccountManager.getInstance().fetchGameTaskReward(new RequestListener() {
                                    @Override
                                    public void callback(int code, String msg) {
                                        // Code 0 means success: the task becomes status 2, and the
                                        // full refresh rebinds it as "已领取" with a disabled button.
                                        // The message is toasted for every code.
                                        if(code == 0){
                                            info.status = 2;
                                            GameTaskAdapter.this.notifyDataSetChanged();
                                        }
                                        LdToastUitl.ToastMessage(accountView.mContext,msg);
                                    }
                                },info.cid);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return accountView.gameTaskInfos != null ? accountView.gameTaskInfos.size() : 0;
    }

}
