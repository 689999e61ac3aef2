/*
 * Holds two lists of id strings and a list of NotebookField values, set through the constructor or
 * collected on the nested Builder and passed on by build(). Nothing checks that either id list is
 * non-empty or that the two lists relate to each other, so any combination, both null included, is
 * accepted.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class GetNotebooksRequestDto {
    private List<String> m_ids;
    private List<String> m_documentIds;
    private List<NotebookField> m_notebookFields;

    /**
     * ids and documentIds are both List<String>, so swapping them at a call site compiles
     * silently; build() passes ids first to keep them apart.
     */
    public GetNotebooksRequestDto(List<String> ids, List<String> documentIds, List<NotebookField> notebookFields) {
        m_ids = ids;
        m_documentIds = documentIds;
        m_notebookFields = notebookFields;
    }

    public List<String> getDocumentIds() {
        return m_documentIds;
    }

    public List<String> getIds() {
        return m_ids;
    }

    public List<NotebookField> getNotebookFields() {
        return m_notebookFields;
    }

    public static class Builder {
        private List<String> m_ids;
        private List<String> m_documentIds;
        private List<NotebookField> m_notebookFields;

        /**
         * All three lists start null, so build() with no setter calls yields a request whose
         * getters all return null.
         */
        public Builder() {
            m_ids = null;
            m_documentIds = null;
            m_notebookFields = null;
        }

        public GetNotebooksRequestDto build() {
            return new GetNotebooksRequestDto(getIds(), getDocumentIds(), getNotebookFields());
        }

        public List<String> getDocumentIds() {
            return m_documentIds;
        }

        public List<String> getIds() {
            return m_ids;
        }

        public List<NotebookField> getNotebookFields() {
            return m_notebookFields;
        }

        public void setDocumentIds(List<String> documentIds) {
            m_documentIds = documentIds;
        }

        public void setIds(List<String> ids) {
            m_ids = ids;
        }

        public void setNotebookFields(List<NotebookField> notebookFields) {
            m_notebookFields = notebookFields;
        }
    }
}
