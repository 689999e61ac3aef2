/*
 * Wraps one list of ServiceResultOfT<NoteDto> values, set through the constructor or through the
 * nested Builder, whose build() passes on whatever list it holds, null included, without copying
 * it.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.solvolio.data.xamarin.facility.ServiceResultOfT;

import java.util.List;

public class EditNotesResponseDto {
    private List<ServiceResultOfT<NoteDto>> m_results;

    public EditNotesResponseDto(List<ServiceResultOfT<NoteDto>> results) {
        m_results = results;
    }

    public List<ServiceResultOfT<NoteDto>> getResults() {
        return m_results;
    }

    public static class Builder {
        private List<ServiceResultOfT<NoteDto>> m_results;

        /**
         * Starts the list at null, as Java would by default, so build() on an untouched builder
         * gives a response whose getResults() returns null.
         */
        public Builder() {
            m_results = null;
        }

        public EditNotesResponseDto build() {
            return new EditNotesResponseDto(getResults());
        }

        public List<ServiceResultOfT<NoteDto>> getResults() {
            return m_results;
        }

        public void setResults(List<ServiceResultOfT<NoteDto>> results) {
            m_results = results;
        }
    }
}
