package com.ld.sdk.account.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Stateless checks of user input, plus small file helpers.
 */
public class ValidationUtils {

    /**
     * Weights of the 17 leading digits in the ID-card check sum; digit i is multiplied by weight
     * i.
     */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Check character for each remainder of the weighted sum mod 11: remainder 0 gives '1',
     * remainder 2 gives 'X'.
     */
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    /**
     * Reads an Android system property through android.os.SystemProperties; "" when it is missing
     * or cannot be read. The context, when given, supplies the class loader.
     */
    public static String getSystemProperty(Context context, String key) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // failure along the way ends as "".
            ClassLoader loader = context != null ? context.getClassLoader() : ValidationUtils.class.getClassLoader();
            Class<?> systemProperties = loader.loadClass("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null ? "" : value;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 11 digits starting with 1. */
    public static boolean isPhoneValid(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /** 6-20 characters. */
    public static boolean isPasswordValid(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    /**
     * The id trimmed, with a final x made upper-case, when it is a valid 18-character id;
     * otherwise "".
     */
    public static String normalizeIdCard(String idCard) {
        if (idCard == null) {
            return "";
        }
        // Trimming and upper-casing first makes parseIdCard hand back this exact string on
        // success, so the equals holds only for a valid id; no error text can equal it.
        String id = idCard.trim().toUpperCase();
        return parseIdCard(id)[2].equals(id) ? id : "";
    }

    /**
     * Checks an 18-character id (17 digits and a check digit that may be X). Returns
     * {birthday yyyyMMdd, gender "男"/"女", the id as given}; when the id is not valid, element 2
     * is the error text instead.
     */
    public static String[] parseIdCard(String idCard) {
        String[] result = new String[3];
        String id = idCard == null ? "" : idCard.trim();
        if (id.length() != 18) {
            result[2] = "身份证号码应为18位";
            return result;
        }
        if (!id.matches("^\\d{17}[0-9Xx]$")) {
            result[2] = "身份证号码格式错误";
            return result;
        }
        String birthday = id.substring(6, 14);
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Strict parsing rejects dates such as 20230230 instead of rolling them over into
            // March.
            format.setLenient(false);
            Date date = format.parse(birthday);
            if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
                result[2] = "身份证号码出生日期无效";
                return result;
            }
        } catch (ParseException e) {
            result[2] = "身份证号码出生日期无效";
            return result;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex has already proved these 17 characters are digits, so each char - '0' is 0
            // to 9.
            sum += (id.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X (x is
        // accepted too).
        if (ID_CARD_CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            result[2] = "身份证号码校验位错误";
            return result;
        }
        result[0] = birthday;
        // The 17th digit carries the gender: odd gives 男, even gives 女.
        result[1] = (id.charAt(16) - '0') % 2 == 1 ? "男" : "女";
        // Element 2 is the input untrimmed, so a comparison with it only matches a trimmed id, as
        // in normalizeIdCard.
        result[2] = idCard;
        return result;
    }

    /** Size in bytes; 0 when the file does not exist. */
    public static long getFileSize(String path) {
        File file = new File(path);
        // Directories and missing paths both give 0.
        return file.isFile() ? file.length() : 0;
    }

    /** The suffix with its dot, e.g. ".png"; "" when there is none. */
    public static String getFileSuffix(String path) {
        String name = new File(path).getName();
        int index = name.lastIndexOf('.');
        // Only the last dot counts: "a.tar.gz" gives ".gz", and a name starting with a dot, such
        // as ".nomedia", is all suffix.
        return index < 0 ? "" : name.substring(index);
    }

    public static String newFileId() {
        return UUID.randomUUID().toString();
    }

    /** True when the text is null or blank. */
    public static boolean isInvalid(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** True when the app may use external storage itself. */
    public static boolean canWriteExternalStorage(Context context) {
        // Also true during an IPC call from another process that holds the permission.
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED;
    }
}
