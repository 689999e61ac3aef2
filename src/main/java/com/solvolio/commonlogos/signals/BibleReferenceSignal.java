/*
 * Wraps a Bible reference signal and turns its string parameters into an `IBibleReference`.
 * `getBibleReference` prefers the `RawReference` parameter. Failing that, it parses the first
 * entry of the `Reference` list using the format of the `ReferenceLanguage` locale, or of the
 * current locale.
 */
package com.solvolio.commonlogos.signals;

import com.solvolio.datatypes.CommonDataTypes;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataType;
import com.solvolio.datatypes.IDataTypeFormatInfo;
import com.solvolio.datatypes.IDataTypeReference;

import java.util.Locale;
import java.util.Map;

public final class BibleReferenceSignal extends Signal {
  BibleReferenceSignal(String text, Map<String, String> parameters) {
      super(text, SignalKind.BibleReference, parameters);
  }

  public String getDisplayText() { return getFirstReferenceText(); }

  public Boolean hasRawReference() { return getParameter("RawReference") != null; }

  public IBibleReference getBibleReference() {
    String rawReference = getParameter("RawReference");
    if (rawReference != null)
    {
      // A raw reference that fails to load falls through to parsing the display text rather than
      // returning null.
      IDataTypeReference reference = CommonDataTypes.getInstance().getBibleDataType().tryLoadReference(rawReference);
      if (reference != null)
        return (IBibleReference) reference;
    }

    String reference = getFirstReferenceText();
    if (reference == null)
      return null;

    String referenceLanguage = getParameter("ReferenceLanguage");
    IDataType dataType = CommonDataTypes.getInstance().getBibleDataType();
    // When no language is given, or it yields no format info, the current locale's format is used.
    IDataTypeFormatInfo formatInfo = referenceLanguage != null ? dataType.getFormatInfo(new Locale(referenceLanguage)) : null;
    if (formatInfo == null)
      formatInfo = dataType.getCurrentLocaleFormatInfo();

    return (IBibleReference) formatInfo.parseReference(reference);
  }

  public String getBibleResourceId() { return getParameter("BibleResourceId"); }

  private String getFirstReferenceText() {
    String references = getParameter("Reference");
    if (references == null)
      return null;

    // Keeps the text before the first comma, then before the first semicolon; for example, "John
    // 3:16, Rom 5:8; Gen 1:1" becomes "John 3:16".
    int index = references.indexOf(',');
    if (index != -1)
      references = references.substring(0, index);

    index = references.indexOf(';');
    if (index != -1)
      references = references.substring(0, index);

    return references;
  }
}
