/*
 * Represents a point in a Logos resource as an article number plus a character offset, and
 * converts it to and from other forms. Parameter dictionaries become positions through
 * createPositionFromParameters, and positions go back to dictionaries through toString and
 * addPersistableProperties. The indexed offset and relative position are computed lazily by native
 * lookups and cached in mutable fields, under the resource's SinaiLock. Equality, hashing and
 * ordering depend only on resource, article and offset. The static initializer must register the
 * native methods before any of them can be used.
 */
package com.solvolio.digitallibrary;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.data.infrastructure.HashCodeUtility;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.UsedByNative;
import com.solvolio.utility.asyncwork.WorkState;

// Describes a logical location in a resource
@UsedByNative
public final class LogosResourcePosition extends ResourcePosition {

    private final LogosResource m_resource;
    private final int m_article;
    private final int m_offset;
    /**
     * Cached indexed offset; INDEXED_OFFSET_NOT_CACHED (-1) means it has not been resolved yet.
     */
    private int m_indexedOffset;
    /**
     * Cached relative position; null means it has not been looked up yet.
     */
    private Float m_relativePosition;
    /**
     * Article length used by normalizeOffset; the constructor never sets it, so it stays 0 unless
     * assigned elsewhere.
     */
    private int m_articleLength;
    @UsedByNative
    private static final float RELATIVE_POSITION_NOT_CACHED = -1f;

    private static final String ARTICLE_NUMBER = "ArticleNumber";
    private static final String ARTICLE = "Article";
    private static final String OFFSET = "Offset";
    private static final String INDEXED_OFFSET = "IndexedOffset";
    private static final String CONTEXT_TEXT = "Context";
    private static final String CONTEXT_OFFSET_IN_CONTEXT = "OffsetInContext";
    private static final String CONTEXT_ARTICLE_LENGTH = "ArticleLength";

    /**
     * Slots in the two-element array that getContext fills: slot 0 gets the article length, slot 1
     * gets the offset within the context text.
     */
    private static final int INDEX_ARTICLE_LENGTH = 0;
    private static final int INDEX_OFFSET_IN_CONTEXT = 1;

    private static final int INDEXED_OFFSET_NOT_CACHED = -1;

    private static final String TAG = "LogosResourcePosition";

    static {
        // A failed native registration throws while the class loads, so no instance can exist
        // without working native methods.
        if (!nativeClassInit()) {
            throw new RuntimeException("native init failed");
        }
    }

    /**
     * The caller must already hold the resource lock. Keys are checked in a fixed order:
     * IndexedOffset first, then an article key together with Offset, then the empty-string key.
     * Returns null when none match or when a numeric value fails to parse.
     */
    public static LogosResourcePosition createPositionFromParameters(@NonNull LogosResource resource, @NonNull ParametersDictionary parameters) {
        SinaiLock.INSTANCE.verifyLocked(resource.getResourceId());
        try {
            if (parameters.containsKey(INDEXED_OFFSET)) {
                return createPositionFromIndexedOffset(resource, Integer.parseInt(parameters.get(INDEXED_OFFSET)));
            }
            else if ((parameters.containsKey(ARTICLE_NUMBER) || parameters.containsKey(ARTICLE)) &&
                    parameters.containsKey(OFFSET)) {
                int article = -1;
                // ArticleNumber wins over Article; an Article id is converted to a number by the
                // resource.
                if (!parameters.containsKey(ARTICLE_NUMBER)) {
                    article = resource.articleIdToArticleNumber(parameters.get(ARTICLE));
                }
                else {
                    article = Integer.parseInt(parameters.get(ARTICLE_NUMBER));
                }
                // If the id cannot be resolved, the Article value is parsed as a plain number
                // instead; a non-numeric id then raises NumberFormatException, and the method
                // returns null.
                if (article == -1) {
                    Log.w(TAG, "Unable to find article " + parameters.get(ARTICLE));
                    article = Integer.parseInt(parameters.get(ARTICLE));
                }

                final int offset = Integer.parseInt(parameters.get(OFFSET));
                // Optional context fields default to null text, 0 offset-in-context and 0 article
                // length, and Version defaults to the resource's current version. These are the
                // values written by addPersistableProperties.
                final String context = parameters.containsKey(CONTEXT_TEXT) ? parameters.get(CONTEXT_TEXT) : null;
                final int offsetInContext = parameters.containsKey(CONTEXT_OFFSET_IN_CONTEXT) ? Integer.parseInt(parameters.get(CONTEXT_OFFSET_IN_CONTEXT)) : 0;
                final int articleLength = parameters.containsKey(CONTEXT_ARTICLE_LENGTH) ? Integer.parseInt(parameters.get(CONTEXT_ARTICLE_LENGTH)) : 0;
                final String version = parameters.containsKey("Version") ? parameters.get("Version") : resource.getVersion();
                return createPositionFromArticleOffsetContext(resource, version, article, offset, context, offsetInContext, articleLength);
            }
            else if (parameters.containsKey("")) {
                return resource.findDisplayArticleStartPosition(parameters.get(""), WorkState.NONE);
            }
        }
        catch (NumberFormatException nfe) {
            // Parse failures are only logged, so callers see them as a null result.
            Log.w(TAG, nfe);
        }
        return null;
    }

    @NonNull
    @Override
    public String getArticleName() {
        // Like createPositionFromParameters, this requires the caller to hold the resource lock
        // already, rather than taking it.
        SinaiLock.INSTANCE.verifyLocked(m_resource.getResourceId());
        CrashUtility.logFunctionCaller();
        return lookupArticleId(m_resource, m_article, m_offset);
    }

    @Override
    public int getIndexedOffset() throws ResourcePositionLoadException {
        // The cached field is read without the lock first, so repeat calls skip both locking and
        // the native call.
        int indexedOffset = m_indexedOffset;
        if (indexedOffset != INDEXED_OFFSET_NOT_CACHED)
            return indexedOffset;

        try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
            // Checked again under the lock because another thread may have filled the cache after
            // the unlocked read.
            if (m_indexedOffset == INDEXED_OFFSET_NOT_CACHED)
                m_indexedOffset = lookupIndexedOffset(m_resource, m_article, m_offset);

            indexedOffset = m_indexedOffset;
            // If the native lookup returns the sentinel, it stays cached as -1, so every later
            // call retries the lookup and throws again.
            if (indexedOffset == INDEXED_OFFSET_NOT_CACHED)
                throw new ResourcePositionLoadException("Failed to resolve indexedOffset");

            return indexedOffset;
        }
    }

    @Override
    public Float getRelativePosition() {
        // Same two-step check as getIndexedOffset; null marks the value as not yet looked up.
        Float relativePosition = m_relativePosition;
        if (relativePosition != null)
            return relativePosition;

        try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
            if (m_relativePosition == null)
                m_relativePosition = lookupRelativePosition(m_resource, m_article, m_offset);

            return m_relativePosition;
        }
    }

    public LogosResourcePosition normalizeOffset() {
        // A position sitting exactly at the end of a non-empty article is moved to offset 0 of the
        // next article. For example, article 5 with offset 120 and article length 120 becomes
        // article 6, offset 0. Any other position, or one with article length 0, is returned
        // unchanged.
        if ((m_articleLength != m_offset) || (m_articleLength == 0)) {
            return this;
        } else {
            final LogosResourcePosition newPosition = new LogosResourcePosition(m_resource, m_article + 1, 0);
            // The new position receives the cached indexed offset, relative position and article
            // length directly, so it does not need to look them up again.
            newPosition.m_indexedOffset = m_indexedOffset;
            newPosition.m_relativePosition = m_relativePosition;
            newPosition.m_articleLength = m_articleLength;
            return newPosition;
        }
    }

    @Override
    public LogosResource getResource() {
        return m_resource;
    }

    public LogosResourcePosition(@NonNull LogosResource resource, int article, int offset) {
        super(resource);

        m_article = article;
        m_offset = offset;
        // Both caches start empty; the native lookups fill them on first use.
        m_indexedOffset = INDEXED_OFFSET_NOT_CACHED;
        m_relativePosition = null;
        m_resource = resource;
    }


    private static native LogosResourcePosition createPositionFromArticleOffsetContext(@NonNull Resource resource, @Nullable String version, int article, int offset, @Nullable String context, int offsetInContext, int articleLength);

    public static native LogosResourcePosition createPositionFromIndexedOffset(@NonNull LogosResource resource, int indexedOffset);

    private native String getContext(int[] arrayOfLengths);

    native static LogosResourcePosition createArticleStartPositionFromArticleId(@NonNull LogosResource resource, @NonNull String articleId);

    native static LogosResourcePosition createArticlePositionFromArticleId(@NonNull LogosResource resource, @NonNull String articleId);

    private static native boolean nativeClassInit();

    private native float lookupRelativePosition(Resource resource, int article, int offset);

    private native int lookupIndexedOffset(Resource resource, int article, int offset);

    private native String lookupArticleId(@NonNull Resource resource, int article, int offset);

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof LogosResourcePosition)) {
            return false;
        }

        LogosResourcePosition other = (LogosResourcePosition)o;
        // The cached fields are left out, so two positions with the same resource, article and
        // offset are equal whether or not their caches are filled. hashCode uses the same three
        // fields.
        return Objects.equal(m_resource, other.m_resource) &&
                m_article == other.m_article &&
                m_offset == other.m_offset;
    }

    @Override
    public int hashCode() {
        return HashCodeUtility.combineHashCodes(
            m_resource.hashCode(),
            m_article,
            m_offset);
    }

    @NonNull
    @Override
    public String toString() {
        // Output uses the Resource, Version, ArticleNumber and Offset keys. ArticleNumber and
        // Offset are keys that createPositionFromParameters reads back.
        ParametersDictionary parameters = new ParametersDictionary();
        parameters.put("Resource", m_resource.getResourceId());
        parameters.put("Version", m_resource.getVersion());
        parameters.put(ARTICLE_NUMBER, String.valueOf(m_article));
        parameters.put(OFFSET, String.valueOf(m_offset));
        return parameters.toString();
    }

    @Override
    public int compareTo(@Nullable ResourcePosition o) {
        // A null argument sorts before this position.
        if (o == null) {
            return 1;
        }

        if (!(o instanceof LogosResourcePosition)) {
            throw new IllegalArgumentException("Cannot compare resource positions of different types");
        }
        else if (!Objects.equal(getResource(), o.getResource())) {
            // Positions from different resources are still compared numerically; the mismatch is
            // only reported.
            CrashUtility.reportWarning(TAG, "Comparing positions from different resources, this: " + this.toString() + " other: " + o.toString());
        }

        LogosResourcePosition oPos = (LogosResourcePosition)o;
        // Orders by article first, then by offset. For example, article 3 against article 5 gives
        // -2, and same article with offset 40 against 10 gives 30.
        int diff = m_article - oPos.m_article;

        // If the positions are in the same article compare offset
        if (diff == 0) {
            diff = m_offset - oPos.m_offset;
        }

        return diff;
    }

    @Override
    public int getArticleNumber() {
        return m_article;
    }

    @Override
    protected void addPersistableProperties(ParametersDictionary persistableParameters) {
        // The article is saved as its id rather than its number, so a restore goes through
        // articleIdToArticleNumber.
        persistableParameters.put("Article", m_resource.articleNumberToArticleId(m_article));
        persistableParameters.put("Offset", String.valueOf(m_offset));

        // getContext writes the article length and the offset within the context into this array,
        // at the slots named by the INDEX_ constants.
        final int[] sizeLocationLength = { 0, 0 };
        final String context = getContext(sizeLocationLength);
        if (context != null) {
            persistableParameters.put("ArticleLength", Integer.toString(sizeLocationLength[INDEX_ARTICLE_LENGTH]));
            persistableParameters.put("OffsetInContext", Integer.toString(sizeLocationLength[INDEX_OFFSET_IN_CONTEXT]));
            persistableParameters.put("Context", context);
        } else {
            // Without context, the other context keys are left out and this flag is written
            // instead.
            persistableParameters.put("PersistSaveFailure", "true");
        }
    }
}
