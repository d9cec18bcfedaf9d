/*
 * Decides whether the app runs in an emulator by OR-ing several checks and stopping at the first
 * one that returns true. The two CPU checks are defined here, and the rest come from
 * EmulatorChecks. An exception from any check makes the whole result false, even when later checks
 * never ran.
 */
package com.ld.sdk.account.security;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class EmulatorDetector {

    public static boolean isEmulator(Context context) {

        try {
            if (EmulatorChecks.checkContext(context.getApplicationContext())
                    || isX86Cpu() || isIntelOrAmdCpu() || EmulatorChecks.checkFiles() || EmulatorChecks.checkDrivers()
                    || EmulatorChecks.checkBuild() || EmulatorChecks.checkProperties() || EmulatorChecks.checkHardware()) {

                return true;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;
    }

    private static boolean isX86Cpu() {

        // Build.CPU_ABI is the primary ABI, so both "x86" and "x86_64" match.
        return Build.CPU_ABI.contains("x86");
    }

    public static boolean isIntelOrAmdCpu() {

        BufferedReader br = null;
        try {
            String line;
            br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")), 1000);
            while ((line = br.readLine()) != null) {
                // The match is case-sensitive and returns at the first line containing either
                // lowercase word; an unreadable file gives false.
                if (line.contains("intel") || line.contains("amd")) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }
}
