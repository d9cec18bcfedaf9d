package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StringListResult;

/**
 * Stores the fetched id list of reserved games; on failure fetches it once more.
 */
class ReservationListResponseHandler implements ResponseCallback {
    final AccountManager manager;

    ReservationListResponseHandler(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String body) {
        StringListResult result = StringListResult.parse(body);
        // On a failure code, fetchReservedGames runs once. retryPending marks that a retry is pending;
        // any later response, success or failure, clears it.
        if (result.code == 0) {
            this.manager.gameIds = result.data;
        } else if (!this.manager.retryPending) {
            this.manager.retryPending = true;
            // Returns before the clear below, so the pending mark lasts until the retry's own
            // response.
            this.manager.fetchReservedGames();
            return;
        }
        // Reached on success or on a second failure in a row; no further retry follows.
        this.manager.retryPending = false;
    }
}
