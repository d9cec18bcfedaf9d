/*
 * Checks AgeUtils against birth dates built relative to today, so the expected ages hold whatever
 * day the test runs. The compact yyyyMMdd form and the epoch-seconds form agree, a birth in the
 * future gives 0, and the split yyyy-MM-dd form counts only whole years lived.
 */
package com.quicksdk.apiadapter.leidian;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class AgeUtilsTest {

    /**
     * Today moved back by years, then forward by days: yearsAgo(17, 1) is one day short of a 17th
     * birthday, so the expected age is 16.
     */
    private static Calendar yearsAgo(int years, int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -years);
        cal.add(Calendar.DATE, days);
        return cal;
    }

    private static String split(Calendar cal) {
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    @Test
    public void compactAndSecondsFormsAgreeAndFutureBirthIsZero() {
        Calendar birth = yearsAgo(20, -40);
        String compact = new SimpleDateFormat("yyyyMMdd").format(birth.getTime());
        assertEquals(20, AgeUtils.getAgeFromBirthTime(compact));
        assertEquals(20, AgeUtils.getAgeFromBirthTime(birth.getTimeInMillis() / 1000));

        String future = new SimpleDateFormat("yyyyMMdd").format(yearsAgo(-1, 0).getTime());
        assertEquals(0, AgeUtils.getAgeFromBirthTime(future));
    }

    @Test
    public void ageIsWholeYearsLived() {
        assertEquals(17, AgeUtils.getAgeFromBirthTimeWithSplit(split(yearsAgo(17, -1))));
        assertEquals(17, AgeUtils.getAgeFromBirthTimeWithSplit(split(yearsAgo(17, 0))));
        assertEquals(16, AgeUtils.getAgeFromBirthTimeWithSplit(split(yearsAgo(17, 1))));
        assertEquals(0, AgeUtils.getAgeFromBirthTimeWithSplit(split(yearsAgo(0, 0))));
    }
}
