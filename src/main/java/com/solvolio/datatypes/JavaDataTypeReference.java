/*
 * Base for references that keep their owning data type: subclasses supply serialization and
 * comparison, while the three final render methods hand the reference to the data type's
 * current-locale format info. It also offers the static helper that extracts a data type name from
 * serialized text.
 */
package com.solvolio.datatypes;

import android.util.Log;

import com.solvolio.utility.UsedByNative;

@UsedByNative
public abstract class JavaDataTypeReference implements IDataTypeReference {
    private static final String TAG = "JavaDataTypeReference";

    /**
     * Returns the text before the first dot, or null when there is none, e.g. "page.12" gives
     * "page"; a null argument throws NullPointerException.
     */
    public static String dataTypeNameFromReference(String refstr) {
        final int dotIndex = refstr.indexOf('.');
        return dotIndex == -1 ? null : refstr.substring(0, dotIndex);
    }

    private final JavaDataType m_dataType;

    protected JavaDataTypeReference(JavaDataType dataType) {
        m_dataType = dataType;
    }

    @Override
    public String getDataTypeName() {
        return m_dataType == null ? null : m_dataType.getName();
    }
    
    @Override
    public int compareTo(IDataTypeReference other) {
        Log.w(TAG, "Implementation of "+ getClass() +" should override compareTo()");
        // Orders only by class name string, so two references of the same class compare as 0, and
        // a warning is logged on every call.
        return getClass().toString().compareTo(other.getClass().toString());
    }

    @Override
    public int compareToUnconvertedDataTypeReference(IDataTypeReference other, boolean rangesFirst)
    {
        Log.w(TAG, "rangesFirst is not supported by java");
        // rangesFirst is ignored; ordering is whatever compareTo gives.
        return compareTo(other);
    }

    @Override
    public final String renderCurrentLocalePlainText()
    {
        // Each render method needs a non-null data type, since it asks that type for the format
        // info of the current locale.
        return getDataType().getCurrentLocaleFormatInfo().renderPlainText(this);
    }
    
    @Override
    public final String renderCurrentLocalePlainTextMedium()
    {
        return getDataType().getCurrentLocaleFormatInfo().renderPlainTextMedium(this);
    }
    
    @Override
    public final String renderCurrentLocalePlainTextShort()
    {
        return getDataType().getCurrentLocaleFormatInfo().renderPlainTextShort(this);
    }

    @Override
    public JavaDataType getDataType() {
        return m_dataType;
    }

    @Override
    public boolean intersectsWithConversion(IDataTypeReference other) {
        // No conversion between types exists here, so the answer is always false.
        return false;
    }

    @Override
    public abstract String saveToString();
}
