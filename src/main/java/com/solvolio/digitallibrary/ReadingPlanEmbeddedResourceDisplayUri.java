/*
 * A display URI of type "ReadingPlan" that carries a DocumentId and a SessionId. create fills a
 * new instance from a parameters dictionary through load. loadCore reads the two entries, and
 * saveCore writes them back under the same names.
 */
package com.solvolio.digitallibrary;

import com.solvolio.commonlogos.resourcedisplay.EmbeddedResourceDisplayUri;
import com.solvolio.core.utility.collections.ParametersDictionary;

public class ReadingPlanEmbeddedResourceDisplayUri extends EmbeddedResourceDisplayUri
{		
	public static ReadingPlanEmbeddedResourceDisplayUri create(ParametersDictionary document)
	{
		ReadingPlanEmbeddedResourceDisplayUri displayUri = new ReadingPlanEmbeddedResourceDisplayUri();
		displayUri.load(document);
		return displayUri;
	}

	public String getDocumentId()
	{
		return m_documentId;
	}
	
	public String getSessionId()
	{
		return m_sessionId;
	}
	
	@Override
	protected void loadCore(ParametersDictionary document)
	{
		m_documentId = document.get("DocumentId");
		m_sessionId = document.get("SessionId");
	}
	
	@Override
	protected void saveCore(ParametersDictionary document)
	{
		document.put("DocumentId", m_documentId);
		document.put("SessionId", String.valueOf(m_sessionId));
	}
	
	// Fields.
	private String m_documentId;
	private String m_sessionId;
	
	/**
	 * The constructor is private, so instances come only from create.
	 */
	private ReadingPlanEmbeddedResourceDisplayUri()
	{
		super("ReadingPlan");
	}
}
