/*
 * Response holder carrying one list of per-notebook service results; its Builder takes the list
 * through a setter, and build hands that same list reference to the constructor.
 */
package com.lansavio.notesapi.v1.models;

import com.lansavio.facility.ServiceResultOfT;

import java.util.List;

/** Response format */
public class GetNotebooksResponseDto {
    private List<ServiceResultOfT<NotebookDto>> results;

    public GetNotebooksResponseDto(List<ServiceResultOfT<NotebookDto>> results) {
        this.results = results;
    }

    public List<ServiceResultOfT<NotebookDto>> getResults() {
        return results;
    }



    /** Response format */
    public static class Builder {
        public List<ServiceResultOfT<NotebookDto>> getResults() {
            return results;
        }
        public void setResults(List<ServiceResultOfT<NotebookDto>> results) {
            this.results = results;
        }


        /**
         * Null until setResults is called, so a builder used without it yields a response whose
         * getResults returns null.
         */
        private List<ServiceResultOfT<NotebookDto>> results = null;

        public GetNotebooksResponseDto build() {
            return new GetNotebooksResponseDto(getResults());
        }
    }

}
