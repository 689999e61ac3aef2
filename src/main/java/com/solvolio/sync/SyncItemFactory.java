/*
 * Turns JSON into an instance of a SyncItem subclass chosen at runtime by class name. It returns
 * null instead of throwing when the name is unknown or names a class outside the SyncItem
 * hierarchy.
 */
package com.solvolio.sync;

import android.util.Log;

import com.solvolio.data.infrastructure.json.JsonUtility;

public class SyncItemFactory {
    private static final String TAG = "SyncItemFactory";

    public static SyncItem createSyncItem(String json, String canonicalClassName) {
        SyncItem result = null;
        try {
            Class<?> baseType = SyncItem.class;
            Class<?> concreteType = Class.forName(canonicalClassName);
            // A class that is not a SyncItem leaves result null, so only the general error below
            // is logged for it.
            if (baseType.isAssignableFrom(concreteType)) {
                result = (SyncItem) JsonUtility.fromJson(json, concreteType);
            }
        } catch (ClassNotFoundException ignored) {
            // Only logged; the caller receives null.
            Log.e(TAG, String.format("Could not find className %s", canonicalClassName));
        }

        // Also logged after a missing class, so that case produces two error lines.
        if (result == null) {
            Log.e(TAG, String.format("Could not deserialize SyncItem for canonicalClassName %s", canonicalClassName));
        }

        return result;
    }
}
