package com.solvolio.commonlogos;

import android.app.AlertDialog;
import android.content.Context;

// Store purchases are not offered; every store request shows a notice instead.
public final class StoreProhibited {

  /**
   * Always shows the notice and returns false, whatever uri is given.
   */
  public static boolean startStoreActivityForResource(Context context, String uri, String fallbackUrl) {
    showStoreProhibited(context);
    return false;
  }
  private static void showStoreProhibited(Context context) {
    // A null click listener makes OK simply close the dialog.
    new AlertDialog.Builder(context)
            .setTitle(R.string.store)
            .setMessage(R.string.store_prohibited)
            .setPositiveButton(R.string.ok, null)
            .show();
  }
}
