/*
 * Handles a click by deleting the account at a fixed list position from storage and from the
 * adapter's list, refreshing the list, and calling onAccountCleared once no accounts remain.
 */
package com.ld.sdk.account.adapter;

import android.view.View;

import com.ld.sdk.account.api.AccountFileSystem;

class DeleteClickListener implements View.OnClickListener {
    final  UserListAdapter adapter;
    final int position;

    DeleteClickListener(UserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.list == null || adapter.list.isEmpty()) {
            return;
        }

        // Storage is cleared before the entry is removed, because the username is read from the
        // entry at position.
        AccountFileSystem.getInstance().deleteUser(adapter.context, adapter.list.get(position).username);
        adapter.list.remove(position);
        adapter.notifyDataSetChanged();
        if (adapter.list.isEmpty()) {
            if (adapter.listener != null) adapter.listener.onAccountCleared();
        }
    }
}
