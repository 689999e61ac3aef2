/*
 * Provides the "dayofyear" data type, whose references are a month, an optional day and an
 * optional reading. It loads serialized text of the form "dayofyear.M[.D[.R]]", creates
 * day-of-year ranges from two references, and supplies the matching format info for a locale.
 */
package com.solvolio.datatypes;

import java.util.Locale;
import java.util.regex.Pattern;

public class JavaDayOfYearDataType extends JavaDataType implements IDayOfYearDataType
{
    /**
     * Package-private, so instances come from this package, such as the manager's preload and its
     * date conversions.
     */
    JavaDayOfYearDataType()
    {
        super("dayofyear");
    }

    @Override
    public boolean isHidden()
    {
        return false;
    }

    @Override
    public boolean isGeneric()
    {
        return false;
    }
    
    @Override
    public boolean isVersified()
    {
        return false;
    }
    
    /**
     * Returns null when create throws IllegalArgumentException, which create does only for a null
     * data type; the passed type, not this one, owns the reference.
     */
    @Override
    public IDayOfYearReference tryCreateReference(IDayOfYearDataType dataType, int month, Integer day, Integer reading)
    {
        try
        {
            return JavaDayOfYearReference.create((JavaDayOfYearDataType)dataType, month, day, reading);
        }
        catch (IllegalArgumentException ex)
        {
            return null;
        }
    }

    @Override
    protected JavaDataTypeFormatInfo createFormatInfoCore(Locale locale)
    {
        return new JavaDayOfYearDataTypeFormatInfo(this, locale);
    }

    @Override
    protected JavaDataTypeReference createRangeCore(JavaDataTypeReference start, JavaDataTypeReference end)
    {
        return JavaDayOfYearReferenceRange.create((JavaDayOfYearReference)start, (JavaDayOfYearReference)end);
    }

    @Override
    protected JavaDataTypeReference loadReferenceCore(String serialized)
    {
        // split takes a regex, so the dot is quoted; e.g. "dayofyear.3.5.2" gives month 3, day 5,
        // reading 2, and parts beyond the fourth are ignored.
        final String[] parts = serialized.split(Pattern.quote("."));
        final String dtName = parts[0];
        // Text without a dot splits into one part, so it fails either this name check or the
        // length check below.
        if(!getName().equals(dtName))
            throw new IllegalArgumentException("Incorrect DataType name");
        if(parts.length < 2)
            throw new IllegalArgumentException("Invalid reference");

        int month;
        Integer day;
        Integer reading;

        // Non-numeric parts throw NumberFormatException, which is itself an
        // IllegalArgumentException.
        month = Integer.parseInt(parts[1]);
        day = parts.length > 2 ? Integer.valueOf(Integer.parseInt(parts[2])) : null;
        reading = parts.length > 3 ? Integer.valueOf(Integer.parseInt(parts[3])) : null;

        return JavaDayOfYearReference.create(this, month, day, reading);
    }

}
