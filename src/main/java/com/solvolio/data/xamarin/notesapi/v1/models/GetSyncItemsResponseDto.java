/*
 * Holds a list of ServiceResultOfT<SyncItemDto> values, set either by the constructor or by a
 * Builder whose build forwards its current list.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.solvolio.data.xamarin.facility.ServiceResultOfT;

import java.util.List;

public class GetSyncItemsResponseDto {
    public static class Builder {
        private List<ServiceResultOfT<SyncItemDto>> m_results;

        public GetSyncItemsResponseDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.GetSyncItemsResponseDto(getResults());
        }

        public List<ServiceResultOfT<SyncItemDto>> getResults() {
            return m_results;
        }

        public void setResults(List<ServiceResultOfT<SyncItemDto>> results) {
            m_results = results ;
        }
    }

    /**
     * Stores the list reference unchanged, so a null list stays null and no element is inspected
     * or reordered.
     */
    public GetSyncItemsResponseDto(List<ServiceResultOfT<SyncItemDto>> results) {
        m_results = results ;
    }

    private List<ServiceResultOfT<SyncItemDto>> m_results;

    public List<ServiceResultOfT<SyncItemDto>> getResults() {
        return m_results;
    }
}
