package com.ld.sdk.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * Rows of the saved-user dropdown on the login page. Each row shows a user name and a delete
 * button; the list is the caller's own list, so a delete also removes the user there.
 */
public class UserListAdapter extends BaseAdapter {
    List<PublicUserInfo> list;
    Context context;
    OnAccountClearedListener listener;

    public UserListAdapter(Context context, List<PublicUserInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnAccountClearedListener(OnAccountClearedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; the other methods read the list without a null check.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the caller's own PublicUserInfo, the same object held in the list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so after a delete the rows below take new ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Rows are inflated only when nothing is recycled; the lookups and text below run on
            // every bind.
            view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_login_select_item"), parent, false);
        }
        TextView nameView = (TextView) view.findViewById(ResourceUtil.getResId(context, "id", "login_select_item_username"));
        ImageView deleteView = (ImageView) view.findViewById(ResourceUtil.getResId(context, "id", "login_select_item_delete"));
        nameView.setText(list.get(position).username);
        // A new listener per bind, so a recycled row deletes the user it now shows.
        deleteView.setOnClickListener(new DeleteClickListener(this, position));
        return view;
    }
}
