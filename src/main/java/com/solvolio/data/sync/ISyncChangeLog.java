package com.solvolio.data.sync;

import java.util.List;

/**
 * A change log has changes exactly when at least one of its three id lists is non-empty.
 */
public interface ISyncChangeLog {
	
	/**
	 * If items have been deleted, added, or modified,
	 * returns {@code TRUE}, otherwise returns {@code FALSE}.
	 */
	boolean hasChanges();
	
	/** Gets a list of deleted item Ids. */
	List<String> getDeletedItemIds();
	
	/** Gets a list of added item Ids. */
	List<String> getAddedItemIds();
	
	/** Gets a list of modified item Ids. */
	List<String> getModifiedItemIds();
}
