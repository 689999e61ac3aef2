/*
 * Holds the outcome of a sync item creation call as a list of nested ServiceResultOfT<SyncItemDto>
 * values, one per list entry, so each entry carries its own result. The Builder keeps the list,
 * and build() passes that same reference unchanged to the constructor.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.solvolio.data.xamarin.facility.ServiceResultOfT;

public class CreateSyncItemsResponseDto {
  private java.util.List<ServiceResultOfT<SyncItemDto>> m_results;

  public CreateSyncItemsResponseDto(java.util.List<ServiceResultOfT<SyncItemDto>> results) {
    m_results = results;
  }

  public java.util.List<ServiceResultOfT<SyncItemDto>> getResults() {
    return m_results;
  }

  public static class Builder {
    private java.util.List<ServiceResultOfT<SyncItemDto>> m_results = null;

    public CreateSyncItemsResponseDto build() {
      return new CreateSyncItemsResponseDto(getResults());
    }

    public java.util.List<ServiceResultOfT<SyncItemDto>> getResults() {
      return m_results;
    }

    public void setResults(java.util.List<ServiceResultOfT<SyncItemDto>> results) {
      m_results = results;
    }
  }
}
