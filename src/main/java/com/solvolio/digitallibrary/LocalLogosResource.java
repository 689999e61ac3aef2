/*
 * Represents a resource whose bundle is stored on the device. It builds its milestone index from
 * the bundle folder at construction and loads rich or plain text through native calls on
 * m_nativePointer. Each text-loading method first calls loadResource with the caller's WorkState
 * and returns null if loading fails, so callers must treat null as no content.
 */
package com.solvolio.digitallibrary;

import android.util.Log;

import com.solvolio.data.library.models.CommonResourceType;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.search.LogosResourceSearcher;
import com.solvolio.digitallibrary.search.ResourceSearcher;
import com.solvolio.utility.UsedByNative;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.File;
import java.net.URI;
import java.util.List;

@UsedByNative
final class LocalLogosResource extends LogosResource
{
	/**
	 * Built eagerly in the constructor from milestoneindex.db in the bundle folder, and returned
	 * for every local key-link lookup.
	 */
	private final LogosResourceMilestoneIndex m_localMilestoneIndex;
	
	/**
	 * Created lazily on the first successful load and then reused.
	 */
	private ResourceSearcher m_resourceSearcher;

	
	@Override
	public Resource cloneResource()
	{
		// Builds a fresh instance from the same identity and bundle fields, so the clone gets its
		// own milestone index and no cached searcher.
		return new LocalLogosResource(getResourceId(), getVersion(), m_type, m_traits, m_resourceUri,
				m_resourceBundlePath, isRightToLeft(), m_resourceLanguage);
	}
	
	
	@Override
	public ResourceMilestoneIndex getLocalMilestoneIndex()
	{
		return m_localMilestoneIndex;
	}
	
	public LocalLogosResource(String resourceId, String version, CommonResourceType type,
			List<String> traits, URI resourceUri, String resourceBundleFolder, boolean isRightToLeft,
			String resourceLanguage)
	{
		super(resourceId, version, type, traits, resourceUri, resourceBundleFolder, null,
				isRightToLeft, resourceLanguage);
		m_resourceSearcher = null;
		// Reads m_resourceBundlePath, an inherited field, so this relies on the super call having
		// already run.
		File milestoneIndexFile = new File(new File(m_resourceBundlePath), "milestoneindex.db");
		m_localMilestoneIndex =
				new LogosResourceMilestoneIndex(this, milestoneIndexFile.getAbsolutePath());
	}
	
	
	@Override
	public String loadArticleRichText(String articleReference, WorkState workState)
	{
		String result = null;
		if (loadResource(workState))
			result = LoadArticleRichText(m_nativePointer, articleReference);
		return result;
	}

	
	@Override
	public boolean isLocal()
	{
		return true;
	}

	
	@Override
	public ResourceSearcher getResourceSearcher()
	{
		ResourceSearcher result = null;
		if (m_resourceSearcher != null)
		{
			result = m_resourceSearcher;
		}
		else if (loadResource(WorkState.NONE))
		{
			m_resourceSearcher = new LogosResourceSearcher(this);
			result = m_resourceSearcher;
		}
		return result;
	}

	
	@Override
	public String loadReferencePreviewRichText(IDataTypeReference ref, ResourceTextRange textRange, WorkState workState)
	{
		// An empty range is logged and rejected before the resource is loaded.
		if (textRange.isEmpty())
		{
			Log.e(TAG, "startOffset == endOffset");
			return null;
		}

		if (loadResource(workState) && textRange instanceof LogosResourceTextRange)
			return loadRichTextContent((LogosResourceTextRange) textRange, false, workState);
		return null;
	}

	
	@Override
	public String loadReferencePreviewPlainText(IDataTypeReference ref, ResourceTextRange textRange, WorkState workState)
	{
		String result = null;
		// Empty ranges, load failures and ranges of another implementation all give null. The
		// Bible flag of the range's own resource is passed as hasArticleBreaks.
		if (!textRange.isEmpty() && loadResource(workState) && textRange instanceof LogosResourceTextRange)
		{
			result = LoadPlainText(m_nativePointer, textRange.getStart(), textRange.getEnd(),
					textRange.getResource().isBible());
		}
		return result;
	}

	private static final String TAG = LocalLogosResource.class.getName();
	
	private native String LoadPlainText(long nativePointer, ResourcePosition articleBeginningPosition, ResourcePosition endPosition, boolean hasArticleBreaks);

	private native String LoadArticleRichText(long nativePointer, String articleId);
}
