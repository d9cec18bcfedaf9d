/*
 * Stores a map from device id to channel as a JSON object in one file on external storage, whose
 * path comes from AccountConfig, with the file text encrypted by CipherWrapper. setSpChannel
 * reads, extends and rewrites the whole map. getSpChannel reads it back, or asks SharedUserStore
 * for the eindex value when the app can't write external storage. read and write handle the
 * encryption, and parseJson and toJsonString the JSON; every failure is printed and swallowed.
 */
package com.ld.sdk.account.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ld.sdk.account.api.AccountConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SpChannelUtil {
    public static void setSpChannel(String did, String spChl) {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String filePath = Environment.getExternalStorageDirectory()
                        + AccountConfig.getInstance().getSpFilePath();
                String content = SpChannelUtil.read(filePath);
                Map<String, String> channels = null;
                // A missing file and an unreadable one both start an empty map, so in the second
                // case the rewrite drops whatever the file held.
                if (content == null) {
                    channels = new HashMap<String, String>();
                } else {
                    channels = SpChannelUtil.parseJson(content);
                }
                if (channels == null) {
                    channels = new HashMap<String, String>();
                }
                // The first channel stored for a device id is kept; later calls with the same id
                // neither overwrite it nor rewrite the file.
                if (!channels.containsKey(did)) {
                    channels.put(did, spChl);
                    SpChannelUtil.write(SpChannelUtil.toJsonString(channels), filePath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSpChannel(Context context, String did) {
        String spChl = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // Without write access, the did is ignored and the shared provider's eindex
                // answers instead.
                if (!ValidationUtils.canWriteExternalStorage(context)) {
                    spChl = SharedUserStore.getEindex(context);
                } else {
                    String filePath = Environment.getExternalStorageDirectory()
                            + AccountConfig.getInstance().getSpFilePath();
                    String content = SpChannelUtil.read(filePath);
                    Map<String, String> channels = SpChannelUtil.parseJson(content);
                    if (channels != null) {
                        if (channels.containsKey(did)) {
                            spChl = channels.get(did);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null when storage is not mounted, the file is missing or unreadable, or the id has no
        // entry.
        return spChl;
    }

    private static Map<String, String> parseJson(String content) {
        if (null == content) {
            return null;
        } else {
            try {
                // 将json字符串转换成jsonObject
                Map<String, String> map = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject(content);
                Iterator<?> it = jsonObject.keys();
                // 遍历jsonObject数据，添加到Map对象
                while (it.hasNext()) {
                    String key = it.next().toString();
                    // getString turns non-string values such as numbers into text, so every value
                    // fits the String map.
                    String value = jsonObject.getString(key);
                    map.put(key, value);
                }
                return map;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private static String toJsonString(Map<String, String> map) {
        String content = null;
        try {
            JSONObject jsonObject = new JSONObject(map);
            content = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    private static void write(String content, String filePath) {
        try {
            File file = new File(filePath);
            // The folder is everything up to and including the last slash, so /a/b/file gives
            // /a/b/; missing folders are made first.
            String folderPath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
            File folder = new File(folderPath);
            if (!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();
            }

            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            // Passing false truncates the file, so it holds only the latest encrypted map.
            FileWriter fileWriter = new FileWriter(file, false);
            content  = new CipherWrapper().encrypt(content);
            fileWriter.write(content);
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String read(String filePath) {
        try {
            StringBuffer sb = new StringBuffer();
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line = "";
                while ((line = br.readLine()) != null) {
                    // Lines are joined without their line breaks before decrypting.
                    sb.append(line);
                }
                br.close();
                String text = sb.toString();
                if (!TextUtils.isEmpty(text)) {
                    // Text that doesn't decrypt comes back unchanged from CipherWrapper, so a
                    // plain JSON file is still parsed.
                    text = new CipherWrapper().decrypt(text);
                }
                return text;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
