/*
 * Renders page references as "Page N" and ranges as "Pages A–B", with short forms that drop the
 * prefix. It also parses user text such as "p 12" or "page xii" into page references by matching a
 * regular expression.
 */
package com.solvolio.datatypes;

import com.solvolio.utility.StringUtility;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JavaPageDataTypeFormatInfo extends JavaDataTypeFormatInfo {
    /**
     * Matches "p" or "page", an optional single space, then digits, the letters i, v, x, m, l, c,
     * or dots, ignoring case; group 2 is the page number, so "Page IV" gives "IV".
     */
    private static final Pattern s_referencePattern = Pattern.compile("p(age)? ?([0-9ivxmlc.]+)", Pattern.CASE_INSENSITIVE);
    private final JavaPageDataType m_dataType;

    @Override
    public JavaPageDataType getDataType() {
        return m_dataType;
    }

    public JavaPageDataTypeFormatInfo(JavaPageDataType dataType, Locale locale) {
        super(dataType, locale);
        m_dataType = dataType;
    }

    @Override
    public String renderPlainText(IDataTypeReference reference) {
        // Ranges are tested first; a single page gets "Page " before its short form.
        if (reference instanceof JavaPageReferenceRange)
            return renderRangePlainText((JavaPageReferenceRange) reference);
        else
            return "Page " + renderPlainTextShort(reference);
    }

    @Override
    public String renderPlainTextMedium(IDataTypeReference reference) {
        //NYI: Is this really the best we can do...?
        return renderPlainTextShort(reference);
    }

    @Override
    public String renderPlainTextShort(IDataTypeReference reference) {
        if (reference instanceof JavaPageReferenceRange)
            return renderRangePlainTextShort((JavaPageReferenceRange) reference);
        else
            return ((JavaPageReference) reference).getPageNumber();
    }

    @Override
    protected JavaPageReference parseReferenceCore(String input) {
        if (!StringUtility.isNullOrEmpty(input)) {
            // Trimming is needed because the whole string must match, e.g. " P 12 " gives page
            // "12"; null, empty or non-matching input returns null.
            input = input.trim();
            final Matcher matcher = s_referencePattern.matcher(input);
            if (matcher.matches()) {
                return new JavaPageReference(m_dataType, matcher.group(2));
            }
        }
        return null;
    }

    private String renderRangePlainText(JavaPageReferenceRange range) {
        return "Pages " + renderRangePlainTextShort(range);
    }

    private String renderRangePlainTextShort(JavaPageReferenceRange range) {
        final JavaPageReference start = range.getStartReference();
        final JavaPageReference end = range.getEndReference();
        final String startText = renderPlainTextShort(start);
        // Equal ends render once, so a range gives "12–15" or just "12", and the plain form adds
        // "Pages ".
        final String endText = start.equals(end) ? null : renderPlainTextShort(end);
        return StringUtility.isNullOrEmpty(endText) ?
                startText : startText + "–" + endText;
    }

}
