/*
 * A sync payload for one preference. The base SyncItem carries the id, deletion flag, revision and
 * modified date, and this type adds the decoded value, serialized under the JSON name "val".
 * Equivalence compares only the values, using Objects.equal, and cloning copies the value
 * reference.
 */
package com.solvolio.digitallibrary;

import com.google.common.base.Objects;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.data.sync.SyncItem;
import com.squareup.moshi.Json;

@KeepForProguard
public final class PreferencesSyncItem extends SyncItem
{
	public static final String SERVICE_NAME = "Prefs";
	
	/**
	 * The public no-argument constructor lets the JSON library build an instance before it sets
	 * the fields.
	 */
	public PreferencesSyncItem() {}
	
	public PreferencesSyncItem(String id, boolean isDeleted, Long revisionNumber, String modifiedDate, Object value)
	{
		super(id, isDeleted, revisionNumber, modifiedDate);
		m_value = value;
	}
	
	public Object getValue()
	{
		return m_value;
	}
	
	public void setValue(Object value)
	{
		m_value = value;
	}
	
	@Override
	protected void validateCore()
	{
		
	}
	
	@Override
	protected SyncItem cloneCore()
	{
		return new PreferencesSyncItem(this);
	}
	
	@Override
	protected boolean isEquivalentToCore(SyncItem item)
	{
		if (!(item instanceof PreferencesSyncItem))
			return false;
		PreferencesSyncItem other = (PreferencesSyncItem)item;
		
		if (!Objects.equal(m_value, other.m_value))
			return false;
		
		return true;
	}
	
	private PreferencesSyncItem(PreferencesSyncItem other)
	{
		super(other);
		m_value = other.m_value;
	}
	
	@Json(name = "val")
	private Object m_value;
}
