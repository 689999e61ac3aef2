package com.solvolio.commonlogos;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.common.base.Objects;
import com.solvolio.core.utility.BitmapUtility;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.CoverImageUtility;
import com.solvolio.digitallibrary.ImageLoader;
import com.solvolio.digitallibrary.LogosBitmap;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceBaggageManager;
import com.solvolio.digitallibrary.ResourceManager;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.MediaUtility;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Obtains a media item cover image from the candidates m_mediaItemMetadataName, m_mediaItemName, 
 * mediaItemAltSources and m_mediaItemThumbnailName, ordered by MediaUtility.orderImageSources 
 * and limited to image files. Falls back to the resource cover image.
 *
 */
public class MediaItemCoverImageView extends RelativeLayout
{
    private String m_resourceId;
    private String m_resourceVersion;
    private String m_mediaItemThumbnailName;
    private String m_mediaItemName;
    private String m_mediaItemMetadataName;
    /**
     * Starts empty rather than null so getCandidateImageSources can call addAll without a check.
     */
    private List<String> m_mediaItemAltSources = Collections.emptyList();

    private ImageView m_coverImage;
    private OurAsyncTask m_bitmapLoadTask;

    public MediaItemCoverImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflate(context, R.layout.media_item_cover_image_view, this);

        m_coverImage = findViewById(R.id.coverImage);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        if (isInEditMode())
        {
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Cancelling and clearing the field makes onPostExecute's identity check discard any late
        // result after detach.
        if (m_bitmapLoadTask != null)
        {
            m_bitmapLoadTask.cancel(true);
            // The unfinished item is forgotten so the same inputs load again after reattach.
            m_mediaItemAltSources = null;
        }
        m_bitmapLoadTask = null;

        super.onDetachedFromWindow();
    }

    /**
     * Sets the MediaItem to obtain the thumbnail for.
     *
     * @param resourceId             The resource object identifier for the package.
     * @param resourceVersion        The resource version or null for any version.
     * @param mediaItemThumbnailName The media item to obtain the thumbnail for.
     * @param mediaItemName          File name of a media item whose thumbnail image is to be
     *                               returned.
     * @param mediaItemMetadataName  Media metadata file name.
     * @param mediaItemAltSources    List of alternate source image names associated with this
     *                               media item.
     */
    public void setMediaItemInfoAsync(String resourceId, String resourceVersion, String mediaItemThumbnailName, String mediaItemName, String mediaItemMetadataName, List<String> mediaItemAltSources)
    {
        // Guarantee the data type irrespective of what was passed.
        List<String> mediaItemAltSourcesCopy = mediaItemAltSources == null ? Collections.<String>emptyList() : new ArrayList<>(mediaItemAltSources);

        // Identical inputs keep the current image and task. Comparing against a copy makes list
        // equality independent of the caller's list type and of later changes to it.
        if (Objects.equal(resourceId, m_resourceId) && Objects.equal(resourceVersion, m_resourceVersion) && Objects.equal(mediaItemThumbnailName, m_mediaItemThumbnailName) && Objects.equal(mediaItemName, m_mediaItemName) && Objects.equal(mediaItemMetadataName, m_mediaItemMetadataName) && Objects.equal(mediaItemAltSourcesCopy, m_mediaItemAltSources))
            return;

        m_resourceId = resourceId;
        m_resourceVersion = resourceVersion;
        m_mediaItemThumbnailName = mediaItemThumbnailName;
        m_mediaItemName = mediaItemName;
        m_mediaItemMetadataName = mediaItemMetadataName;
        m_mediaItemAltSources = mediaItemAltSourcesCopy;

        // The old task stops cooperatively through its WorkState. It also fails the identity check
        // once m_bitmapLoadTask is replaced.
        if (m_bitmapLoadTask != null)
            m_bitmapLoadTask.getWorkState().cancel();
        // The old cover is cleared at once so it is not shown for the new item while loading.
        setCoverImage(null);

        // The candidate list is built before the task starts, from the fields just assigned.
        final List<String> candidateImageSources = getCandidateImageSources();

        m_bitmapLoadTask = new OurAsyncTask<Void, Void, Bitmap>()
        {
            @Override
            protected Bitmap doInBackground(Void... nothing)
            {
                if (getWorkState().isCancelled())
                    return null;

                Bitmap imageBitmap = null;

                for (String name : candidateImageSources)
                {
                    if (name == null)
                        continue;

                    // The loop stops at the first candidate that yields a bitmap, or when the work
                    // is cancelled.
                    if (imageBitmap == null && !getWorkState().isCancelled())
                        imageBitmap = loadBitmapFromCandidate(name, getWorkState());
                    else
                        break;
                }

                // As a last resort, obtain an image from resource cover.
                if (imageBitmap == null && !getWorkState().isCancelled())
                    imageBitmap = CoverImageUtility.loadBitmap(m_resourceId, m_resourceVersion, true, getWorkState());

                return imageBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result)
            {
                // Results from superseded or cancelled tasks are dropped, so only the latest
                // request sets the image.
                if (m_bitmapLoadTask != this || getWorkState().isCancelled())
                    return;

                setCoverImage(result);
                m_bitmapLoadTask = null;
            }
        };
        m_bitmapLoadTask.execute();
    }

    private void setCoverImage(Bitmap bitmap)
    {
            m_coverImage.setImageBitmap(bitmap);
    }

    // Retrieves the best list of image names.
    private List<String> getCandidateImageSources()
    {
        // Get all candidates.
        List<String> candidates = new ArrayList<>();
        List<String> orderedCandidates;
        List<String> candidatesToReturn = new ArrayList<>();

        if (!StringUtility.isNullOrEmpty(m_mediaItemMetadataName))
            candidates.add(m_mediaItemMetadataName);
        if (!StringUtility.isNullOrEmpty(m_mediaItemName))
            candidates.add(m_mediaItemName);

        // Alternate sources are added unfiltered. The final order comes from
        // MediaUtility.orderImageSources, not from insertion order.
        candidates.addAll(m_mediaItemAltSources);

        if (!StringUtility.isNullOrEmpty(m_mediaItemThumbnailName))
            candidates.add(m_mediaItemThumbnailName);

        // Order according to rules.
        orderedCandidates = MediaUtility.orderImageSources(candidates);

        // Keep image file names only.
        for (String name : orderedCandidates)
            if (FileUtility.hasImageExtension(name))
            {
                candidatesToReturn.add(name);
            }

        return candidatesToReturn;
    }

    // Attempts to load a bitmap from a candidate image source name.
    private Bitmap loadBitmapFromCandidate(String name, WorkState workState)
    {
        // Sources are tried in order: local baggage, the image loader, then the resource. Each
        // later source runs only if earlier ones gave nothing and the work is not cancelled.
        if (name.isEmpty() || workState.isCancelled() || !FileUtility.hasImageExtension(name))
            return null;

        Bitmap imageBitmap = null;

        // First attempt to load from local baggage.
        imageBitmap = loadBitmapFromLocalBaggage(name, workState);

        // If no image, attempt to load through the image loader.
        if (imageBitmap == null && !workState.isCancelled())
        {
            byte[] imageData = loadImageDataFromImageLoader(name);

            if (imageData != null)
            {
                LogosBitmap logosBitmap = LogosBitmap.createBitmap(imageData);
                if (logosBitmap != null)
                    imageBitmap = logosBitmap.getBitmap();
            }
        }

        // Finally, try the resource itself.
        if (imageBitmap == null && !workState.isCancelled())
            imageBitmap = loadBitmapFromResource(name, workState);

        return imageBitmap;
    }

    private byte[] loadImageDataFromImageLoader(String imageName)
    {
        ResourceManager resourceManager = ResourceManager.getInstance();
        ImageLoader imageLoader = new ImageLoader(resourceManager, m_resourceId, m_resourceVersion);
        return imageLoader.loadImageData(imageName);
    }
    
    private Bitmap loadBitmapFromLocalBaggage(String imageName, WorkState workState)
    {
        if (imageName.isEmpty() || workState.isCancelled())
            return null;

        // Anything in local baggage?
        try
        {
            String retrievedPath = ResourceBaggageManager.getInstance().getLocalFilePath(imageName);
            if (!StringUtility.isNullOrEmpty(retrievedPath))
            {
                File savedImage = new File(retrievedPath);
                if (savedImage.exists())
                    return BitmapUtility.createFromFile(savedImage);
            }
        }
        catch (Exception e)
        {
            // Failures fall through to the other image sources.
        }

        return null;
    }

    private Bitmap loadBitmapFromResource(String imageName, WorkState workState)
    {
        // Loading from a resource needs its ID.
        if (StringUtility.isNullOrEmpty(m_resourceId) || imageName.isEmpty() || workState.isCancelled())
            return null;

        // The SinaiLock for this resource ID is held while opening and reading. Try-with-resources
        // releases it even when loading throws.
        try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resourceId))
        {
            Resource resource = LogosServices.getOpenResourceHelper().openResource(m_resourceId);
            if (resource == null)
                return null;

            // The opened Resource is closed once its bitmap has been read.
            try (Resource resourceToClean = resource)
            {
                return resource.loadBitmap(imageName, workState);
            }
        }
        catch (Exception e)
        {
            // Failures are treated as no image.
        }

        return null;
    }
}
