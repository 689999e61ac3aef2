/*
 * Response holder giving a server id and a list of earlier server info entries. The Builder
 * collects both through setters, and build passes them unchanged to the constructor, so the list
 * is shared by reference.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

/** Response format */
public class GetSyncServerInfoResponseDto {
    private String serverId;
    /**
     * May be null as well as empty, because a builder that never calls setPrevious produces null
     * here.
     */
    private List<SyncServerInfoDto> previous;

    public GetSyncServerInfoResponseDto(String serverId, List<SyncServerInfoDto> previous) {
        this.serverId = serverId;
        this.previous = previous;
    }

    public String getServerId() {
        return serverId;
    }


    public List<SyncServerInfoDto> getPrevious() {
        return previous;
    }



    /** Response format */
    public static class Builder {
        public String getServerId() {
            return serverId;
        }
        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public List<SyncServerInfoDto> getPrevious() {
            return previous;
        }
        public void setPrevious(List<SyncServerInfoDto> previous) {
            this.previous = previous;
        }


        private String serverId = null;
        private List<SyncServerInfoDto> previous = null;

        public GetSyncServerInfoResponseDto build() {
            return new GetSyncServerInfoResponseDto(getServerId(), getPrevious());
        }
    }

}
