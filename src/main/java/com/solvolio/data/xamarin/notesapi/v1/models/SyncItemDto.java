/*
 * Represents one synced record: an id, a SyncDataDto with its sync values, and nine optional
 * parts, eight note sections and one notebook heading. It is the element type of the item lists in
 * SyncUpRequestDto and SyncDownResponseDto and the payload of SyncConflictDto. Values are fixed by
 * the constructor and read by getters. The nested Builder sets parts one at a time, and build()
 * passes them to the constructor in its declared order.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class SyncItemDto {
    private String m_id;
    /**
     * Holds the sync values (del, mod, rev, user, epoch, extra) apart from the content parts
     * below.
     */
    private SyncDataDto m_sync;
    /**
     * Each part from here down is its own DTO reference; an item may carry any subset of them, and
     * an unset part is null.
     */
    private NoteHeadingDto m_noteHeading;
    private NoteContentDto m_noteContent;
    private NoteStyleDto m_noteStyle;
    private NoteAnchorsDto m_noteAnchors;
    private NoteTagsDto m_noteTags;
    private NotePlacementDto m_notePlacement;
    private NoteLabelsDto m_noteLabels;
    private NoteClippingDto m_noteClipping;
    private NotebookHeadingDto m_notebookHeading;

    /**
     * Takes eleven parameters and stores them as given, with no null checks or copying, so the
     * item shares each part object with the caller.
     */
    public SyncItemDto(
            String id,
            SyncDataDto sync,
            NoteHeadingDto noteHeading,
            NoteContentDto noteContent,
            NoteStyleDto noteStyle,
            NoteAnchorsDto noteAnchors,
            NoteTagsDto noteTags,
            NotePlacementDto notePlacement,
            NoteLabelsDto noteLabels,
            NoteClippingDto noteClipping,
            NotebookHeadingDto notebookHeading) {
        this.m_id = id;
        this.m_sync = sync;
        this.m_noteHeading = noteHeading;
        this.m_noteContent = noteContent;
        this.m_noteStyle = noteStyle;
        this.m_noteAnchors = noteAnchors;
        this.m_noteTags = noteTags;
        this.m_notePlacement = notePlacement;
        this.m_noteLabels = noteLabels;
        this.m_noteClipping = noteClipping;
        this.m_notebookHeading = notebookHeading;
    }

    public String getId() {
        return this.m_id;
    }

    public NoteAnchorsDto getNoteAnchors() {
        return this.m_noteAnchors;
    }

    public NoteClippingDto getNoteClipping() {
        return this.m_noteClipping;
    }

    public NoteContentDto getNoteContent() {
        return this.m_noteContent;
    }

    public NoteHeadingDto getNoteHeading() {
        return this.m_noteHeading;
    }

    public NoteLabelsDto getNoteLabels() {
        return this.m_noteLabels;
    }

    public NotePlacementDto getNotePlacement() {
        return this.m_notePlacement;
    }

    public NoteStyleDto getNoteStyle() {
        return this.m_noteStyle;
    }

    public NoteTagsDto getNoteTags() {
        return this.m_noteTags;
    }

    public NotebookHeadingDto getNotebookHeading() {
        return this.m_notebookHeading;
    }

    /**
     * Returns the shared SyncDataDto, or null if the item was built without one, so check it
     * before reading rev or epoch.
     */
    public SyncDataDto getSync() {
        return this.m_sync;
    }

    /**
     * Mutable companion: every field starts null, setters may be called in any order and any
     * number of times, and the last value set for a field wins.
     */
    public static class Builder {
        private String m_id = null;
        private SyncDataDto m_sync = null;
        private NoteHeadingDto m_noteHeading = null;
        private NoteContentDto m_noteContent = null;
        private NoteStyleDto m_noteStyle = null;
        private NoteAnchorsDto m_noteAnchors = null;
        private NoteTagsDto m_noteTags = null;
        private NotePlacementDto m_notePlacement = null;
        private NoteLabelsDto m_noteLabels = null;
        private NoteClippingDto m_noteClipping = null;
        private NotebookHeadingDto m_notebookHeading = null;

        /**
         * Reads every field through its getter and passes them in the constructor's order. Adding
         * a part needs a new field, getter, setter and constructor parameter, plus an argument
         * here in the matching position.
         */
        public SyncItemDto build() {
            return new SyncItemDto(getId(),
                    getSync(),
                    getNoteHeading(),
                    getNoteContent(),
                    getNoteStyle(),
                    getNoteAnchors(),
                    getNoteTags(),
                    getNotePlacement(),
                    getNoteLabels(),
                    getNoteClipping(),
                    getNotebookHeading());
        }

        public String getId() {
            return this.m_id;
        }

        public NoteAnchorsDto getNoteAnchors() {
            return this.m_noteAnchors;
        }

        public NoteClippingDto getNoteClipping() {
            return this.m_noteClipping;
        }

        public NoteContentDto getNoteContent() {
            return this.m_noteContent;
        }

        public NoteHeadingDto getNoteHeading() {
            return this.m_noteHeading;
        }

        public NoteLabelsDto getNoteLabels() {
            return this.m_noteLabels;
        }

        public NotePlacementDto getNotePlacement() {
            return this.m_notePlacement;
        }

        public NoteStyleDto getNoteStyle() {
            return this.m_noteStyle;
        }

        public NoteTagsDto getNoteTags() {
            return this.m_noteTags;
        }

        public NotebookHeadingDto getNotebookHeading() {
            return this.m_notebookHeading;
        }

        public SyncDataDto getSync() {
            return this.m_sync;
        }

        /**
         * Overwrites any earlier id; passing null clears it.
         */
        public void setId(String id) {
            this.m_id = id;
        }

        public void setNoteAnchors(NoteAnchorsDto noteAnchors) {
            this.m_noteAnchors = noteAnchors;
        }

        public void setNoteClipping(NoteClippingDto noteClipping) {
            this.m_noteClipping = noteClipping;
        }

        public void setNoteContent(NoteContentDto noteContent) {
            this.m_noteContent = noteContent;
        }

        public void setNoteHeading(NoteHeadingDto noteHeading) {
            this.m_noteHeading = noteHeading;
        }

        public void setNoteLabels(NoteLabelsDto noteLabels) {
            this.m_noteLabels = noteLabels;
        }

        public void setNotePlacement(NotePlacementDto notePlacement) {
            this.m_notePlacement = notePlacement;
        }

        public void setNoteStyle(NoteStyleDto noteStyle) {
            this.m_noteStyle = noteStyle;
        }

        public void setNoteTags(NoteTagsDto noteTags) {
            this.m_noteTags = noteTags;
        }

        public void setNotebookHeading(NotebookHeadingDto notebookHeading) {
            this.m_notebookHeading = notebookHeading;
        }

        /**
         * Stores only the reference; setting it again before build() replaces it, while items
         * built earlier keep the old one.
         */
        public void setSync(SyncDataDto sync) {
            this.m_sync = sync;
        }
    }
}
