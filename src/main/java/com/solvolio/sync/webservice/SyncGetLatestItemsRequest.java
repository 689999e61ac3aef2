/*
 * Forms the JSON body of a download request. It holds the client IDs, optional permission and item
 * milestones, a patch capability flag, and optional arrays of requested and uploaded item IDs.
 * Null fields are left out of the JSON, and canPatch is left out when it is false.
 */
package com.solvolio.sync.webservice;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.sync.SyncMilestone;
import com.solvolio.sync.client.SyncClientIds;

public class SyncGetLatestItemsRequest {
    public final SyncClientIds clientIds;
    @JsonInclude(com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL)
    public final SyncMilestone permissionMilestone;
    @JsonInclude(com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL)
    public final SyncMilestone itemMilestone;
    /**
     * NON_DEFAULT omits false, so a server reading the body sees a missing flag and false the same
     * way.
     */
    @JsonInclude(com.fasterxml.jackson.annotation.JsonInclude.Include.NON_DEFAULT)
    public final boolean canPatch;

    @JsonInclude(com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL)
    public final String[] requests;
    @JsonInclude(com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL)
    public final String[] uploads;

    /**
     * For deserialization
     */
    public SyncGetLatestItemsRequest()
    {
        // Passes validate as false, so deserialization can build an instance whose fields are all
        // null without the clientIds check throwing.
        this(null, null, null, false, null, null /* uploads */, false);
    }

    public SyncGetLatestItemsRequest(SyncClientIds clientIds, SyncMilestone permissionMilestone,
            SyncMilestone itemMilestone, boolean canPatch, String[] requestedItemIds, String[] uploadedItemIds)
    {
        // Public callers always go through validation, which rejects a null clientIds.
        this(clientIds,
                permissionMilestone,
                itemMilestone,
                canPatch,
                requestedItemIds,
                uploadedItemIds,
                true);
    }

    SyncGetLatestItemsRequest(SyncClientIds clientIds, SyncMilestone permissionMilestone,
            SyncMilestone itemMilestone, boolean canPatch, String[] requestedItemIds, String[] uploadedItemIds,
            boolean validate)
    {
        // Only clientIds is required. Null milestones and arrays are allowed and simply drop out
        // of the JSON.
        if (validate) {
            if (clientIds == null) {
                throw new IllegalArgumentException("clientIds cannot be null");
            }
        }
        this.clientIds = clientIds;
        this.permissionMilestone = permissionMilestone;
        this.itemMilestone = itemMilestone;
        this.canPatch = canPatch;
        // The arrays are stored as the same references that were passed in, so changes the caller
        // makes to them later show up in this request.
        this.requests = requestedItemIds;
        this.uploads = uploadedItemIds;
    }

    @Override
    public String toString() {
        // Serializes with the same inclusion rules, which makes the logged text match the request
        // body.
        return JsonUtility.toJson(this);
    }
}
