/*
 * Holds one sync error: the submitted item's id, an error code, a message and untyped details. The
 * getters return these public fields unchanged, and toString renders the error as JSON.
 */
package com.solvolio.data.sync;

import com.solvolio.data.infrastructure.json.JsonUtility;

public class SyncError{
	public String id;
	public String code;
	public String msg;
	public Object details;
	
	public final String getSubmittedItemId() {
		return id;
	}
	
	public final String getErrorCode(){
		return code;
	}
	
	public final String getErrorMessage(){
		return msg;
	}
	
	public final Object getErrorDetails(){
		return details;
	}
	
	@Override
	public String toString() {
		return JsonUtility.toJson(this);
	}
}
