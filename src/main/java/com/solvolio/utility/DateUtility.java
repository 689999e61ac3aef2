/*
 * Converts between Date values and day strings or ISO 8601 timestamps, and supplies a today value
 * that setToday can pin. The shared SimpleDateFormat fields are not thread-safe, so the parse and
 * to-string methods are static synchronized and take turns on the class lock. Parsing rewrites the
 * offset into the numeric form the pattern reads, and formatting with an offset puts back the
 * colon that pattern leaves out.
 */
package com.solvolio.utility;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.common.base.Strings;
import com.solvolio.data.infrastructure.KeepForProguard;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@KeepForProguard
@SuppressLint("SimpleDateFormat")
public final class DateUtility
{
	private final static String TAG = "DateUtility";

	private final static DateFormat s_ymdFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat s_dateDeserializer = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ssZ");
    private static final DateFormat s_dateSerializerTimeOffset = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ssZ");
    private static final DateFormat s_dateSerializerGmt = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'");
    /**
     * Only the day comes from the date, read in the default time zone; the midnight time and
     * trailing Z are literal text.
     */
    private static final DateFormat s_dateSerializerDay = new SimpleDateFormat("yyyy'-'MM'-'dd'T00:00:00Z'");

    /**
     * When set, getToday(Locale) returns copies of this calendar instead of the current time; null
     * returns to the clock.
     */
    private static Calendar s_overrideToday = null;

    static
    {
        // Makes the printed time agree with this format's literal 'Z'; the other formats use the
        // default time zone.
        s_dateSerializerGmt.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

	////////////////////////////////////
	public static String render(Date date, String format, Locale locale)
	{
		return new SimpleDateFormat(format, locale).format(date);
	}

	//======================================================================
	public static Calendar getToday(Locale locale){ return s_overrideToday != null ? (Calendar) s_overrideToday.clone() : Calendar.getInstance(locale); }


	//==========================================================================================================
	public static synchronized Date parseIso8601(String isoDateString)
	{
    	if (Strings.isNullOrEmpty(isoDateString))
        	return null;

		try
		{
			StringBuilder sb = new StringBuilder(isoDateString);

			// Index 19 is just past yyyy-MM-ddTHH:mm:ss. A 'Z' there becomes "+0000" for the
			// numeric Z pattern; an offset such as "+05:30" spans indices 19 to 24, and dropping
			// its colon at 22 leaves "+0530".
			if (sb.length() > 19 && sb.charAt(19) == 'Z')
			{
				sb.deleteCharAt(19);
				sb.append("+0000");
			}
	    	else if (sb.length() > 22 && sb.charAt(22) == ':')
	    	{
	    		sb.deleteCharAt(22);
	    	}

			return s_dateDeserializer.parse(sb.toString());
		}
		catch (ParseException e)
		{
            Log.e(TAG, "Failed to parse as ISO8601: " + isoDateString, e);
			return null;
		}
		catch (RuntimeException e)
		{
            // Unexpected runtime failures are rethrown with the input attached, while ordinary
            // parse failures are logged and give null.
            throw new RuntimeException("Failed to parse as ISO8601: " + isoDateString, e);
		}
	}

	//==========================================================================================================
	public static synchronized String toIso8601(long dateInMilliseconds, boolean useZuluFormat)
	{
		return toIso8601(new Date(dateInMilliseconds), useZuluFormat);
	}

	//==========================================================================================================
	public static synchronized String toIso8601(Date date, boolean useZuluFormat)
	{
		if (useZuluFormat)
		{
			return DateUtility.s_dateSerializerGmt.format(date);
		}
		else
		{
			// Turn the "Z" offset (+0000) into the ISO 8601 form (+00:00).
			StringBuilder sb = new StringBuilder(s_dateSerializerTimeOffset.format(date));
	    	// An offset such as "+0530" fills indices 19 to 23 of the 24-character string;
	    	// inserting ':' at 22 gives "+05:30".
	    	if (sb.length() == 24 && (sb.charAt(19) == '+' || sb.charAt(19) == '-'))
	    	{
	    		sb.insert(22, ':');
	    	}
			
			return sb.toString();
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	public static synchronized Date parseDay(String dayString)
    {
        try
		{
            return s_ymdFormat.parse(dayString);
		}
        catch (ParseException e)
		{
            Log.e(TAG, "Failed to parse as day: " + dayString, e);
            return null;
		}
    }

	public static synchronized String toDayString(Date date)
	{
		return s_ymdFormat.format(date);
	}

    @SuppressWarnings("unused")
	public static synchronized String toMdyDayString(Date date)
    {
        return s_ymdFormat.format(date);
    }

	///////////////////////////////////////////////////////////////////////////////////////////////
    public static DateFormat getMonthDayFormat(Locale locale)
    {
        return new SimpleDateFormat("MMMM d", locale);
    }
    
   ///////////////////////////////////////////////////////////////////////////////////////////////
    public static Date getToday()
    {
        Date today = new Date();
        // Rebuilds the date from its local year, month and day only, which drops the time of day
        // and gives local midnight.
        return new Date(today.getYear(), today.getMonth(), today.getDate());
    }

	///////////////////////////////////////////////////////////////////////////////////////////////
	public static String getTodayAsIso8601()
	{
		Date today = new Date();
		return s_dateSerializerDay.format(today);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	public static void setToday(Calendar override) { s_overrideToday = override; }
}
