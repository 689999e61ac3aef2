/*
 * Request holder for fetching notebooks. Callers fill a Builder through its setters, then call
 * build, which passes the builder's three current values straight to the constructor. The built
 * object has only getters, but each list is stored by reference, so changes made to a list after
 * build show through the DTO.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

/** Request format */
public class GetNotebooksRequestDto {
    private List<String> ids;
    private List<String> documentIds;
    private List<NotebookField> notebookFields;

    /**
     * No value is checked or defaulted here, so any argument, including every list, may be null.
     */
    public GetNotebooksRequestDto(List<String> ids, List<String> documentIds, List<NotebookField> notebookFields) {
        this.ids = ids;
        this.documentIds = documentIds;
        this.notebookFields = notebookFields;
    }

    public List<String> getIds() {
        return ids;
    }


    public List<String> getDocumentIds() {
        return documentIds;
    }


    public List<NotebookField> getNotebookFields() {
        return notebookFields;
    }



    /** Request format */
    public static class Builder {
        public List<String> getIds() {
            return ids;
        }
        public void setIds(List<String> ids) {
            this.ids = ids;
        }

        public List<String> getDocumentIds() {
            return documentIds;
        }
        public void setDocumentIds(List<String> documentIds) {
            this.documentIds = documentIds;
        }

        public List<NotebookField> getNotebookFields() {
            return notebookFields;
        }
        public void setNotebookFields(List<NotebookField> notebookFields) {
            this.notebookFields = notebookFields;
        }


        private List<String> ids = null;
        private List<String> documentIds = null;
        private List<NotebookField> notebookFields = null;

        /**
         * Each call creates a new DTO from the current values, so one builder can produce several
         * requests; fields never set stay null.
         */
        public GetNotebooksRequestDto build() {
            return new GetNotebooksRequestDto(getIds(), getDocumentIds(), getNotebookFields());
        }
    }

}
