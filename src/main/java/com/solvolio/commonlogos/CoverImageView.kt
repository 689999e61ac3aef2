/*
 * Shows a cover bitmap for a library resource in a single inflated ImageView, falling back to a
 * "no cover" placeholder whenever no bitmap is available. Synchronous setters read the cover file
 * directly. setResourceAsync decodes it on an IO coroutine and uses lastRequestedResourceId so
 * that only the newest request reaches the screen. Placeholder bitmaps live in one companion cache
 * shared by every instance. Detaching drops the coroutine scope, and the next load lazily creates
 * a new MainScope.
 */
package com.solvolio.commonlogos

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.BitmapUtility
import com.solvolio.digitallibrary.CoverImageUtility
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.utility.asyncwork.WorkState
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoverImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : Hilt_CoverImageView(
    context,
    attrs
) {

    @Inject
    lateinit var settingsModel: SettingsModel

    private val coverImage: ImageView
    /**
     * Picks the placeholder variant; it is false in the LOW_LIGHT colour scheme or after
     * setUseDarkNoCover.
     */
    private var useNormalNoCover = false
    /**
     * When true, synchronous loads read the thumbnail file, async loads pass false as the third
     * loadBitmap argument, and the small placeholder is used.
     */
    var useThumbnail = false

    // Created lazily, and again after the view has been detached.
    @SuppressLint("RedundantCoroutineScopeDetector")
    private var coroutineScope: CoroutineScope? = null
        get() {
            // Because the field is recreated on demand, launching after onDetachedFromWindow nulls
            // it still gets a working scope.
            if (field == null) {
                field = MainScope()
            }

            return field
        }
    private var coverImageLoadJob: Job? = null

    /**
     * Id of the newest async request; every synchronous setter resets it to null, so a later async
     * call for any id is not skipped.
     */
    private var lastRequestedResourceId: String? = null

    init {
        // The first instance creates the shared cache with its own Resources, and later instances
        // reuse it.
        if (coverImageBadgeCache == null) {
            coverImageBadgeCache = CoverImageCache(context.resources)
        }

        inflate(context, R.layout.cover_image_view, this)

        coverImage = findViewById(R.id.coverImage)

        // In a layout editor preview the settings read is skipped and the dark placeholder stays
        // selected.
        if (!isInEditMode) {
            useNormalNoCover = settingsModel.colorScheme != ResourceDisplaySettings.ColorScheme.LOW_LIGHT
        }

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CoverImageView)

        useThumbnail = typedArray.getBoolean(R.styleable.CoverImageView_useThumbnail, false)

        typedArray.recycle()
    }

    override fun onDetachedFromWindow() {
        // Only the references are dropped here; the getter builds a fresh scope on the next use.
        coverImageLoadJob = null
        coroutineScope = null

        super.onDetachedFromWindow()
    }

    fun setUseDarkNoCover() {
        useNormalNoCover = false
    }

    @JvmOverloads
    fun setResourceAsync(resourceInfo: IResourceInfo?) {
        // A null resource is ignored here, whereas setResource(null) shows the placeholder.
        if (resourceInfo != null) {
            setResourceAsync(resourceInfo.resourceId, resourceInfo.getVersion())
        }
    }

    @JvmOverloads
    fun setResource(resourceInfo: IResourceInfo?) {
        // Resetting the id also makes any in-flight async load fail its id check, so it cannot
        // overwrite this image.
        lastRequestedResourceId = null
        if (resourceInfo != null) {
            val coverImage = if (useThumbnail) {
                CoverImageUtility.getCoverImageThumbnailFile(resourceInfo.resourceId, resourceInfo.getVersion())
            } else {
                CoverImageUtility.getCoverImageFile(resourceInfo.resourceId, resourceInfo.getVersion())
            }

            // A missing file yields null, which setCoverImage turns into the placeholder.
            setCoverImage(coverImageBadgeCache!!.getCoverImage(coverImage))
        } else {
            setCoverImage(null)
        }
    }

    fun setResource(resourceId: Int) {
        setResource(
            resourceId,
            ContextUtility.obtainStyledColorAttribute(context, R.attr.editorItemIconTintColor)
        )
        lastRequestedResourceId = null
    }

    fun setResource(@DrawableRes resourceId: Int, @ColorInt color: Int) {
        // The tint remains until setCoverImage clears it.
        coverImage.setColorFilter(color)
        coverImage.setImageResource(resourceId)
        lastRequestedResourceId = null
    }

    @JvmOverloads
    fun setResourceAsync(
        resourceId: String?,
        resourceVersion: String?
    ) {
        // Skip extra work if this update would set the same resource as last requested.
        if (resourceId != lastRequestedResourceId || resourceId == null) {
            lastRequestedResourceId = resourceId
            coverImageLoadJob?.cancel()
            // The placeholder is shown while the new cover loads.
            setCoverImage(null)
            if (resourceId != null && resourceVersion != null) {
                coverImageLoadJob =
                    coroutineScope?.launch {
                        val loadedCoverImage =
                            withContext(Dispatchers.IO) {
                                CoverImageUtility.loadBitmap(
                                    resourceId,
                                    resourceVersion,
                                    !useThumbnail,
                                    WorkState.NONE
                                )
                            }
                        // If "A" is requested and then "B", a late-finishing load of "A" sees "B"
                        // stored here and discards its bitmap.
                        if (lastRequestedResourceId == resourceId) {
                            // only update the image if the resource is still the last one requested
                            setCoverImage(loadedCoverImage)
                        }
                    }
            }
        }
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        coverImage.scaleType = scaleType
    }

    private fun setCoverImage(coverImage: Bitmap?) {
        // Clears any tint left by setResource(Int, Int) so that covers show untinted.
        this.coverImage.clearColorFilter()
        if (coverImage != null) {
            this.coverImage.setImageBitmap(coverImage)
        } else {
            // Non-thumbnail views get the large placeholder.
            this.coverImage.setImageBitmap(coverImageBadgeCache!!.getNoCoverImage(useNormalNoCover, !useThumbnail))
        }
    }

    /**
     * Reads cover files uncached, but keeps the small and large placeholders for one colour
     * variant at a time.
     */
    private class CoverImageCache(private val resources: Resources) {
        private var noCoverImage: Bitmap? = null
        private var noCoverImageLarge: Bitmap? = null
        private var cachedNormalNoCover = false

        fun getCoverImage(coverImagePath: File): Bitmap? {
            return if (coverImagePath.exists()) BitmapUtility.createFromFile(coverImagePath) else null
        }

        fun getNoCoverImage(normalNoCover: Boolean, useLargeCoverImage: Boolean): Bitmap? {
            if (useLargeCoverImage) {
                // A variant switch reloads this size and discards the other, so the next request
                // for the other size reloads it in the matching variant.
                if (noCoverImageLarge == null || cachedNormalNoCover != normalNoCover) {
                    if (normalNoCover) {
                        noCoverImageLarge = BitmapUtility.createFromResource(
                            resources,
                            R.drawable.img_resource_nocover_large
                        )
                    } else {
                        noCoverImageLarge = BitmapUtility.createFromResource(
                            resources,
                            R.drawable.img_resource_nocover_large_lowlight
                        )
                    }
                    if (cachedNormalNoCover != normalNoCover) {
                        cachedNormalNoCover = normalNoCover
                        noCoverImage = null
                    }
                }

                return noCoverImageLarge
            } else {
                if (noCoverImage == null || cachedNormalNoCover != normalNoCover) {
                    if (normalNoCover) {
                        noCoverImage = BitmapUtility.createFromResource(
                            resources,
                            R.drawable.img_resource_nocover
                        )
                    } else {
                        noCoverImage = BitmapUtility.createFromResource(
                            resources,
                            R.drawable.img_resource_nocover_lowlight
                        )
                    }
                    if (cachedNormalNoCover != normalNoCover) {
                        cachedNormalNoCover = normalNoCover
                        noCoverImageLarge = null
                    }
                }

                return noCoverImage
            }
        }
    }

    companion object {
        /**
         * Shared across all instances, keeping the Resources of whichever context created it.
         */
        private var coverImageBadgeCache: CoverImageCache? = null
    }
}
