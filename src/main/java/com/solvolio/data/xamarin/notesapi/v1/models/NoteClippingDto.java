/*
 * Holds a clipping as two rich-text strings, a title and an excerpt. A Builder sets them and
 * creates the object in build().
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteClippingDto {
    private String m_titleRichText;
    private String m_excerptRichText;

    /**
     * Both strings are stored as given; the rich text is not parsed or checked here.
     */
    public NoteClippingDto(
        String titleRichText,
        String excerptRichText
    ) {
        m_titleRichText = titleRichText;
        m_excerptRichText = excerptRichText;
    }

    public String getExcerptRichText() {
        return m_excerptRichText;
    }

    public String getTitleRichText() {
        return m_titleRichText;
    }

    public static class Builder {
        private String m_titleRichText;
        private String m_excerptRichText;

        public Builder() {
            m_titleRichText = null;
            m_excerptRichText = null;
        }

        /**
         * The title is passed first and the excerpt second. Both are Strings, so swapping them
         * would still compile.
         */
        public NoteClippingDto build() {
            return new NoteClippingDto(
                getTitleRichText(),
                getExcerptRichText()
            );
        }

        public String getExcerptRichText() {
            return m_excerptRichText;
        }

        public String getTitleRichText() {
            return m_titleRichText;
        }

        public void setExcerptRichText(String excerptRichText) {
            m_excerptRichText = excerptRichText;
        }

        public void setTitleRichText(String titleRichText) {
            m_titleRichText = titleRichText;
        }
    }
}
