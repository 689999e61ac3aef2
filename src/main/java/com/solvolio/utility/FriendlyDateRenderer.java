package com.solvolio.utility;

import android.content.Context;
import android.text.format.DateFormat;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.sharedresourcedisplay.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Renders dates as short relative text ("yesterday", "today 3:05 PM", "3 days") near the reference
 * day, and as a locale-ordered month/day (plus year) date otherwise.
 */
public final class FriendlyDateRenderer
{
  private FriendlyDateRenderer()
  {}

  public static final class FriendlyDateRenderingOptions
  {
    public int     friendlyDayLimit;        // numbers less than this will be rendered as 'x days'
    public int     friendlyHourLimit;

    // abbreviateMonth, if true, will cause the month of the date to be rendered abbreviated, i.e. 'December 28' will be 'Dec 28' 
    public boolean abbreviateMonth;
    
    // if useYesterdayAndTomorrow is true it will permit 'yesterday' and 'tomorrow' being rendered for their respective day
    public boolean useYesterdayAndTomorrow;
    
    public boolean useRelativeDayDifference;
    
  }
  
  /**
   * abbreviateMonth and useRelativeDayDifference stay false here, so the default output never uses
   * "x days".
   */
  private static final FriendlyDateRenderingOptions DEFAULT_OPTIONS = new FriendlyDateRenderingOptions();
  
  static
  {
    DEFAULT_OPTIONS.friendlyDayLimit = 7;
    DEFAULT_OPTIONS.friendlyHourLimit = 12;
    DEFAULT_OPTIONS.useYesterdayAndTomorrow = true;
  }
  
  public static String renderFriendlyDate(Date date)
  {
    return renderFriendlyDateRelativeTo(date, new Date(), DEFAULT_OPTIONS);
  }
  
  /**
   * Render a friendly date relative to a passed in date and with the passed in options
   * @param date - the date to render
   * @param relativeToDate - the date to render it relative to
   * @param options - the rendering options
   */
  public static String renderFriendlyDateRelativeTo(Date date, Date relativeToDate, FriendlyDateRenderingOptions options)
  {
    Context context = ApplicationUtility.getApplicationContext();

    // Both dates go through the day-string round trip so that dayDiff counts whole days rather
    // than elapsed time.
    Date relativeToDay = DateUtility.parseDay(DateUtility.toDayString(relativeToDate));
    Date theDay = DateUtility.parseDay(DateUtility.toDayString(date));
    
    // Rounded, so a day of 23 or 25 hours across a daylight saving change still counts as one.
    long dayDiff = Math.round((theDay.getTime() - relativeToDay.getTime()) / (double) TimeUtility.daysToMilliseconds(1));
    
    // When only useRelativeDayDifference applies, yesterday reads the same as tomorrow ("1 day"),
    // because the sign of dayDiff is dropped.
    if(dayDiff == -1 && 
       (options.useYesterdayAndTomorrow || (options.useRelativeDayDifference && (Math.abs(dayDiff) < options.friendlyDayLimit))))
    {
      return options.useYesterdayAndTomorrow ? context.getString(R.string.yesterday) 
                                             : "1 " + 
                                               context.getResources().getQuantityString(R.plurals.days, 1);
    }
    else if(dayDiff == 0)
    {
      // A date that falls exactly on its day's start renders as plain "today", with no time.
      if(theDay.getTime() == date.getTime())
      {
        return context.getString(R.string.today);
      }

      String dayText = DateUtility.render(date, "h:mm a", Locale.getDefault());
      
      return context.getString(R.string.today) + " " + dayText; 
    }
    else if(dayDiff == 1 &&
            (options.useYesterdayAndTomorrow || (options.useRelativeDayDifference && (Math.abs(dayDiff) < options.friendlyDayLimit))))
    {
      return options.useYesterdayAndTomorrow ? context.getString(R.string.tomorrow)
                                             : "1 " +
                                               context.getResources().getQuantityString(R.plurals.days, 1);
    }
    else if(Math.abs(dayDiff) < options.friendlyDayLimit &&
            options.useRelativeDayDifference)
    {
      // Reached only when useRelativeDayDifference is set. Past and future dates read the same,
      // for example -3 and +3 both give 3 days.
      return Math.abs(dayDiff) + " " + context.getResources().getQuantityString(R.plurals.days, (int)Math.abs(dayDiff));
    }
    
    
    // at this point just render the full date
    
    
    
    Calendar cal = new GregorianCalendar();
    cal.setTime(date);
    int thisYear = cal.get(Calendar.YEAR);

    // The year is compared with relativeToDate, not with the current year, so a date in another
    // year than the reference shows its year.
    cal.setTime(relativeToDate);
    int todayYear = cal.get(Calendar.YEAR);
    
    Locale locale = Locale.getDefault();

    String dateFormatSkeleton;
    
    if(thisYear != todayYear)
    {
      // like Apr 27 2013
      dateFormatSkeleton = "MMM d yyyy";
    }
    else
    {
      dateFormatSkeleton = options.abbreviateMonth ? "MMM d" : "MMMM d";
    }
    
    // The skeleton fixes only which fields appear. The locale decides their order and punctuation.
    String pattern = DateFormat.getBestDateTimePattern(locale, dateFormatSkeleton);
    
    SimpleDateFormat format = new SimpleDateFormat(pattern);

    String result = format.format(date);
    
    return result;
  }
}
