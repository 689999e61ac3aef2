/*
 * Wraps one list of NoteStyleStatusDto values, set through the constructor or the nested Builder.
 * getStatuses() returns that same list reference, or null when nothing was set.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class GetNoteStyleStatusesResponseDto {
    private List<NoteStyleStatusDto> m_statuses;

    public GetNoteStyleStatusesResponseDto(List<NoteStyleStatusDto> statuses) {
        m_statuses = statuses;
    }

    public List<NoteStyleStatusDto> getStatuses() {
        return m_statuses;
    }

    public static class Builder {
        private List<NoteStyleStatusDto> m_statuses;

        public Builder() {
            m_statuses = null;
        }

        /**
         * Reads the list through getStatuses(), so a Builder subclass that overrides that getter
         * changes what gets wrapped.
         */
        public GetNoteStyleStatusesResponseDto build() {
            return new GetNoteStyleStatusesResponseDto(getStatuses());
        }

        public List<NoteStyleStatusDto> getStatuses() {
            return m_statuses;
        }

        public void setStatuses(List<NoteStyleStatusDto> statuses) {
            m_statuses = statuses;
        }
    }
}
