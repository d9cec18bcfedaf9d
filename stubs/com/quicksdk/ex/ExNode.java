// Stands in for the host framework (com.quicksdk) that loads the channel adapter; only what the adapter uses.
package com.quicksdk.ex;

/**
 * The step of the channel flow an error happened in.
 */
public enum ExNode {
    INIT, EXIT, LOGIN, LOGOUT, PAY
}
