/*
 * Carries the full set of properties of a notebook: id and revision, the created, modified,
 * createdBy and modifiedBy strings, trash and delete flags, title, import and document ids, a note
 * count and a Role. Every value is fixed at construction. The 13-argument constructor is used
 * either directly or through Builder, which collects the values one setter at a time.
 * NotebookField names these same 13 properties, and NotebookOperationDto pairs a NotebookDto with
 * a list of them.
 */
package com.lansavio.notesapi.v1.models;

public class NotebookDto {
    /**
     * Every property is a reference type, so each one, including the flags and the count, can be
     * absent as null.
     */
    private String m_id;
    private String m_revision;
    private String m_created;
    private String m_modified;
    private String m_createdBy;
    private String m_modifiedBy;
    /**
     * Boolean wrappers rather than boolean: an unset flag is null, and unboxing one in an if or
     * into a boolean throws NullPointerException.
     */
    private Boolean m_isTrashed;
    private Boolean m_isDeleted;
    private String m_title;
    private String m_importId;
    /**
     * Integer rather than int, so a missing count is null and not zero.
     */
    private Integer m_noteCount;
    private String m_documentId;
    private Role m_role;

    /**
     * Nine of the 13 parameters are String, so swapping two positional arguments still compiles;
     * Builder avoids that by setting each value by name.
     */
    public NotebookDto(String id, String revision, String created, String modified, String createdBy, String modifiedBy, Boolean isTrashed, Boolean isDeleted, String title, String importId, Integer noteCount, String documentId, Role role) {
        m_id = id;
        m_revision = revision;
        m_created = created;
        m_modified = modified;
        m_createdBy = createdBy;
        m_modifiedBy = modifiedBy;
        m_isTrashed = isTrashed;
        m_isDeleted = isDeleted;
        m_title = title;
        m_importId = importId;
        m_noteCount = noteCount;
        m_documentId = documentId;
        m_role = role;
    }

    public String getId() {
        return m_id;
    }

    public String getRevision() {
        return m_revision;
    }

    public String getCreated() {
        return m_created;
    }

    public String getModified() {
        return m_modified;
    }

    public String getCreatedBy() {
        return m_createdBy;
    }

    public String getModifiedBy() {
        return m_modifiedBy;
    }

    public Boolean getIsTrashed() {
        return m_isTrashed;
    }

    public Boolean getIsDeleted() {
        return m_isDeleted;
    }

    public String getTitle() {
        return m_title;
    }

    public String getImportId() {
        return m_importId;
    }

    public Integer getNoteCount() {
        return m_noteCount;
    }

    public String getDocumentId() {
        return m_documentId;
    }

    public Role getRole() {
        return m_role;
    }

    /**
     * Each field starts as null, so a value that was never set reaches the built NotebookDto as
     * null; build() does not reset anything, so the builder can be reused.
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
        private String m_title = null;
        private String m_importId = null;
        private Integer m_noteCount = null;
        private String m_documentId = null;
        private Role m_role = null;

        public String getId() {
            return m_id;
        }
        public void setId(String id) {
            m_id = id;
        }

        public String getRevision() {
            return m_revision;
        }
        public void setRevision(String revision) {
            m_revision = revision;
        }

        public String getCreated() {
            return m_created;
        }
        public void setCreated(String created) {
            m_created = created;
        }

        public String getModified() {
            return m_modified;
        }
        public void setModified(String modified) {
            m_modified = modified;
        }

        public String getCreatedBy() {
            return m_createdBy;
        }
        public void setCreatedBy(String createdBy) {
            m_createdBy = createdBy;
        }

        public String getModifiedBy() {
            return m_modifiedBy;
        }
        public void setModifiedBy(String modifiedBy) {
            m_modifiedBy = modifiedBy;
        }

        public Boolean getIsTrashed() {
            return m_isTrashed;
        }
        public void setIsTrashed(Boolean isTrashed) {
            m_isTrashed = isTrashed;
        }

        public Boolean getIsDeleted() {
            return m_isDeleted;
        }
        public void setIsDeleted(Boolean isDeleted) {
            m_isDeleted = isDeleted;
        }

        public String getTitle() {
            return m_title;
        }
        public void setTitle(String title) {
            m_title = title;
        }

        public String getImportId() {
            return m_importId;
        }
        public void setImportId(String importId) {
            m_importId = importId;
        }

        public Integer getNoteCount() {
            return m_noteCount;
        }
        public void setNoteCount(Integer noteCount) {
            m_noteCount = noteCount;
        }

        public String getDocumentId() {
            return m_documentId;
        }
        public void setDocumentId(String documentId) {
            m_documentId = documentId;
        }

        public Role getRole() {
            return m_role;
        }
        public void setRole(Role role) {
            m_role = role;
        }

        /**
         * Passes the values in the constructor's parameter order; a new property needs a field, a
         * getter and a setter here, and a matching parameter position in both the constructor and
         * this call.
         */
        public NotebookDto build() {
            return new NotebookDto(getId(), getRevision(), getCreated(), getModified(), getCreatedBy(), getModifiedBy(), getIsTrashed(), getIsDeleted(), getTitle(), getImportId(), getNoteCount(), getDocumentId(), getRole());
        }
    }
}
