package com.ld.sdk.account.adapter;

/**
 * Told by UserListAdapter when the last saved account has been deleted from the list.
 */
public interface OnAccountClearedListener {
    /**
     * No arguments: the list itself is already empty when this runs.
     */
    void onAccountCleared();
}
