/*
 * Reference-history entry that hands its row id, resource id and parsed reference unchanged to its
 * base list item.
 */
package com.solvolio.commonlogos;

import com.solvolio.datatypes.IBibleReference;

public class HistoryReferenceItem extends ReferenceListItemObject
{
	public HistoryReferenceItem(long id, String resourceId, IBibleReference reference)
	{
		super(id, resourceId, reference);
	}
}
