package com.solvolio.digitallibrary;

import android.net.Uri;

import com.solvolio.core.utility.LogosUri;
import com.solvolio.core.utility.ThrowOnError;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IDataTypeReference;

/**
 * This class handles all the magic behind logosref:// URIs.  It converts between IDataTypeReference objects
 * and the corresponding LogosUri objects.
 * 
 * Additionally, the static LogosRefUri.tryCreate methods can be used to transform an Android URI or a LogosUri
 * into a LogosRefUri instance.
 * 
 */
public final class LogosRefUri {
    /**
     * Only null on an instance built by the private constructor; tryCreate discards such an
     * instance if initialization fails.
     */
    IDataTypeReference m_reference;

    /**
     * @param reference The IDataTypeReference to store inside this URI.
     * @throws IllegalArgumentException Thrown if reference was null.
     */
    public LogosRefUri(IDataTypeReference reference) {
        // Throws IllegalArgumentException when reference is null.
        initialize(reference, ThrowOnError.TRUE);
    }

    public IDataTypeReference getReference() {
        return m_reference;
    }

    public LogosUri getLogosUri() {
        // The reference is serialized as the body of a logosref-scheme LogosUri.
        return LogosUri.build("logosref", DataTypeUtility.saveForUri(m_reference));
    }

    public Uri getUri() {
        return getLogosUri().getUri();
    }

    @Override
    public String toString() {
        return getLogosUri().toString();
    }

    /**
     * Will try to create a LogosRefUri object from an Android URI.  If the URI doesn't look like
     * a correctly formatted logosref:// URI then null will be returned.
     *
     * @param uri The URI to first transform into a LogosUri, then into a LogosRefUri.
     * @return A non-null LogosRefUri if uri was a correctly formatted logosref:// URI; null
     * otherwise.
     */
    static public LogosRefUri tryCreate(Uri uri) {
        LogosRefUri result = null;

        LogosUri logosUri = LogosUri.tryCreate(uri);
        if (logosUri != null) {
            result = tryCreate(logosUri);
        }

        return result;
    }

    /**
     * Will try to create a LogosRefUri from a LogosUri.  If the LogosUri doesn't look like
     * a correctly formatted logosref:// URI, then null will be returned.
     * 
     * @param logosUri The LogosUri to transform into a LogosRefUri.
     * @return A non-null LogosRefUri if logosUri was a correctly formatted logosref:// LogosUri; null 
     * otherwise.
     */
    static public LogosRefUri tryCreate(LogosUri logosUri) {
        // The instance is kept only if initialization succeeds, so a returned instance always
        // holds a reference.
        LogosRefUri result = new LogosRefUri();
        if (!result.initialize(logosUri, ThrowOnError.FALSE)) {
            result = null;
        }

        return result;
    }

    private LogosRefUri() {
    }

    /**
     * Every failure goes through throwOnError.tryThrow, and its result becomes the return value.
     * With TRUE the exception is raised instead.
     */
    private boolean initialize(LogosUri logosUri, ThrowOnError throwOnError) {
        boolean isValid = true;

        if (logosUri == null) {
            isValid = throwOnError.tryThrow(new IllegalArgumentException("uri"));
        } else if (!"logosref".equals(logosUri.getScheme())) {
            isValid = throwOnError.tryThrow(new IllegalArgumentException("URI does not use the 'logosref' scheme."));
        } else {
            String reference = logosUri.getSegment();
            IDataTypeReference dataTypeReference = DataTypeUtility.tryLoadReferenceFromUri(reference);
            if (dataTypeReference != null) {
                isValid = this.initialize(dataTypeReference, throwOnError);
            } else {
                // OK, it's not a valid reference... is it a headword, perhaps?
                int period = reference.indexOf('.');
                if (period > 0 && period < reference.length() - 1) {
                    isValid = throwOnError.tryThrow(new IllegalArgumentException("Headwords are not yet supported on Android"));
                } else {
                    isValid = throwOnError.tryThrow(new IllegalArgumentException("URI does not contain a valid data type reference or headword."));
                }
            }
        }

        return isValid;
    }

    private boolean initialize(IDataTypeReference reference, ThrowOnError throwOnError) {
        boolean isValid = true;
        if (reference == null) {
            isValid = throwOnError.tryThrow(new IllegalArgumentException("reference"));
        } else {
            m_reference = reference;
        }

        return isValid;
    }
}
