/*
 * Holds an upward sync request: the serverId and clientId strings, an Integer schema and the list
 * of SyncItemDto records being sent. The constructor takes all four, and getters read them back.
 * The nested Builder gathers them through setters, and build() creates the request.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class SyncUpRequestDto {
    private String m_serverId;
    private String m_clientId;
    private Integer m_schema;
    private List<SyncItemDto> m_items;

    /**
     * serverId and clientId are both String, so their order must match at every call. items is
     * kept by reference, so edits to the caller's list after construction appear in getItems.
     */
    public SyncUpRequestDto(
            String serverId,
            String clientId,
            Integer schema,
            List<SyncItemDto> items) {
        this.m_serverId = serverId;
        this.m_clientId = clientId;
        this.m_schema = schema;
        this.m_items = items;
    }

    public String getClientId() {
        return this.m_clientId;
    }

    public List<SyncItemDto> getItems() {
        return this.m_items;
    }

    public Integer getSchema() {
        return this.m_schema;
    }

    public String getServerId() {
        return this.m_serverId;
    }

    public static class Builder {
        private String m_serverId = null;
        private String m_clientId = null;
        private Integer m_schema = null;
        private List<SyncItemDto> m_items = null;

        /**
         * An unset item list is passed as null, not as an empty list.
         */
        public SyncUpRequestDto build() {
            return new SyncUpRequestDto(getServerId(),
                    getClientId(),
                    getSchema(),
                    getItems());
        }

        public String getClientId() {
            return this.m_clientId;
        }

        public List<SyncItemDto> getItems() {
            return this.m_items;
        }

        public Integer getSchema() {
            return this.m_schema;
        }

        public String getServerId() {
            return this.m_serverId;
        }

        public void setClientId(String clientId) {
            this.m_clientId = clientId;
        }

        public void setItems(List<SyncItemDto> items) {
            this.m_items = items;
        }

        public void setSchema(Integer schema) {
            this.m_schema = schema;
        }

        public void setServerId(String serverId) {
            this.m_serverId = serverId;
        }
    }
}
