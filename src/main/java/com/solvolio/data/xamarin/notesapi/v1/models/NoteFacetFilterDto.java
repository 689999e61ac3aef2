/*
 * Holds one facet filter: the NoteFacetField to match, a single string value and a list of values.
 * Nothing here requires either value form or prevents both. A Builder fills the three fields and
 * builds the object.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class NoteFacetFilterDto {
    private NoteFacetField m_field;
    private String m_value;
    private List<String> m_values;

    /**
     * Field, value and values are stored as given. The values list is kept by reference, and
     * neither value is checked against the field.
     */
    public NoteFacetFilterDto(
        NoteFacetField field,
        String value,
        List<String> values
    ) {
        m_field = field;
        m_value = value;
        m_values = values;
    }

    public NoteFacetField getField() {
        return m_field;
    }

    public String getValue() {
        return m_value;
    }

    public List<String> getValues() {
        return m_values;
    }

    public static class Builder {
        private NoteFacetField m_field;
        private String m_value;
        private List<String> m_values;

        public Builder() {
            m_field = null;
            m_value = null;
            m_values = null;
        }

        public NoteFacetFilterDto build() {
            return new NoteFacetFilterDto(
                getField(),
                getValue(),
                getValues()
            );
        }

        public NoteFacetField getField() {
            return m_field;
        }

        public String getValue() {
            return m_value;
        }

        public List<String> getValues() {
            return m_values;
        }

        /**
         * If the field came from NoteFacetField.fromValue with unknown text, it is null here, and
         * the builder accepts it without complaint.
         */
        public void setField(NoteFacetField field) {
            m_field = field;
        }

        public void setValue(String value) {
            m_value = value;
        }

        public void setValues(List<String> values) {
            m_values = values;
        }
    }
}
