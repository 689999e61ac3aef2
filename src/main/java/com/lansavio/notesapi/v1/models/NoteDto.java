package com.lansavio.notesapi.v1.models;

import java.util.List;

/**
 * Represents a note.
 **/
public class NoteDto {
    /**
     * Only the constructor assigns these fields and there are no setters. The three lists can
     * still be changed through the references the getters return.
     */
    private String m_id;
    private String m_revision;
    private String m_created;
    private String m_modified;
    private String m_createdBy;
    private String m_modifiedBy;
    private Boolean m_isTrashed;
    private Boolean m_isDeleted;
    private NoteKind m_noteKind;
    private NoteContentDto m_content;
    private NoteStyleDto m_style;
    /**
     * The lists are stored by reference, not copied. Changes to the caller's list show through the
     * getter and are shared by every NoteDto built from the same builder lists.
     */
    private List<NoteAnchorDto> m_anchors;
    private List<NoteTagDto> m_tags;
    private NotePlacementDto m_placement;
    private List<NoteLabelDto> m_labels;
    private String m_importId;
    private NoteClippingDto m_clipping;
    private Role m_role;
    private Integer m_anchorIndex;

    /**
     * There are 19 positional parameters, with six Strings in a row (id through modifiedBy)
     * followed by two Booleans, so the compiler misses swaps. To add a field, update the field,
     * this constructor, the getter, the builder field, its getter and setter, and build(), all in
     * the same order. Nothing is null-checked, so any getter may return null.
     */
    public NoteDto(String id, String revision, String created, String modified, String createdBy, String modifiedBy, Boolean isTrashed, Boolean isDeleted, NoteKind noteKind, NoteContentDto content, NoteStyleDto style, List<NoteAnchorDto> anchors, List<NoteTagDto> tags, NotePlacementDto placement, List<NoteLabelDto> labels, String importId, NoteClippingDto clipping, Role role, Integer anchorIndex) {
        m_id = id;
        m_revision = revision;
        m_created = created;
        m_modified = modified;
        m_createdBy = createdBy;
        m_modifiedBy = modifiedBy;
        m_isTrashed = isTrashed;
        m_isDeleted = isDeleted;
        m_noteKind = noteKind;
        m_content = content;
        m_style = style;
        m_anchors = anchors;
        m_tags = tags;
        m_placement = placement;
        m_labels = labels;
        m_importId = importId;
        m_clipping = clipping;
        m_role = role;
        m_anchorIndex = anchorIndex;
    }

    /**
     * The note identifier.
     **/
    public String getId() {
        return m_id;
    }

    /**
     * The note revision identifier.
     **/
    public String getRevision() {
        return m_revision;
    }

    /**
     * The date and time the note was created.
     **/
    public String getCreated() {
        // Held as a String and never parsed here, so no date format is checked and no ordering is
        // implied.
        return m_created;
    }

    /**
     * The date and time the note was last modified.
     **/
    public String getModified() {
        return m_modified;
    }

    /**
     * The User Id of the user that created this note.
     **/
    public String getCreatedBy() {
        return m_createdBy;
    }

    /**
     * The User Id of the user that last modified this note.
     **/
    public String getModifiedBy() {
        return m_modifiedBy;
    }

    /**
     * Indicates whether the note is in the trash.
     **/
    public Boolean getIsTrashed() {
        // isTrashed and isDeleted are separate boxed flags. Either may be null, and nothing here
        // prevents both being true.
        return m_isTrashed;
    }

    /**
     * Indicates whether the note is deleted.
     **/
    public Boolean getIsDeleted() {
        return m_isDeleted;
    }

    /**
     * The type of note.
     **/
    public NoteKind getNoteKind() {
        return m_noteKind;
    }

    /**
     * The note content.
     **/
    public NoteContentDto getContent() {
        return m_content;
    }

    /**
     * The note style.
     **/
    public NoteStyleDto getStyle() {
        return m_style;
    }

    /**
     * The note anchors.
     **/
    public List<NoteAnchorDto> getAnchors() {
        return m_anchors;
    }

    /**
     * The note tags.
     **/
    public List<NoteTagDto> getTags() {
        return m_tags;
    }

    /**
     * The note placement.
     **/
    public NotePlacementDto getPlacement() {
        return m_placement;
    }

    /**
     * The note labels.
     **/
    public List<NoteLabelDto> getLabels() {
        return m_labels;
    }

    /**
     * Identifier used for importing notes.
     **/
    public String getImportId() {
        return m_importId;
    }

    /**
     * The note clipping.
     **/
    public NoteClippingDto getClipping() {
        return m_clipping;
    }

    /**
     * The note role.
     **/
    public Role getRole() {
        return m_role;
    }

    /**
     * Note anchor index.
     **/
    public Integer getAnchorIndex() {
        // Nothing here checks this value against the size of getAnchors(). It may be null,
        // negative or out of range.
        return m_anchorIndex;
    }

    /**
     * All fields start null and no setter or build() rejects input, so a note with only some
     * fields set, or none, builds without error.
     */
    public static class Builder {
        private String m_id = null;
        private String m_revision = null;
        private String m_created = null;
        private String m_modified = null;
        private String m_createdBy = null;
        private String m_modifiedBy = null;
        private Boolean m_isTrashed = null;
        private Boolean m_isDeleted = null;
        private NoteKind m_noteKind = null;
        private NoteContentDto m_content = null;
        private NoteStyleDto m_style = null;
        private List<NoteAnchorDto> m_anchors = null;
        private List<NoteTagDto> m_tags = null;
        private NotePlacementDto m_placement = null;
        private List<NoteLabelDto> m_labels = null;
        private String m_importId = null;
        private NoteClippingDto m_clipping = null;
        private Role m_role = null;
        private Integer m_anchorIndex = null;

        /**
         * The note identifier.
         **/
        public String getId() {
            return m_id;
        }

        public void setId(String id) {
            m_id = id;
        }

        /**
         * The note revision identifier.
         **/
        public String getRevision() {
            return m_revision;
        }

        public void setRevision(String revision) {
            m_revision = revision;
        }

        /**
         * The date and time the note was created.
         **/
        public String getCreated() {
            return m_created;
        }

        public void setCreated(String created) {
            m_created = created;
        }

        /**
         * The date and time the note was last modified.
         **/
        public String getModified() {
            return m_modified;
        }

        public void setModified(String modified) {
            m_modified = modified;
        }

        /**
         * The User Id of the user that created this note.
         **/
        public String getCreatedBy() {
            return m_createdBy;
        }

        public void setCreatedBy(String createdBy) {
            m_createdBy = createdBy;
        }

        /**
         * The User Id of the user that last modified this note.
         **/
        public String getModifiedBy() {
            return m_modifiedBy;
        }

        public void setModifiedBy(String modifiedBy) {
            m_modifiedBy = modifiedBy;
        }

        /**
         * Indicates whether the note is in the trash.
         **/
        public Boolean getIsTrashed() {
            return m_isTrashed;
        }

        public void setIsTrashed(Boolean isTrashed) {
            m_isTrashed = isTrashed;
        }

        /**
         * Indicates whether the note is deleted.
         **/
        public Boolean getIsDeleted() {
            return m_isDeleted;
        }

        public void setIsDeleted(Boolean isDeleted) {
            m_isDeleted = isDeleted;
        }

        /**
         * The type of note.
         **/
        public NoteKind getNoteKind() {
            return m_noteKind;
        }

        public void setNoteKind(NoteKind noteKind) {
            m_noteKind = noteKind;
        }

        /**
         * The note content.
         **/
        public NoteContentDto getContent() {
            return m_content;
        }

        public void setContent(NoteContentDto content) {
            m_content = content;
        }

        /**
         * The note style.
         **/
        public NoteStyleDto getStyle() {
            return m_style;
        }

        public void setStyle(NoteStyleDto style) {
            m_style = style;
        }

        /**
         * The note anchors.
         **/
        public List<NoteAnchorDto> getAnchors() {
            return m_anchors;
        }

        /**
         * The builder keeps the list reference. Changing the list after build() also changes the
         * built note's anchors.
         */
        public void setAnchors(List<NoteAnchorDto> anchors) {
            m_anchors = anchors;
        }

        /**
         * The note tags.
         **/
        public List<NoteTagDto> getTags() {
            return m_tags;
        }

        public void setTags(List<NoteTagDto> tags) {
            m_tags = tags;
        }

        /**
         * The note placement.
         **/
        public NotePlacementDto getPlacement() {
            return m_placement;
        }

        public void setPlacement(NotePlacementDto placement) {
            m_placement = placement;
        }

        /**
         * The note labels.
         **/
        public List<NoteLabelDto> getLabels() {
            return m_labels;
        }

        public void setLabels(List<NoteLabelDto> labels) {
            m_labels = labels;
        }

        /**
         * Identifier used for importing notes.
         **/
        public String getImportId() {
            return m_importId;
        }

        public void setImportId(String importId) {
            m_importId = importId;
        }

        /**
         * The note clipping.
         **/
        public NoteClippingDto getClipping() {
            return m_clipping;
        }

        public void setClipping(NoteClippingDto clipping) {
            m_clipping = clipping;
        }

        /**
         * The note role.
         **/
        public Role getRole() {
            return m_role;
        }

        public void setRole(Role role) {
            m_role = role;
        }

        /**
         * Note anchor index.
         **/
        public Integer getAnchorIndex() {
            return m_anchorIndex;
        }

        public void setAnchorIndex(Integer anchorIndex) {
            m_anchorIndex = anchorIndex;
        }

        /**
         * Arguments must follow the constructor's order exactly. Because of the adjacent Strings,
         * placing getModified() in the created slot still compiles and silently swaps the two
         * dates.
         */
        public NoteDto build() {
            return new NoteDto(getId(), getRevision(), getCreated(), getModified(), getCreatedBy(), getModifiedBy(), getIsTrashed(), getIsDeleted(), getNoteKind(), getContent(), getStyle(), getAnchors(), getTags(), getPlacement(), getLabels(), getImportId(), getClipping(), getRole(), getAnchorIndex());
        }
    }
}
