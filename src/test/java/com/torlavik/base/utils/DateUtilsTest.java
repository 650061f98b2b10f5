/*
 * Pins the string formats, parsing, date arithmetic and validity checks of DateUtils in one test.
 * It uses fixed dates, except for the today checks, which compare against the current clock.
 */
package com.torlavik.base.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

public class DateUtilsTest
{

    @Test
    void convertsRollsAddsAndChecksDates() throws ParseException
    {
        // 2015 is not a leap year, so rolling forward from 28 February lands on 1 March, and
        // rolling back from 1 January crosses into the previous year.
        assertEquals("20150301", DateUtils.rollDate("20150228", true));
        assertEquals("20141231", DateUtils.rollDate("20150101", false));
        assertEquals("20150716", DateUtils.getDateString("2015/07/16"));
        assertEquals("2015-07-16", DateUtils.formatDateString("20150716", '-'));
        assertEquals("123456", DateUtils.getTimeString("12:34:56"));
        // Date-only input gets a zero time, fractional seconds are dropped, and input matching
        // neither form, like "2015", yields fourteen zeros.
        assertEquals("20150716000000", DateUtils.getTimestampToString("2015-07-16"));
        assertEquals("20150716123456", DateUtils.getTimestampToString("2015-07-16 12:34:56.789"));
        assertEquals("00000000000000", DateUtils.getTimestampToString("2015"));
        assertEquals("2015-07-16 00:00:00.000",
                DateUtils.dateToStr(DateUtils.strToShortDate("2015/7/16"), "yyyy-MM-dd HH:mm:ss.SSS"));
        assertEquals(DateUtils.strToShortDate("2015/7/16"),
                DateUtils.getShortDate(DateUtils.strToDate("2015-07-16 12:34:56.789", "yyyy-MM-dd HH:mm:ss.SSS")));
        assertEquals(DateUtils.strToDate(DateUtils.getCurrentShortDateString(), "yyyy-MM-dd"),
                DateUtils.getCurrentShortDate());
        assertEquals("2015-07-16", DateUtils.changeFormat("20150716", new SimpleDateFormat("yyyyMMdd"),
                new SimpleDateFormat("yyyy-MM-dd")));
        // An unparsable value gives null rather than an exception.
        assertNull(DateUtils.changeFormat("July", new SimpleDateFormat("yyyyMMdd"), new SimpleDateFormat("yyyy-MM-dd")));

        Date date = DateUtils.strToDate("2015-01-31 23:59", "yyyy-MM-dd HH:mm");
        // Trace: 2015-01-31 23:59 plus one hour is 2015-02-01 00:59, and plus one minute is 01:00.
        // Then adding a year gives 2016-02-01, adding a month gives 2016-03-01, and adding a day
        // gives 2016-03-02 01:00.
        date = DateUtils.dateAddByMin(DateUtils.dateAddByHour(date, 1), 1);
        date = DateUtils.dateAddByDay(DateUtils.dateAddByMonth(DateUtils.dateAddByYear(date, 1), 1), 1);
        assertEquals("2016-03-02 01:00", DateUtils.dateToStr(date, "yyyy-MM-dd HH:mm"));

        assertTrue(DateUtils.isCurrentDate(DateUtils.dateToStr(new Date(), "yyyyMMdd")));
        assertTrue(DateUtils.checkDate("2015-07-16"));
        // 30 February is rejected rather than rolled over into March.
        assertFalse(DateUtils.checkDate("2015-02-30"));
    }

}
