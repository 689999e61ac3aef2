/*
 * Pairs a clipping's title and excerpt rich-text strings in one value object that is fixed once
 * constructed; the nested Builder collects both strings by setter and build() hands them to the
 * constructor.
 */
package com.lansavio.notesapi.v1.models;

/**
 * The clipping information.
 **/
public class NoteClippingDto {
    private String m_titleRichText;
    private String m_excerptRichText;

    /**
     * Both parameters are Strings, so swapping title and excerpt compiles without error; callers
     * and build() must keep the title first.
     */
    public NoteClippingDto(String titleRichText, String excerptRichText) {
        m_titleRichText = titleRichText;
        m_excerptRichText = excerptRichText;
    }

    /**
     * Gets the title rich text.
     **/
    public String getTitleRichText() {
        return m_titleRichText;
    }

    /**
     * Gets the excerpt rich text.
     **/
    public String getExcerptRichText() {
        return m_excerptRichText;
    }

    /**
     * Fields start null, so an unset title or excerpt is built as null.
     */
    public static class Builder {
        private String m_titleRichText = null;
        private String m_excerptRichText = null;

        /**
         * Gets the title rich text.
         **/
        public String getTitleRichText() {
            return m_titleRichText;
        }

        public void setTitleRichText(String titleRichText) {
            m_titleRichText = titleRichText;
        }

        /**
         * Gets the excerpt rich text.
         **/
        public String getExcerptRichText() {
            return m_excerptRichText;
        }

        public void setExcerptRichText(String excerptRichText) {
            m_excerptRichText = excerptRichText;
        }

        public NoteClippingDto build() {
            return new NoteClippingDto(getTitleRichText(), getExcerptRichText());
        }
    }
}
