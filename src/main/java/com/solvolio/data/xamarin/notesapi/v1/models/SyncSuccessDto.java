/*
 * Holds a Long rev and an Integer epoch, set once by the constructor; the nested Builder fills
 * them through setters before build().
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class SyncSuccessDto {
    private Long m_rev;
    private Integer m_epoch;

    public SyncSuccessDto(Long rev, Integer epoch) {
        this.m_rev = rev;
        this.m_epoch = epoch;
    }

    public Integer getEpoch() {
        return this.m_epoch;
    }

    /**
     * Boxed Long: returns null when rev was never set, and unboxing that null to long throws
     * NullPointerException.
     */
    public Long getRev() {
        return this.m_rev;
    }

    public static class Builder {
        private Long m_rev = null;
        private Integer m_epoch = null;

        public SyncSuccessDto build() {
            return new SyncSuccessDto(getRev(),
                    getEpoch());
        }

        public Integer getEpoch() {
            return this.m_epoch;
        }

        public Long getRev() {
            return this.m_rev;
        }

        public void setEpoch(Integer epoch) {
            this.m_epoch = epoch;
        }

        public void setRev(Long rev) {
            this.m_rev = rev;
        }
    }
}
