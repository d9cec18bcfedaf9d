/*
 * Derives a device id by hashing a hardware id read from one of two system properties, and keeps a
 * copy in a file under the external pictures directory. When neither property has a value, the id
 * is empty and no file is touched.
 */
package com.ld.sdk.account.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class DeviceIdCache {
    public static final String TAG = DeviceIdCache.class.getSimpleName();

    public static String getDeviceId(Context context) {
        String deviceId;
        String cmId = ValidationUtils.getSystemProperty(context, "ro.product.cmid");
        if (cmId == null || cmId.equals("")) {
            cmId = ValidationUtils.getSystemProperty(context, "phone.mechineid");
        }

        if (cmId == null || cmId.equals("")) {
            deviceId = "";
        } else {
            // The id is URL-encoded before hashing. The returned value is this hash whether or not
            // the cache file agrees, since a matching file holds the same text.
            deviceId = HashUtil.md5Hex(URLEncoder.encode(cmId).getBytes());
            String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES;
            File cacheFile = new File(baseDir + "");
            if (cacheFile.exists()) {
                try {
                    FileInputStream in = new FileInputStream(cacheFile);
                    byte[] bInput = new byte[in.available()];
                    in.read(bInput);
                    String cached = new String(bInput, "UTF-8");
                    in.close();
                    if (cached.equals(deviceId)) {
                        deviceId = cached;
                    } else {
                        // A stale copy is deleted but not rewritten here; the next call finds no
                        // file and writes the current hash.
                        cacheFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // The hash is written only when createNewFile made the file, so a file that
                    // appeared in between is left alone.
                    if (cacheFile.createNewFile()) {
                        File file = new File(baseDir, "");
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(deviceId.getBytes());
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return deviceId;
    }


}
