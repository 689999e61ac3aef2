/*
 * Carries a batch of SyncItemDto entries to create, tagged with a server id, a client id and an
 * integer schema. The Builder collects the four values through setters. build() passes them to the
 * constructor in the order server id, client id, schema, items.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class CreateSyncItemsRequestDto {
  private java.lang.String m_serverId;
  private java.lang.String m_clientId;
  /**
   * A boxed Integer, so a schema that was never set reaches the DTO as null rather than 0.
   */
  private java.lang.Integer m_schema;
  private java.util.List<SyncItemDto> m_items;

  public CreateSyncItemsRequestDto(
      java.lang.String serverId,
      java.lang.String clientId,
      java.lang.Integer schema,
      java.util.List<SyncItemDto> items) {
    m_serverId = serverId;
    m_clientId = clientId;
    m_schema = schema;
    m_items = items;
  }

  public java.lang.String getClientId() {
    return m_clientId;
  }

  public java.util.List<SyncItemDto> getItems() {
    return m_items;
  }

  public java.lang.Integer getSchema() {
    return m_schema;
  }

  public java.lang.String getServerId() {
    return m_serverId;
  }

  public static class Builder {
    private java.lang.String m_serverId = null;
    private java.lang.String m_clientId = null;
    private java.lang.Integer m_schema = null;
    private java.util.List<SyncItemDto> m_items = null;

    public CreateSyncItemsRequestDto build() {
      // serverId and clientId are both Strings and sit next to each other in the constructor, so
      // swapping them here would still compile and would mix up the two ids.
      return new CreateSyncItemsRequestDto(getServerId(), getClientId(), getSchema(), getItems());
    }

    public java.lang.String getClientId() {
      return m_clientId;
    }

    public java.util.List<SyncItemDto> getItems() {
      return m_items;
    }

    public java.lang.Integer getSchema() {
      return m_schema;
    }

    public java.lang.String getServerId() {
      return m_serverId;
    }

    public void setClientId(java.lang.String clientId) {
      m_clientId = clientId;
    }

    public void setItems(java.util.List<SyncItemDto> items) {
      m_items = items;
    }

    public void setSchema(java.lang.Integer schema) {
      m_schema = schema;
    }

    public void setServerId(java.lang.String serverId) {
      m_serverId = serverId;
    }
  }
}
