/*
 * Names a category of document and compares kinds by that name alone, leaving the titles and the
 * kind manager to subclasses. The constants hold the name strings for six built-in kinds.
 */
package com.solvolio.commonlogos.documents;

public abstract class DocumentKind {
    public static final String BIBLE_STUDY_KIND_NAME = "BibleStudy";

    public static final String CLIPPINGS_KIND_NAME = "Clippings";

    public static final String PASSAGE_LIST_KIND_NAME = "PassageList";

    public static final String PRAYER_LIST_KIND_NAME = "PrayerList";

    public static final String READING_PLAN_KIND_NAME = "ReadingPlan";

    public static final String SERMON_KIND_NAME = "Sermon";

    public DocumentKind(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public abstract String getSingularTitle();

    public abstract String getPluralTitle();

    public abstract String getTitleForNewDocument();

    public abstract DocumentKindManager getDocumentKindManager();

    /**
     * Two instances of different subclasses with the same name are equal. Null or non-DocumentKind
     * arguments return false, but an instance built with a null name throws here and in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DocumentKind)) {
            return false;
        }
        DocumentKind other = (DocumentKind)o;
        return m_name.equals(other.m_name);
    }

    @Override
    public int hashCode() {
        return m_name.hashCode();
    }

    private final String m_name;
}
