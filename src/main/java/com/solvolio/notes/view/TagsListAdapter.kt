/*
 * Backs an expandable facet list of note tags, grouping them under filterValue keys with each
 * group ordered by sortValue. setAllItems builds the full grouping, setItems builds the shown one,
 * and searchTextFilter narrows the shown one by prefix. The pre-search grouping is kept in
 * tagsMapCopy and restored when the text goes blank. addItem and removeTag edit these maps in
 * step, then refresh the view. letterGroupings holds the sorted keys that group positions index,
 * so any key there must also be in tagsMap or getChild fails.
 */
package com.solvolio.notes.view

import android.content.Context
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteTagDto
import com.solvolio.notes.model.NoteTagCount
import com.solvolio.utility.view.facetfilter.view.BaseFacetExpandableListAdapter

class TagsListAdapter(context: Context) : BaseFacetExpandableListAdapter(context) {

  /**
   * Non-null only while a search is active; it holds the grouping from before the first non-blank
   * search.
   */
  private var tagsMapCopy: MutableMap<String, MutableList<NoteTagCount>>? = null
  private var tagsMap: MutableMap<String, MutableList<NoteTagCount>> = mutableMapOf()
  /**
   * Full grouping from setAllItems, which addItem checks so it can reuse an existing entry with
   * the same text and its count.
   */
  private var allTagsMap: MutableMap<String, MutableList<NoteTagCount>> = mutableMapOf()
  private var letterGroupings = mutableListOf<String>()

  override fun getGroupCount(): Int = tagsMap.size

  override fun getGroupSize(groupPosition: Int): Int {
    return tagsMap[getGroup(groupPosition)]?.size ?: 0
  }

  override fun getGroup(groupPosition: Int): String {
    return letterGroupings[groupPosition]
  }

  override fun getChild(groupPosition: Int, childPosition: Int): NoteTagCount {
    return tagsMap[getGroup(groupPosition)]!![childPosition]
  }

  override fun getGroupId(groupPosition: Int): Long {
    // Uses the character code of the key's first character, so key "A" gives id 65.
    return (getGroup(groupPosition).first()).code.toLong()
  }

  override fun getGroupLabel(groupPosition: Int): String {
    return getGroup(groupPosition)
  }

  private fun clearItems() {
    tagsMap.clear()
    letterGroupings.clear()
  }

  override fun getFacetCount(groupPosition: Int, childPosition: Int): FacetCount {
    val noteTagCount = getChild(groupPosition, childPosition)
    // A tag with no plain text is labelled with an empty string.
    return FacetCount(noteTagCount.noteTagDto.plain?.text.orEmpty(), noteTagCount.tagCount)
  }

  fun setItems(newTagsList: List<NoteTagCount>) {
    // Sorting before grouping keeps each group's list in sortValue order, because groupByTo keeps
    // encounter order.
    val tagsMap = newTagsList.sortedBy {
      it.sortValue()
    }.groupByTo(mutableMapOf<String, MutableList<NoteTagCount>>()) {
      it.filterValue()
    }
    this.tagsMap = tagsMap
    letterGroupings = tagsMap.keys.sortedBy {
      it
    }.toMutableList()
    notifyDataSetChanged()
  }

  fun setAllItems(tagsList: List<NoteTagCount>) {
    val groupedList = tagsList.sortedBy {
      it.sortValue()
    }.groupByTo(mutableMapOf<String, MutableList<NoteTagCount>>()) {
      it.filterValue()
    }
    allTagsMap = groupedList
  }

  fun searchTextFilter(searchText: String) {
    if (searchText.isBlank()) {
      // When a search was active, the filtered grouping is emptied before the saved one replaces
      // it.
      if (tagsMapCopy != null) clearItems()
      // Restores the grouping saved by the first search. If none was saved, the current grouping
      // is kept.
      tagsMap = this.tagsMapCopy ?: tagsMap
      tagsMapCopy = null
      letterGroupings = tagsMap.keys.sortedBy {
        it
      }.toMutableList()
      notifyDataSetChanged()
    } else {
      // Only the first non-blank search saves the grouping. Later searches filter that saved
      // grouping, not the last result, so typing "ab" after "a" still starts from all tags.
      if (tagsMapCopy == null) {
        tagsMapCopy = tagsMap
      }
      val filteredList = mutableListOf<NoteTagCount>()
      tagsMapCopy?.values?.forEach { groupList ->
        groupList.forEach {
          // Case-insensitive prefix match: "Work" matches "wo" but not "or".
          if ((it.noteTagDto.plain?.text ?: "").startsWith(searchText, true)) {
            filteredList.add(it)
          }
        }
      }
      setItems(filteredList)
    }
  }

  /**
   * There are three cases: the key is new to allTagsMap; the key exists and holds an entry with
   * the same text, which is reused; or a zero-count entry is added, with lists sorted by text.
   * showItem controls whether a key missing from the shown grouping is added to it.
   */
  fun addItem(noteTag: NoteTagDto, showItem: Boolean) {
    val newTagCount = NoteTagCount(noteTag, 0)
    val key = newTagCount.filterValue()
    if (allTagsMap.containsKey(key)) {
      val list = allTagsMap[key]!!
      val noteTagCount = list.find {
        it.noteTagDto.plain?.text == noteTag.plain?.text
      }
      if (noteTagCount != null) {
        if (tagsMap.containsKey(key)) {
          val subList = tagsMap[key]!!
          subList.add(noteTagCount)
          if (subList.size > 1) {
            subList.sortBy{ it.sortValue() }
          }
          if (showItem) {
            tagsMap[key] = subList
          }
          // update the backup copy grouping when the list is changed
          updateTagsMapCopy(key, noteTagCount)
        } else {
          if (showItem) {
            letterGroupings.add(key)
            letterGroupings.sort()
            tagsMap[key] = mutableListOf(noteTagCount)
          }
          // update the backup copy grouping when the list is changed
          updateTagsMapCopy(key, noteTagCount)
        }
      } else {
        val subList = tagsMap[key] ?: mutableListOf()
        list.add(newTagCount)
        if (list.size > 1) {
          list.sortBy { it.noteTagDto.plain?.text }
        }
        subList.add(newTagCount)
        if (subList.size > 1) {
          subList.sortBy { it.noteTagDto.plain?.text }
        }
        allTagsMap[key] = list
        if (showItem) {
          if (!letterGroupings.contains(key)) {
            letterGroupings.add(key)
            letterGroupings.sort()
          }
          tagsMap[key] = subList
        }
        // update the backup copy grouping when the list is changed
        updateTagsMapCopy(key, newTagCount)
      }
    } else {
      allTagsMap[key] = mutableListOf(newTagCount)
      if (showItem) {
        letterGroupings.add(key)
        letterGroupings.sort()
        tagsMap[key] = mutableListOf(newTagCount)
      }
      // During a search, the new group also goes into the saved grouping so it survives the
      // restore.
      tagsMapCopy?.put(key, mutableListOf(newTagCount))
    }
    notifyDataSetChanged()
  }

  /**
   * With no search active, the put does nothing and the built list is dropped.
   */
  private fun updateTagsMapCopy(key: String, noteTagCount: NoteTagCount) {
    val subList = tagsMapCopy?.get(key) ?: mutableListOf()
    subList.add(noteTagCount)
    if (subList.size > 1) {
      subList.sortBy { it.noteTagDto.plain?.text }
    }
    tagsMapCopy?.put(key, subList)
  }

  /**
   * Matches by tag text, so every shown entry with that text is removed. allTagsMap is left as is,
   * and nothing happens if the key has no shown group.
   */
  fun removeTag(noteTag: NoteTagCount) {
    val key = noteTag.filterValue()
    tagsMap[key]?.let { list ->
      val updatedLabelContent = list.filter {
        it.noteTagDto.plain?.text != noteTag.noteTagDto.plain?.text
      }
      if (updatedLabelContent.isEmpty()) {
        tagsMap.remove(key)
        // An emptied group loses its key from both maps, so positions stay aligned.
        letterGroupings.remove(key)
        // remove item for backup copy grouping when it is present
        val tagsList = tagsMapCopy?.get(key)?.filter {
          it.noteTagDto.plain?.text != noteTag.noteTagDto.plain?.text
        } ?: emptyList()
        if (tagsList.isEmpty()) {
          tagsMapCopy?.remove(key)
        } else {
          tagsMapCopy?.put(key, tagsList.toMutableList())
        }
      } else {
        tagsMap[key] = updatedLabelContent.toMutableList()
        // update the backup copy grouping when the list is changed
        tagsMapCopy?.get(key)?.removeAll { it.noteTagDto.plain?.text == noteTag.noteTagDto.plain?.text }
      }
      notifyDataSetChanged()
    }
  }
}
