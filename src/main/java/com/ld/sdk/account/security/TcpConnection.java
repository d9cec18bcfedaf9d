package com.ld.sdk.account.security;

/**
 * One line of /proc/net/tcp, split on \W+. The line starts with spaces, so element 0 is empty:
 * [1] sl, [2] local ip, [3] local port, [4] remote ip, [5] remote port, [6] state, ... [12] uid.
 */
class TcpConnection {
    /** Remote address as a number; 0 for a listening socket. */
    long remoteIp;
    int uid;

    static TcpConnection parse(String[] fields) {
        TcpConnection connection = new TcpConnection();
        // Hex field; Long keeps addresses at or above 0x80000000 positive instead of overflowing
        // an int.
        connection.remoteIp = Long.parseLong(fields[4], 16);
        // uid is decimal; fields must hold at least 13 entries or this throws.
        connection.uid = Integer.parseInt(fields[12]);
        return connection;
    }
}
