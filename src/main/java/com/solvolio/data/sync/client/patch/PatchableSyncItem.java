package com.solvolio.data.sync.client.patch;

import com.solvolio.data.sync.SyncItem;

/**
 * Defines the contract for a patchable sync item.
 */
public interface PatchableSyncItem {

  /**
   * Gets a value indicating whether this item is a patch.
   */
  boolean isPatch();

  /**
   * Gets the revision number of the item to which this patch applies. This will only be populated for patches.
   */
  Long getPatchedRevisionNumber();

  /**
   * Gets a value indicating whether a patch should be created for this item.
   */
  boolean shouldCreatePatch();

  /**
   * Applies this patch to a source item to create a new item.
   *
   * @param source The source item to patch to create a new item.
   * @return The patched item created from the patch data and the source item.
   */
  SyncItem applyPatchTo(SyncItem source);

  /**
   * Creates a patch for source item and initializes this instance as a patch item.
   *
   * @param source The source item to patch to create a new item.
   * @return The item representing the patch created from the source.
   */
  SyncItem createPatchFrom(SyncItem source);
}
