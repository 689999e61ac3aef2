/*
 * Packs a server id, a client id, a schema number and a list of sync items into one request. The
 * nested Builder gathers each value through a void setter, and build forwards all four to the
 * constructor in that order. No field is checked or defaulted, so anything left unset stays null.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class CreateSyncItemsRequestDto {
  private String m_serverId;
  private String m_clientId;
  /**
   * The schema is a boxed Integer, so it can be null. Assigning getSchema() to an int when it was
   * never set throws NullPointerException.
   */
  private Integer m_schema;
  private List<SyncItemDto> m_items;

  public CreateSyncItemsRequestDto(String serverId, String clientId, Integer schema, List<SyncItemDto> items) {
    m_serverId = serverId;
    m_clientId = clientId;
    m_schema = schema;
    m_items = items;
  }

  public String getServerId() {
    return m_serverId;
  }

  public String getClientId() {
    return m_clientId;
  }

  public Integer getSchema() {
    return m_schema;
  }

  public List<SyncItemDto> getItems() {
    return m_items;
  }

  public static class Builder {
    private String m_serverId = null;
    private String m_clientId = null;
    private Integer m_schema = null;
    private List<SyncItemDto> m_items = null;

    public String getServerId() {
      return m_serverId;
    }

    public void setServerId(String serverId) {
      m_serverId = serverId;
    }

    public String getClientId() {
      return m_clientId;
    }

    public void setClientId(String clientId) {
      m_clientId = clientId;
    }

    public Integer getSchema() {
      return m_schema;
    }

    public void setSchema(Integer schema) {
      m_schema = schema;
    }

    public List<SyncItemDto> getItems() {
      return m_items;
    }

    public void setItems(List<SyncItemDto> items) {
      m_items = items;
    }

    /**
     * Each build makes a new instance, but the items list is passed by reference, so changes to it
     * reach every DTO built from it.
     */
    public CreateSyncItemsRequestDto build() {
      return new CreateSyncItemsRequestDto(getServerId(), getClientId(), getSchema(), getItems());
    }
  }
}
