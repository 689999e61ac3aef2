/*
 * Forms the JSON body of an upload request: the client IDs, whether the client accepts patches,
 * and the items to submit. Class-level NON_NULL together with field-level NON_DEFAULT omits null
 * values, and omits canPatch when it is false.
 */
package com.solvolio.sync.webservice;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.common.collect.Iterables;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.sync.SyncItem;
import com.solvolio.sync.client.SyncClientIds;

@JsonInclude(com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL)
public class SyncSubmitItemsRequest {

    @JsonInclude(com.fasterxml.jackson.annotation.JsonInclude.Include.NON_DEFAULT)
    public final SyncClientIds clientIds;
    @JsonInclude(com.fasterxml.jackson.annotation.JsonInclude.Include.NON_DEFAULT)
    public final boolean canPatch;
    @JsonInclude(com.fasterxml.jackson.annotation.JsonInclude.Include.NON_DEFAULT)
    public final SyncItem[] items;

    /**
     * For deserialization.
     */
    public SyncSubmitItemsRequest()
    {
        // All fields are null or false so that a deserializer can create an empty instance before
        // it fills in the fields.
        this.clientIds = null;
        this.canPatch = false;
        this.items = null;
    }

    public SyncSubmitItemsRequest(SyncClientIds clientIds, boolean canPatch, Iterable<? extends SyncItem> items)
    {
        this.clientIds = clientIds;
        this.canPatch = canPatch;
        // The iterable is read once, here, into a fixed array, so later changes to the source
        // collection do not alter this request.
        this.items = Iterables.toArray(items, SyncItem.class);
    }

    @Override
    public String toString() {
        // Returns the same JSON that is sent, which helps when logging a request.
        return JsonUtility.toJson(this);
    }
}
