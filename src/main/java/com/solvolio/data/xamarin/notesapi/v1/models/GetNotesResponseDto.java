/*
 * Wraps a list of ServiceResultOfT<NoteDto> values. The Builder's setResults and build are an
 * alternative to calling the constructor directly.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.solvolio.data.xamarin.facility.ServiceResultOfT;

import java.util.List;

public class GetNotesResponseDto {
    public static class Builder {
        private List<ServiceResultOfT<NoteDto>> m_results;

        public GetNotesResponseDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.GetNotesResponseDto(getResults());
        }

        public List<ServiceResultOfT<NoteDto>> getResults() {
            return m_results;
        }

        public void setResults(List<ServiceResultOfT<NoteDto>> results) {
            m_results = results ;
        }
    }

    /**
     * The list reference is kept, not copied, so changes the caller makes to it after construction
     * are visible through getResults.
     */
    public GetNotesResponseDto(List<ServiceResultOfT<NoteDto>> results) {
        m_results = results ;
    }

    private List<ServiceResultOfT<NoteDto>> m_results;

    public List<ServiceResultOfT<NoteDto>> getResults() {
        return m_results;
    }
}
