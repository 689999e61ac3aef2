package com.solvolio.documents.contracts.readingplan;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.core.utility.date.FriendlyDateRenderer;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * POJO. Contains info about a single session in a reading plan, including the date the session is scheduled and readings.
 */
@KeepForProguard
public final class SessionInfo {
    /**
     * Tag for the warning logged when a session date cannot be parsed.
     */
    private static final String TAG = "SessionInfo";

    public static final TypeReference<SessionInfo> SessionInfoTypeReference = new TypeReference<SessionInfo>() {};
    @JsonProperty("date")
    public String date;
    @JsonProperty("title")
    public String title;
    @JsonProperty("readings")
    public List<ReadingInfo> readings;

    @Override
    public String toString() {
        return "SessionInfo{date='" + date + "', title='" + title + "', readings=" + readings + '}';
    }

    /**
     * Checks if the date of this session is before the given date.
     *
     * @param date Date to be compared with this one
     * @return True if this session was scheduled to be read before the passed in date, false otherwise
     */
    public boolean shouldReadBeforeDate(Date date) {
        if (date == null) {
            return false;
        }
        Date sessionDate = DateUtility.parseDay(this.date);
        if (sessionDate == null) {
            return false;
        }
        // Round-tripping through a day string drops the time of day, so only calendar days are
        // compared.
        Date dateDate = DateUtility.parseDay(DateUtility.toDayString(date));
        // Strictly greater, so a session on the same day as the given date is not before it.
        return dateDate.compareTo(sessionDate) > 0;
    }

    /**
     * Checks if the date of this session is after the given date.
     *
     * @param date Date to be compared with this one
     * @return True if this session was scheduled to be read after the passed in date, false otherwise
     */
    public boolean shouldReadAfterDate(Date date) {
        if (date == null) {
            return false;
        }
        Date sessionDate = DateUtility.parseDay(this.date);
        if (sessionDate == null) {
            return false;
        }
        Date dateDate = DateUtility.parseDay(DateUtility.toDayString(date));
        // Strictly less, so a same-day session is neither before nor after the given date.
        return dateDate.compareTo(sessionDate) < 0;
    }

    /**
     * Calculates the number of days between the scheduled date of this session and the given date.
     *
     * @param date due date
     * @return Days of the given date minus days of the scheduled date of this session. Returns -1 in case there is an error.
     */
    public int daysUntil(Date date) {
        // A null date or an unparseable session date returns -1.
        if (date == null) {
            return -1;
        }
        Date sessionDate = DateUtility.parseDay(this.date);
        if (sessionDate == null) {
            return -1;
        }
        Date dateDate = DateUtility.parseDay(DateUtility.toDayString(date));
        // Whole-day difference of the given day minus the session day. A date three days after the
        // session gives 3, and one day earlier gives -1.
        return (int) (TimeUnit.MILLISECONDS.toDays(dateDate.getTime())
                - TimeUnit.MILLISECONDS.toDays(sessionDate.getTime()));
    }

    public String friendlyDate() {
        Date sessionDate = DateUtility.parseDay(this.date);
        if (sessionDate == null) {
            Log.w(TAG, "Error parsing date: " + this.date);
            // An unparseable date yields an empty label and a warning rather than an exception.
            return "";
        }

        return FriendlyDateRenderer.renderFriendlyDate(sessionDate);
    }
}
