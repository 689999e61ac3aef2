/*
 * A back-history entry for a document panel. On top of the base title, worksheet section and
 * navigation source, it stores the panel kind and the document id. It saves these to a
 * ParametersDictionary under "PanelKind" and "DocumentId", and LOADER rebuilds an entry from such
 * a dictionary. Two entries count as the same location when both the panel kind and the document
 * id match. Navigating to an entry reopens the document by id in its original worksheet section.
 */
package com.solvolio.commonlogos;

import com.google.common.base.Objects;
import com.solvolio.commonlogos.reading.DocumentPanelArguments;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoader;
import com.solvolio.commonlogos.reading.ReadingPanelKind;
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments;
import com.solvolio.core.utility.collections.ParametersDictionary;

/** Represents a reading state of a document panel. */
public final class DocumentPanelHistoryItem extends ReadingPanelHistoryItem {
    /**
     * The loader is built with the same string that getName returns.
     */
    public static final ReadingPanelHistoryItemLoader LOADER =
            new ReadingPanelHistoryItemLoader("DocumentPanelHistoryItem") {
                @Override
                public ReadingPanelHistoryItem load(ParametersDictionary from) {
                    return new DocumentPanelHistoryItem(from);
                }
            };

    private final ReadingPanelKind m_panelKind;
    private final String m_documentId;

    public DocumentPanelHistoryItem(ParametersDictionary dictionary) {
        super(dictionary);

        // Needs a name written by saveToParametersDictionaryCore; Enum.valueOf throws on a null or
        // unknown name.
        m_panelKind = ReadingPanelKind.valueOf(dictionary.get("PanelKind"));
        m_documentId = dictionary.get("DocumentId");
    }

    public DocumentPanelHistoryItem(
            String title,
            String worksheetSectionId,
            NavigationSource navigationSource,
            ReadingPanelKind kind,
            String documentId) {
        super(title, worksheetSectionId, navigationSource);

        m_panelKind = kind;
        m_documentId = documentId;
    }

    public ReadingPanelKind getPanelKind() {
        return m_panelKind;
    }

    public String getDocumentId() {
        return m_documentId;
    }

    @Override
    public boolean locationEquals(ReadingPanelHistoryItem other) {
        if (this == other) {
            return true;
        }

        // An exact class match is required, so other history item kinds never compare equal to
        // this one.
        if (other == null || !DocumentPanelHistoryItem.class.equals(other.getClass())) {
            return false;
        }

        DocumentPanelHistoryItem compareItem = (DocumentPanelHistoryItem) other;

        // Title, section and navigation source are ignored here, so renaming a document still
        // matches its earlier entry.
        return Objects.equal(m_panelKind, compareItem.m_panelKind)
                && Objects.equal(m_documentId, compareItem.m_documentId);
    }

    @Override
    public ReadingFeatureArguments getReadingFeatureArguments() {
        String worksheetSectionId = getWorksheetSectionId();
        // Builds arguments that reopen the document by id in the panel kind and worksheet section
        // recorded in this entry.
        return new ReadingFeatureArguments(
                m_panelKind,
                DocumentPanelArguments.createDocumentPanelArgumentsFromDocumentId(m_documentId),
                worksheetSectionId);
    }

    @Override
    public boolean canNavigate() {
        return true;
    }

    @Override
    protected String getName() {
        return "DocumentPanelHistoryItem";
    }

    @Override
    protected void saveToParametersDictionaryCore(ParametersDictionary dictionary) {
        // The base fields are written first, then the two keys that the dictionary constructor
        // reads back.
        super.saveToParametersDictionaryCore(dictionary);

        dictionary.put("PanelKind", m_panelKind.name());
        dictionary.put("DocumentId", m_documentId);
    }
}
