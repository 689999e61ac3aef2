/*
 * Holds a list of ServiceResultOfT<NotebookDto> values. The nested Builder collects the list
 * through a setter, and build hands it to the constructor.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.solvolio.data.xamarin.facility.ServiceResultOfT;

import java.util.List;

public class GetNotebooksResponseDto {
    public static class Builder {
        private List<ServiceResultOfT<NotebookDto>> m_results;

        /**
         * Passes the current list reference straight to the constructor, so a null or never-set
         * list yields a DTO whose getResults returns null.
         */
        public GetNotebooksResponseDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.GetNotebooksResponseDto(getResults());
        }

        public List<ServiceResultOfT<NotebookDto>> getResults() {
            return m_results;
        }

        public void setResults(List<ServiceResultOfT<NotebookDto>> results) {
            m_results = results ;
        }
    }

    public GetNotebooksResponseDto(List<ServiceResultOfT<NotebookDto>> results) {
        m_results = results ;
    }

    private List<ServiceResultOfT<NotebookDto>> m_results;

    public List<ServiceResultOfT<NotebookDto>> getResults() {
        return m_results;
    }
}
