/*
 * Holds a full note record. This covers id and revision, the created and modified values and their
 * authors (all Strings), trashed and deleted flags, the note's kind, content, style, placement,
 * clipping and role, an anchor index, and lists of anchors, tags and labels. A nineteen-argument
 * constructor fills it once, and getters read it. The nested Builder collects the same nineteen
 * fields through setters so callers set only what they have, and build() hands them to the
 * constructor. NoteContentDto and NoteClippingDto values can come from their own Builders.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class NoteDto {
    private String m_id;
    private String m_revision;
    private String m_created;
    private String m_modified;
    private String m_createdBy;
    private String m_modifiedBy;
    /**
     * Both flags are boxed Booleans, so each is true, false or null; an unset builder field gives
     * null.
     */
    private Boolean m_isTrashed;
    private Boolean m_isDeleted;
    private NoteKind m_noteKind;
    private NoteContentDto m_content;
    private NoteStyleDto m_style;
    /**
     * The anchor, tag and label lists are kept by reference, as are all nested objects. Edits made
     * to them after construction are visible through the getters.
     */
    private List<NoteAnchorDto> m_anchors;
    private List<NoteTagDto> m_tags;
    private NotePlacementDto m_placement;
    private List<NoteLabelDto> m_labels;
    private String m_importId;
    private NoteClippingDto m_clipping;
    private Role m_role;
    /**
     * No link to the anchors list is enforced here; the index is stored as given and may be null.
     */
    private Integer m_anchorIndex;

    /**
     * The nineteen parameters come in a fixed order, and several neighbours share a type: six
     * Strings from id to modifiedBy, then two Booleans. A swapped argument therefore still
     * compiles. Each value is stored unchecked.
     */
    public NoteDto(
        String id,
        String revision,
        String created,
        String modified,
        String createdBy,
        String modifiedBy,
        Boolean isTrashed,
        Boolean isDeleted,
        NoteKind noteKind,
        NoteContentDto content,
        NoteStyleDto style,
        List<NoteAnchorDto> anchors,
        List<NoteTagDto> tags,
        NotePlacementDto placement,
        List<NoteLabelDto> labels,
        String importId,
        NoteClippingDto clipping,
        Role role,
        Integer anchorIndex
    ) {
        m_id = id;
        m_revision = revision;
        m_created = created;
        m_modified = modified;
        m_createdBy = createdBy;
        m_modifiedBy = modifiedBy;
        m_isTrashed = isTrashed;
        m_isDeleted = isDeleted;
        // noteKind and role are stored as given; nothing here derives them from other fields.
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

    public Integer getAnchorIndex() {
        return m_anchorIndex;
    }

    public List<NoteAnchorDto> getAnchors() {
        return m_anchors;
    }

    public NoteClippingDto getClipping() {
        return m_clipping;
    }

    public NoteContentDto getContent() {
        return m_content;
    }

    public String getCreated() {
        return m_created;
    }

    public String getCreatedBy() {
        return m_createdBy;
    }

    public String getId() {
        return m_id;
    }

    public String getImportId() {
        return m_importId;
    }

    /**
     * getIsDeleted and getIsTrashed return Boolean, not boolean. A caller that tests either in an
     * if statement gets a NullPointerException when the value is null.
     */
    public Boolean getIsDeleted() {
        return m_isDeleted;
    }

    public Boolean getIsTrashed() {
        return m_isTrashed;
    }

    public List<NoteLabelDto> getLabels() {
        return m_labels;
    }

    public String getModified() {
        return m_modified;
    }

    public String getModifiedBy() {
        return m_modifiedBy;
    }

    public NoteKind getNoteKind() {
        return m_noteKind;
    }

    public NotePlacementDto getPlacement() {
        return m_placement;
    }

    public String getRevision() {
        return m_revision;
    }

    public Role getRole() {
        return m_role;
    }

    public NoteStyleDto getStyle() {
        return m_style;
    }

    public List<NoteTagDto> getTags() {
        return m_tags;
    }

    /**
     * Mutable collector for the nineteen note fields. Setters return void and do no checks, so a
     * note is put together by a series of set calls followed by one build(). The same builder can
     * build several notes, and each shares the list and nested-object references the builder held
     * at that moment.
     */
    public static class Builder {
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
        private List<NoteAnchorDto> m_anchors;
        private List<NoteTagDto> m_tags;
        private NotePlacementDto m_placement;
        private List<NoteLabelDto> m_labels;
        private String m_importId;
        private NoteClippingDto m_clipping;
        private Role m_role;
        private Integer m_anchorIndex;

        /**
         * All nineteen fields start null, so build() on a fresh builder gives a note whose getters
         * all return null.
         */
        public Builder() {
            m_id = null;
            m_revision = null;
            m_created = null;
            m_modified = null;
            m_createdBy = null;
            m_modifiedBy = null;
            m_isTrashed = null;
            m_isDeleted = null;
            m_noteKind = null;
            m_content = null;
            m_style = null;
            m_anchors = null;
            m_tags = null;
            m_placement = null;
            m_labels = null;
            m_importId = null;
            m_clipping = null;
            m_role = null;
            m_anchorIndex = null;
        }

        /**
         * Arguments follow the constructor's order exactly. Because the six leading values are all
         * Strings, changing the order here would swap fields such as created and modified without
         * any compile error.
         */
        public NoteDto build() {
            return new NoteDto(
                getId(),
                getRevision(),
                getCreated(),
                getModified(),
                getCreatedBy(),
                getModifiedBy(),
                getIsTrashed(),
                getIsDeleted(),
                getNoteKind(),
                getContent(),
                getStyle(),
                getAnchors(),
                getTags(),
                getPlacement(),
                getLabels(),
                getImportId(),
                getClipping(),
                getRole(),
                getAnchorIndex()
            );
        }

        public Integer getAnchorIndex() {
            return m_anchorIndex;
        }

        public List<NoteAnchorDto> getAnchors() {
            return m_anchors;
        }

        public NoteClippingDto getClipping() {
            return m_clipping;
        }

        public NoteContentDto getContent() {
            return m_content;
        }

        public String getCreated() {
            return m_created;
        }

        public String getCreatedBy() {
            return m_createdBy;
        }

        public String getId() {
            return m_id;
        }

        public String getImportId() {
            return m_importId;
        }

        public Boolean getIsDeleted() {
            return m_isDeleted;
        }

        public Boolean getIsTrashed() {
            return m_isTrashed;
        }

        public List<NoteLabelDto> getLabels() {
            return m_labels;
        }

        public String getModified() {
            return m_modified;
        }

        public String getModifiedBy() {
            return m_modifiedBy;
        }

        public NoteKind getNoteKind() {
            return m_noteKind;
        }

        public NotePlacementDto getPlacement() {
            return m_placement;
        }

        public String getRevision() {
            return m_revision;
        }

        public Role getRole() {
            return m_role;
        }

        public NoteStyleDto getStyle() {
            return m_style;
        }

        public List<NoteTagDto> getTags() {
            return m_tags;
        }

        /**
         * Setting anchorIndex does not touch the anchors list; the two are set independently.
         */
        public void setAnchorIndex(Integer anchorIndex) {
            m_anchorIndex = anchorIndex;
        }

        /**
         * Stores the caller's list itself, so the built NoteDto holds this same list.
         */
        public void setAnchors(List<NoteAnchorDto> anchors) {
            m_anchors = anchors;
        }

        public void setClipping(NoteClippingDto clipping) {
            m_clipping = clipping;
        }

        public void setContent(NoteContentDto content) {
            m_content = content;
        }

        public void setCreated(String created) {
            m_created = created;
        }

        public void setCreatedBy(String createdBy) {
            m_createdBy = createdBy;
        }

        public void setId(String id) {
            m_id = id;
        }

        public void setImportId(String importId) {
            m_importId = importId;
        }

        /**
         * Passing null leaves the flag null in the built note, the same as never calling this
         * setter.
         */
        public void setIsDeleted(Boolean isDeleted) {
            m_isDeleted = isDeleted;
        }

        public void setIsTrashed(Boolean isTrashed) {
            m_isTrashed = isTrashed;
        }

        public void setLabels(List<NoteLabelDto> labels) {
            m_labels = labels;
        }

        public void setModified(String modified) {
            m_modified = modified;
        }

        public void setModifiedBy(String modifiedBy) {
            m_modifiedBy = modifiedBy;
        }

        public void setNoteKind(NoteKind noteKind) {
            m_noteKind = noteKind;
        }

        public void setPlacement(NotePlacementDto placement) {
            m_placement = placement;
        }

        /**
         * revision is a free String; the builder neither compares nor increments it.
         */
        public void setRevision(String revision) {
            m_revision = revision;
        }

        public void setRole(Role role) {
            m_role = role;
        }

        public void setStyle(NoteStyleDto style) {
            m_style = style;
        }

        public void setTags(List<NoteTagDto> tags) {
            m_tags = tags;
        }
    }
}
