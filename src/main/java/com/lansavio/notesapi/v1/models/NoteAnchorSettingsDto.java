package com.lansavio.notesapi.v1.models;

/**
 * The settings to apply to the anchor object.
 **/
public class NoteAnchorSettingsDto {
    private NoteAnchorTextRangeSettingsDto m_textRange;

    /**
     * Stores the given text range as is, with no copy and no null check, so a null passed here is
     * returned unchanged by getTextRange().
     */
    public NoteAnchorSettingsDto(NoteAnchorTextRangeSettingsDto textRange) {
        m_textRange = textRange;
    }

    /**
     * The text range settings to apply to the anchor.
     **/
    public NoteAnchorTextRangeSettingsDto getTextRange() {
        return m_textRange;
    }

    public static class Builder {
        private NoteAnchorTextRangeSettingsDto m_textRange = null;

        /**
         * The text range settings to apply to the anchor.
         **/
        public NoteAnchorTextRangeSettingsDto getTextRange() {
            return m_textRange;
        }

        public void setTextRange(NoteAnchorTextRangeSettingsDto textRange) {
            m_textRange = textRange;
        }

        /**
         * A text range that was never set reaches the new object as null.
         */
        public NoteAnchorSettingsDto build() {
            return new NoteAnchorSettingsDto(getTextRange());
        }
    }
}
