/*
 * Keeps the user's saved reference ranges as one in-memory list and mirrors that list to
 * preferences as maps with "title" and "references" entries. One instance is created when the
 * class loads. Its constructor subscribes to preference changes, loads the ranges and folds any
 * found under the legacy key into the current key. Each range's item ID is its index in the list;
 * add, update and delete use it as that index, renumber after removals and save the whole list
 * after each change.
 */
package com.solvolio.commonlogos.search.referencerange;

import android.util.Log;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.search.ReferenceRange;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.PreferencesManager;
import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserReferenceRangeManager {

    /**
     * Moshi type for one stored range, a map from String to any JSON value. RANGE_LIST_TYPE wraps
     * it in a List so the whole stored array is parsed in one call.
     */
    private final static Type STRING_OBJECT_MAP_TYPE = Types.newParameterizedType(Map.class, String.class, Object.class);
    private final static Type RANGE_LIST_TYPE = Types.newParameterizedType(List.class, STRING_OBJECT_MAP_TYPE);

  private static final String RESOURCE_USER_DEFINED_REFERENCE_RANGES = "UserDefinedReferenceRanges";
  private static final String RESOURCE_MIGRATED_USER_DEFINED_REFERENCE_RANGES = "ReferenceRanges/UserDefined";
  private static final String RESOURCE_REFERENCE_RANGES_TITLE = "Title";
  private static final String RESOURCE_REFERENCE_RANGES_REFERENCE_STRING_LIST = "References";

  private static String TAG = "UserReferenceRangeManager";

  public static UserReferenceRangeManager getInstance() {
    return s_instance;
  }
  /**
   * Static fields are initialized in textual order, and this constructor reads preferences at
   * once. The Type constants and TAG must therefore stay declared above this line, or the first
   * load would see them as null.
   */
  private static UserReferenceRangeManager s_instance = new UserReferenceRangeManager();

  /**
   * Every element's item ID must equal its index, because update and delete look ranges up by ID.
   */
  private final List<ReferenceRange> m_userDefinedReferenceRanges = Lists.newArrayList();

  private final PreferencesManager m_preferencesManager;

  private UserReferenceRangeManager() {
    m_preferencesManager = CommonLogosServices.getPreferencesManager();
    // The s_instance check ignores notifications that arrive during this constructor; the explicit
    // reload below does the first load.
    m_preferencesManager.addPreferencesChangedListener((settingsManager, key) -> {
      if (s_instance != null && key.equals(RESOURCE_MIGRATED_USER_DEFINED_REFERENCE_RANGES)) {
              reloadUserDefinedRanges();
            }
    });
    reloadUserDefinedRanges();
  }

  public void addOrUpdateUserDefinedReferenceRange(ReferenceRange theNewReferenceRange) {
    boolean shouldSave = false;

    boolean isNew = false;
    // An ID below the list size means an existing entry at that index. Any larger ID, such as
    // Integer.MAX_VALUE, means a new range.
    if (theNewReferenceRange.getItemID() < m_userDefinedReferenceRanges.size()) {
      // we are replacing an existing reference range
      if (!theNewReferenceRange.getReferences().isEmpty()) {
        // Removing and then adding at the same index replaces the entry in place, so the other IDs
        // stay valid.
        m_userDefinedReferenceRanges.remove(theNewReferenceRange.getItemID());
        m_userDefinedReferenceRanges.add(theNewReferenceRange.getItemID(), theNewReferenceRange);
      }
      else {
        // a range without references is removed
        m_userDefinedReferenceRanges.remove(theNewReferenceRange.getItemID());
        // Example: with IDs 0, 1 and 2, emptying range 1 removes it and renumbers the rest to 0
        // and 1. The removed object gets Integer.MAX_VALUE, so passing it again later is handled
        // as a new range.
        resetItemIDs();
        theNewReferenceRange.setItemId(Integer.MAX_VALUE);
      }
      shouldSave = true;
    }
    else {
      isNew = true;
    }

    // A new range with no references is dropped, and nothing is saved.
    if (isNew && !theNewReferenceRange.getReferences().isEmpty()) {
      // add this to the list of saved ranges
      theNewReferenceRange.setItemId(m_userDefinedReferenceRanges.size());
      m_userDefinedReferenceRanges.add(theNewReferenceRange);
      shouldSave = true;
    }

    if (shouldSave) {
      saveUserDefinedRanges();
    }
  }

  public void deleteReferenceRange(ReferenceRange referenceRange) {
    // An ID at or past the list size makes this a no-op with no save.
    if (referenceRange.getItemID() < m_userDefinedReferenceRanges.size()) {
      m_userDefinedReferenceRanges.remove(referenceRange.getItemID());
      resetItemIDs();
      saveUserDefinedRanges();
    }
  }

  public List<ReferenceRange> getUserDefinedReferenceRanges() {
    // Returns the internal list itself, so edits made by callers skip saving and ID upkeep.
    return m_userDefinedReferenceRanges;
  }

  private void resetItemIDs() {
    for (int i = 0; i < m_userDefinedReferenceRanges.size(); i++) {
      m_userDefinedReferenceRanges.get(i).setItemId(i);
    }
  }

  private void reloadUserDefinedRanges() {
      m_userDefinedReferenceRanges.clear();
      List<ReferenceRange> legacyRanges = loadReferenceRangesV1(m_preferencesManager);
      List<ReferenceRange> ranges = loadReferenceRangesV2(m_preferencesManager);

      if (!legacyRanges.isEmpty()) {
          Log.i(TAG, "Migrating " + legacyRanges.size() + " saved bible reference ranges.");
          // Legacy ranges go after the current ones. Both loaders number from 0, so two current
          // and three legacy ranges arrive as 0, 1, 0, 1, 2 and are renumbered to 0 through 4
          // below.
          ranges.addAll(legacyRanges);
      }

      m_userDefinedReferenceRanges.addAll(ranges);

      if (!legacyRanges.isEmpty()) {
          resetItemIDs();
          // The merged list is written before the legacy key is removed, so the next reload finds
          // no legacy data and does not migrate again.
          saveUserDefinedRanges();
          m_preferencesManager.removePreference(RESOURCE_USER_DEFINED_REFERENCE_RANGES);
      }
  }

  /**
   * Loads user-defined reference ranges stored under the legacy preference key.
   */
  @SuppressWarnings("unchecked")
  private static List<ReferenceRange> loadReferenceRangesV1(PreferencesManager manager) {
      List<Map<String,Object>> maps = (List<Map<String,Object>>) manager.getMoshiPreference(RESOURCE_USER_DEFINED_REFERENCE_RANGES, RANGE_LIST_TYPE);

      if (maps != null) {
          List<ReferenceRange> ranges = Lists.newArrayListWithCapacity(maps.size());
          for (int i = 0; i < maps.size(); i++) {
              Map<String,Object> rangeMap = maps.get(i);

              // Try both capitalized and lower case keys.
              String title = (String) rangeMap.get(RESOURCE_REFERENCE_RANGES_TITLE);
              // If neither the capitalized nor the lowercase key is present, the title stays null
              // and the displayable title falls back to the references.
              if (title == null) {
                  title = (String) rangeMap.get(RESOURCE_REFERENCE_RANGES_TITLE.toLowerCase(Locale.US));
              }

              List<String> refStrings = (List<String>) rangeMap.get(RESOURCE_REFERENCE_RANGES_REFERENCE_STRING_LIST);
              if (refStrings == null) {
                  refStrings = (List<String>) rangeMap.get(RESOURCE_REFERENCE_RANGES_REFERENCE_STRING_LIST.toLowerCase(Locale.US));
              }

              List<IDataTypeReference> references = (List<IDataTypeReference>) ReferenceRange.convertToReferenceArray(refStrings);
              ReferenceRange range = new CollectionReferenceRange(title, references, true);

              // Set the item ID here to reflect its current position in our user-defined ranges set.
              range.setItemId(i);

              ranges.add(range);
          }

          return ranges;
      }

      return Lists.newArrayListWithCapacity(0);
  }

  /**
   * Loads user-defined reference ranges in the current format (list of reference strings and titles)
   */
  @SuppressWarnings("unchecked")
  private static List<ReferenceRange> loadReferenceRangesV2(PreferencesManager manager) {
      List<Map<String,Object>> maps = (List<Map<String,Object>>) manager.getMoshiPreference(RESOURCE_MIGRATED_USER_DEFINED_REFERENCE_RANGES, RANGE_LIST_TYPE);

      if (maps != null) {
          List<ReferenceRange> ranges = Lists.newArrayListWithCapacity(maps.size());
          for (int i = 0; i < maps.size(); i++) {
              Map<String,Object> rangeMap = maps.get(i);

              // Only lowercase keys are read, matching what saveUserDefinedRanges writes.
              String title = (String) rangeMap.get("title");
              List<IDataTypeReference> references = (List<IDataTypeReference>) ReferenceRange.convertToReferenceArray((List<String>) rangeMap.get("references"));
              ReferenceRange range = new CollectionReferenceRange(title, references, true);

              // Set the item ID here to reflect its current position in our user-defined ranges set.
              range.setItemId(i);

              ranges.add(range);
          }

          return ranges;
      }

      return Lists.newArrayListWithCapacity(0);
  }

  private void saveUserDefinedRanges() {
      List<Map<String,Object>> l_rangeList = Lists.newArrayListWithCapacity(m_userDefinedReferenceRanges.size());
      for (int i = 0; i < m_userDefinedReferenceRanges.size(); i++) {
          ReferenceRange range = m_userDefinedReferenceRanges.get(i);
          Map<String,Object> rangeMap = Maps.newHashMapWithExpectedSize(2);

          // A null title is left out of the map and loads back as null.
          if (range.getTitle() != null) {
              rangeMap.put("title", range.getTitle());
          }

          rangeMap.put("references", range.getReferenceStringList());
          l_rangeList.add(rangeMap);
      }

      m_preferencesManager.setPreference(RESOURCE_MIGRATED_USER_DEFINED_REFERENCE_RANGES, l_rangeList);
  }
}
