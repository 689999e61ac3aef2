/*
 * Base class for syncable records, holding the id, deleted flag, revision number and modified date
 * that every item type shares. Subclasses provide validation, cloning and their own equivalence
 * through the three abstract core methods. Validate, clone and IsEquivalentTo call those methods,
 * with Validate and IsEquivalentTo checking the shared fields first. The fields are hidden from
 * Jackson, which instead goes through the annotated accessors under the keys id, del, rev and mod.
 */
package com.solvolio.sync;

import android.util.SparseArray;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.data.infrastructure.KeepForProguard;
import com.solvolio.data.infrastructure.json.JsonUtility;

import java.util.Objects;

@KeepForProguard
public abstract class SyncItem {
    @JsonIgnore
    protected String m_id;

    @JsonIgnore
    protected boolean m_del;

    @JsonIgnore
    protected Long m_rev;

    @JsonIgnore
    protected String m_mod;

    protected SyncItem() {
    }

    protected SyncItem(String id, boolean del, Long rev, String mod) {
        m_id = id;
        m_del = del;
        m_rev = rev;
        m_mod = mod;
    }

    /**
     * Copies only the shared fields; subclass state is left to each subclass's cloneCore.
     */
    protected SyncItem(SyncItem template) {
        m_id = template.m_id;
        m_del = template.m_del;
        m_rev = template.m_rev;
        m_mod = template.m_mod;
    }

    /**
     * Bit flags tested with bitwise AND in IsEquivalentTo. None has no bits set, so every shared
     * field is compared, and because a call passes a single constant, at most one field can be
     * skipped.
     */
    public enum EquivalenceOptions {
        None(0),
        IgnoreRevisionNumber(1),
        IgnoreModifiedDate(2);

        private int intValue;
        /**
         * Created lazily in getMappings because enum constants run their constructors before other
         * static fields are initialized. Since the field has no initializer, the entries added
         * during construction are kept.
         */
        private static SparseArray<EquivalenceOptions> mappings;

        private static synchronized SparseArray<EquivalenceOptions> getMappings() {
            if (mappings == null) {
                mappings = new SparseArray<>();
            }
            return mappings;
        }

        private EquivalenceOptions(int value) {
            intValue = value;
            EquivalenceOptions.getMappings().put(value, this);
        }

        public int getValue() {
            return intValue;
        }

        /**
         * Returns null for any value other than 0, 1 or 2.
         */
        public static EquivalenceOptions forValue(int value) {
            return getMappings().get(value);
        }
    }

    /**
     * A null other returns false before options is read. For example, with IgnoreRevisionNumber
     * (1), 1 & 1 is nonzero, so revisions 3 and 5 still match, while 1 & 2 is zero, so the
     * modified dates must be equal. The subclass check runs last, and only when every shared field
     * matched.
     */
    public final boolean IsEquivalentTo(SyncItem other, EquivalenceOptions options) {
        return other != null
                && Objects.equals(getId(), other.getId())
                && isDeleted() == other.isDeleted()
                && (((options.getValue() & EquivalenceOptions.IgnoreRevisionNumber.getValue()) != 0) || Objects.equals(getRevisionNumber(), other.getRevisionNumber()))
                && (((options.getValue() & EquivalenceOptions.IgnoreModifiedDate.getValue()) != 0) || Objects.equals(getModifiedDate(), other.getModifiedDate()))
                && isEquivalentToCore(other);
    }

    public final boolean isEquivalentTo(SyncItem other) {
        return IsEquivalentTo(other, EquivalenceOptions.None);
    }

    /**
     * Delegates entirely to cloneCore, so how deep the copy goes is decided by each subclass.
     */
    @Override
    public final SyncItem clone() {
        return cloneCore();
    }

    /**
     * Unique identifier for the item.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public final String getId() {
        return m_id;
    }

    public final void setId(String value) {
        m_id = value;
    }

    /**
     * Whether or not the item has been deleted.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("del")
    public final boolean isDeleted() {
        return m_del;
    }

    @JsonProperty("del")
    public final void setIsDeleted(boolean value) {
        m_del = value;
    }

    /**
     * Revision number of the item.
     */
    @JsonProperty("rev")
    public final Long getRevisionNumber() {
        return m_rev;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("rev")
    public final void setRevisionNumber(Long value) {
        m_rev = value;
    }

    /**
     * Last modified date of the item.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("mod")
    public final String getModifiedDate() {
        return m_mod;
    }

    @JsonProperty("mod")
    public final void setModifiedDate(String value) {
        m_mod = value;
    }

    public final void Validate() throws SyncItemException {
        // A null id passes; only a non-null id is checked with SyncUtility.IsLegalId, and that
        // check runs before the subclass rules.
        if (getId() != null && !SyncUtility.IsLegalId(getId())) {
            throw new SyncItemException("Id must be a non-empty string without leading or trailing whitespace.");
        }

        validateCore();
    }

    protected abstract void validateCore() throws SyncItemException;

    protected abstract SyncItem cloneCore();

    protected abstract boolean isEquivalentToCore(SyncItem other);

    @Override
    public String toString() {
        // Gives Object's class-name-and-hash form; toJson gives the JSON form.
        return super.toString();
    }

    public String toJson() {
        return JsonUtility.toJson(this);
    }
}
