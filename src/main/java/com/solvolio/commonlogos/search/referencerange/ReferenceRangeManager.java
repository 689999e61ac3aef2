package com.solvolio.commonlogos.search.referencerange;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.search.ReferenceRange;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.digitallibrary.PreferencesManager;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Manages user-defined data related to a resource's reference ranges.
 */
public class ReferenceRangeManager {
    private final PreferencesManager m_preferencesManager;
    /**
     * Each range's item ID must equal its index in this list. The item ID is the only identity
     * used to update or delete a range.
     */
    private final List<ReferenceRange> m_userDefinedReferenceRanges;

    /**
     * This is created eagerly when the class loads. The constructor reads preferences, so the
     * preferences service must be available before first use.
     */
    private static ReferenceRangeManager s_instance = new ReferenceRangeManager();

    /**
     * Gets the singleton instance for the manager.
     */
    public static ReferenceRangeManager getInstance() {
        return s_instance;
    }

    private ReferenceRangeManager() {
        m_userDefinedReferenceRanges = Lists.newArrayList();
        m_preferencesManager = CommonLogosServices.getPreferencesManager();
        reloadUserDefinedRanges();
    }

    /**
     * Adds a new reference range or updates an existing range (there is no attempt to compare
     * two ranges that have the same title but different contents to determine if they refer
     * to the same range or not - matching item id is the only metric considered when determining
     * if an existing reference range is being redefined).
     *
     * @param referenceRange The created reference range
     */
    public void addOrUpdateUserDefinedReferenceRange(ReferenceRange referenceRange) {
        boolean saveNeeded = false;

        int itemID = referenceRange.getItemID();
        // IDs at or beyond the list size mean a new range. For example, with 3 saved ranges an ID
        // of 3 or Integer.MAX_VALUE appends. A negative ID is not accepted by the list's remove.
        boolean isNewRangeDefinitionPassed = (itemID >= m_userDefinedReferenceRanges.size());
        if (!isNewRangeDefinitionPassed) {

            if (referenceRange.getReferences().size() != 0) {
                // This is an edit to an existing range (or the passed item id was invalid)
                m_userDefinedReferenceRanges.remove(referenceRange.getItemID());
                m_userDefinedReferenceRanges.add(referenceRange.getItemID(), referenceRange);
            }
            else {
                // The updated reference range has no references, delete the range
                m_userDefinedReferenceRanges.remove(referenceRange.getItemID());
                resetItemIDs();
                // Integer.MAX_VALUE marks the range as unsaved, so passing it again later appends
                // it as new.
                referenceRange.setItemId(Integer.MAX_VALUE);
            }

            saveNeeded = true;
        }

        // A new range with no references is ignored and nothing is saved.
        if (isNewRangeDefinitionPassed && (referenceRange.getReferences().size() != 0)) {

            // The appended range's ID is the old size, which is its new index.
            referenceRange.setItemId(m_userDefinedReferenceRanges.size());
            m_userDefinedReferenceRanges.add(referenceRange);
            saveNeeded = true;
        }

        if (saveNeeded) {
            saveUserDefinedRanges();
        }
    }

    /**
     * Deletes a reference range.
     *
     * @param referenceRange The reference range to remove.
     */
    public void deleteReferenceRange(ReferenceRange referenceRange) {
        if (referenceRange.getItemID() >= m_userDefinedReferenceRanges.size()) {

            // This range probably has not been saved, so just ignore the delete request.
            return;
        }

        m_userDefinedReferenceRanges.remove(referenceRange.getItemID());

        // Renumbering keeps IDs equal to indices. For example, deleting ID 1 from IDs 0, 1, 2
        // turns the old 2 into 1.
        resetItemIDs();
        saveUserDefinedRanges();
    }

    /**
     * Gets the list of user-defined reference ranges.
     *
     * @return The list of user-defined reference ranges.
     */
    public List<ReferenceRange> getUserDefinedReferenceRanges() {
        // This is the live list rather than a copy. Changes made through it are not saved.
        return m_userDefinedReferenceRanges;
    }

    private void resetItemIDs() {
        for (int index = 0; index < m_userDefinedReferenceRanges.size(); index++) {
            ReferenceRange reference = m_userDefinedReferenceRanges.get(index);
            reference.setItemId(index);
        }
    }

    private void reloadUserDefinedRanges() {
        m_userDefinedReferenceRanges.clear();

        List<ReferenceRange> v1ReferenceRanges = loadReferenceRangesV1(this.m_preferencesManager);
        // V1 ranges are appended after the v2 ranges, and both loaders number from 0. Renumbering
        // is therefore required: 2 v2 ranges and 3 v1 ranges become IDs 0 to 4.
        List<ReferenceRange> v2ReferenceRanges = loadReferenceRangesV2(this.m_preferencesManager);

        if (!v1ReferenceRanges.isEmpty()) {
            Log.i("ReferenceRangeManager",
                    "Migrating " + v1ReferenceRanges.size() + " saved bible reference ranges.");
            v2ReferenceRanges.addAll(v1ReferenceRanges);
        }
        m_userDefinedReferenceRanges.addAll(v2ReferenceRanges);

        if (!v1ReferenceRanges.isEmpty()) {
            resetItemIDs();
            // The combined list is written under the v2 key before the v1 key is removed.
            saveUserDefinedRanges();
            m_preferencesManager.removePreference("UserDefinedReferenceRanges");
        }
    }

    private static List<ReferenceRange> loadReferenceRangesV1(PreferencesManager preferencesManager) {
        List<ReferenceRange> v1ReferenceRanges;
        List<Map<String, Object>> v1ReferenceRangesMap =
                preferencesManager.getPreference(
                    "UserDefinedReferenceRanges",
                    new TypeReference<List<Map<String, Object>>>() { });
        if (v1ReferenceRangesMap != null) {
            // Each reference range is an object with two members. Title is a string, and References
            // is an array of Bible reference arrays.
            v1ReferenceRanges = Lists.newArrayListWithCapacity(v1ReferenceRangesMap.size());
            for (int index = 0; index < v1ReferenceRangesMap.size(); index++) {
                Map<String, Object> v1ReferenceRangeMap = v1ReferenceRangesMap.get(index);

                // V1 entries may use either the capitalized or the lower-case key, so both are
                // tried.
                String title = (String) v1ReferenceRangeMap.get("Title");
                if (title == null) {
                    title = (String) v1ReferenceRangeMap.get("Title".toLowerCase(Locale.US));
                }
                List<List<Object>> rawReferences =
                        (List<List<Object>>)v1ReferenceRangeMap.get("References");
                if (rawReferences == null) {
                    rawReferences =
                            (List<List<Object>>)v1ReferenceRangeMap.get("References".toLowerCase(Locale.US));
                }

                List<IBibleReference> references = ReferenceRange.convertToReferenceArray(rawReferences);
                CollectionReferenceRange collectionRangeData =
                        new CollectionReferenceRange(title, references, true);
                collectionRangeData.setItemId(index);
                v1ReferenceRanges.add(collectionRangeData);
            }
        }
        else {
            // No user-defined reference ranges.
            v1ReferenceRanges = Lists.newArrayListWithCapacity(0);
        }
        return v1ReferenceRanges;
    }

    private static List<ReferenceRange> loadReferenceRangesV2(PreferencesManager preferencesManager) {
        List<ReferenceRange> v2ReferenceRanges;
        List<Map<String, Object>> v2ReferenceRangesMap =
                preferencesManager.getPreference(
                    "ReferenceRanges/UserDefined",
                    new TypeReference<List<Map<String, Object>>>() { });
        if (v2ReferenceRangesMap != null) {
            v2ReferenceRanges = Lists.newArrayListWithCapacity(v2ReferenceRangesMap.size());
            for (int index = 0; index < v2ReferenceRangesMap.size(); index++) {
                Map<String, Object> v2ReferenceRangeMap = v2ReferenceRangesMap.get(index);

                // V2 keys are lower-case only, matching what saveUserDefinedRanges writes.
                String title = (String) v2ReferenceRangeMap
                    .get("title");
                List<List<Object>> rawReferences =
                    (List<List<Object>>)v2ReferenceRangeMap.get("references");

                List<IBibleReference> references = ReferenceRange.convertToReferenceArray(rawReferences);
                CollectionReferenceRange collectionRangeData =
                    new CollectionReferenceRange(title, references, true);
                collectionRangeData.setItemId(index);
                v2ReferenceRanges.add(collectionRangeData);
            }
        } else {
            // No user-defined reference ranges.
            v2ReferenceRanges = Lists.newArrayListWithCapacity(0);
        }
        return v2ReferenceRanges;
    }

    private void saveUserDefinedRanges() {
        List<Map<String, Object>> preferenceList =
                Lists.newArrayListWithCapacity(m_userDefinedReferenceRanges.size());

        for (int index = 0; index < m_userDefinedReferenceRanges.size(); index++) {
            ReferenceRange referenceRange = m_userDefinedReferenceRanges.get(index);
            Map<String, Object> references = Maps.newHashMapWithExpectedSize(2);
            // A null title is saved with no "title" key, and the loader reads the missing key back
            // as null.
            if (referenceRange.getTitle() != null) {
                references.put("title", referenceRange.getTitle());
            }
            references.put("references", referenceRange.getReferenceStringList());
            preferenceList.add(references);
        }

        // The whole stored list is replaced on every save.
        m_preferencesManager.setPreference(
                "ReferenceRanges/UserDefined", preferenceList);
    }
}
