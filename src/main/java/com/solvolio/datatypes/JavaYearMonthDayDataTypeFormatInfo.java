/*
 * Reads typed date text for the year-month-day data type and renders stored dates.
 * parseReferenceCore tries tomorrow, today, an explicit or partial date and a weekday, in that
 * order. Each step runs only when the earlier ones gave nothing, and the result is null if none
 * applies. Numeric and month-name input goes through parseRequestedDate, which builds a full date,
 * a day-of-month shortcut, or a day and month with an inferred year. Parse errors are logged and
 * become null.
 */
package com.solvolio.datatypes;

import android.util.Log;

import com.solvolio.utility.DateUtility;
import com.solvolio.utility.StringUtility;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JavaYearMonthDayDataTypeFormatInfo extends JavaDataTypeFormatInfo
{
    private final JavaYearMonthDayDataType m_dataType;
    private final Pattern m_todayPattern;
    private final Pattern m_tomorrowPattern;
    private final Pattern m_datePattern;
    private final Pattern m_weekdayPattern;

    public JavaYearMonthDayDataTypeFormatInfo(final JavaYearMonthDayDataType dataType, final Locale locale) {
        super(dataType, locale);

        m_dataType = dataType;

        // Any text starting with to matches, including tomorrow, which is why the tomorrow pattern
        // is tried first.
        m_todayPattern = Pattern.compile("to.*", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        m_tomorrowPattern = Pattern.compile("tom.*", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        // Group 2 is the month name or leading number, and groups 3 to 15 are its alternatives.
        // Groups 16 and 17 are the second and third digit runs. Separators may be dots, commas,
        // backslashes, dash punctuation, spaces or slashes, or may be absent.
        m_datePattern = Pattern.compile("(((jan\\w*)|(feb\\w*)|(mar\\w*)|(ap\\w*)|(may)|(jun\\w*)|(jul\\w*)|(aug\\w*)|" +
                "(se\\w*)|(oc\\w*)|(no\\w*)|(de\\w*)|([0-9]+))[.,\\\\\\p{Pd}\\- /]*([0-9]*)[.,\\\\\\p{Pd}\\- /]*([0-9]*))", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        m_weekdayPattern = Pattern.compile("((mon\\w*)|(tue\\w*)|(wed\\w*)|(thu\\w*)|(fri\\w*)|(sat\\w*)|(sun\\w*)).*", Pattern.CASE_INSENSITIVE);
    }

    @Override
    public String renderPlainText(IDataTypeReference reference) {
        // Full plain text uses the long format, while short and medium both use the numeric one.
        return renderPlainText((JavaYearMonthDayReference)reference, true);
    }

    @Override
    public String renderPlainTextMedium(IDataTypeReference reference) {
        return renderPlainTextShort(reference);
    }

    @Override
    public String renderPlainTextShort(IDataTypeReference reference) {
        return renderPlainText((JavaYearMonthDayReference)reference, false);
    }

    @Override
    protected JavaDataTypeReference parseReferenceCore(final String requestedDate) {

        JavaYearMonthDayReference dateReference = null;

        // The supported formats are currently
        // (tom|tomorrow)
        // (today|to|tod)
        // (Jan|January)[ -,.]*([0-9]+)[ -,.]*([0-9]+)
        // (Jan|January)[ -,.]*([0-9]+)
        // (Jan|January)
        // ([0-9]+)
        // day of week (day of week or day of week abbreviation)

        if (m_tomorrowPattern.matcher(requestedDate).matches()) {

            // Return tomorrow's date.
            Calendar tomorrow = DateUtility.getToday(getLocale());
            tomorrow.add(Calendar.DATE, 1);
            dateReference = new JavaYearMonthDayReference(m_dataType, tomorrow);
        }
        else {
            dateReference = null;
        }

        // This runs only when tomorrow did not match, since the today pattern would also accept
        // tom.
        if (dateReference == null && m_todayPattern.matcher(requestedDate).matches()) {
            dateReference = new JavaYearMonthDayReference(m_dataType, DateUtility.getToday(getLocale()));
        }

        Matcher dateMatcher;
        if (dateReference == null) {
            dateMatcher = m_datePattern.matcher(requestedDate);
        } else {
            dateMatcher = null;
        }
        // Weekday names never begin like a month or a digit, so they skip this step and reach the
        // weekday check.
        if (dateMatcher != null && dateMatcher.matches()) {
            // This is a formatted date
                dateReference = parseRequestedDate(dateMatcher.group(2), dateMatcher.group(16),
                        dateMatcher.group(17));
        }

        Matcher weekdayMatcher;
        if (dateReference == null) {
            weekdayMatcher = m_weekdayPattern.matcher(requestedDate);
        } else {
            weekdayMatcher = null;
        }
        if (weekdayMatcher != null && weekdayMatcher.matches()) {
            // This is a weekday returned in the context of the current week
            Calendar today = DateUtility.getToday(getLocale());
            // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, the same numbering that
            // parseRequestedDayOfWeek returns.
            int todayIndex = today.get(Calendar.DAY_OF_WEEK);
            int requestedIndex = parseRequestedDayOfWeek(weekdayMatcher.group(1));
            int dayShift = requestedIndex - todayIndex;
            // Wrapping by 7 keeps the shift between 0 and 6, so today's weekday yields today and
            // an earlier weekday falls in the next week. For example, on a Friday (6), mon (2)
            // gives -4, which becomes 3 days ahead.
            if (dayShift < 0) {
                dayShift += 7;
            }

            if (dayShift != 0) {
                today.add(Calendar.DATE, dayShift);
            }

            dateReference = new JavaYearMonthDayReference(m_dataType, today);
        }

        return dateReference;
    }

    private JavaYearMonthDayReference parseRequestedDate(String monthString, String dayString, String yearString) {
        JavaYearMonthDayReference dateResult = null;

        try {
            int month = parseIntOrMonth(monthString);
            Calendar calendar = DateUtility.getToday(getLocale());
            // The calendar is non-lenient, so an impossible day or month raises
            // IllegalArgumentException when the reference constructor reads the fields. The catch
            // below then returns null.
            calendar.setLenient(false);
            // When both day and year are present, the date is taken as written. Otherwise a month
            // value of 30 or less, which covers every month name and any lone number up to 31,
            // goes to contextualDate. Anything larger returns null.
            if(!StringUtility.isNullOrEmpty(dayString) && !StringUtility.isNullOrEmpty(yearString)) {
                //enter full date
                int day = Integer.parseInt(dayString,10);
                int year = parseYear(yearString,month,day,calendar);
                calendar.set(year, month, day);
            } else if (month <= 30) {
                //most likely shortcut date
                calendar = contextualDate(month,dayString,yearString,calendar);
            } else {
                //not enough information for parsing
                return null;
            }

            dateResult = new JavaYearMonthDayReference(m_dataType, calendar);

        }
        catch (IllegalArgumentException e) {
            // NumberFormatException from the number and month parsers is a subclass of
            // IllegalArgumentException, so those failures are logged here too.
            Log.w("YearMonthDayDataTypeFormatInfo", "Failed to parse reference {" + monthString + "," + dayString + "," + yearString + "}", e);
        }
        return dateResult;
    }

    private Calendar contextualDate(int month, String dayString, String yearString, Calendar date) throws NumberFormatException {
        // Works on a copy, so the caller's current date is left unchanged.
        Calendar calendar = (Calendar)date.clone();
        calendar.setLenient(false);
        if(StringUtility.isNullOrEmpty(dayString) && StringUtility.isNullOrEmpty(yearString)) {
            // only a single number given; treat it as a day of the month
            int newDay = month+1;
            if (newDay > 31)
                throw new NumberFormatException("Invalid day. Day interpreted as " + newDay);
            // On the 10th, typing 5 moves to the 5th of next month, while typing 25 stays in this
            // month. Typing the current day leaves the date unchanged.
            if (newDay < date.get(Calendar.DAY_OF_MONTH)) {
                //day already passed this month, move to the next month
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, newDay);
            } else if (newDay > date.get(Calendar.DAY_OF_MONTH)) {
                // A day beyond this month's length is rejected before the loop, so rolling upward
                // within the month reaches newDay.
                if (newDay > calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                    throw new NumberFormatException("Invalid day. Day interpreted as " + newDay);
                //stay in the same month with matching day
                while (calendar.get(Calendar.DAY_OF_MONTH) != newDay) {
                    //advance the day until it matches
                    calendar.roll(Calendar.DAY_OF_MONTH, true);
                }
            }
        }else if (StringUtility.isNullOrEmpty(yearString)) {
            //we have day to work with but no year
            int day = Integer.parseInt(dayString,10);
            // An empty year makes parseYear choose this year, or the next one once the given day
            // has passed.
            int year = parseYear(yearString,month,day,calendar);
            calendar.set(year, month, day);
        }
        return calendar;
    }

    private int parseYear(String yearString, int month, int day, Calendar date)throws NumberFormatException{
        if(StringUtility.isNullOrEmpty(yearString)) {
            Calendar candidateDate = (Calendar)date.clone();
            candidateDate.setLenient(true);
            int currMonth = date.get(Calendar.MONTH);
            int currDay = date.get(Calendar.DAY_OF_MONTH);
            // For February 29, the year moves past the current one if that date has passed. It
            // then advances one year at a time until the year has 366 days.
            if(month==Calendar.FEBRUARY && day==29) {
                // if feb 29 will set the date to the closest leap year
                if (currMonth > month || (currMonth==month && currDay > day))
                    //if the given month and day is already passed current date then move to next year
                    candidateDate.roll(Calendar.YEAR,true);
                //if ever not a leap year, roll forward until next leap year
                while(candidateDate.getActualMaximum(Calendar.DAY_OF_YEAR) != 366)
                    candidateDate.roll(Calendar.YEAR, true);
            } else {
                // Months are zero-based. In month 5 (June), a request for month 2 day 10 has
                // already passed, so the next year is used.
                if (currMonth > month || (currMonth==month && currDay > day))
                    //if the given month and day is already passed current date then move to next year
                    candidateDate.roll(Calendar.YEAR,true);
            }
            return candidateDate.get(Calendar.YEAR);
        }
        return Integer.parseInt(yearString,10);
    }

    private int parseIntOrMonth(String str) throws NumberFormatException{
        int month;
        try {
            // Numbers are returned one less, so 1 gives 0 and 12 gives 11. Non-numbers fall
            // through to name matching below.
            month = Integer.parseInt(str, 10);
        } catch (NumberFormatException e) {
            String lowercase = str.toLowerCase(getLocale());
            // Names are matched by prefix: ja, mar, ap, may, jun, jul, au and se need those
            // letters, while f, o, n and d need only their first letter.
            if (lowercase.startsWith("ja")) {
                return 0;
            }
            else if (lowercase.length() > 0 && lowercase.charAt(0) == 'f') {
                return 1;
            }
            else if (lowercase.startsWith("mar")) {
                return 2;
            }
            else if (lowercase.startsWith("ap")) {
                return 3;
            }
            else if (lowercase.startsWith("may")) {
                return 4;
            }
            else if (lowercase.startsWith("jun")) {
                return 5;
            }
            else if (lowercase.startsWith("jul")) {
                return 6;
            }
            else if (lowercase.startsWith("au")) {
                return 7;
            }
            else if (lowercase.startsWith("se")) {
                return 8;
            }
            else if (lowercase.length() > 0 && lowercase.charAt(0) == 'o') {
                return 9;
            }
            else if (lowercase.length() > 0 && lowercase.charAt(0) == 'n') {
                return 10;
            }
            else if (lowercase.length() > 0 && lowercase.charAt(0) == 'd') {
                return 11;
            }
            else {
                // Unknown names and the empty string end here, and the caller catches this and
                // returns null.
                throw new NumberFormatException("Could not convert " + str + " to a month value");
            }
        }
        return month - 1;
    }

    private int parseRequestedDayOfWeek(String group) {
        // Returns Calendar DAY_OF_WEEK numbers, Sunday 1 through Saturday 7, based on the first
        // two letters.
        String lowercase = group.toLowerCase(getLocale());

        if (lowercase.startsWith("su"))
            return 1;

        if (lowercase.startsWith("mo"))
            return 2;

        if (lowercase.startsWith("tu"))
            return 3;

        if (lowercase.startsWith("we"))
            return 4;

        if (lowercase.startsWith("th"))
            return 5;

        if (lowercase.startsWith("fr"))
            return 6;

        if (lowercase.startsWith("sa"))
            return 7;

        throw new IllegalArgumentException("group");
    }

    private String renderPlainText(final JavaYearMonthDayReference reference, final boolean longFormat) {
        Calendar calendar = DateUtility.getToday(getLocale());
        // The stored month is one-based, so one is subtracted for Calendar. The current date
        // supplies the starting fields.
        calendar.set(reference.getYear(), reference.getMonth() - 1, reference.getDay());

        // The long format writes the full month name, the day and a four-digit year. The short
        // format writes a two-digit month, an unpadded day and the year, separated by hyphens.
        String formatString = longFormat ? "MMMM d, yyyy" : "MM-d-yyyy";
        return DateUtility.render(calendar.getTime(), formatString, getLocale());
    }
}
