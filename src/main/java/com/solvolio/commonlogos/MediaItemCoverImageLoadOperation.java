/*
 * Loads a cover bitmap for a resource version. It prefers a named image among the resource's media
 * items and falls back to the standard cover loader when that gives nothing.
 */
package com.solvolio.commonlogos;

import android.graphics.Bitmap;

import com.solvolio.digitallibrary.ImageLoader;
import com.solvolio.digitallibrary.LogosBitmap;
import com.solvolio.digitallibrary.ResourceManager;
import com.solvolio.utility.FileUtility;

public abstract class MediaItemCoverImageLoadOperation extends ImageLoadOperation
{
    private final String m_resourceId;
    private final String m_resourceVersion;
    private final String m_mediaItemImageName;

    public MediaItemCoverImageLoadOperation(String resourceId, String resourceVersion,
            String mediaItemImageName)
    {
        m_resourceId = resourceId;
        m_resourceVersion = resourceVersion;
        m_mediaItemImageName = mediaItemImageName;
    }

    @Override
    public Bitmap loadBitmap()
    {
        Bitmap result = null;

        // Only names with an image extension are tried; missing image data or bytes that don't
        // decode leave result null for the fallback.
        if (FileUtility.hasImageExtension(m_mediaItemImageName))
        {
            // Try to load a cover image stored as a media item.
            ImageLoader imageLoader = new ImageLoader(ResourceManager.getInstance(), m_resourceId, m_resourceVersion);
            byte[] imageData = imageLoader.loadImageData(m_mediaItemImageName);
            if (imageData != null)
            {
                LogosBitmap logosBitmap = LogosBitmap.createBitmap(imageData);
                if (logosBitmap != null)
                    result = logosBitmap.getBitmap();
            }
        }

        if(result == null)
        {
            // If above didn't work, fall back to the regular cover image loader.
            result = new CoverImageLoadOperation(m_resourceId, m_resourceVersion, true) { public void run() {} }.loadBitmap();
        }

        return result;
    }
}
