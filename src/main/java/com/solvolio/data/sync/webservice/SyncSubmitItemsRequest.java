/*
 * Holds the body of a submit request, with the items copied from an iterable into an array under
 * the JSON name items.
 */
package com.solvolio.data.sync.webservice;

import com.google.common.collect.Iterables;
import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.client.SyncClientIds;
import com.squareup.moshi.Json;

public class SyncSubmitItemsRequest {
  @Json(name = "clientIds")
  public final SyncClientIds clientIds;
  @Json(name = "canPatch")
  public final Boolean canPatch;
  @Json(name = "items")
  public final SyncItem[] items;

  public SyncSubmitItemsRequest() {
    // Leaves every field null; unlike the latest-items request, neither constructor checks
    // clientIds.
    this.clientIds = null;
    this.canPatch = null;
    this.items = null;
  }

  public SyncSubmitItemsRequest(SyncClientIds clientIds, boolean canPatch, Iterable<? extends SyncItem> iterable) {
    this.clientIds = clientIds;
    // As in the latest-items request, false becomes null rather than Boolean.FALSE.
    this.canPatch = canPatch ? true : null;
    // The array is filled at construction, so later changes to the iterable are not reflected in
    // the request.
    this.items = Iterables.toArray(iterable, SyncItem.class);
  }
}
