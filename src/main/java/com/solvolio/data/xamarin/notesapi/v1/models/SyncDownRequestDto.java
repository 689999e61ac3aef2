/*
 * Holds the four values of a downward sync request: serverId, clientId, schema and since. Fields
 * are set once in the constructor and exposed only by getters. The nested Builder gathers them
 * through setters, and build() creates the object.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class SyncDownRequestDto {
    private String m_serverId;
    private String m_clientId;
    private Integer m_schema;
    private String m_since;

    /**
     * serverId, clientId and since are all String, so callers passing them by position must keep
     * this order; the compiler won't catch a swap.
     */
    public SyncDownRequestDto(String serverId, String clientId, Integer schema, String since) {
        this.m_serverId = serverId;
        this.m_clientId = clientId;
        this.m_schema = schema;
        this.m_since = since;
    }

    public String getClientId() {
        return this.m_clientId;
    }

    public Integer getSchema() {
        return this.m_schema;
    }

    public String getServerId() {
        return this.m_serverId;
    }

    public String getSince() {
        return this.m_since;
    }

    public static class Builder {
        private String m_serverId = null;
        private String m_clientId = null;
        private Integer m_schema = null;
        private String m_since = null;

        /**
         * Any field left unset is passed as null. Each call makes a new request from the builder's
         * current values, so one builder can produce several.
         */
        public SyncDownRequestDto build() {
            return new SyncDownRequestDto(getServerId(),
                    getClientId(),
                    getSchema(),
                    getSince());
        }

        public String getClientId() {
            return this.m_clientId;
        }

        public Integer getSchema() {
            return this.m_schema;
        }

        public String getServerId() {
            return this.m_serverId;
        }

        public String getSince() {
            return this.m_since;
        }

        public void setClientId(String clientId) {
            this.m_clientId = clientId;
        }

        public void setSchema(Integer schema) {
            this.m_schema = schema;
        }

        public void setServerId(String serverId) {
            this.m_serverId = serverId;
        }

        public void setSince(String since) {
            this.m_since = since;
        }
    }
}
