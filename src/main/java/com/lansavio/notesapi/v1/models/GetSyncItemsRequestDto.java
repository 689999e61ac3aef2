/*
 * Request holder for fetching sync items by id, together with a server id, a client id and a
 * schema number. Callers set each value on the Builder, then build copies the current four into a
 * new DTO in constructor order; no field is checked or defaulted.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

/** Request format */
public class GetSyncItemsRequestDto {
    private String serverId;
    private String clientId;
    /**
     * Boxed Integer, so an unset schema is null rather than 0 and must be checked before unboxing.
     */
    private Integer schema;
    private List<String> itemIds;

    /**
     * serverId and clientId are both Strings, so passing them in swapped order still compiles; the
     * builder's named setters avoid that mix-up.
     */
    public GetSyncItemsRequestDto(String serverId, String clientId, Integer schema, List<String> itemIds) {
        this.serverId = serverId;
        this.clientId = clientId;
        this.schema = schema;
        this.itemIds = itemIds;
    }

    public String getServerId() {
        return serverId;
    }


    public String getClientId() {
        return clientId;
    }


    public Integer getSchema() {
        return schema;
    }


    public List<String> getItemIds() {
        return itemIds;
    }



    /** Request format */
    public static class Builder {
        public String getServerId() {
            return serverId;
        }
        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public String getClientId() {
            return clientId;
        }
        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public Integer getSchema() {
            return schema;
        }
        public void setSchema(Integer schema) {
            this.schema = schema;
        }

        public List<String> getItemIds() {
            return itemIds;
        }
        public void setItemIds(List<String> itemIds) {
            this.itemIds = itemIds;
        }


        private String serverId = null;
        private String clientId = null;
        private Integer schema = null;
        private List<String> itemIds = null;

        public GetSyncItemsRequestDto build() {
            return new GetSyncItemsRequestDto(getServerId(), getClientId(), getSchema(), getItemIds());
        }
    }

}
