/*
 * Parses and builds URIs in the logosres scheme: a resource id segment plus optional reference,
 * headword, override reference, article, position, offset and length parameters. Every
 * construction path ends in the LogosResUriData initializer, so URI parsing and direct data share
 * one validation and resource-id normalization step. Public constructors throw on bad input, while
 * tryCreate overloads return null instead. getLogosUri reverses the parse, emitting only the
 * fields that are set.
 */
package com.solvolio.digitallibrary;

import android.net.Uri;

import com.google.common.collect.Maps;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.LogosUri;
import com.solvolio.core.utility.ThrowOnError;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IDataTypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fields are assigned only inside initialize and have no setters, so an instance does not change
 * after it is built.
 */
final public class LogosResUri {
  public String getResourceId() { return m_resourceId; }

  public String getArticle() { return m_article; }

  public String getPosition() { return m_position; }

  public IDataTypeReference getReference() { return m_reference; }

  public String getHeadword() { return m_headword; }

  public IDataTypeReference getOverrideReference() { return m_overrideReference; }

  public Integer getOffset() { return m_offset; }

  public Integer getLength() { return m_length; }

  /**
   * Unknown reference types are rejected here because allowUnknownResourceTypes is false, and
   * ThrowOnError.TRUE turns any failure into an exception.
   */
  public LogosResUri(String uri) {
    if (uri == null) throw new IllegalArgumentException("uri");
    initialize(new LogosUri(uri), false, ThrowOnError.TRUE);
  }

  public LogosResUri(Uri uri) {
    if (uri == null) throw new IllegalArgumentException("uri");
    initialize(new LogosUri(uri), false, ThrowOnError.TRUE);
  }

  /**
   * Skips URI parsing but still requires a non-empty resource id and normalizes it through the
   * library catalog; null data throws.
   */
  public LogosResUri(LogosResUriData data) {
    initialize(data, false, ThrowOnError.TRUE);
  }

  /**
   * Parameters are added in the fixed order ref, hw, oref, art, pos, off, len, and null fields are
   * skipped. For example, article "A" and offset 5 with everything else null yields just art=A and
   * off=5. No enc parameter is written, so a headword decoded from beta code is emitted in its
   * decoded form.
   */
  public LogosUri getLogosUri() {
    List<Map.Entry<String, String>> parameters = new ArrayList<>();
    if (m_reference != null) {
      parameters.add(Maps.immutableEntry("ref", DataTypeUtility.saveForUri(m_reference)));
    }
    if (m_headword != null) {
      parameters.add(Maps.immutableEntry("hw", m_headword));
    }
    if (m_overrideReference != null) {
      parameters.add(Maps.immutableEntry("oref", DataTypeUtility.saveForUri(m_overrideReference)));
    }
    if (m_article != null) {
      parameters.add(Maps.immutableEntry("art", m_article));
    }
    if (m_position != null) {
      parameters.add(Maps.immutableEntry("pos", m_position));
    }
    if (m_offset != null) {
      parameters.add(Maps.immutableEntry("off", m_offset.toString()));
    }
    if (m_length != null) {
      parameters.add(Maps.immutableEntry("len", m_length.toString()));
    }

    return LogosUri.build("logosres", m_resourceId, parameters);
  }

  /**
   * The URI is rebuilt from the fields on every call rather than cached.
   */
  public Uri getUri() { return getLogosUri().getUri(); }

  @Override
  public String toString() { return getLogosUri().toString(); }

  public static LogosResUri tryCreate(String uri) {
    return tryCreate(uri, false);
  }

  /**
   * With allowUnknownResourceTypes true, a ref or oref value that cannot be loaded leaves that
   * reference null instead of failing the parse.
   */
  public static LogosResUri tryCreate(String uri, boolean allowUnknownResourceTypes) {
    LogosUri logosUri = LogosUri.tryCreate(uri);
    if (logosUri != null) {
      return tryCreate(logosUri, allowUnknownResourceTypes);
    }
    return null;
  }

  public static LogosResUri tryCreate(Uri uri) {
    LogosUri logosUri = LogosUri.tryCreate(uri);
    if (logosUri != null) {
      return tryCreate(logosUri, false);
    }
    return null;
  }

  /**
   * Uses the private constructor so a failed initialize can return null instead of throwing.
   */
  public static LogosResUri tryCreate(LogosUri logosUri, boolean allowUnknownResourceTypes) {
    LogosResUri ret = new LogosResUri();
    if (ret.initialize(logosUri, allowUnknownResourceTypes, ThrowOnError.FALSE)) {
      return ret;
    }
    return null;
  }

  public static LogosResUri tryCreate(LogosResUriData data) {
    LogosResUri ret = new LogosResUri();
    if (ret.initialize(data, false, ThrowOnError.FALSE)) {
      return ret;
    }
    return null;
  }

  private LogosResUri() {}

  private boolean initialize(LogosUri logosUri, boolean allowUnknownResourceTypes, ThrowOnError throwOnError) {
    if (logosUri == null) {
      return throwOnError.tryThrow(new IllegalArgumentException("uri"));
    }

    // The scheme comparison is exact and case-sensitive.
    if (!logosUri.getScheme().equals("logosres")) {
      return throwOnError.tryThrow(new IllegalArgumentException("Uri does not use the 'logosres' scheme."));
    }

    // A missing ref parameter is allowed and leaves the reference null; only a present but
    // unloadable value can fail.
    IDataTypeReference reference = null;
    String refString = logosUri.getParameters().get("ref");
    if (refString != null) {
      reference = DataTypeUtility.tryLoadReferenceFromUri(refString);
      if (reference == null && !allowUnknownResourceTypes) {
        return throwOnError.tryThrow(new IllegalArgumentException("'ref' parameter does not contain a valid data type reference."));
      }
    }

    IDataTypeReference altReference = null;
    String altRefString = logosUri.getParameters().get("oref");
    if (altRefString != null) {
      altReference = DataTypeUtility.tryLoadReferenceFromUri(altRefString);
      if (altReference == null && !allowUnknownResourceTypes) {
        return throwOnError.tryThrow(new IllegalArgumentException("'oref' parameter does not contain a valid data type reference."));
      }
    }

    // Values are gathered into a data object and handed to the data initializer, so both input
    // paths share the resource-id checks and normalization.
    LogosResUriData data = new LogosResUriData();
    data.resourceId = logosUri.getSegment();
    data.article = logosUri.getParameters().get("art");
    data.position = logosUri.getParameters().get("pos");
    data.reference = reference;
    data.headword = logosUri.getParameters().get("hw");
    data.overrideReference = altReference;
    String offsetString = logosUri.getParameters().get("off");
    String lengthString = logosUri.getParameters().get("len");
    // Both numbers are parsed in one try block, so off=10 with len=abc fails the whole initialize
    // with the combined message and discards the already parsed offset.
    try {
      if (offsetString != null) {
        data.offset = Integer.parseInt(offsetString);
      }
      if (lengthString != null) {
        data.length = Integer.parseInt(lengthString);
      }
    } catch (NumberFormatException e) {
      return throwOnError.tryThrow(new IllegalArgumentException("'off' and 'len' parameters must be integers."));
    }

    // equalsIgnoreCase is called on the constant, so a missing enc parameter simply compares
    // false; "BETAGREEK" also matches.
    if (data.headword != null && "betagreek".equalsIgnoreCase(logosUri.getParameters().get("enc"))) {
      data.headword = BetaCodeUtility.decodeGreek(data.headword);
    }

    return initialize(data, allowUnknownResourceTypes, throwOnError);
  }

  private boolean initialize(LogosResUriData data, boolean allowUnknownResourceTypes, ThrowOnError throwOnError) {
    if (data == null) {
      return throwOnError.tryThrow(new IllegalArgumentException("data"));
    }

    // Checked before any field is assigned, so a rejected id leaves every field null.
    if (StringUtility.isNullOrEmpty(data.resourceId)) {
      return throwOnError.tryThrow(new IllegalArgumentException("Resource ID must be non-empty."));
    }

    // The stored id is whatever the catalog's normalization returns, which may differ from the
    // text in the URI.
    m_resourceId = LogosServices.getLibraryCatalog().normalizeResourceIdBlocking(data.resourceId);
    m_article = data.article;
    m_position = data.position;
    m_reference = data.reference;
    m_headword = data.headword;
    m_overrideReference = data.overrideReference;
    m_offset = data.offset;
    m_length = data.length;

    return true;
  }

  private String m_resourceId;
  private String m_headword;
  private IDataTypeReference m_reference;
  private String m_article;
  private String m_position;
  private IDataTypeReference m_overrideReference;
  private Integer m_offset;
  private Integer m_length;
}
