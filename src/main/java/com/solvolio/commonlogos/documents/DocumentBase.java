package com.solvolio.commonlogos.documents;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.datatypes.IDataTypeReference;

import java.util.List;

/**
 * Keeps a title, a reference list and a modified flag; changes made while internalLoad runs do not
 * set the flag.
 */
public abstract class DocumentBase implements Document {
    private static final String TAG = "Document";

    protected IDocumentInfo m_documentInfo;
    protected String m_title;
    private final List<IDataTypeReference> m_references;
    private boolean m_loading;
    private boolean m_modified;

    public DocumentBase(IDocumentInfo documentInfo) {
        m_documentInfo = documentInfo;
        m_title = documentInfo.getTitle();
        // The list is final and is only cleared and refilled, so the list returned by
        // getReferences is the same object across loads.
        m_references = Lists.newArrayList();
    }
    public IDocumentInfo getDocumentInfo() { return m_documentInfo; }
    public String getTitle() { return m_title; }
    public boolean isModified() { return m_modified; }
    public List<IDataTypeReference> getReferences() { return m_references; }

    public void setTitle(String title) {
        m_title = title;
        setModified();
    }

    /**
     * The flag is cleared only after the manager's saveDocument returns; if that call throws, the
     * document stays modified.
     */
    public void saveDocument() {
        CommonLogosServices.getDocumentManager().saveDocument(this);
        m_modified = false;
    }

    // Class-specific methods shared by derived classes but not exposed in the Document interface.
    public void internalSetModified() {
        setModified();
    }
    public void internalSetModifiedWhileLoading() {
        // This method is intended to be called if an operation attempts to set the m_modified flag
        // while a load operation is in progress. If such an operation gets invoked it needs to
        // step outside the loading state to make sure the flag is set rather than ignored.
        m_modified = true;
    }
    /**
     * m_loading makes setModified do nothing, so copying the title and references and running
     * loadCore leave the modified flag as it was.
     */
    public void internalLoad() {
        m_loading = true;
        m_title = m_documentInfo.getTitle();
        setReferences(m_documentInfo.getReferences());
        loadCore();
        m_loading = false;
    }
    public void internalSave() {
        saveCore();
    }

    // Replaces the document info and takes over its title if it differs.
    public void internalSetDocumentInfo(IDocumentInfo documentInfo)
    {
        if (documentInfo != null) {
            m_documentInfo = documentInfo;
            if (!m_title.equals(documentInfo.getTitle())) {
                m_title = documentInfo.getTitle();
            }
        }
    }

    // Called by internalLoad and internalSave to load or save the derived document's state.
    protected abstract void loadCore();
    protected abstract void saveCore();

    /**
     * A null list leaves the references empty rather than failing.
     */
    private void setReferences(List<IDataTypeReference> references) {
        m_references.clear();

        if (references != null) {
            m_references.addAll(references);
        }
        setModified();
    }

    private void setModified() {
        if (!m_loading) {
            m_modified = true;
        }
    }
}
