package com.solvolio.digitallibrary;

import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.data.infrastructure.json.JsonUtility;

import java.util.UUID;

/**
 * Provides data for an item in a favorite list.
 */
public final class FavoriteItem extends FavoriteElement
{
	/**
	 * These fields take no part in equals, hashCode or compareTo, which all come from
	 * FavoriteElement.
	 */
	private ParametersDictionary m_paramsCommand;
	private String m_strResourceId;

	/**
	 * Creates a complete favorite item.
	 * @param guidId UUID to identify this object.
	 * @param guidParentId Id of the folder that this object is contained in.
	 * @param positionIndex Position index of this element.
	 * @param strTitle Title of the element that should be displayed to users in UI. Must have at least one character.
	 * @param paramsCommand Command to run to open this item. Must not be null.
	 * @param strResourceId Id of the displayed resource, no validation here.
	 * @param rank Order value to sort elements. Lower values will come first.
	 */
	public FavoriteItem( UUID guidId, UUID guidParentId, int positionIndex, String strTitle,
	                    ParametersDictionary paramsCommand, String strResourceId, long rank) {
		super(guidId, guidParentId, positionIndex, strTitle, rank);

		// Checked after the base constructor, so a call with both a bad title and a null command
		// reports strTitle first; the resource id may be null.
		if (paramsCommand == null)
		{
			throw new IllegalArgumentException("paramsCommand");
		}

		m_paramsCommand = paramsCommand;
		m_strResourceId = strResourceId;
	}

	/**
	 * Command to run to open this item.
	 */
	public ParametersDictionary getAppCommand() {
		return m_paramsCommand;
	}

	/**
	 * Id of the displayed resource.
	 */
	public String getResourceId() {
		return m_strResourceId;
	}

	/**
	 * Renders this item as JSON through JsonUtility.
	 */
	@Override
	public String toString()
	{
		return JsonUtility.toJson(this);
	}
}
