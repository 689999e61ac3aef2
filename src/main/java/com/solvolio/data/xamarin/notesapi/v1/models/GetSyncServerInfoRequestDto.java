/*
 * Pairs a client id string with an Integer schema for a sync-server-info request. A Builder
 * gathers both through void setters, and build passes them to the two-argument constructor.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class GetSyncServerInfoRequestDto {
    public static class Builder {
        private String m_clientId;
        private Integer m_schema;

        public GetSyncServerInfoRequestDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.GetSyncServerInfoRequestDto(getClientId(), getSchema());
        }

        public String getClientId() {
            return m_clientId;
        }

        public Integer getSchema() {
            return m_schema;
        }

        public void setClientId(String clientId) {
            m_clientId = clientId ;
        }

        public void setSchema(Integer schema) {
            m_schema = schema ;
        }
    }

    /**
     * Neither value is checked, so a null clientId or schema, which is what an untouched Builder
     * yields, is stored as given.
     */
    public GetSyncServerInfoRequestDto(String clientId, Integer schema) {
        m_clientId = clientId ;
        m_schema = schema ;
    }

    private String m_clientId;
    private Integer m_schema;

    public String getClientId() {
        return m_clientId;
    }

    public Integer getSchema() {
        return m_schema;
    }
}
