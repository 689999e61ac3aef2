package com.solvolio.digitallibrary;

import com.solvolio.data.infrastructure.json.JsonUtility;

import java.util.UUID;

/**
 * A folder of favorites: it has an ID, a parent folder (null at the top level), a title and a
 * rank, and holds the favorites and folders whose parent it is.
 */
public final class FavoriteFolder extends FavoriteElement
{
	public FavoriteFolder(UUID guidId, UUID guidParentId, int positionIndex, String strTitle, long rank) {
		super(guidId, guidParentId, positionIndex, strTitle, rank);
	}

	@Override
	public String toString()
	{
		return JsonUtility.toJson(this);
	}
}
