/*
 * Loads tags for one or several notes and the global tag list, then pushes three lists to the
 * view: the applied tags, every tag with its count reduced by the selected notes' own use, and the
 * tags not yet applied. Work runs in coroutines on a MainScope. Dao calls switch to
 * Dispatchers.IO, and view callbacks run back on the main dispatcher. Adding or removing a tag
 * writes through DefaultNoteDao and then updates the view's chips and expandable list. Once
 * cancelJobs has run, the scope is cancelled, so later launches on this presenter do not execute.
 */
package com.solvolio.notes.viewpresenter

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteTagDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteTagPlainDto
import com.solvolio.notes.model.ChipNoteTag
import com.solvolio.notes.model.DefaultNoteDao
import com.solvolio.notes.model.NoteTagCount
import com.solvolio.notes.viewinterface.ITagsView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TagsPresenter(val view: ITagsView) {

    private val scope = MainScope()
    internal val noteDao = DefaultNoteDao()

    /**
     * Cancelling the MainScope is permanent for this instance, so a new presenter is needed
     * afterwards.
     */
    fun cancelJobs() {
        scope.cancel()
    }

    fun loadNoteTags(noteId: String) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                // Both dao reads start concurrently and are awaited below, so the total wait is
                // roughly the slower of the two.
                val noteTagsDeferred = async { getNoteTags(noteId) }
                val allTagsDeferred = async { getAllTags() }

                val appliedTags = noteTagsDeferred.await().map { tag ->
                    ChipNoteTag(tag, tag.plain?.text!!)
                }
                // Tags are matched by their plain text rather than by object identity throughout
                // this presenter.
                val appliedTagsStr = noteTagsDeferred.await().map { tag ->
                    tag.plain?.text
                }
                val allTags = allTagsDeferred.await()
                val filteredAllTags = allTags.filter { tag ->
                    !appliedTagsStr.contains(tag.noteTagDto.plain?.text)
                }
                // Example: a tag with a global count of 5 that this note uses is reported as 4,
                // which excludes this note's own use.
                val finalAllTags = allTags.map { tagCount ->
                    if (appliedTagsStr.contains(tagCount.noteTagDto.plain?.text)) {
                        NoteTagCount(tagCount.noteTagDto, tagCount.tagCount - 1)
                    } else {
                        tagCount
                    }
                }
                Triple(appliedTags, finalAllTags, filteredAllTags)
            }
            view.setUpAppliedTags(result.first)
            view.allTagsList(result.second)
            view.setUpTagsList(result.third)
        }
    }

    /**
     * This works like the single-note version, but each applied chip carries how many of the
     * selected notes use that tag.
     */
    fun loadNoteTags(noteIds: List<String>) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                val noteTagsDeferred = async { getNoteTags(noteIds) }
                val allTagsDeferred = async { getAllTags() }

                val appliedTags: MutableList<ChipNoteTag> = mutableListOf()

                noteTagsDeferred.await().entries.forEach { entry ->
                    appliedTags.add(ChipNoteTag(entry.key, entry.key.plain?.text!!, entry.value))
                }
                val appliedTagsStr = noteTagsDeferred.await().keys.map { tag ->
                    tag.plain?.text
                }
                val allTags = allTagsDeferred.await()

                val filteredAllTags = allTags.filter { tag ->
                    !appliedTagsStr.contains(tag.noteTagDto.plain?.text)
                }
                val finalAllTags = mutableListOf<NoteTagCount>()

                allTags.forEach { tagCount ->
                    if (appliedTagsStr.contains(tagCount.noteTagDto.plain?.text)) {
                        // Example: "work" has a global count of 7 and 3 of the selected notes
                        // carry it, so it is listed with 4.
                        val selectedTag = appliedTags.firstOrNull { tag ->
                            tag.noteTag.plain?.text == tagCount.noteTagDto.plain?.text
                        }
                        finalAllTags.add(
                            NoteTagCount(
                                tagCount.noteTagDto,
                                tagCount.tagCount - (selectedTag?.tagCount ?: 0)
                            )
                        )
                    } else {
                        finalAllTags.add(tagCount)
                    }
                }
                Triple(appliedTags, finalAllTags, filteredAllTags)
            }
            view.setUpAppliedTags(result.first)
            view.allTagsList(result.second)
            view.setUpTagsList(result.third)
        }
    }

    fun createTag(noteIds: List<String>, tagText: String) {
        val tag = NoteTagDto(NoteTagPlainDto(tagText), null)

        // A new tag starts with a count of 0, so its chip shows only noteIds.size.
        addTag(noteIds, NoteTagCount(tag, 0))
    }

    fun addTag(noteIds: List<String>, noteTagCount: NoteTagCount) {
        scope.launch {
            withContext(Dispatchers.IO) {
                noteDao.addTag(noteIds, noteTagCount.noteTagDto)
            }
            // The chip count is the number of notes just tagged plus the tag's other uses; for
            // example, 2 notes with a tagCount of 4 gives 6.
            view.addAppliedTag(
                ChipNoteTag(
                    noteTagCount.noteTagDto, noteTagCount.noteTagDto.plain?.text!!,
                    noteIds.size + noteTagCount.tagCount
                )
            )
            // The tag is now applied, so it leaves the list of tags still offered for selection.
            view.removeExpandableItemView(noteTagCount)
        }
    }

    /**
     * This overload only writes the tag and never updates the view.
     */
    fun addTag(noteIds: List<String>, noteTagDto: NoteTagDto) {
        scope.launch(Dispatchers.IO) {
            noteDao.addTag(noteIds, noteTagDto)
        }
    }

    fun removeTag(noteIds: List<String>, noteTag: NoteTagDto) {
        scope.launch {
            withContext(Dispatchers.IO) {
                noteDao.removeTag(noteIds, noteTag)
            }
            // After removal, the tag is offered again in the expandable list of choices.
            view.addExpandableItemView(noteTag)
        }
    }

    private fun getNoteTags(noteId: String): List<NoteTagDto> {
        return noteDao.getNoteById(noteId).tags ?: emptyList()
    }

    /**
     * Maps each tag text found on the given notes to the number of those notes carrying it; the
     * first DTO seen for a text becomes the key. Example: notes A{x,y} and B{x} give x→2 and y→1.
     */
    private fun getNoteTags(noteIds: List<String>): Map<NoteTagDto, Int> {
        val notes = noteDao.getNotesByIds(noteIds)
        val allTags: MutableList<NoteTagDto> = mutableListOf()
        //Combining all the tags
        for (note in notes) {
            allTags.addAll(note.tags ?: emptyList())
        }
        //removing duplicate tags.
        val uniqueTags = allTags.distinctBy { it.plain?.text }

        val results: MutableMap<NoteTagDto, Int> = mutableMapOf()
        for (tag in uniqueTags) {
            var count = 0
            if(notes.isNotEmpty()) {
                for (note in notes) {
                    if (note.tags?.map { it.plain?.text }
                            ?.contains(tag.plain?.text) == true) {
                        count = count.plus(1)
                    }
                }
            }

            results[tag] = count
        }
        return results
    }

    /**
     * Rebuilds each dao row as a NoteTagDto holding only its label, and a null count becomes 0.
     */
    internal fun getAllTags(): List<NoteTagCount> {
        return noteDao.getAllTags().map { tagCount ->
            NoteTagCount(NoteTagDto(NoteTagPlainDto(tagCount.label), null), tagCount.count ?: 0)
        }
    }

}
