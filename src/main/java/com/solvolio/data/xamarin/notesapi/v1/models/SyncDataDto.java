/*
 * Carries six sync values (del, mod, rev, user, epoch, extra) as boxed or reference types, so each
 * may be null rather than false or zero. Values enter only through the constructor, and the outer
 * class has getters but no setters. The nested Builder is the mutable side: set any subset of
 * fields, then build() passes them to the constructor.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class SyncDataDto {
    private Boolean m_del;
    private String m_mod;
    private Long m_rev;
    private String m_user;
    private Integer m_epoch;
    /**
     * Declared as Object, so it takes any value, and readers must check or cast its type.
     */
    private Object m_extra;

    /**
     * Stores each argument as given, with no checks; every parameter accepts null.
     */
    public SyncDataDto(
            Boolean del,
            String mod,
            Long rev,
            String user,
            Integer epoch,
            Object extra) {
        this.m_del = del;
        this.m_mod = mod;
        this.m_rev = rev;
        this.m_user = user;
        this.m_epoch = epoch;
        this.m_extra = extra;
    }

    public Boolean getDel() {
        return this.m_del;
    }

    public Integer getEpoch() {
        return this.m_epoch;
    }

    public Object getExtra() {
        return this.m_extra;
    }

    public String getMod() {
        return this.m_mod;
    }

    public Long getRev() {
        return this.m_rev;
    }

    public String getUser() {
        return this.m_user;
    }

    public static class Builder {
        private Boolean m_del = null;
        private String m_mod = null;
        private Long m_rev = null;
        private String m_user = null;
        private Integer m_epoch = null;
        private Object m_extra = null;

        /**
         * Arguments go in constructor order. mod and user are both String, so swapping them here
         * or in the constructor still compiles but exchanges the values. Fields never set arrive
         * as null.
         */
        public SyncDataDto build() {
            return new SyncDataDto(
                    getDel(),
                    getMod(),
                    getRev(),
                    getUser(),
                    getEpoch(),
                    getExtra());
        }

        public Boolean getDel() {
            return this.m_del;
        }

        public Integer getEpoch() {
            return this.m_epoch;
        }

        public Object getExtra() {
            return this.m_extra;
        }

        public String getMod() {
            return this.m_mod;
        }

        public Long getRev() {
            return this.m_rev;
        }

        public String getUser() {
            return this.m_user;
        }

        public void setDel(Boolean del) {
            this.m_del = del;
        }

        public void setEpoch(Integer epoch) {
            this.m_epoch = epoch;
        }

        public void setExtra(Object extra) {
            this.m_extra = extra;
        }

        public void setMod(String mod) {
            this.m_mod = mod;
        }

        public void setRev(Long rev) {
            this.m_rev = rev;
        }

        public void setUser(String user) {
            this.m_user = user;
        }
    }
}
