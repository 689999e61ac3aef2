package com.solvolio.commonlogos.documents;

import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument;

import java.util.Date;
import java.util.List;

/**
 * Metadata for documents.
 * 
 * These objects are used to keep track of documents.
 */
public final class DocumentInfo implements IDocumentInfo
{
	private final DocumentKind m_documentKind;
	// The DocumentId identifies the document; several metadata objects can
	// exist for the same document.
	private final String m_documentId;
	private final String m_title;
	private final List<IDataTypeReference> m_references;
	private final Date m_lastAccessed;
	private final boolean m_deleted;
	private final String m_ownerId;
	/**
	 * Not final because getGroupId fills it lazily.
	 */
	private String m_groupId;
	
	public static String getUniquePortionOfDocumentId(String documentId)
	{
		// This removes every occurrence of "Document:", not only a prefix. For example,
		// "Document:Notebook:12345" becomes "Notebook:12345" and then "12345". documentId must not
		// be null.
		String uniqueDocumentId = documentId.replace("Document:", "");
		// If our document id is in the format WrapperType:12345 then do not include the WrapperType.
		int colonIndex = uniqueDocumentId.indexOf(':');
		// A trailing colon with nothing after it is kept: "Abc:" is returned as "Abc:".
		if (colonIndex != -1 && uniqueDocumentId.length() > colonIndex + 1)
		{
			uniqueDocumentId = uniqueDocumentId.substring(colonIndex + 1);
		}
		
		return uniqueDocumentId;
	}

	DocumentInfo(DocumentKind documentKind, String documentId, String title, String projectId, List<IDataTypeReference> references, Date lastAccessed, boolean deleted, String ownerId, String groupId)
	{
		m_documentKind = documentKind;
		m_documentId = documentId;
		m_title = title;
		m_references = references;
		m_lastAccessed = lastAccessed;
		m_deleted = deleted;
		m_ownerId = ownerId;
		m_groupId = groupId;
	}

	/**
	 * Group id of the document; for reading plans it is looked up once when not set.
	 */
	@Override
	public String getGroupId()
	{
		// The lookup happens at most once, even when it returns null. Kinds other than reading
		// plans are never looked up and keep the constructor value.
		if (m_groupId == null && !m_askedForGroupId)
		{
			m_askedForGroupId = true;
			if (m_documentKind.equals(ReadingPlanDocument.getDocumentKind()))
			{
				m_groupId = CommonLogosServices.getReadingPlanManager().getGroupId(m_documentId);
			}
		}
		
		return m_groupId;
	}

	/**
	 * Internal flag for asking for groupId only once.
	 */
	private boolean m_askedForGroupId;

	/**
	 * Opens the document represented by this metadata.
	 * A reference to the document must be kept to continue working with it.
	 */
	@Override
	public DocumentBase getDocument()
	{
		DocumentKindManager documentKindManager;
		DocumentBase document;
		
		// The metadata is re-read from the manager, so a document deleted since this object was
		// made yields null.
		DocumentInfo updatedInfo = (DocumentInfo)CommonLogosServices.getDocumentManager().getDocumentInfo(m_documentId);
		
		if ((null == updatedInfo) || updatedInfo.isDeleted())
		{
			return null;
		}
		
		documentKindManager = updatedInfo.getDocumentKind().getDocumentKindManager();
		if (documentKindManager == null)
		{
			return null;
		}
		// The document is built from the fresh metadata, not this object, and is loaded by the
		// document manager before it is returned.
		document = (DocumentBase)documentKindManager.createDocument(updatedInfo);

		((DocumentManager)CommonLogosServices.getDocumentManager()).loadDocument(document);
		return document;
	}

	@Override
	public String getDocumentId()
	{
		return m_documentId;
	}

	/**
	 * The kind of the document.
	 */
	@Override
	public DocumentKind getDocumentKind()
	{
		return m_documentKind;
	}

	/**
	 * Time the document was last accessed.
	 */
	@Override
	public Date getLastAccessed()
	{
		return m_lastAccessed;
	}

	/**
	 * Owner ID of the document.
	 */
	@Override
	public String getOwnerId()
	{
		return m_ownerId;
	}
	
	/**
	 * References to other Logos data (such as a notebook's associated resources).
	 */
	@Override
	public List<IDataTypeReference> getReferences()
	{
		return m_references;
	}
	
	/**
	 * The user-friendly document title.
	 */
	@Override
	public String getTitle()
	{
		return m_title;
	}

	public boolean isDeleted()
	{
		return m_deleted;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// Appending the Class object writes "class " followed by the fully qualified name.
		sb.append("<").append(DocumentInfo.class).append("; id:").append(m_documentId).append("; title:\"").append(m_title).append("\">");
		return sb.toString();
	}
}
