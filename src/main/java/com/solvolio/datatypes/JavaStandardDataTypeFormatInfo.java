/*
 * Turns standard references and ranges into display text. Every render level ends in
 * renderPlainText, which sends ranges to renderRangePlainText and single references to
 * renderPlainTextWithContext. Parsing wraps the input text unchanged in a new reference of this
 * data type.
 */
package com.solvolio.datatypes;

import com.solvolio.utility.StringUtility;

import java.util.Locale;

public class JavaStandardDataTypeFormatInfo extends JavaDataTypeFormatInfo {

    private final JavaStandardDataType m_dataType;

    public JavaStandardDataTypeFormatInfo(final JavaStandardDataType dataType, final Locale locale) {

        super(dataType, locale);

        m_dataType = dataType;
    }
    
    @Override
    public String renderPlainText(IDataTypeReference reference) {
        if (reference instanceof JavaStandardReferenceRange) {
            return renderRangePlainText((JavaStandardReferenceRange)reference);
        }
        JavaStandardDataTypeReference dtReference = (JavaStandardDataTypeReference)reference;

        return renderPlainTextWithContext(dtReference, null);
    }

    @Override
    public String renderPlainTextMedium(final IDataTypeReference reference) {

        // Medium falls through to short and short falls through to renderPlainText, so all three
        // levels give the same text.
        return renderPlainTextShort(reference);
    }

    @Override
    public String renderPlainTextShort(final IDataTypeReference reference) {

        return renderPlainText(reference);
    }
    
    private String renderPlainTextWithContext(final JavaStandardDataTypeReference ref,
                                              final JavaStandardDataTypeReference contextRef) {
        // refStr carries the name-and-dot prefix. Without a context, name.12 becomes name 12, with
        // the first dot replaced by a space. With a context, only 12 is kept. Text that has no dot
        // is returned as is.
        String refStr = ref.getReference();
        int dotIndex = refStr.indexOf('.');
        
        if (dotIndex != -1) {
            String srcNum = refStr.substring(dotIndex + 1);
            return contextRef == null ? refStr.charAt(0) +
                refStr.substring(1, dotIndex) + " " + srcNum : srcNum;
        } else {
            return refStr;
        }
    }
    
    private String renderRangePlainText(JavaStandardReferenceRange range) {
        JavaStandardDataTypeReference startRef = range.getStartReference();
        JavaStandardDataTypeReference endRef = range.getEndReference();
        String startStr = renderPlainTextWithContext(startRef, null);
        String finalEndStr = null;

        // When the endpoints are equal, only the start is rendered. Otherwise name.12 to name.15
        // renders as name 12–15, joined by an en dash.
        if (!startRef.equals(endRef)) {
            finalEndStr = renderPlainTextWithContext(endRef, startRef);
        }
        
        return (!StringUtility.isNullOrEmpty(finalEndStr)) ?
        		startStr + "\u2013" + finalEndStr
        			: startStr;
    }

    @Override
    protected JavaDataTypeReference parseReferenceCore(final String requestedDate) {
        // The constructor adds the data type name and a dot, so the stored reference becomes
        // name.text.
        return new JavaStandardDataTypeReference(m_dataType, requestedDate);
    }
    
    @Override
    public JavaStandardDataType getDataType() { return m_dataType; }

}
