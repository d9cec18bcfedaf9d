/*
 * Reads the kernel's IPv4 TCP table and reports whether the process owning the first listening
 * socket also holds a connection to a remote peer. Each line becomes a TcpConnection. Two passes
 * over the list then pick that uid and look for its remote connections. Any read or parse failure
 * inside the try yields false.
 */
package com.ld.sdk.account.security;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ConnectionChecker {

    private static String tracerPidKey = "TracerPid";

    public static boolean hasSuspiciousConnection() throws IOException {
        BufferedReader br = null;
        ArrayList<TcpConnection> list = new ArrayList<>();
        int uid = -1;
        boolean result = false;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/net/tcp")),
                    1000);
            // The first line is the column header, so it is read and discarded.
            String line = br.readLine();
            while ((line = br.readLine()) != null) {
                // Splitting on runs of non-word characters separates the colons between address
                // and port as well as the spaces.
                list.add(TcpConnection.parse(line.split("\\W+")));
            }
            br.close();

            for (TcpConnection item : list) {
                // ip == 0 代表监听
                if (item.remoteIp == 0) {
                    uid = item.uid;
                    break;
                }
            }
            if (uid != -1) {
                for (TcpConnection item : list) {
                    if (item.remoteIp != 0 && item.uid == uid) {
                        result = true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                br.close();
            }
        }

        return result;
    }
}
