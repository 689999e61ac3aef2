/*
 * Lets a sync item carry a JSON patch in place of full content. applyPatchTo turns the target item
 * into a JSON map, strips the id, del, rev and mod keys, and applies the patch operations to that
 * map. It then compares the optional patch check with the patched map and converts the map back
 * into this item's class. Finally it stamps the result with this patch item's id, deletion flag,
 * revision and modified date. An item counts as a patch exactly when its patch field is non-null,
 * and a patch can only be applied to a non-patch item of this item's class.
 */
package com.solvolio.sync.patch;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;
import com.solvolio.data.infrastructure.KeepForProguard;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.sync.SyncItem;
import com.solvolio.core.utility.Equivalence;
import com.solvolio.utility.json.JsonPatch;

import java.util.Map;

@KeepForProguard
abstract public class JsonPatchableSyncItem<TSyncItem extends JsonPatchableSyncItem<TSyncItem>> extends SyncItem implements PatchableSyncItem {

    private SyncItemPatch m_patch;
    private String m_patchCheck;

    @Override
    @JsonIgnore
    public Long getPatchedRevisionNumber()
    {
        // A non-patch item has no patched revision, so this returns null instead of its own
        // revision.
        if (m_patch == null) {
            return null;
        }

        Long result = m_patch.revisionNumber;

        // The patch may leave out "rev". In that case the revision of this patch item itself is
        // reported.
        if (result == null) {
            result = getRevisionNumber();
        }

        return result;
    }

    @Override
    public SyncItem applyPatchTo(SyncItem item)
    {
        if (item == null) {
            throw new IllegalArgumentException("item must not be null");
        }

        if (m_patch == null) {
            throw new IllegalStateException("This item is not a patch.");
        }

        // The target must be an instance of this item's runtime class or a subclass of it, so that
        // the patched map can be read back as this class.
        if (!this.getClass().isInstance(item)) {
            throw new IllegalArgumentException("The item is the wrong type.");
        }

        JsonPatchableSyncItem originalItemAsThis = (JsonPatchableSyncItem) item;
        // Patches do not chain: the target must hold full content, not another set of operations.
        if (originalItemAsThis.m_patch != null) {
            throw new IllegalStateException("A patch cannot be applied to a patch.");
        }

        JsonPatch patch = JsonPatch.createFromJsonRepresentation(m_patch.operations);
        @SuppressWarnings("unchecked")
        Map<String, Object> originalObject = (Map<String, Object>) JsonUtility.convertValue(originalItemAsThis, Object.class);

        // Stripping these keys first means the operations cannot touch them and the patch check
        // hash is computed without them.
        prepareForPatching(originalObject);

        patch.applyTo(originalObject);
        // The check is computed on the map after the operations ran, so it validates the patched
        // result rather than the input.
        verifyPatchCheck(originalItemAsThis, originalObject);

        @SuppressWarnings("unchecked")
        JsonPatchableSyncItem<TSyncItem> result = (JsonPatchableSyncItem<TSyncItem>) JsonUtility.convertValue(originalObject, this.getClass());

        // Apply these details from this patch.
        result.setId(m_id);
        result.setIsDeleted(m_del);
        result.setRevisionNumber(m_rev);
        result.setModifiedDate(m_mod);

        return result;
    }

    @Override
    public SyncItem createPatchFrom(SyncItem item)
    {
        throw new RuntimeException("Not implemented!");
    }

    /**
     * Hashes the map with JsonUtility's persistent hash and formats it as eight zero-padded
     * uppercase hex digits. For example, a hash of 255 gives "000000FF" and a hash of -1 gives
     * "FFFFFFFF".
     */
    public static String createPatchCheck(Map<String, ?> value)
    {
        int hashCode = JsonUtility.getPersistentHashCode(value);
        return String.format("%1$08X", hashCode);
    }

    @Override
    protected boolean isEquivalentToCore(SyncItem item)
    {
        // Equivalence here covers only the patch payload and the patch check. Items of an
        // unrelated class are never equivalent.
        if (!this.getClass().isInstance(item)) {
            return false;
        }

        JsonPatchableSyncItem<TSyncItem> other = (JsonPatchableSyncItem<TSyncItem>) item;

        boolean areEquivalent = Equivalence.areEquivalent(m_patch, other.m_patch)
                && Objects.equal(m_patchCheck, other.m_patchCheck);

        return areEquivalent;
    }

    protected void verifyPatchCheck(JsonPatchableSyncItem<TSyncItem> originalItem, Map<String, ?> originalObject)
    {
        // A null check means the server sent none, so the patched result is accepted without
        // verification.
        if (m_patchCheck != null) {
            String actualPatchCheck = JsonPatchableSyncItem.createPatchCheck(originalObject);
            if (!m_patchCheck.equals(actualPatchCheck)) {
                String message = String.format("The patch check is incorrect. Expected '%s' but was '%s'",
                        m_patchCheck, actualPatchCheck);
                // The exception carries both the unpatched item and this patch so that a handler
                // can inspect or retry them.
                throw new SyncItemPatchException(message, originalItem, this);
            }
        }
    }

    private static void prepareForPatching(Map<String, ?> value)
    {
        // Remove properties that cannot be patched.
        value.remove("id");
        value.remove("del");
        value.remove("rev");
        value.remove("mod");
    }

    /**
     * NON_NULL keeps full, unpatched items from emitting a "patch" key.
     */
    @JsonInclude(com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL)
    @JsonProperty
    public SyncItemPatch getPatch()
    {
        return m_patch;
    }

    @JsonInclude(com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL)
    public String getPatchCheck()
    {
        return m_patchCheck;
    }

    @Override
    @JsonIgnore
    public boolean isPatch()
    {
        return m_patch != null;
    }

    @Override
    public boolean shouldCreatePatch()
    {
        return false;
    }

    /**
     * Any non-null value makes isPatch true and enables applyPatchTo.
     */
    public void setPatch(SyncItemPatch value)
    {
        m_patch = value;
    }
    public void setPatchCheck(String value)
    {
        m_patchCheck = value;
    }
}
