/*
 * When a saved account is tapped in the login dropdown, this copies its name, password, login info
 * and login way into the form through applyAccount and closes the popup. The tapped position
 * indexes savedUsers directly.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.ld.sdk.account.entry.info.PublicUserInfo;

class UserItemClickListener implements OnItemClickListener {
    final LoginAccountView owner;

    UserItemClickListener(LoginAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.owner.savedUsers != null) {
            PublicUserInfo user = this.owner.savedUsers.get(position);
            LoginAccountView.applyAccount(this.owner, user.username, user.password, user.login_info, user.login_way);
            this.owner.userPopup.dismiss();
        }
    }
}
