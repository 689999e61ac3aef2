/*
 * Pairs a serverId string with an Integer epoch, both fixed at construction and read through
 * getters; the nested Builder collects both, and build() creates the object.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class SyncServerInfoDto {
    private String m_serverId;
    private Integer m_epoch;

    public SyncServerInfoDto(String serverId, Integer epoch) {
        this.m_serverId = serverId;
        this.m_epoch = epoch;
    }

    public Integer getEpoch() {
        return this.m_epoch;
    }

    public String getServerId() {
        return this.m_serverId;
    }

    public static class Builder {
        private String m_serverId = null;
        private Integer m_epoch = null;

        /**
         * Either value may still be null here, since neither setter is required and nothing checks
         * them.
         */
        public SyncServerInfoDto build() {
            return new SyncServerInfoDto(getServerId(), getEpoch());
        }

        public Integer getEpoch() {
            return this.m_epoch;
        }

        public String getServerId() {
            return this.m_serverId;
        }

        public void setEpoch(Integer epoch) {
            this.m_epoch = epoch;
        }

        public void setServerId(String serverId) {
            this.m_serverId = serverId;
        }
    }
}
