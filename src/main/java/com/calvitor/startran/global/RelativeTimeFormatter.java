/*
 * Turns the time from now until a stored date into a short phrase such as "3 hours", "Tomorrow" or
 * "Next week", measured at the moment toString is called.
 */
package com.calvitor.startran.global;

import java.util.Date;

public class RelativeTimeFormatter {

    private Date date;

    public RelativeTimeFormatter() {
        this(new Date());
    }

    public RelativeTimeFormatter(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        String suffix;
        Date curDate = new Date();
        // seconds from now until the date
        long dateDiff = (date.getTime() - curDate.getTime()) / 1000;
        int diff;

        // Units have fixed lengths (365-day year, 30-day month), and each branch needs strictly
        // more than one unit before rounding. For example, 90000 seconds is over 86400, so it is
        // days, and 90000/86400 ≈ 1.04 rounds to 1, giving "Tomorrow".
        if (dateDiff > 31536000) {
            suffix = "year";
            diff = Math.round(dateDiff / 31536000f);
        } else if (dateDiff > 2592000) {
            suffix = "month";
            diff = Math.round(dateDiff / 2592000f);
        } else if (dateDiff > 604800) {
            suffix = "week";
            diff = Math.round(dateDiff / 604800f);
        } else if (dateDiff > 86400) {
            suffix = "day";
            diff = Math.round(dateDiff / 86400f);
        } else if (dateDiff > 3600) {
            suffix = "hour";
            diff = Math.round(dateDiff / 3600f);
        } else if (dateDiff > 60) {
            suffix = "minute";
            diff = Math.round(dateDiff / 60f);
        } else {
            suffix = "second";
            diff = (int) dateDiff;
            // Under six seconds ahead, and a recent past date whose difference is negative, both
            // give "Now".
            if (diff<6) {
                return "Now";
            }
        }

        // A single day, week, month or year gets a special phrase, while one hour, minute or
        // second still reads "1 hour" and so on.
        if (diff == 1) {
            if(suffix.equals("day")) return "Tomorrow";
            else if(suffix.equals("week") || suffix.equals("month") || suffix.equals("year") ) {
                return "Next " + suffix;
            }
        } else {
            suffix += "s";
        }
        return diff + " " + suffix;
    }
}
