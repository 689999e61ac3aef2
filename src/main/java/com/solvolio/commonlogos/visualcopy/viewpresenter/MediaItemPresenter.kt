/*
 * Drives a visual-copy screen by preparing the data behind an image, rendering a preview and
 * sharing it. It opens a resource and resolves a reference to verse text, authors and a short
 * title, then loads the media items for each layout. From these it picks a layout and a preview
 * file, builds the smart-media field values, and sends them to the repository to render a preview
 * or to get a share link, with the bitmap saved as a JPEG. Calls must come in order: initialize
 * first, then setAspectRatio to fill the field data, and only then renderImage or shareImage. All
 * work runs in one MainScope that cancel ends.
 */
package com.solvolio.commonlogos.visualcopy.viewpresenter

import android.graphics.Bitmap
import android.util.Log
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.visualcopy.model.MediaServicesRepository
import com.solvolio.commonlogos.visualcopy.model.VisualCopyData
import com.solvolio.commonlogos.visualcopy.viewinterface.IMediaItemView
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.network.mediaservices.v1.models.Layout
import com.solvolio.data.network.mediaservices.v1.models.LayoutUtility
import com.solvolio.data.network.mediaservices.v1.models.MediaFileDto
import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldValueDto
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.KeyLinkResult
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.keyLinkSuspend
import com.solvolio.digitallibrary.utility.LibraryCatalogUtility
import com.solvolio.digitallibrary.utility.ResourceTextRangeUtility
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.WorkState
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every view callback except the first progress-bar call in initialize is made from the MainScope
 * or inside withContext(Dispatchers.Main), so the view is updated on the main thread.
 */
class MediaItemPresenter(val view: IMediaItemView) {

    //region Static
    companion object {
        private const val TAG = "MediaItemPresenter"
    }
    //endregion

    //region Fields
    private val scope = MainScope()
    private val mediaServicesRepository: MediaServicesRepository
    /**
     * Set to true at the end of the IO block in initialize, even when no resource or reference was
     * found; renderImage, shareImage and loadMediaSet do nothing while it is false.
     */
    private var initialized = false

    /**
     * Assigned only in initialize; reading aspectRatio or calling setAspectRatio before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var visualCopyData: VisualCopyData
    /**
     * The item for the current layout, set by loadMediaSet or setAspectRatio and read by the
     * helpers that build fields and pick the file.
     */
    private lateinit var mediaItem: MediaItemDto
    /**
     * One item per layout; an item whose layout repeats overwrites the earlier one, and entries
     * remain from earlier loads.
     */
    private var mediaItemSet: MutableMap<Layout, MediaItemDto>
    /**
     * Filled from the opened resource and passed unchanged to shareImage; stays null when no
     * resource could be opened.
     */
    private var resourceId: String? = null
    private var serialRef: String? = null
    private var reference: IDataTypeReference? = null
    private var abbrevTitle: String? = null
    /**
     * verse is the reference rendered as text for the reference fields, while verseContent is the
     * resource's own text at that reference for the body and quote fields.
     */
    private var verse: String? = null
    private var verseContent: String? = null
    /**
     * Catalog author names in "LastName, FirstName" form, reordered by getNameInFirstLastOrder
     * when fields are built.
     */
    private var authors: List<String>? = null

    /**
     * Chosen by updateMediaFile from the current item's formats; selectedMediaUri and the preview
     * size throw if the chosen file lacks a uri, width or height.
     */
    private lateinit var mediaFile: MediaFileDto
    val selectedMediaUri: String
        get() = mediaFile.uri!!
    /**
     * Rebuilt from scratch by createSmartMediaFieldData, with one entry per field of the current
     * item.
     */
    private val smartMediaFieldData: MutableList<SmartMediaFieldData> = mutableListOf()
    //endregion

    //region Initialize, Load, Render, Share
    init {
        // TODO: Use Hilt instead of EntryPointAccessors.
        mediaServicesRepository = EntryPointAccessors
            .fromApplication(
                ApplicationUtility.getApplicationContext(),
                CommonLogosServices::class.java
            )
            .mediaServicesRepository()
        mediaItemSet = mutableMapOf()
    }

    /**
     * Resolves the resource and texts on the IO dispatcher, and only after that block returns does
     * loadMediaSet run back on the main scope.
     */
    fun initialize(data: VisualCopyData) {
        visualCopyData = data
        view.showProgressBar(true)
        var resource: Resource? = null
        val context = ApplicationUtility.getApplicationContext()
        val keyLinkManager = LogosServices.getKeyLinkManager(context)
        scope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // A serial reference from search takes precedence and always opens the
                    // preferred Bible, ignoring any resourceId in the data.
                    if (visualCopyData.serialRefFromSearch != null) {
                        serialRef = visualCopyData.serialRefFromSearch
                        resource =
                            LogosServices.getOpenResourceHelper().openResource(keyLinkManager.getPreferredBibleResourceId())
                    } else {
                        serialRef = visualCopyData.serialRef
                        // An explicit resourceId wins over isBible; when neither applies, resource
                        // stays null and only the media set is loaded.
                        if (visualCopyData.resourceId != null) {
                            resource =
                                LogosServices.getOpenResourceHelper().openResource(visualCopyData.resourceId)
                        } else if (visualCopyData.isBible) {
                            resource =
                                LogosServices.getOpenResourceHelper().openResource(keyLinkManager.getPreferredBibleResourceId())
                        }
                    }
                } catch (e: Exception) {
                    // The failure is only logged; resource stays null and the flow carries on as
                    // if no resource had been given.
                    Log.e(TAG, "Failed to acquire a resource.")
                }

                resourceId = resource?.resourceId
                // Authors are fetched whenever a resource was opened, with or without a reference.
                if (resource != null) {
                    // Asks the catalog for the authors field only; authors stays null if the
                    // catalog returns nothing.
                    var resourceFields = ResourceFieldSet(ResourceField.AUTHORS)
                    val resourceInfo = com.solvolio.commonlogos.CommonLogosServices.getLibraryCatalog()
                        .getResource(resourceId, resourceFields)
                    authors = resourceInfo?.authors
                }
                // Without both a resource and a reference there is no verse to load, but the
                // presenter is still marked initialized so the media set loads.
                if (resource == null || serialRef == null) {
                    initialized = true
                    return@withContext
                }

                reference = LogosServices.getDataTypeManager(context).tryLoadReference(serialRef)
                verse = reference?.renderCurrentLocalePlainText()

                // The lock keyed by resourceId is held for the key-link lookup and the text load,
                // and use releases it even if either throws.
                val request = KeyLinkRequest(reference, resource, true, false)
                resourceId?.let { idNotNull ->
                    SinaiLock.lock(idNotNull).use {
                        val link: KeyLinkResult = keyLinkManager.keyLinkSuspend(request)
                        val textRange = link.textRange
                        val state = WorkState.NONE
                        verseContent = ResourceTextRangeUtility.loadTextRangePlainText(textRange.getRichTextContent(state), state)
                    }
                }

                abbrevTitle = LibraryCatalogUtility.getAbbreviatedResourceTitle(resourceId!!)
                initialized = true
            }
            // Runs whether initialization finished fully or left early without a resource or
            // reference.
            loadMediaSet()
        }
    }

    /**
     * Either uses the single item in the data directly or fetches its whole set, then reports the
     * layouts and their aspect-ratio strings to the view.
     */
    private suspend fun loadMediaSet() {
        coroutineScope {
            if (isValid() && initialized) {
                view.showProgressBar(true)
                val item = visualCopyData.mediaItem!!
                // An item without a setId and without a layout makes this return with no view
                // callback, so the progress bar stays shown.
                if (item.setId == null) {
                    if (item.layout != null) {
                        val aspectRatios: List<Layout> = listOf(item.layout!!)
                        val sizes: List<String> = listOf(LayoutUtility.toAspectRatio(item.layout!!))
                        visualCopyData.aspectRatio = item.layout!!
                        mediaItemSet[item.layout!!] = item
                        mediaItem = item
                        updateMediaFile()
                        view.showProgressBar(false)
                        view.onMediaSetReady(aspectRatios, sizes)
                    }
                } else {
                    // coroutineScope does not return until this child finishes, so loadMediaSet as
                    // a whole waits for the set request.
                    launch {
                        val results =
                            mediaServicesRepository.getMediaItemSet(visualCopyData.mediaItem!!.setId!!)
                        // With null results nothing is reported and the progress bar stays shown.
                        if (results != null) {
                            var aspectRatios: MutableList<Layout> = mutableListOf()
                            var sizes: MutableList<String> = mutableListOf()
                            // Items without a layout are left out of the map and out of both lists
                            // sent to the view.
                            results.forEach { media ->
                                media.layout?.let {
                                    mediaItemSet[it] = media
                                    aspectRatios.add(it)
                                    sizes.add(LayoutUtility.toAspectRatio(it))
                                }
                            }
                            // The current layout is kept if the set has it, otherwise widescreen,
                            // otherwise the first stored item's layout; for example a set of
                            // square and widescreen with a portrait request ends on widescreen. If
                            // the map is empty, first() throws NoSuchElementException.
                            if (!mediaItemSet.containsKey(visualCopyData.aspectRatio)) {
                                if (mediaItemSet.containsKey(Layout.widescreen )) {
                                    visualCopyData.aspectRatio = Layout.widescreen
                                } else {
                                    val layoutName = mediaItemSet.values.first().layout!!
                                    visualCopyData.aspectRatio = layoutName
                                }
                            }
                            // getValue cannot miss here because the key was checked or assigned
                            // just above.
                            mediaItem = mediaItemSet.getValue(visualCopyData.aspectRatio)
                            updateMediaFile()
                            view.showProgressBar(false)
                            view.onMediaSetReady(aspectRatios, sizes)
                        }
                    }
                }
            }
        }
    }

    /**
     * Works on a snapshot of mediaItem and reports onImageNotRendered when the item has no id or
     * no field data has been built yet.
     */
    fun renderImage() {
        if (isValid() && initialized) {
            view.showProgressBar(true)
            scope.launch(Dispatchers.IO) {
                val previewMediaItem = mediaItem
                if (previewMediaItem.id == null || smartMediaFieldData.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        view.showProgressBar(false)
                        view.onImageNotRendered()
                    }
                    return@launch
                }
                val newImage: ByteArray? =
                    mediaServicesRepository.renderImage(
                        previewMediaItem.id!!,
                        previewFileWidth,
                        previewFileHeight,
                        getFields()
                    )
                withContext(Dispatchers.Main) {
                    view.showProgressBar(false)
                    // A null image hides the progress bar without calling any result callback.
                    if (newImage != null) {
                        view.onImageRendered(newImage)
                    }
                }
            }
        }
    }

    /**
     * The JvmName keeps this getter's JVM signature apart from getAspectRatio() below, which would
     * otherwise clash.
     */
    val aspectRatio: Layout
        @JvmName("getAspectRatioLayout") get() = visualCopyData.aspectRatio

    /**
     * getValue throws NoSuchElementException for a layout missing from the set, so only layouts
     * sent through onMediaSetReady are valid here. This is the one caller of
     * createSmartMediaFieldData in this class.
     */
    fun setAspectRatio(layout: Layout) {
        visualCopyData.aspectRatio = layout
        mediaItem = mediaItemSet.getValue(layout)
        updateMediaFile()
        createSmartMediaFieldData()
    }

    /**
     * Requests a short link for the current item and fields, writes the bitmap to a JPEG, and
     * hands both to the view on the main thread.
     */
    fun shareImage(bitmap: Bitmap) {
        if (isValid() && initialized) {
            view.showProgressBar(true)
            scope.launch(Dispatchers.IO) {
                val shareMediaItem = mediaItem
                // An item without an id ends the share here, hiding the progress bar.
                if (shareMediaItem.id == null) {
                    withContext(Dispatchers.Main) { view.showProgressBar(false) }
                    return@launch
                }
                val shortUrl = mediaServicesRepository.shareImage(
                    shareMediaItem.id!!,
                    resourceId,
                    serialRef,
                    getFields()
                )
                val file = writeBitmap(bitmap)
                Log.i(TAG, file.absolutePath)
                withContext(Dispatchers.Main) {
                    view.showProgressBar(false)
                    view.onImageReadyToShare(shortUrl, file)
                }
            }
        }
    }

    /**
     * Once cancelled, the scope starts no new work, so every later render or share call on this
     * presenter does nothing.
     */
    fun cancel() {
        scope.cancel()
    }
    //endregion

    //region Helper Methods
    private fun createSmartMediaFieldData() {
        // Each field gets its localized name as a default value, which the first matching branch
        // below may replace.
        smartMediaFieldData.clear()

        for (dto in mediaItem.fields.orEmpty()) {
            val fieldName = SmartMediaFieldEnums.Name.fromString(dto.name)
            var value = SmartMediaFieldEnums.Name.toLocale(fieldName)
            // The when takes the first matching branch, so a value from textFieldMap beats every
            // other source for that field.
            when {
                fieldName in visualCopyData.textFieldMap -> {
                    value = visualCopyData.textFieldMap.getValue(fieldName)
                }
                fieldName == SmartMediaFieldEnums.Name.ABBREVIATED_TITLE && abbrevTitle != null -> {
                    value = abbrevTitle!!
                }
                fieldName == SmartMediaFieldEnums.Name.AUTHOR && !authors.isNullOrEmpty() -> {
                    // For example authors ["X, Y", "P, Q"] become "Y X; Q P".
                    value = authors.orEmpty().joinToString ("; ") { getNameInFirstLastOrder(it) }
                }
                fieldName == SmartMediaFieldEnums.Name.BODY_TEXT ||
                        fieldName == SmartMediaFieldEnums.Name.QUOTE -> {
                    // Text the user selected takes priority over the verse text loaded in
                    // initialize.
                    if (visualCopyData.selectedText != null) {
                        value = visualCopyData.selectedText!!
                    } else if (verseContent != null) {
                        value = verseContent!!
                    }
                }
                (fieldName == SmartMediaFieldEnums.Name.REFERENCE ||
                        fieldName == SmartMediaFieldEnums.Name.PASSAGE_REFERENCE) &&
                        verse != null -> {
                    value = verse!!
                }
                fieldName == SmartMediaFieldEnums.Name.TITLE -> {
                    if (mediaItem.title != null) {
                        value = mediaItem.title!!
                    }
                }
            }

            // Each entry carries the dto, the item's original, the preview size, the localized
            // label and the chosen value; original!! throws if the item has none.
            smartMediaFieldData.add(
                SmartMediaFieldData(
                    dto, mediaItem.original!!, previewFileHeight,
                    previewFileWidth, SmartMediaFieldEnums.Name.toLocale(fieldName),value
                )
            )
        }
    }

   /**
    * Returns the live list itself, so changes made by callers show up in what getFields sends.
    */
   fun getSmartMediaFieldData():MutableList<SmartMediaFieldData> {
       return smartMediaFieldData
   }

    fun getAspectRatio(): Layout {
        return visualCopyData.aspectRatio
    }

    /**
     * Turns each entry into the name, value and kind-as-text triple that the render and share
     * requests expect.
     */
    private fun getFields(): List<SmartMediaFieldValueDto> {
        return smartMediaFieldData.map {
            SmartMediaFieldValueDto(it.name, it.value, it.kind.toString())
        }
    }

    private fun getNameInFirstLastOrder(name: String): String {
        // Turns "LastName, FirstName" into "FirstName LastName".
        var nameSet: MutableList<String> = name.split(", ").toMutableList()
        // A name without ", " comes back unchanged; with three parts only the first two swap, so
        // "A, B, C" becomes "B A C".
        if (nameSet.size < 2) {
            return name
        }
        val swap = nameSet[0]
        nameSet[0] = nameSet[1]
        nameSet[1] = swap
        return nameSet.joinToString(" ")
    }

    /**
     * Checks only that the data carries a media item; whether initialize has finished is tracked
     * separately by initialized.
     */
    private fun isValid(): Boolean {
        return visualCopyData.mediaItem != null
    }

    private fun updateMediaFile() {
        // Keeps formats no wider than 1024 and puts the largest area first; from 1920x1080,
        // 1024x576 and 512x288 this picks 1024x576. A format without a width or height throws.
        var files = mediaItem.formats?.filter{ it.width!! <= 1024}?.toMutableList()
        if ((files != null) && files.size > 1) {
            files.sortByDescending {
                it.width!! * it.height!!
            }
        }
        // With no format left, an empty placeholder file is used instead.
        mediaFile = files?.firstOrNull()?.file ?: MediaFileDto(0,0,"","")
    }

    /**
     * The name is stamped to the second, so two shares within one second write to the same file in
     * the external cache directory, at JPEG quality 85.
     */
    private fun writeBitmap(bitmap: Bitmap): File {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
        val data = dateFormat.format(Calendar.getInstance().time)
        val filename = "VisualCopy-$data.jpg"
        val file = File(ApplicationUtility.getApplicationContext().externalCacheDir, filename)
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
            out.flush()
        }
        return file
    }

    val previewFileWidth: Int
        get() = mediaFile.width!!

    val previewFileHeight: Int
        get() = mediaFile.height!!
    //endregion

}
