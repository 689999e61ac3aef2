/*
 * Renders day-of-year references as month names with an optional day and AM/PM marker, by setting
 * a calendar in the year 2000 and formatting it with a pattern that depends on which fields are
 * present. Ranges render both ends joined by an en dash, and the medium and short forms fall back
 * to the plain form.
 */
package com.solvolio.datatypes;

import com.solvolio.utility.DateUtility;
import com.solvolio.utility.StringUtility;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class JavaDayOfYearDataTypeFormatInfo extends JavaDataTypeFormatInfo
{
    public JavaDayOfYearDataTypeFormatInfo(JavaDayOfYearDataType dataType, Locale locale)
    {
        super(dataType, locale);
    }

    @Override
    public String renderPlainText(IDataTypeReference reference)
    {
        // Ranges are tested first because a range is also a JavaDayOfYearReference.
        if (reference instanceof JavaDayOfYearReferenceRange)
            return renderRangePlainText((JavaDayOfYearReferenceRange)reference);
        else
            return renderPlainText((JavaDayOfYearReference)reference);
    }
    
    @Override
    public String renderPlainTextMedium(IDataTypeReference reference)
    {
        //NYI: Is this really the best we can do...?
        return renderPlainTextShort(reference);
    }
    
    @Override
    public String renderPlainTextShort(IDataTypeReference reference)
    {
        //NYI: Is this really the best we can do...?
        return renderPlainText(reference);
    }
    
    private String renderPlainText(JavaDayOfYearReference reference) {
        final Calendar cal = new GregorianCalendar(getLocale());
        // The month is shifted to Calendar's zero-based field and a missing day becomes 1; a
        // reading other than 1 sets hour 12, otherwise hour 0, so month 3, day 5, reading 2
        // becomes noon on March 5 and is formatted with "MMMM d a". Year 2000 is a leap year, so
        // February 29 is a valid date.
        cal.set(2000, reference.getMonth() -1, (reference.getDay() == null) ? 1 : reference.getDay().intValue(), (reference.getReading() != null && reference.getReading().intValue() != 1) ? 12 : 0, 0);
        //TODO: Unsure about formatting here... should come from localized string resources? Probably
        if (reference.getReading() != null)
            return DateUtility.render(cal.getTime(), "MMMM d a", getLocale());
        else if (reference.getDay() != null)
            return DateUtility.render(cal.getTime(), "MMMM d", getLocale());
        else
            return DateUtility.render(cal.getTime(), "MMMM", getLocale());
    }

    private String renderRangePlainText(JavaDayOfYearReferenceRange range) {
        final JavaDayOfYearReference start = range.getStartReference();
        final JavaDayOfYearReference end = range.getEndReference();
        final String startText = renderPlainText((IDataTypeReference) start);
        // Equal ends render once; otherwise both are joined, e.g. "March 5–March 9".
        final String endText = start.equals(end) ? null : renderPlainText((IDataTypeReference) end);
        return StringUtility.isNullOrEmpty(endText) ?
            startText : startText + "–" + endText;
    }

}
