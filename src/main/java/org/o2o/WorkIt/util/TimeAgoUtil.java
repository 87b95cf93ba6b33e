/*
 * Turns a past Date into a short relative phrase. It works from the elapsed time in whole seconds
 * and picks the first bucket the delta falls under: minute, hour, day, week, month or year. Each
 * bucket chooses a singular or plural string resource and formats the count into it.
 */
package org.o2o.WorkIt.util;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import org.o2o.WorkIt.R;

public class TimeAgoUtil {

    public static String getTimeAgoString(Date date, Context context) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar now = Calendar.getInstance();

        // The delta is truncated to whole seconds. A future date gives a negative delta, which
        // falls into the first branch.
        long delta = (now.getTimeInMillis() - c.getTimeInMillis()) / 1000;
        String out;
        if (delta < 1.0f * 60) {
            out = "less than a minute ago";
        } else if (delta < 60.0f * 60) {
            long minute = delta / 60;
            out = context.getString(minute == 1 ? R.string.date_ago_minute : R.string.date_ago_minutes, minute);
        } else if (delta < 24.0f * 60 * 60) {
            long hour = delta / 60 / 60;
            out = context.getString(hour == 1 ? R.string.date_ago_hour : R.string.date_ago_hours, hour);
        } else if (delta < 7.0f * 24 * 60 * 60) {
            long day = delta / 60 / 60 / 24;
            out = context.getString(day == 1 ? R.string.date_ago_day : R.string.date_ago_days, day);
        } else if (delta < 30.0f * 24 * 60 * 60) {
            long week = delta / 60 / 60 / 24 / 7;
            out = context.getString(week == 1 ? R.string.date_ago_week : R.string.date_ago_weeks, week);
        } else if (delta < 364 * 24 * 60 * 60) {
            long month = delta / 60 / 60 / 24 / 30;
            out = context.getString(month == 1 ? R.string.date_ago_month : R.string.date_ago_months, month);
        } else {
            // A year here is 7 × 52 = 364 days. For example, 400 days gives 400 / 364 = 1.
            long year = delta / 60 / 60 / 24 / 7 / 52;
            out = context.getString(year == 1 ? R.string.date_ago_year : R.string.date_ago_years, year);
        }

        return out;
    }
}
