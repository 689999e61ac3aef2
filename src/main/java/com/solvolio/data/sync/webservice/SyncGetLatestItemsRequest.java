/*
 * Holds the body of a latest-items request as public final fields, which Moshi maps to the JSON
 * names given by @Json.
 */
package com.solvolio.data.sync.webservice;

import com.solvolio.data.sync.SyncMilestone;
import com.solvolio.data.sync.client.SyncClientIds;
import com.squareup.moshi.Json;

public class SyncGetLatestItemsRequest {
  @Json(name = "clientIds")
  public final SyncClientIds clientIds;
  @Json(name = "permissionMilestone")
  public final SyncMilestone permissionMilestone;
  @Json(name = "itemMilestone")
  public final SyncMilestone itemMilestone;
  @Json(name = "canPatch")
  public final Boolean canPatch;
  @Json(name = "requests")
  public final String[] requests;
  @Json(name = "uploads")
  public final String[] uploads;

  /**
   * Passes validate as false, making this the only constructor path that accepts null clientIds.
   */
  public SyncGetLatestItemsRequest() {
    this(null, null, null, false, null, null, false);
  }

  public SyncGetLatestItemsRequest(SyncClientIds clientIds, SyncMilestone permissionMilestone,
                                   SyncMilestone itemMilestone, boolean canPatch, String[] requests, String[] uploads) {
    this(clientIds, permissionMilestone, itemMilestone, canPatch, requests, uploads, true);
  }

  /**
   * Package-private, so only code in this package can skip the clientIds check.
   */
  SyncGetLatestItemsRequest(SyncClientIds clientIds, SyncMilestone permissionMilestone, SyncMilestone itemMilestone,
                            boolean canPatch, String[] requests, String[] uploads, boolean validate) {
    if (validate && clientIds == null)
      throw new IllegalArgumentException("clientIds cannot be null");

    this.clientIds = clientIds;
    this.permissionMilestone = permissionMilestone;
    this.itemMilestone = itemMilestone;
    // A false flag is stored as null and true as Boolean.TRUE, so canPatch is never Boolean.FALSE.
    this.canPatch = canPatch ? true : null;
    this.requests = requests;
    this.uploads = uploads;
  }
}
