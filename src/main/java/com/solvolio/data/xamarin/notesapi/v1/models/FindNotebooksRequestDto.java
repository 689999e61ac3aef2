/*
 * Holds six settings for a notebook lookup: a NotebookSort, a Boolean flag, a list of
 * NotebookField values, an Integer limit and two strings. They are set once through the
 * constructor or gathered in the nested Builder, which keeps the same six fields, starts them all
 * at null and passes them to the constructor in order in build(). No range, default or non-null
 * check is applied anywhere.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class FindNotebooksRequestDto {
    private NotebookSort m_sort;
    private Boolean m_isTrashed;
    private List<NotebookField> m_notebookFields;
    private Integer m_limit;
    private String m_next;
    private String m_userLanguage;

    /**
     * Two parameters are String (next and userLanguage), so swapping them at a call site compiles
     * and silently swaps the values; build() has to keep this exact order.
     */
    public FindNotebooksRequestDto(NotebookSort sort, Boolean isTrashed, List<NotebookField> notebookFields, Integer limit, String next, String userLanguage) {
        m_sort = sort;
        m_isTrashed = isTrashed;
        m_notebookFields = notebookFields;
        m_limit = limit;
        m_next = next;
        m_userLanguage = userLanguage;
    }

    /**
     * Returns a boxed Boolean that is null when unset. Assigning it straight to a primitive, as in
     * boolean t = dto.getIsTrashed(), then throws NullPointerException.
     */
    public Boolean getIsTrashed() {
        return m_isTrashed;
    }

    /**
     * Null when unset. Any int value, zero or negative included, is kept as given, since nothing
     * in the constructor or the Builder checks it.
     */
    public Integer getLimit() {
        return m_limit;
    }

    public String getNext() {
        return m_next;
    }

    public List<NotebookField> getNotebookFields() {
        return m_notebookFields;
    }

    public NotebookSort getSort() {
        return m_sort;
    }

    public String getUserLanguage() {
        return m_userLanguage;
    }

    public static class Builder {
        private NotebookSort m_sort;
        private Boolean m_isTrashed;
        private List<NotebookField> m_notebookFields;
        private Integer m_limit;
        private String m_next;
        private String m_userLanguage;

        public Builder() {
            m_sort = null;
            m_isTrashed = null;
            m_notebookFields = null;
            m_limit = null;
            m_next = null;
            m_userLanguage = null;
        }

        /**
         * Reads through the getters rather than the fields, so a subclass of Builder that
         * overrides a getter changes what build() passes on.
         */
        public FindNotebooksRequestDto build() {
            return new FindNotebooksRequestDto(getSort(), getIsTrashed(), getNotebookFields(), getLimit(), getNext(), getUserLanguage());
        }

        public Boolean getIsTrashed() {
            return m_isTrashed;
        }

        public Integer getLimit() {
            return m_limit;
        }

        public String getNext() {
            return m_next;
        }

        public List<NotebookField> getNotebookFields() {
            return m_notebookFields;
        }

        public NotebookSort getSort() {
            return m_sort;
        }

        public String getUserLanguage() {
            return m_userLanguage;
        }

        public void setIsTrashed(Boolean isTrashed) {
            m_isTrashed = isTrashed;
        }

        public void setLimit(Integer limit) {
            m_limit = limit;
        }

        public void setNext(String next) {
            m_next = next;
        }

        public void setNotebookFields(List<NotebookField> notebookFields) {
            m_notebookFields = notebookFields;
        }

        public void setSort(NotebookSort sort) {
            m_sort = sort;
        }

        public void setUserLanguage(String userLanguage) {
            m_userLanguage = userLanguage;
        }
    }
}
