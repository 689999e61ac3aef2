/*
 * Represents one highlighting style as a syncable item with a title, a palette string, a format
 * and an ISO-8601 import date, each serialized under the JSON name on its field. It overrides the
 * base class hooks for equivalence, cloning and validation. Equivalence compares the three strings
 * exactly and the import dates by parsed value. Cloning goes through the private copy constructor,
 * and validation rejects empty required fields and over-long titles or palettes.
 */
package com.solvolio.documents.contracts.highlighting;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.solvolio.core.utility.UuidUtility;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.SyncItemException;
import com.squareup.moshi.Json;

/**
 * A sync item describing palette based highlighting styles.
 */
public class HighlightingStyleSyncItem extends SyncItem implements Cloneable
{
    public static final String SERVICE_NAME = "HighlightingStyles";
    /**
     * Both limits are checked against String.length(), which counts UTF-16 code units, so a
     * 256-character title passes and a 257-character one fails.
     */
    public static final int MAXIMUM_TITLE_LENGTH = 256;
    public static final int MAXIMUM_PALETTE_LENGTH = 256;

    @Json(name = "title")
    public String title;

    @Json(name = "palette")
    public String palette;

    @Json(name = "format")
    public String format;

    /**
     * Stored as text, but isEquivalentToCore compares the results of DateUtility.parseIso8601
     * rather than the raw strings.
     */
    @Json(name = "importDate")
    public String importDate;

    /**
     * Leaves every field null, so an item built this way fails validateCore until title, palette
     * and format are assigned.
     */
    @SuppressWarnings("UnusedDeclaration")
    public HighlightingStyleSyncItem()
    {
    }

    @Override
    protected boolean isEquivalentToCore(SyncItem rhsObject)
    {
        if (!(rhsObject instanceof HighlightingStyleSyncItem))
        {
            return false;
        }

        HighlightingStyleSyncItem item = (HighlightingStyleSyncItem) rhsObject;
        // Guava's Objects.equal counts two nulls as equal, so two items with the same fields left
        // null are equivalent.
        return Objects.equal(title, item.title) &&
                Objects.equal(format, item.format) &&
                Objects.equal(palette, item.palette) &&
                Objects.equal(DateUtility.parseIso8601(importDate), DateUtility.parseIso8601(item.importDate));
    }

    @Override
    protected HighlightingStyleSyncItem cloneCore()
    {
        return new HighlightingStyleSyncItem(this);
    }

    @Override
    protected void validateCore() throws SyncItemException
    {
        if (UuidUtility.parseUuid(getId()) != null)
        {
            throw new SyncItemException("ID must be a UUID in the default format.");
        }

        // The null-or-empty checks run before the length checks, so title.length() and
        // palette.length() below are never called on null.
        if (Strings.isNullOrEmpty(title))
        {
            throw new SyncItemException("Title cannot be null or empty.");
        }

        if (Strings.isNullOrEmpty(palette))
        {
            throw new SyncItemException("Palette cannot be null or empty.");
        }

        if (Strings.isNullOrEmpty(format))
        {
            throw new SyncItemException("Format cannot be null.");
        }

        if (title.length() > MAXIMUM_TITLE_LENGTH)
        {
            throw new SyncItemException(String.format("Title cannot be longer than %d.", MAXIMUM_TITLE_LENGTH));
        }

        if (palette.length() > MAXIMUM_PALETTE_LENGTH)
        {
            throw new SyncItemException(String.format("Palette cannot be longer than %d.", MAXIMUM_PALETTE_LENGTH));
        }
    }

    /**
     * Copies the base state through super, then the four fields; sharing the string references is
     * enough because String is immutable.
     */
    private HighlightingStyleSyncItem(HighlightingStyleSyncItem rhsObject)
    {
        super(rhsObject);

        title = rhsObject.title;
        palette = rhsObject.palette;
        format = rhsObject.format;
        importDate = rhsObject.importDate;
    }
}
