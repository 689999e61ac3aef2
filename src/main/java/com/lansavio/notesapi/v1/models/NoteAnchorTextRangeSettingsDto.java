package com.lansavio.notesapi.v1.models;

/**
 * The text range settings to apply to the anchor.
 **/
public class NoteAnchorTextRangeSettingsDto {
    private Boolean m_targetFields;
    private Boolean m_referenceField;

    /**
     * Both flags are boxed Booleans, so each has three states: true, false, and null when unset.
     * Testing a null flag directly in an if throws NullPointerException.
     */
    public NoteAnchorTextRangeSettingsDto(Boolean targetFields, Boolean referenceField) {
        m_targetFields = targetFields;
        m_referenceField = referenceField;
    }

    /**
     * Gets the target fields flag.
     **/
    public Boolean getTargetFields() {
        return m_targetFields;
    }

    /**
     * Gets the reference field flag.
     **/
    public Boolean getReferenceField() {
        return m_referenceField;
    }

    public static class Builder {
        private Boolean m_targetFields = null;
        private Boolean m_referenceField = null;

        /**
         * Gets the target fields flag.
         **/
        public Boolean getTargetFields() {
            return m_targetFields;
        }

        public void setTargetFields(Boolean targetFields) {
            m_targetFields = targetFields;
        }

        /**
         * Gets the reference field flag.
         **/
        public Boolean getReferenceField() {
            return m_referenceField;
        }

        public void setReferenceField(Boolean referenceField) {
            m_referenceField = referenceField;
        }

        /**
         * targetFields goes first and referenceField second. Both are Boolean, so a swap would
         * still compile.
         */
        public NoteAnchorTextRangeSettingsDto build() {
            return new NoteAnchorTextRangeSettingsDto(getTargetFields(), getReferenceField());
        }
    }
}
