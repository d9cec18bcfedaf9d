package com.ld.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.security.SecureRandom;

public class CommonUtil {
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static final String LETTERS_AND_DIGITS = LETTERS + "0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** yyyyMMdd from an 18-character id; "" for anything else. */
    public static String getBirthday(String cardId) {
        // Exactly 17 digits followed by a digit or an X in either case. Any other length or
        // character gives "".
        if (cardId == null || !cardId.matches("^\\d{17}[0-9Xx]$")) {
            return "";
        }
        // Characters 7 to 14. For 110105199001011234 this gives 19900101.
        return cardId.substring(6, 14);
    }

    /** Keeps the first and last 4 characters and stars the rest. */
    public static String maskIdCard(String cardId) {
        // Null and values of 8 characters or fewer come back as they are. There is nothing left to
        // star between the kept ends.
        if (cardId == null || cardId.length() <= 8) {
            return cardId;
        }
        StringBuilder masked = new StringBuilder(cardId.substring(0, 4));
        // For "123456789" one star replaces the middle character, giving "1234*6789".
        for (int i = 4; i < cardId.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(cardId.substring(cardId.length() - 4)).toString();
    }

    /**
     * Opens the url in a browser. The callers pass "1" for a plain download or web link, and the
     * server's link type for notices and messages; every type with a url opens it.
     */
    public static void openLink(Context context, String linkType, String url) {
        // A null, empty or all-blank url opens nothing. The url is trimmed before parsing.
        if (url == null || url.trim().equals("")) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        // Android refuses to start an activity from a non-activity context unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any failure is printed and ignored, including having no app that can open the url.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openDownloadLink(Activity activity, String type, String url) {
        openLink(activity, type, url);
    }

    /** 8 characters: a lower-case letter, then letters and digits. */
    public static String randomText() {
        StringBuilder text = new StringBuilder();
        // The first character comes from letters only, so the text never starts with a digit.
        text.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        for (int i = 1; i < 8; i++) {
            text.append(LETTERS_AND_DIGITS.charAt(RANDOM.nextInt(LETTERS_AND_DIGITS.length())));
        }
        return text.toString();
    }
}
