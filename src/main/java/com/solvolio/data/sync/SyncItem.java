package com.solvolio.data.sync;

import android.util.SparseArray;

import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.data.infrastructure.json.NullIfFalse;
import com.squareup.moshi.Json;

@KeepForProguard
public abstract class SyncItem {

	/**
	 * Holds only TRUE or null, never FALSE, so a not-deleted item leaves the flag null. Keep that
	 * when adding writers.
	 */
	@NullIfFalse
	@Json(name = "del")
	protected Boolean m_del;
	
	@Json(name = "id")
	protected String m_id;
	
	@Json(name = "mod")
	protected String m_mod;
	
	@Json(name = "rev")
	protected Long m_rev;

    /**
     * The values are bit flags tested with &. Only one option can be passed per call, since no
     * combined constant exists.
     */
    public enum EquivalenceOptions
    {
        None(0),

        /** Indicates that the revision number is not to be considered in the equivalence test. */
        IgnoreRevisionNumber(1),

        /** Indicates that the modified date is not to be considered in the equivalence test. */
        IgnoreModifiedDate(2);

        private static SparseArray<EquivalenceOptions> mappings;

        /**
         * Created lazily because each constant's constructor runs before any static initializer of
         * the enum. An initialized field would still be null here.
         */
        private static synchronized SparseArray<EquivalenceOptions> getMappings() {
            if (mappings == null) {
                mappings = new SparseArray<EquivalenceOptions>();
            }
            return mappings;
        }

        private int intValue;

        EquivalenceOptions(int value) {
            intValue = value;
            getMappings().put(value, this);
        }

        public int getValue() {
            return intValue;
        }

        public static EquivalenceOptions forValue(int value) {
            // Returns null for a value that matches no constant.
            return getMappings().get(value);
        }
    }
	/** Gets or sets the id of the item. */
	public final String getId() {
		return m_id;
	}
	
	public final void setId(String value) {
		m_id = value;
	}
	

	/** Gets or sets whether the item has been deleted. */
	public final boolean isDeleted() {
		// A null flag reads as not deleted.
		return m_del != null && m_del.booleanValue();
	}
	
	public final void setIsDeleted(boolean value) {
		// Stores null instead of FALSE to keep the TRUE-or-null rule.
		m_del = value ? Boolean.TRUE : null; 
	}
	

	/** Gets or sets the revision number of the item. */
	public final Long getRevisionNumber() {
		return m_rev;
	}
	
	public final void setRevisionNumber(Long value) {
		m_rev = value;
	}
	

	/** Gets or sets the modified date of the item. */
	public final String getModifiedDate() {
		return m_mod;
	}
	
	public final void setModifiedDate(String value) {
		m_mod = value;
	}

	/** Clones the current item. */
	@Override
	public final SyncItem clone() {
		// The copy itself comes from the subclass's cloneCore.
		return cloneCore();
	}

	/** Clones the current item. */
	protected abstract SyncItem cloneCore();

	/**
	    Checks whether the specified item is equivalent to the current item using
	    the default set of equivalence options.
	 
	    @param otherItem The item to compare with the current item.
	    @return <b>TRUE</b> if the specified item is equivalent to the current item; otherwise, <b>FALSE</b>.
	 */
	public final boolean isEquivalentTo(SyncItem otherItem) {
		return IsEquivalentTo(otherItem, EquivalenceOptions.None);
	}


	/**
	    Checks whether the specified item is equivalent to the current item.
	 
	    @param otherItem The item to compare with the current item.
	    @param options Options for the equivalence test, such as whether to ignore various attributes.
	    @return <b>TRUE</b> if the specified item is equivalent to the current item; otherwise, <b>FALSE</b>.
	 */
	public final boolean IsEquivalentTo(SyncItem otherItem, EquivalenceOptions options) {
		// The id must be non-null. Revision number and modified date must also be non-null unless
		// ignored, since equals is called on them. For example, IgnoreRevisionNumber (1): 1 & 1 is
		// nonzero, so the revision is skipped; 1 & 2 is 0, so the modified date is still compared.
		if (otherItem == null) {
			return false;
		}

		return getId().equals(otherItem.getId()) &&
			       isDeleted() == otherItem.isDeleted() &&
			       ((options.getValue() & EquivalenceOptions.IgnoreRevisionNumber.getValue()) != 0 || getRevisionNumber().equals(otherItem.getRevisionNumber())) &&
			       ((options.getValue() & EquivalenceOptions.IgnoreModifiedDate.getValue()) != 0 || getModifiedDate().equals(otherItem.getModifiedDate())) &&
			       isEquivalentToCore(otherItem);
	}

	/**
	    Checks whether the specified item is equivalent to the current item.
	 
	    @param otherItem The item to compare with the current item.
	    @return <b>TRUE</b> if the specified item is equivalent to the current item; otherwise, <b>FALSE</b>.
	 */
	protected abstract boolean isEquivalentToCore(SyncItem otherItem);


	/** Checks that the item is well formed and throws an exception otherwise. */
	public final void Validate() throws SyncItemException {
		// A null id passes this check; only a non-null id must be legal. The subclass check runs
		// only when the id check passes.
		if (getId() != null && !SyncUtility.IsLegalId(getId()))
			throw new SyncItemException("Id must be a non-empty string without leading or trailing whitespace.");
		validateCore();
	}

	/** Checks that the item is well formed and throws an exception otherwise. */
	protected abstract void validateCore() throws SyncItemException;

	protected SyncItem() { }

	/**
	 * Copies the base fields by reference for subclass copies. All of them are immutable types or
	 * null.
	 */
	protected SyncItem(SyncItem repItem) {
		m_id = repItem.m_id;
		m_del = repItem.m_del;
		m_rev = repItem.m_rev;
		m_mod = repItem.m_mod;
	}

	protected SyncItem(String id, boolean isDeleted, Long revisionNumber, String modifiedDate) {
		m_id = id;
		// Same TRUE-or-null rule as setIsDeleted.
		m_del = isDeleted ? Boolean.TRUE : null;
		m_rev = revisionNumber;
		m_mod = modifiedDate;
	}
	
	
    @Override
    public String toString() {
        // Returns Object's identity string, not the item contents. Use toJson for those.
        return super.toString();
    }
    
    public String toJson(){
    	return JsonUtility.toJson(this);
    }
}
