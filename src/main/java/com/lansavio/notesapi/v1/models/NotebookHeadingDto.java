/*
 * Holds a shorter view of a notebook than NotebookDto: eight properties, including an externalId,
 * but no id, revision, modifiedBy, isDeleted, noteCount or documentId. Values are set once,
 * through the constructor or through Builder, and any of them may be null.
 */
package com.lansavio.notesapi.v1.models;

public class NotebookHeadingDto {
    private String m_externalId;
    private String m_created;
    private String m_createdBy;
    private String m_importId;
    private String m_modified;
    /**
     * A Boolean wrapper, so an unset flag is null, and unboxing it then throws
     * NullPointerException.
     */
    private Boolean m_isTrashed;
    private String m_title;
    private Role m_role;

    /**
     * The parameter order differs from NotebookDto, since importId comes before modified here; six
     * of the eight parameters are String, so a positional mix-up still compiles.
     */
    public NotebookHeadingDto(String externalId, String created, String createdBy, String importId, String modified, Boolean isTrashed, String title, Role role) {
        m_externalId = externalId;
        m_created = created;
        m_createdBy = createdBy;
        m_importId = importId;
        m_modified = modified;
        m_isTrashed = isTrashed;
        m_title = title;
        m_role = role;
    }

    public String getExternalId() {
        return m_externalId;
    }

    public String getCreated() {
        return m_created;
    }

    public String getCreatedBy() {
        return m_createdBy;
    }

    public String getImportId() {
        return m_importId;
    }

    public String getModified() {
        return m_modified;
    }

    public Boolean getIsTrashed() {
        return m_isTrashed;
    }

    public String getTitle() {
        return m_title;
    }

    public Role getRole() {
        return m_role;
    }

    /**
     * Lets each value be set by name, which avoids the positional order above; fields that are
     * never set are passed to the constructor as null.
     */
    public static class Builder {

        private String m_externalId = null;
        private String m_created = null;
        private String m_createdBy = null;
        private String m_importId = null;
        private String m_modified = null;
        private Boolean m_isTrashed = null;
        private String m_title = null;
        private Role m_role = null;

        public String getExternalId() {
            return m_externalId;
        }
        public void setExternalId(String externalId) {
            m_externalId = externalId;
        }

        public String getCreated() {
            return m_created;
        }
        public void setCreated(String created) {
            m_created = created;
        }

        public String getCreatedBy() {
            return m_createdBy;
        }
        public void setCreatedBy(String createdBy) {
            m_createdBy = createdBy;
        }

        public String getImportId() {
            return m_importId;
        }
        public void setImportId(String importId) {
            m_importId = importId;
        }

        public String getModified() {
            return m_modified;
        }
        public void setModified(String modified) {
            m_modified = modified;
        }

        public Boolean getIsTrashed() {
            return m_isTrashed;
        }
        public void setIsTrashed(Boolean isTrashed) {
            m_isTrashed = isTrashed;
        }

        public String getTitle() {
            return m_title;
        }
        public void setTitle(String title) {
            m_title = title;
        }

        public Role getRole() {
            return m_role;
        }
        public void setRole(Role role) {
            m_role = role;
        }

        /**
         * Calls the getters in the constructor's order, so moving a parameter there means changing
         * this call too.
         */
        public NotebookHeadingDto build() {
            return new NotebookHeadingDto(getExternalId(), getCreated(), getCreatedBy(), getImportId(), getModified(), getIsTrashed(), getTitle(), getRole());
        }
    }
}
