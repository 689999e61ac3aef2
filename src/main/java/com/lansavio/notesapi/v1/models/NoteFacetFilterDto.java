/*
 * Describes one facet filter as a field from NoteFacetField plus a single value and a list of
 * values, fixed at construction and built directly or through the nested Builder.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

/**
 * The filter facet.
 **/
public class NoteFacetFilterDto {
    private NoteFacetField m_field;
    private String m_value;
    private List<String> m_values;

    /**
     * No check ties value and values together: both, one or neither may be set, and field may be
     * null, such as a null returned by NoteFacetField.fromValue.
     */
    public NoteFacetFilterDto(NoteFacetField field, String value, List<String> values) {
        m_field = field;
        m_value = value;
        m_values = values;
    }

    /**
     * The filter facet field.
     **/
    public NoteFacetField getField() {
        return m_field;
    }

    /**
     * The filter facet value.
     **/
    public String getValue() {
        return m_value;
    }

    /**
     * The filter facet values.
     **/
    public List<String> getValues() {
        return m_values;
    }

    /**
     * All three fields start as null; build() passes the values current at call time, sharing the
     * values list with the built object.
     */
    public static class Builder {
        private NoteFacetField m_field = null;
        private String m_value = null;
        private List<String> m_values = null;

        /**
         * The filter facet field.
         **/
        public NoteFacetField getField() {
            return m_field;
        }

        public void setField(NoteFacetField field) {
            m_field = field;
        }

        /**
         * The filter facet value.
         **/
        public String getValue() {
            return m_value;
        }

        public void setValue(String value) {
            m_value = value;
        }

        /**
         * The filter facet values.
         **/
        public List<String> getValues() {
            return m_values;
        }

        public void setValues(List<String> values) {
            m_values = values;
        }

        public NoteFacetFilterDto build() {
            return new NoteFacetFilterDto(getField(), getValue(), getValues());
        }
    }
}
