/*
 * Bundles a server id string, a client id string, an Integer schema and a list of item id strings
 * for a sync-items request. Values go in through the constructor or through a Builder whose build
 * reads them back in the order serverId, clientId, schema, itemIds.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class GetSyncItemsRequestDto {
    public static class Builder {
        private String m_serverId;
        private String m_clientId;
        private Integer m_schema;
        private List<String> m_itemIds;

        /**
         * serverId and clientId are both String and sit next to each other in the constructor, so
         * swapping them here would compile yet mix up the two ids. The order must stay with
         * serverId first.
         */
        public GetSyncItemsRequestDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.GetSyncItemsRequestDto(getServerId(), getClientId(), getSchema(), getItemIds());
        }

        public String getClientId() {
            return m_clientId;
        }

        public List<String> getItemIds() {
            return m_itemIds;
        }

        public Integer getSchema() {
            return m_schema;
        }

        public String getServerId() {
            return m_serverId;
        }

        public void setClientId(String clientId) {
            m_clientId = clientId ;
        }

        public void setItemIds(List<String> itemIds) {
            m_itemIds = itemIds ;
        }

        public void setSchema(Integer schema) {
            m_schema = schema ;
        }

        public void setServerId(String serverId) {
            m_serverId = serverId ;
        }
    }

    public GetSyncItemsRequestDto(String serverId, String clientId, Integer schema, List<String> itemIds) {
        m_serverId = serverId ;
        m_clientId = clientId ;
        m_schema = schema ;
        m_itemIds = itemIds ;
    }

    private String m_serverId;
    private String m_clientId;
    private Integer m_schema;
    private List<String> m_itemIds;

    public String getClientId() {
        return m_clientId;
    }

    public List<String> getItemIds() {
        return m_itemIds;
    }

    public Integer getSchema() {
        return m_schema;
    }

    public String getServerId() {
        return m_serverId;
    }
}
