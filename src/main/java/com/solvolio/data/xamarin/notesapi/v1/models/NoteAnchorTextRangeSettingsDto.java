/*
 * Holds two optional Boolean flags, targetFields and referenceField. A Builder collects them and
 * passes them to the constructor in build().
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteAnchorTextRangeSettingsDto {
    private Boolean m_targetFields;
    private Boolean m_referenceField;

    /**
     * Both flags are boxed Booleans, so each can be true, false or null. A caller that unboxes a
     * getter result into a boolean gets a NullPointerException when the value is null.
     */
    public NoteAnchorTextRangeSettingsDto(
        Boolean targetFields,
        Boolean referenceField
    ) {
        m_targetFields = targetFields;
        m_referenceField = referenceField;
    }

    public Boolean getReferenceField() {
        return m_referenceField;
    }

    public Boolean getTargetFields() {
        return m_targetFields;
    }

    public static class Builder {
        private Boolean m_targetFields;
        private Boolean m_referenceField;

        public Builder() {
            m_targetFields = null;
            m_referenceField = null;
        }

        /**
         * The target flag goes first and the reference flag second, matching the constructor's
         * parameter order.
         */
        public NoteAnchorTextRangeSettingsDto build() {
            return new NoteAnchorTextRangeSettingsDto(
                getTargetFields(),
                getReferenceField()
            );
        }

        public Boolean getReferenceField() {
            return m_referenceField;
        }

        public Boolean getTargetFields() {
            return m_targetFields;
        }

        public void setReferenceField(Boolean referenceField) {
            m_referenceField = referenceField;
        }

        public void setTargetFields(Boolean targetFields) {
            m_targetFields = targetFields;
        }
    }
}
