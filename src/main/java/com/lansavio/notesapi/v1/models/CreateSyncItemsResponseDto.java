package com.lansavio.notesapi.v1.models;

import com.lansavio.facility.ServiceResultOfT;

import java.util.List;

/**
 * Holds the outcome of a sync-item create request as a list of ServiceResultOfT values typed by
 * SyncItemDto.
 */
public class CreateSyncItemsResponseDto {
  private List<ServiceResultOfT<SyncItemDto>> m_results;

  public CreateSyncItemsResponseDto(List<ServiceResultOfT<SyncItemDto>> results) {
    m_results = results;
  }

  public List<ServiceResultOfT<SyncItemDto>> getResults() {
    return m_results;
  }

  public static class Builder {
    private List<ServiceResultOfT<SyncItemDto>> m_results = null;

    public List<ServiceResultOfT<SyncItemDto>> getResults() {
      return m_results;
    }

    public void setResults(List<ServiceResultOfT<SyncItemDto>> results) {
      m_results = results;
    }

    /**
     * Gives the DTO exactly the list from setResults, or null if it was never set. The list is not
     * copied.
     */
    public CreateSyncItemsResponseDto build() {
      return new CreateSyncItemsResponseDto(getResults());
    }
  }
}
