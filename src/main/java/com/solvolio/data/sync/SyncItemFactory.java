/*
 * Turns JSON text into a SyncItem subclass chosen at runtime by class name. It logs and returns
 * null when the class is missing, when the class is not a SyncItem, or when the JSON yields
 * nothing.
 */
package com.solvolio.data.sync;

import android.util.Log;

import com.solvolio.data.infrastructure.json.JsonUtility;

public class SyncItemFactory {
	
    private static final String TAG = "SyncItemFactory";
	
	public static SyncItem createSyncItem(String syncItemData, String canonicalClassName){
		SyncItem item = null;
		try{
			Class<SyncItem> subclass = SyncItem.class;
			Class<?> localClass = Class.forName(canonicalClassName); //will throw class not found exception
			
			// A class that exists but does not extend SyncItem is skipped silently here. It is
			// reported only by the null check below, while a missing class logs both messages.
			if(subclass.isAssignableFrom(localClass)){
				Class<? extends SyncItem> typedLocalClass = (Class<? extends SyncItem>)localClass;
				item = JsonUtility.fromJson(syncItemData, typedLocalClass);
			}
		}catch (ClassNotFoundException e){
			Log.e(TAG, String.format("Could not find className %s", canonicalClassName));
		}
		
		if(item==null){
			Log.e(TAG, String.format("Could not deserialize SyncItem for canonicalClassName %s", canonicalClassName));
		}
		return item;
	}
}
