/*
 * Request holder pairing a client id with a schema number; the Builder stores each through its
 * setter, and build forwards both to the constructor, null if never set.
 */
package com.lansavio.notesapi.v1.models;

/** Request format */
public class GetSyncServerInfoRequestDto {
    private String clientId;
    /**
     * Integer rather than int, so null means no schema was given; unboxing it without a check
     * throws a NullPointerException.
     */
    private Integer schema;

    public GetSyncServerInfoRequestDto(String clientId, Integer schema) {
        this.clientId = clientId;
        this.schema = schema;
    }

    public String getClientId() {
        return clientId;
    }


    public Integer getSchema() {
        return schema;
    }



    /** Request format */
    public static class Builder {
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


        private String clientId = null;
        private Integer schema = null;

        public GetSyncServerInfoRequestDto build() {
            return new GetSyncServerInfoRequestDto(getClientId(), getSchema());
        }
    }

}
