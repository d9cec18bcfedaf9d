/*
 * Static helpers that collect device identifiers and properties. Several of them cache their first
 * result in static fields for the life of the process. Each method catches exceptions, logs them
 * and falls back to a default such as "", "0", "100" or the OS release string; getMacAddress and
 * getAndroidId can still return null. Some values are looked up in order of preference: a stored
 * IMEI before TelephonyManager, and a ro.product property before a phone.* property for openId and
 * the instance index. The caches are plain static fields with no locking.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ld.sdk.account.security.EmulatorDetector;
import com.ld.sdk.account.utils.DeviceIdCache;
import com.ld.sdk.account.utils.SharedUserStore;
import com.ld.sdk.account.utils.ValidationUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceInfo {
    private static String androidId;
    private static String deviceId;
    /**
     * -1 means not yet computed, 1 means emulator and 0 means not. It stays -1 if detection
     * throws, so the next call tries again.
     */
    private static int flagCache = -1;
    private static String macAddress;
    private static String openId;

    /**
     * Cached once a non-null value is obtained; a null result or an exception leaves it null, so
     * the next call retries. When Wi-Fi reports the placeholder 02:00:00:00:00:00, the address is
     * read from wlan0 directly instead.
     */
    public static String getMacAddress(Context context) {
        if (macAddress == null) {
            try {
                macAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                if (macAddress.equals("02:00:00:00:00:00")) {
                    macAddress = readWlanMac();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return macAddress;
    }

    /**
     * Returns "" when wlan0 has no hardware address, and the placeholder when no wlan0 interface
     * exists or enumeration throws.
     */
    private static String readWlanMac() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        // Each byte becomes two uppercase hex digits plus ':', and negative bytes
                        // print unsigned. For example, bytes 0x0A and 0x1B give "0A:1B:", and the
                        // trailing colon is then removed.
                        buf.append(String.format("%02X:", aMac));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * A stored IMEI from SharedUserStore takes priority over the TelephonyManager value. Any
     * non-null result, even an empty one, is cached and not looked up again, and callers get ""
     * rather than null.
     */
    public static String getImei(Context context) {
        if (deviceId == null) {
            try {
                if (SharedUserStore.hasStoredUsers(context)) {
                    deviceId = SharedUserStore.getImei(context);
                }
                if (deviceId == null || deviceId.equals("")) {
                    deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceId == null ? "" : deviceId;
    }

    public static String getModel() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getBrand() {
        try {
            return Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getOsVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getEmulatorVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Falls back to "100" when both properties are empty or lookup throws, and that default is
     * cached as well.
     */
    public static String getOpenId(Context context) {
        if (openId == null) {
            try {
                openId = ValidationUtils.getSystemProperty(context, "ro.product.copenid");
                if (openId == null || openId.equals("")) {
                    openId = ValidationUtils.getSystemProperty(context, "phone.openid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (openId == null || openId.equals("")) {
                openId = "100";
            }
        }
        return openId;
    }

    /**
     * Reads the setting on each call. When reading throws, the method returns the androidId field
     * instead.
     */
    public static String getAndroidId(Context context) {
        if (androidId == null) {
            try {
                return Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return androidId;
    }

    /**
     * Detection runs once. If it throws, -1 is kept and returned to the caller.
     */
    public static int getEmulatorFlag(Context context) {
        if (flagCache == -1) {
            try {
                flagCache = EmulatorDetector.isEmulator(context) ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flagCache;
    }

    /**
     * Not cached: the properties are read on every call, and "0" is returned when both are empty
     * or the lookup throws.
     */
    public static String getInstanceIndex(Context context) {
        String phoneIndex;
        try {
            phoneIndex = ValidationUtils.getSystemProperty(context, "ro.product.index");
            if (phoneIndex == null || phoneIndex.equals("")) {
                phoneIndex = ValidationUtils.getSystemProperty(context, "phone.index");
            }
            if (phoneIndex == null || phoneIndex.equals("")) {
                return "0";
            }
            return phoneIndex;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Returns the DeviceIdCache id, or the OS release string when that id is empty or its lookup
     * throws.
     */
    public static String getAndroidMac(Context context) {
        String androidMac = "";
        try {
            androidMac = DeviceIdCache.getDeviceId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (androidMac == null || androidMac.equals("")) {
            return getOsVersion();
        }
        return androidMac;
    }
}
