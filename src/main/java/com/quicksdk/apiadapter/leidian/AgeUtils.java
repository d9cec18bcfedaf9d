/*
 * Computes an age in whole years from a birth date given as epoch seconds or as a yyyyMMdd string.
 * Both forms become a yyyy-MM-dd string, which is compared with today's date from the default
 * calendar; the result is never below 0.
 */
package com.quicksdk.apiadapter.leidian;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AgeUtils {

    //生日的日期  单位:秒
    @SuppressLint("SimpleDateFormat")
    public static int getAgeFromBirthTime(long birthTimeSeconds) {
        // Seconds are scaled to milliseconds, and the date is formatted in the default time zone.
        Date birthDate = new Date(birthTimeSeconds * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(birthDate);

        return getAgeFromBirthTimeWithSplit(date);
    }


    /**
     * 根据生日日期 计算年龄
     *
     * @param birthDate 生日20090315;
     */

    public static int getAgeFromBirthTime(String birthDate) {

        // Example: 20090315 becomes 2009-03-15; the day is everything after the sixth char.
        String birthday = birthDate.substring(0, 4) + "-" + birthDate.substring(4, 6) + "-" + birthDate.substring(6, birthDate.length());
        return getAgeFromBirthTimeWithSplit(birthday);
    }

    public static int getAgeFromBirthTimeWithSplit(String date) {
        String[] parts = date.trim().split("-");
        int year = Integer.parseInt(parts[0]);
        int month = Integer.parseInt(parts[1]);
        int day = Integer.parseInt(parts[2]);
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayNow = cal.get(Calendar.DATE);
        int age = yearNow - year;
        int monthDiff = monthNow - month;
        int dayDiff = dayNow - day;

        // A birth year still in the future gives 0.
        if (age < 0)
            return 0;

        if (age == 0) {
            if (monthDiff < 0)
                return 0;

            if (0 == monthDiff) {
                if (dayDiff < 0)
                    return 0;
            }
        } else {// age > 0
            // A birthday not yet reached this year takes one year off: for someone born in month 3
            // on day 15, on month 3 day 14 fifteen years later, dayDiff is -1, so the age is 14.
            if (monthDiff < 0)
                return age - 1;

            if (0 == monthDiff) {
                if (dayDiff < 0)
                    return age - 1;
            }
        }
        return age;
    }
}
