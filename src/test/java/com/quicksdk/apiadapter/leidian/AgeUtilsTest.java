package com.quicksdk.apiadapter.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class AgeUtilsTest {

    private static Calendar yearsAgo(int years, int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -years);
        cal.add(Calendar.DATE, days);
        return cal;
    }

    @Test
    public void compactAndSecondsFormsAgreeAndFutureBirthIsZero() {
        Calendar birth = yearsAgo(20, -40);
        String compact = new SimpleDateFormat("yyyyMMdd").format(birth.getTime());
        int fromString = AgeUtils.getAgeFromBirthTime(compact);
        assertEquals(fromString, AgeUtils.getAgeFromBirthTime(birth.getTimeInMillis() / 1000));
        assertTrue(fromString >= 20);

        String future = new SimpleDateFormat("yyyyMMdd").format(yearsAgo(-1, 0).getTime());
        assertEquals(0, AgeUtils.getAgeFromBirthTime(future));
    }

    @Test
    public void ageGrowsOnTheBirthday() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR) - 18;
        int passed = AgeUtils.getAgeFromBirthTimeWithSplit(year + "-01-01");
        int toCome = AgeUtils.getAgeFromBirthTimeWithSplit(year + "-12-31");
        boolean lastDay = now.get(Calendar.MONTH) == Calendar.DECEMBER && now.get(Calendar.DATE) == 31;
        assertEquals(lastDay ? passed : passed - 1, toCome);
    }
}
