/*
 * Wraps a single NoteAnchorTextRangeSettingsDto. Both GetNotesRequestDto and
 * GetNotesMarkupRequestDto carry an instance of it as their anchor settings.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteAnchorSettingsDto {
    public static class Builder {
        private NoteAnchorTextRangeSettingsDto m_textRange;

        public NoteAnchorSettingsDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.NoteAnchorSettingsDto(getTextRange());
        }

        public NoteAnchorTextRangeSettingsDto getTextRange() {
            return m_textRange;
        }

        public void setTextRange(NoteAnchorTextRangeSettingsDto textRange) {
            m_textRange = textRange ;
        }
    }

    /**
     * Stores the text-range settings as given, so a Builder whose setTextRange was never called
     * builds an instance holding null.
     */
    public NoteAnchorSettingsDto(NoteAnchorTextRangeSettingsDto textRange) {
        m_textRange = textRange ;
    }

    private NoteAnchorTextRangeSettingsDto m_textRange;

    public NoteAnchorTextRangeSettingsDto getTextRange() {
        return m_textRange;
    }
}
