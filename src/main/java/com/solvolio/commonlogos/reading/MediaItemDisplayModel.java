/*
 * Holds one media item's display data: the resource id, version and article id given by the
 * caller, plus values read from MediaMetadata in the constructor. Apart from
 * getMetadataLookupName, which falls back to the thumbnail name, the getters just return stored
 * fields. Alternative sources are copied into a list owned by this object and exposed only as a
 * read-only view.
 */
package com.solvolio.commonlogos.reading;

import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.digitallibrary.MediaMetadata;
import com.solvolio.utility.MediaUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaItemDisplayModel
{
    public MediaItemDisplayModel(
        MediaMetadata mediaMetadata,
        String resourceId,
        String resourceVersion,
        String articleId)
    {
        m_resourceId = resourceId;
        m_resourceVerson = resourceVersion;
        m_articleId = articleId;
        // An int taken from the metadata, separate from the string article id passed in by the
        // caller.
        m_displayArticleId = mediaMetadata.getArticle();
        m_metadataName = mediaMetadata.getName();
        // Chosen by MediaUtility from the whole metadata, so it can differ from the raw metadata
        // name kept above.
        m_name = MediaUtility.getBestDownloadableBaggageName(mediaMetadata);
        m_thumbnailName = mediaMetadata.getThumbnailName();
        m_altSources = new ArrayList<>();
        // Each alt source is added to this object's own list, so later reads do not go back
        // through the metadata.
        for (String altSource : mediaMetadata.getAltSources())
        {
            m_altSources.add(altSource);
        }
        m_title = mediaMetadata.getPrimaryTitle();
        // Image detection checks the extension of the raw metadata name, not the downloadable name
        // chosen above.
        m_isImage = FileUtility.hasImageExtension(mediaMetadata.getName());
        m_videoLength = mediaMetadata.getVideoLength();
    }

    public String getResourceId()
    {
        return m_resourceId;
    }

    public String getResourceVersion() { return m_resourceVerson; }

    public String getArticleId()
    {
        return m_articleId;
    }

    public int getDisplayArticleId()
    {
        return m_displayArticleId;
    }

    public String getTitle()
    {
        return m_title;
    }

    public String getName()
    {
        return m_name;
    }

    public String getMetadataName()
    {
        return m_metadataName;
    }
    /**
     * A null or empty metadata name counts as missing, and the thumbnail name, which may itself be
     * null, is returned instead.
     */
    public String getMetadataLookupName()
    {
        // Falls back to the thumbnail name when there is no metadata name
        if(m_metadataName == null || m_metadataName.isEmpty())
            return m_thumbnailName;

        return m_metadataName;
    }

    public String getThumbnailName()
    {
        return m_thumbnailName;
    }

    public List<String> getAltSources()
    {
        // A new unmodifiable wrapper on each call: callers cannot change the list, and it is
        // backed by the internal list.
        return Collections.unmodifiableList(m_altSources);
    }

    public int getVideoLength() { return m_videoLength; }

    public boolean isImage()
    {
        return m_isImage;
    }

    private final String m_resourceId;
    private final String m_resourceVerson;
    private final String m_articleId;
    private final int m_displayArticleId;
    private final String m_metadataName;
    private final String m_name;
    private final String m_thumbnailName;
    private final List<String> m_altSources;
    private final String m_title;
    private final boolean m_isImage;
    private final int m_videoLength;
}
