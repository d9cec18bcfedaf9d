/*
 * Finds the build's channel name by searching the installed APK for a root entry whose name starts
 * with a prefix. It keeps the answer in static fields, so the archive is scanned at most once per
 * process.
 */
package com.ld.sdk.account.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    private static String channel;
    /**
     * Set before the scan, so an empty result is also remembered and not searched for again.
     */
    private static boolean channelLoaded;

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        if (channelLoaded) {
            return channel;
        }
        channelLoaded = true;
        channel = readChannelFromApk(context, "CHANNEL");

        return channel;
    }

    // the channel is the part of the first matching APK entry name after its first underscore
    private static String readChannelFromApk(Context context, String channelPrefix) {
        String channelEntry = "";
        String sourceDir = context.getApplicationInfo().sourceDir;
        String key = "" + channelPrefix;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(key)) {
                    channelEntry = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Example: entry CHANNEL_abc_1 splits into three parts, and the text after the first part
        // and its underscore is abc_1. A bare CHANNEL entry, or a failed read that leaves the name
        // empty, gives one part and so an empty channel.
        String[] split = channelEntry.split("_");
        if (split != null && split.length >= 2) {
            return channelEntry.substring(split[0].length() + 1);
        }

        return "";
    }
}
