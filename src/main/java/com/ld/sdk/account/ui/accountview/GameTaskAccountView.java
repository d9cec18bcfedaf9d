/*
 * Shows the game task page: the constructor keeps the caller's task list, then inflates the task
 * layout into this view and attaches a vertical RecyclerView backed by a GameTaskAdapter. The
 * adapter and its view holders read gameTaskInfos and mContext from this view rather than keeping
 * copies, so both fields must be set before any row is created or bound. getAppIcon supplies the
 * icon the adapter shows on every row.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

public class GameTaskAccountView extends BaseAccountView {
    Activity mContext;
    List<GameTaskInfo> gameTaskInfos;
    private RecyclerView game_task_recycler;
    public GameTaskAccountView(Activity context,List<GameTaskInfo> gameTaskInfos) {
        super(context);
        // Kept by reference; the adapter reads this field on every count and bind, so changes to
        // the list show after the adapter is notified.
        this.gameTaskInfos = gameTaskInfos;
        initView(context);
    }

    @Override
    public String getTitle() {
        return "游戏任务";
    }

    @Override
    public void resetView() {
        if(game_task_recycler != null){
        }
    }

    private void initView(Activity mContext) {
        // Set before the adapter is created because GameTaskViewHolder and the click toasts use
        // this field.
        this.mContext = mContext;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing this as the root attaches the layout to this view, so convertView is this view
        // and the recycler is searched within it.
        View convertView = inflater.inflate(ResourceUtil.getResourceId(mContext, "layout", "ld_game_task_layout"), this);
        game_task_recycler = (RecyclerView) ResourceUtil.findView(mContext,"game_task_recycler",convertView);
        game_task_recycler.setHasFixedSize(true);
        game_task_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        GameTaskAdapter adapter = new GameTaskAdapter(this);
        game_task_recycler.setAdapter(adapter);
    }

    /**
     * Returns null when the package cannot be found or its icon fails to load, since any exception
     * is only printed.
     */
    static Drawable getAppIcon(Context context, String packageName) {
        Drawable appIcon = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            appIcon = info.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appIcon;
    }
}
