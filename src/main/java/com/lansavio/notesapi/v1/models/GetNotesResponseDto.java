/*
 * Response holder carrying a list of per-note service results, assembled through its Builder,
 * whose build passes that list reference unchanged to the constructor.
 */
package com.lansavio.notesapi.v1.models;

import com.lansavio.facility.ServiceResultOfT;

import java.util.List;

/** Response format */
public class GetNotesResponseDto {
    private List<ServiceResultOfT<NoteDto>> results;

    public GetNotesResponseDto(List<ServiceResultOfT<NoteDto>> results) {
        this.results = results;
    }

    public List<ServiceResultOfT<NoteDto>> getResults() {
        return results;
    }



    /** Response format */
    public static class Builder {
        public List<ServiceResultOfT<NoteDto>> getResults() {
            return results;
        }
        public void setResults(List<ServiceResultOfT<NoteDto>> results) {
            this.results = results;
        }


        /**
         * Stays null unless setResults is called, in which case getResults on the built response
         * returns null.
         */
        private List<ServiceResultOfT<NoteDto>> results = null;

        public GetNotesResponseDto build() {
            return new GetNotesResponseDto(getResults());
        }
    }

}
