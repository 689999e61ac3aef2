/*
 * Holds one resource's custom metadata as a sync item, which the manager's repository fills from a
 * database row and writes back. Moshi maps two fields to lowercase JSON names, and toString
 * returns the item's JSON form. Equivalence compares the id with every metadata field, and
 * validation requires a non-null id.
 */
package com.solvolio.digitallibrary.custommetadata;

import com.google.common.base.Objects;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.SyncItemException;
import com.squareup.moshi.Json;

import java.util.List;

@KeepForProguard
public final class CustomMetadataSyncItem extends SyncItem {

    /**
     * Returned by the repository's getSyncItemName to name this item type in sync.
     */
    public static final String SERVICE_NAME = "CustomResourceMetadata";

    private String m_title;
    private String m_abbrev;
    private List<String> m_tags;
    private Integer m_rating;
    private String m_series;

    /**
     * Serialized under the key "inprintlibrary" instead of the field name; null and false are both
     * stored in the database as null.
     */
    @Json(name = "inprintlibrary")
    private Boolean m_inPrintLibrary;

    @Json(name = "printisbn")
    private String m_printIsbn;

    /**
     * Holds the raw ExtraJson text after readItem; updateItem serializes it again with
     * JsonUtility.toJson.
     */
    private Object m_extra;

    public CustomMetadataSyncItem() {
    }

    /**
     * Copies the eight metadata fields; the tags list and extra object are shared with the source,
     * not duplicated.
     */
    public CustomMetadataSyncItem(CustomMetadataSyncItem toCopy) {
        m_title = toCopy.m_title;
        m_abbrev = toCopy.m_abbrev;
        m_tags = toCopy.m_tags;
        m_rating = toCopy.m_rating;
        m_series = toCopy.m_series;
        m_inPrintLibrary = toCopy.m_inPrintLibrary;
        m_printIsbn = toCopy.m_printIsbn;
        m_extra = toCopy.m_extra;
    }

    public String getTitle() { return m_title; }
    public void setTitle (String title) { m_title = title; }

    public String getAbbrev() { return m_abbrev; }
    public void setAbbrev (String abbrev) { m_abbrev = abbrev; }

    public List<String> getTags() { return m_tags; }
    public void setTags(List<String> tags) {
        m_tags = tags;
    }

    public Integer getRating() { return m_rating; }
    public void setRating(Integer rating) { m_rating = rating; }

    public String getSeries() { return m_series; }
    public void setSeries(String series) { m_series = series; }

    public Boolean getInPrintLibrary() { return m_inPrintLibrary; }
    public void setInPrintLibrary(Boolean inPrintLibrary) { m_inPrintLibrary = inPrintLibrary; }

    public String getPrintIsbn() { return m_printIsbn; }
    public void setPrintIsbn(String printIsbn) { m_printIsbn = printIsbn; }

    public Object getExtra() {
        return m_extra;
    }
    public void setExtra(Object extra) {
        m_extra = extra;
    }

    @Override
    protected boolean isEquivalentToCore(SyncItem other) {
        if (other instanceof CustomMetadataSyncItem) {
            CustomMetadataSyncItem metadataItem = (CustomMetadataSyncItem)other;
            // Null-safe comparison of the id and all metadata fields; tags are compared as lists,
            // so the same tags in another order are not equivalent.
            return Objects.equal(metadataItem.m_abbrev, m_abbrev) &&
                    Objects.equal(metadataItem.m_title, m_title) &&
                    Objects.equal(metadataItem.m_rating, m_rating) &&
                    Objects.equal(metadataItem.m_id, m_id) &&
                    Objects.equal(metadataItem.m_series, m_series) &&
                    Objects.equal(metadataItem.m_inPrintLibrary, m_inPrintLibrary) &&
                    Objects.equal(metadataItem.m_printIsbn, m_printIsbn) &&
                    Objects.equal(metadataItem.m_extra, m_extra) &&
                    Objects.equal(metadataItem.m_tags, m_tags);
        }
        else {
            // An item of any other type is never equivalent.
            return false;
        }
    }

    @Override
    protected SyncItem cloneCore() {
        // Cloning goes through the copy constructor above.
        return new CustomMetadataSyncItem(this);
    }

    @Override
    protected void validateCore() throws SyncItemException {
        // The resource id is the table's primary key, so an item without one is rejected.
        if (getId() == null)
            throw new SyncItemException("Resource ID must be non-null.");
    }

    @Override
    public String toString() {
        // Renders the item as JSON, including the renamed print-library keys.
        return JsonUtility.toJson(this);
    }
}
