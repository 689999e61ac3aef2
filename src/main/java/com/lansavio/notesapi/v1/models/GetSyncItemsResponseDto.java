/*
 * Response holder wrapping a list of per-item service results for sync items; the Builder takes
 * the list via setResults, and build passes the same reference to the constructor.
 */
package com.lansavio.notesapi.v1.models;

import com.lansavio.facility.ServiceResultOfT;

import java.util.List;

/** Response format */
public class GetSyncItemsResponseDto {
    private List<ServiceResultOfT<SyncItemDto>> results;

    public GetSyncItemsResponseDto(List<ServiceResultOfT<SyncItemDto>> results) {
        this.results = results;
    }

    public List<ServiceResultOfT<SyncItemDto>> getResults() {
        return results;
    }



    /** Response format */
    public static class Builder {
        public List<ServiceResultOfT<SyncItemDto>> getResults() {
            return results;
        }
        public void setResults(List<ServiceResultOfT<SyncItemDto>> results) {
            this.results = results;
        }


        private List<ServiceResultOfT<SyncItemDto>> results = null;

        /**
         * Without a prior setResults call, the built response carries a null list.
         */
        public GetSyncItemsResponseDto build() {
            return new GetSyncItemsResponseDto(getResults());
        }
    }

}
