/*
 * Names the document a reading panel should open, either by id or by title, and carries a flag for
 * creating a new note along with optional navigation arguments that go to ReadingPanelArguments.
 * The static factories fill exactly one of id or title and always leave the flag false. The public
 * constructors accept any combination, including both values null.
 */
package com.solvolio.commonlogos.reading;

public class DocumentPanelArguments
    extends ReadingPanelArguments
    implements IDocumentPanelArguments
{
    /**
     * Id-only form: the title stays null, no note is created and there are no navigation
     * arguments.
     */
    public static DocumentPanelArguments createDocumentPanelArgumentsFromDocumentId(String documentId)
    {
        return new DocumentPanelArguments(documentId, null, false);
    }

    /**
     * Same as the id-only factory, but passes the given navigation arguments on to the base class.
     */
    public static DocumentPanelArguments createDocumentPanelArgumentsFromDocumentId(
        String documentId,
        ReadingPanelNavigationArguments panelNavigationArguments)
    {
        return new DocumentPanelArguments(documentId, null, false, panelNavigationArguments);
    }

    /**
     * Title-only form for callers that have a name but no id; getDocumentId then returns null.
     */
    public static DocumentPanelArguments createDocumentPanelArgumentsFromDocumentTitle(String documentTitle)
    {
        return new DocumentPanelArguments(null, documentTitle, false);
    }

    public DocumentPanelArguments(String documentId, String documentTitle, boolean createNewNoteFromIntent)
    {
        // Passes null navigation arguments, so the base class receives null.
        this(documentId, documentTitle, createNewNoteFromIntent, null /* no panelNavigationArguments */);
    }

    public DocumentPanelArguments(
        String documentId,
        String documentTitle,
        boolean createNewNoteFromIntent,
        ReadingPanelNavigationArguments panelNavigationArguments)
    {
        super(panelNavigationArguments);
        m_documentId = documentId;
        m_documentTitle = documentTitle;
        m_createNewNoteFromIntent = createNewNoteFromIntent;
    }

    @Override
    public String getDocumentId()
    {
        return m_documentId;
    }

    @Override
    public String getDocumentTitle()
    {
        return m_documentTitle;
    }

    public boolean getCreateNewNoteFromIntent()
    {
        return m_createNewNoteFromIntent;
    }

    private final String m_documentId;

    private final String m_documentTitle;

    /**
     * Set only from a constructor argument; none of the static factories set it to true.
     */
    private final boolean m_createNewNoteFromIntent;
}
