/*
 * Defines the date data type whose references hold a year, a month and a day. Loading splits saved
 * text on dots, checks the type name and reads three integers, then passes them to
 * JavaYearMonthDayReference.create. Free-text parsing and rendering are handled by the format info
 * created for each locale.
 */
package com.solvolio.datatypes;

import java.util.Locale;
import java.util.regex.Pattern;

public class JavaYearMonthDayDataType extends JavaDataType implements IYearMonthDayDataType
{

    protected JavaYearMonthDayDataType() {
        super("ymd", "YearMonthDay");
    }

    @Override
    protected JavaDataTypeFormatInfo createFormatInfoCore(final Locale forLocale) {
        return new JavaYearMonthDayDataTypeFormatInfo(this, forLocale);
    }

    @Override
    protected JavaDataTypeReference loadReferenceCore(final String reference) {
        String[] parts = reference.split(Pattern.quote("."));

        String dataTypeName = parts[0];

        // The name is checked before the length, so a wrong prefix reports the name error even
        // when the input is short.
        if (!this.getName().equals(dataTypeName)) {
            throw new IllegalArgumentException("Incorrect DataType name");
        }

        if (parts.length < 4) {
            throw new IllegalArgumentException("Invalid reference");
        }

        // Non-numeric parts throw NumberFormatException. Any parts after the fourth are ignored.
        int year = Integer.parseInt(parts[1]);
        int month = Integer.parseInt(parts[2]);
        int day = Integer.parseInt(parts[3]);
      
        
        return JavaYearMonthDayReference.create(this, year, month, day);
    }

    @Override
    public boolean canParse() {
        return true;
    }

    @Override
    protected JavaDataTypeReference createRangeCore(final JavaDataTypeReference start, final JavaDataTypeReference end) {
        return null;
    }

    @Override
    public boolean isGeneric() {

        return false;
    }

    @Override
    public boolean isHidden() {

        return false;
    }

    @Override
    public boolean isVersified() {

        return false;
    }
}
