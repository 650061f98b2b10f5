package com.torlavik.base.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.ParseException;
import java.util.Date;

import org.junit.jupiter.api.Test;

public class DateUtilsTest
{

    @Test
    void convertsRollsAddsAndChecksDates() throws ParseException
    {
        assertEquals("20150301", DateUtils.rollDate("20150228", true));
        assertEquals("20141231", DateUtils.rollDate("20150101", false));
        assertEquals("20150716", DateUtils.getDateString("2015/07/16"));
        assertEquals("2015-07-16", DateUtils.formatDateString("20150716", '-'));
        assertEquals("123456", DateUtils.getTimeString("12:34:56"));
        assertEquals("20150716000000", DateUtils.getTimestampToString("2015-07-16"));
        assertEquals("20150716123456", DateUtils.getTimestampToString("2015-07-16 12:34:56.789"));
        assertEquals("00000000", DateUtils.getTimestampToString("2015"));
        assertEquals("20150716", DateUtils.dateToStr(DateUtils.strToShortDate("2015/7/16"), "yyyyMMdd"));

        Date date = DateUtils.strToDate("2015-01-31 23:59", "yyyy-MM-dd HH:mm");
        date = DateUtils.dateAddByMin(DateUtils.dateAddByHour(date, 1), 1);
        date = DateUtils.dateAddByDay(DateUtils.dateAddByMonth(DateUtils.dateAddByYear(date, 1), 1), 1);
        assertEquals("2016-03-02 01:00", DateUtils.dateToStr(date, "yyyy-MM-dd HH:mm"));

        assertTrue(DateUtils.isCurrentDate(DateUtils.dateToStr(new Date(), "yyyyMMdd")));
        assertTrue(DateUtils.checkDate("2015-07-16"));
        assertFalse(DateUtils.checkDate("2015-02-30"));
    }

}
