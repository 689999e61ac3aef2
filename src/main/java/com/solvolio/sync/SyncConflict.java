/*
 * Describes one sync conflict for a submitted item: the item's id, the recommended resolution, and
 * up to four versions of the item, namely original, conflicting, submitted and recommended.
 * Jackson maps each property to a short JSON key (id, do, orig, con, sub, rec) and leaves out null
 * values. toString renders the object as that JSON. Cast copies every field into a new
 * SyncConflict typed for another item class.
 */
package com.solvolio.sync;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.data.infrastructure.KeepForProguard;
import com.solvolio.data.infrastructure.json.JsonUtility;

@KeepForProguard
public class SyncConflict<TSyncItem extends SyncItem> {
    private String privateSubmittedItemId;
    /**
     * Defaults to the first constant, MergeItems, so a conflict read from JSON without a "do" key
     * still has a recommendation.
     */
    private SyncConflictResolution privateRecommendation = SyncConflictResolution.values()[0];
    private TSyncItem privateOriginalItem;
    private TSyncItem privateConflictingItem;
    private TSyncItem privateSubmittedItem;
    private TSyncItem privateRecommendedItem;

    /**
     * Returns true for any T and inspects nothing.
     */
    public final <T> boolean CanCast() {
        return true;
    }

    /**
     * The item casts are unchecked because of erasure, so a wrong target type fails only later,
     * where an item is read as T. The new conflict holds the same item objects; they are not
     * copied.
     */
    public final <T extends SyncItem> SyncConflict<T> Cast() {
        SyncConflict<T> clone = new SyncConflict<>();

        clone.setSubmittedItemId(getSubmittedItemId());

        clone.setRecommendation(getRecommendation());

        clone.setOriginalItem((T)getOriginalItem());

        clone.setConflictingItem((T)getConflictingItem());

        clone.setSubmittedItem((T)getSubmittedItem());

        clone.setRecommendedItem((T)getRecommendedItem());

        return clone;
    }

    @Override
    public String toString() {
        return JsonUtility.toJson(this);
    }

    /**
     * An identifier that the client can use to associate this failure with whatever item it
     * submitted for upload.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("id")
    public final String getSubmittedItemId() {
        return privateSubmittedItemId;
    }

    /**
     * Uses the same "id" key as the getter, so Jackson reads and writes a single property.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("id")
    public final void setSubmittedItemId(String value) {
        privateSubmittedItemId = value;
    }

    /**
     * Resolution indicated by the server.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("do")
    public final SyncConflictResolution getRecommendation() {
        return privateRecommendation;
    }

    /**
     * Jackson turns the incoming "do" string into a constant through
     * SyncConflictResolution.fromJson.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("do")
    public final void setRecommendation(SyncConflictResolution value) {
        privateRecommendation = value;
    }

    /**
     * Shared item as of the last successful sync by the client that submitted this change.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("orig")
    public final TSyncItem getOriginalItem() {
        return privateOriginalItem;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("orig")
    public final void setOriginalItem(TSyncItem value) {
        privateOriginalItem = value;
    }

    /**
     * Shared item as of this request.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("con")
    public final TSyncItem getConflictingItem() {
        return privateConflictingItem;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("con")
    public final void setConflictingItem(TSyncItem value) {
        privateConflictingItem = value;
    }

    /**
     * Submitted item.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("sub")
    public final TSyncItem getSubmittedItem() {
        return privateSubmittedItem;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("sub")
    public final void setSubmittedItem(TSyncItem value) {
        privateSubmittedItem = value;
    }

    /**
     * Recommended item.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("rec")
    public final TSyncItem getRecommendedItem() {
        return privateRecommendedItem;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("rec")
    public final void setRecommendedItem(TSyncItem value) {
        privateRecommendedItem = value;
    }
}
