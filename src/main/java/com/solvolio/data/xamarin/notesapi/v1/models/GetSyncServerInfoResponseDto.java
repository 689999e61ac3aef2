/*
 * Returns a server id string together with a list of SyncServerInfoDto entries named previous. The
 * Builder holds both until build passes them to the constructor, server id first, and the built
 * object exposes them only through getters.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class GetSyncServerInfoResponseDto {
    public static class Builder {
        private String m_serverId;
        private List<SyncServerInfoDto> m_previous;

        public GetSyncServerInfoResponseDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.GetSyncServerInfoResponseDto(getServerId(), getPrevious());
        }

        public List<SyncServerInfoDto> getPrevious() {
            return m_previous;
        }

        public String getServerId() {
            return m_serverId;
        }

        public void setPrevious(List<SyncServerInfoDto> previous) {
            m_previous = previous ;
        }

        public void setServerId(String serverId) {
            m_serverId = serverId ;
        }
    }

    /**
     * The previous list is stored by reference, so an empty list, a null list and a populated one
     * are all kept exactly as supplied.
     */
    public GetSyncServerInfoResponseDto(String serverId, List<SyncServerInfoDto> previous) {
        m_serverId = serverId ;
        m_previous = previous ;
    }

    private String m_serverId;
    private List<SyncServerInfoDto> m_previous;

    public List<SyncServerInfoDto> getPrevious() {
        return m_previous;
    }

    public String getServerId() {
        return m_serverId;
    }
}
