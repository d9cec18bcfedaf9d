/*
 * Handles the fetched account message list by comparing its message ids with the id set stored
 * under "msgSet" in user preferences. When they match, nothing changes. Otherwise the mail and
 * account flags given at construction are pushed to the float ball service, if it is bound.
 */
package com.ld.sdk.account.ui.floatview;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.common.tools.pref.UserPreference;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class MsgSetListener implements MsgListener {
    final FlyingBall owner;
    final boolean mailFlag;
    final boolean accountFlag;

    MsgSetListener(FlyingBall owner, boolean mailFlag, boolean accountFlag) {
        this.owner = owner;
        this.mailFlag = mailFlag;
        this.accountFlag = accountFlag;
    }

    @Override
    public void callback(List<AccountMsgInfo> list) {
        if (list != null && list.size() > 0) {
            // A null or empty list leaves the flags untouched; with no stored set, the flags are
            // updated straight away.
            Set savedIds = UserPreference.getUserPreference().getPrefStringSet(owner.mContext, "msgSet");
            if (savedIds != null) {
                Set ids = new HashSet<>();
                for (AccountMsgInfo info : list) {
                    ids.add(String.valueOf(info.id));
                }
                // nothing new since the stored message set
                if (savedIds.equals(ids)) {
                    return;
                }
            }
            if (this.owner.flyingBallService != null){
                this.owner.flyingBallService.updateFlags(this.mailFlag, this.accountFlag);
            }
        }
    }
}
