/*
 * Describes how a note is drawn: an indicator, a color, a highlight and a free-form markup style
 * string. NoteStyleChangeDto pairs two of these, and NoteStyleStatusDto pairs one with a count.
 * Values come in through the four-argument constructor or through Builder and cannot be changed
 * afterwards.
 */
package com.lansavio.notesapi.v1.models;

public class NoteStyleDto {
    private NoteIndicator m_indicator;
    private NoteColor m_color;
    private NoteHighlight m_highlight;
    private String m_markupStyle;

    /**
     * Any argument may be null; nothing is checked here.
     */
    public NoteStyleDto(NoteIndicator indicator, NoteColor color, NoteHighlight highlight, String markupStyle) {
        m_indicator = indicator;
        m_color = color;
        m_highlight = highlight;
        m_markupStyle = markupStyle;
    }

    public NoteIndicator getIndicator() {
        return m_indicator;
    }

    public NoteColor getColor() {
        return m_color;
    }

    public NoteHighlight getHighlight() {
        return m_highlight;
    }

    public String getMarkupStyle() {
        return m_markupStyle;
    }

    /**
     * Starts with every field null and lets callers set them in any order; build() reads them
     * through the getters, so a field that was never set arrives as null.
     */
    public static class Builder {

        private NoteIndicator m_indicator = null;
        private NoteColor m_color = null;
        private NoteHighlight m_highlight = null;
        private String m_markupStyle = null;

        public NoteIndicator getIndicator() {
            return m_indicator;
        }
        public void setIndicator(NoteIndicator indicator) {
            m_indicator = indicator;
        }

        public NoteColor getColor() {
            return m_color;
        }
        public void setColor(NoteColor color) {
            m_color = color;
        }

        public NoteHighlight getHighlight() {
            return m_highlight;
        }
        public void setHighlight(NoteHighlight highlight) {
            m_highlight = highlight;
        }

        public String getMarkupStyle() {
            return m_markupStyle;
        }
        public void setMarkupStyle(String markupStyle) {
            m_markupStyle = markupStyle;
        }

        public NoteStyleDto build() {
            return new NoteStyleDto(getIndicator(), getColor(), getHighlight(), getMarkupStyle());
        }
    }
}
