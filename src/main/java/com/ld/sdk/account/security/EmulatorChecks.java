/*
 * Each static method tests for one sign of an emulator and returns true as soon as it finds it.
 * None of them keeps state, so they can run in any order and any number of times. EmulatorDetector
 * decides how their answers are combined.
 */
package com.ld.sdk.account.security;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ld.sdk.account.utils.ValidationUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * The single emulator checks combined by EmulatorDetector.
 */
class EmulatorChecks {

    /**
     * QEMU and Genymotion device nodes and libraries; any one of them existing counts as an
     * emulator.
     */
    private static final String[] KNOWN_FILES = {
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd",
    };

    /** The network operator of an emulator is named "Android". */
    static boolean checkContext(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null telephony service counts as a real device, and the name comparison ignores case.
        return manager != null && "android".equalsIgnoreCase(manager.getNetworkOperatorName());
    }

    static boolean checkFiles() {
        for (String path : KNOWN_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** /proc/tty/drivers names the goldfish driver on an emulator. */
    static boolean checkDrivers() {
        BufferedReader br = null;
        try {
            // Read with a 1000-char buffer; the loop returns at the first line that contains
            // goldfish.
            br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/tty/drivers")), 1000);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("goldfish")) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A missing or unreadable file counts as no emulator; the error is only printed.
            e.printStackTrace();
        } finally {
            // The close sits in finally, so the early return from inside the loop also releases
            // the file.
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    static boolean checkBuild() {
        // A single match on fingerprint, model, maker, brand together with device, or product name
        // is enough.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk".equals(Build.PRODUCT)
                || "sdk_x86".equals(Build.PRODUCT)
                || "vbox86p".equals(Build.PRODUCT);
    }

    static boolean checkProperties() {
        // null is passed as the context; either property value on its own marks an emulator.
        return "1".equals(ValidationUtils.getSystemProperty(null, "ro.kernel.qemu"))
                || "goldfish".equals(ValidationUtils.getSystemProperty(null, "ro.hardware"));
    }

    static boolean checkHardware() {
        // These are substring matches, so any hardware name that contains one of these words
        // counts.
        return Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox86");
    }
}
