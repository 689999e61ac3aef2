/*
 * Wraps one list of NoteStyleDto values, given to the constructor or set on the nested Builder
 * before build(). The list is neither checked nor copied, so a null or empty list passes through
 * as is.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class GetNoteStyleStatusesRequestDto {
    private List<NoteStyleDto> m_styles;

    public GetNoteStyleStatusesRequestDto(List<NoteStyleDto> styles) {
        m_styles = styles;
    }

    public List<NoteStyleDto> getStyles() {
        return m_styles;
    }

    public static class Builder {
        private List<NoteStyleDto> m_styles;

        public Builder() {
            m_styles = null;
        }

        /**
         * Each call wraps the builder's current list reference in a new request, so requests built
         * from one builder share that list.
         */
        public GetNoteStyleStatusesRequestDto build() {
            return new GetNoteStyleStatusesRequestDto(getStyles());
        }

        public List<NoteStyleDto> getStyles() {
            return m_styles;
        }

        public void setStyles(List<NoteStyleDto> styles) {
            m_styles = styles;
        }
    }
}
