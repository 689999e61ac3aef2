/*
 * Presents the results of a reference scan stored in a worksheet section. load reads the section's
 * semicolon-separated reference strings and turns each into a single-item PassageGroup with
 * preview text. It remembers each item's raw string for navigation, builds one DTO group for
 * saving, fills the list adapter and shows the captured image rotated from its EXIF orientation.
 * Sorting by reference rebuilds the adapter, and sort none reloads the section. load must run
 * first, because saving, sort none and rescan read the references, section and imagePath fields
 * that load sets.
 */
package com.solvolio.referencescanner.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log

import androidx.exifinterface.media.ExifInterface

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.passagelists.PassageListSaver
import com.solvolio.commonlogos.passagelists.model.PassageData
import com.solvolio.commonlogos.passagelists.model.PassageGroup
import com.solvolio.commonlogos.passagelists.presenter.PassageListPresenter.PassageListMode
import com.solvolio.commonlogos.passagelists.view.PassageListAdapter
import com.solvolio.commonlogos.passagelists.viewinterface.IPassageListItemClickListener
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.xamarin.passagelistsapi.models.PassageListItemDto
import com.solvolio.data.xamarin.passagelistsapi.models.PassageListItemsGroupDto
import com.solvolio.data.xamarin.passagelistsapi.models.SortOrder
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.Resource
import com.solvolio.referencescanner.view.ReferenceScannerScreen
import com.solvolio.referencescanner.viewinterface.IReferenceScannerResultView
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.WorkState
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.WorksheetSection

import java.io.File
import java.io.FileNotFoundException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Serves as the click listener for every PassageListAdapter it creates, so list callbacks come
 * back to this presenter.
 */
class ReferenceScannerResultPresenter(
    val view: IReferenceScannerResultView,
    private val passageListSaver: PassageListSaver,
    private val workspaceManager: IWorkspaceManager
) : IPassageListItemClickListener {
    companion object {
        private const val tag = "ReferenceScannerResult"
    }

    /**
     * Set by load to a single group holding every scanned item; while null, onSaveClicked does
     * nothing.
     */
    private var references: List<PassageListItemsGroupDto>? = null
    private lateinit var passageGroups: List<PassageGroup>
    private var mode: PassageListMode = PassageListMode.MEDIUM
    private var sort: SortOrder = SortOrder.none
    private var imagePath : String? = null
    private var rescanPressed: Boolean = false
    private var section: WorksheetSection? = null
    /**
     * Keys are the only item of each group built in load; values are the raw reference strings
     * that onReferenceClicked passes on for navigation.
     */
    private val resultsMap = mutableMapOf<PassageData, String>()

    override fun isCompact(): Boolean = mode == PassageListMode.COMPACT

    /**
     * Finds the raw string that load recorded for this item and builds navigation parameters from
     * it and the preferred Bible id; an item with no recorded string leads to no navigation.
     */
    override suspend fun onReferenceClicked(passageData: PassageData) {
        view.progressBarVisible(true)
        val bibleResourceId = getPreferredBibleId()
        val bibleRef = resultsMap[passageData]
        bibleRef?.let {
            val parameters = ParametersDictionary().apply {
                put("", "Resource")
                put("Id", bibleResourceId)
                put("Reference", bibleRef)
            }
            view.progressBarVisible(false)
            view.goToScreen(parameters.toString())
        }
    }

    /**
     * Sets the saver's section id first so a later save targets this section; returns early when
     * the section does not exist. Example: the stored value "Gen 1:1;John 3:16" splits into two
     * strings, giving two groups and a passage count of 2.
     */
    suspend fun load(sectionId: String) {
        passageListSaver.worksheetSectionId = sectionId
        val result = mutableListOf<String>()
        view.progressBarVisible(true)
        val openResource = LogosServices.getOpenResourceHelper()
        val bibleResourceId = getPreferredBibleId()
        // The preferred Bible resource is opened once and reused for every preview in
        // createPassageGroup.
        val resource = openResource.openResource(bibleResourceId)

        val worksheet = workspaceManager.getWorksheetSectionForId(sectionId)
            ?: return

        section = worksheet
        val results = ParametersDictionary(worksheet.settings)["ReferenceScannerReferences"] as String?

        if (results == null)
            Log.e(tag, "No results. Section id: $sectionId")
        else {
            val refs = results.split(";")
            result.addAll(refs)
        }

        val dtm = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
        val newResult = mutableListOf<PassageGroup>()
        // Each raw string becomes one group, and the map is keyed by that group's only item.
        result.forEach { new -> run {
            val passageGroup = createPassageGroup(new, dtm, resource)
            resultsMap[passageGroup.items[0]] = new
            newResult.add(passageGroup)
        }}

        passageGroups = newResult

        // Flattens every item into a DTO from its data type's saved string; the result is the
        // single group that onSaveClicked offers to the saver.
        val all = passageGroups.flatMap {passageGroup -> run {
            passageGroup.items.map { data -> run { PassageListItemDto(data.dataType.saveToString()) } }
        }}

        val listItemDto = PassageListItemsGroupDto(items = all)
        references = listOf(listItemDto)
        val context = view.getContext()
        view.setAdapter(PassageListAdapter(this, context, passageGroups))
        view.setPassagesCount(result.size)
        // A missing capture path is passed on as empty, so setImagePreview skips decoding.
        imagePath = ParametersDictionary(worksheet.settings)["CaptureFileLocation"] as String?
        setImagePreview(imagePath ?: "")

        view.progressBarVisible(false)
    }

    /**
     * Reads the preferred Bible id on the IO dispatcher.
     */
    private suspend fun getPreferredBibleId(): String {
        val context = view.getContext()
        return withContext(Dispatchers.IO) {
            LogosServices.getKeyLinkManager(context).getPreferredBibleResourceId()
        }
    }

    /**
     * Parses the string with tryLoadReference and asserts the result is non-null. Preview text
     * stays null when there is no resource or no milestone range. The title is rendered in the
     * current locale, and the group always holds exactly one item.
     */
    private fun createPassageGroup(resultString: String, dtm: IDataTypeManager, resource: Resource?): PassageGroup {
        val dataType = dtm.tryLoadReference(resultString)
        var previewText: String? = null
        // The milestone lookup and preview text are both read while holding the resource lock
        resource?.let { res ->
            SinaiLock.lock(res.resourceId!!).use {
                val range = res.localMilestoneIndex?.getMilestoneTextRange(dataType!!, false)
                range?.let { textRange ->
                    previewText = textRange.resource?.loadReferencePreviewPlainText(dataType, textRange, WorkState.NONE)
                }
            }
        }

        val title = dataType!!.renderCurrentLocalePlainText()
        val item = PassageData(dataType, title, previewText)
        return PassageGroup("", listOf(item))
    }

    override fun onCheckboxClicked(passageData: PassageData, itemCount: Int) {
        super.onCheckboxClicked(passageData, itemCount)
    }

    override fun isInSelect(): Boolean {
        return super.isInSelect()
    }

    override fun onPassageCellClicked() {
        super.onPassageCellClicked()
    }

    override fun onPassageLongClicked(passageData: PassageData) {
        super.onPassageLongClicked(passageData)
    }

    /**
     * Gives the view the position of the current sort in the SortOrder enum.
     */
    fun getSelectedSort(): Int {
        return sort.ordinal
    }

    /**
     * Toggles between the two modes; isCompact reports the new value to the adapter.
     */
    fun onModeClicked() {
        mode = when (mode) {
            PassageListMode.MEDIUM -> PassageListMode.COMPACT
            PassageListMode.COMPACT -> PassageListMode.MEDIUM
        }
        view.setListMode(mode)
    }

    /**
     * Deletes the captured image, removes the section and selects a neighbouring worksheet before
     * navigating to a new scan.
     */
    suspend fun onRescanClicked(screenNavigator: ScreenNavigator) {
        rescanPressed = true
        deleteFiles()
        updateWorkspace()
        screenNavigator.navigate(ReferenceScannerScreen())
    }

    /**
     * Offers the group built by load to the saver; before load it returns null without prompting.
     */
    suspend fun onSaveClicked() = references?.let { passageListSaver.promptUser(null, it) }

    /**
     * For reference order, the first item of each given group is sorted with
     * compareToUnconvertedDataTypeReference and rewrapped one item per group for a new adapter;
     * passageGroups is not changed. Sort none reloads the section, restoring the stored order. Any
     * other value only records the choice.
     */
    suspend fun onSortClicked(sort: SortOrder, groups: List<PassageGroup>) {
        this.sort = sort
        if (sort == SortOrder.reference) {
            val sortedGroups = groups.map { group -> run { group.items[0] } }.toMutableList()
            sortedGroups.sortWith { group1, group2 -> run { group1.dataType.compareToUnconvertedDataTypeReference(group2.dataType, true) }}
            val sortedPassageGroups = sortedGroups.map { item -> run { PassageGroup("", listOf(item)) } }
            view.setAdapter(PassageListAdapter(this, view.getContext(), sortedPassageGroups))
        }
        else if (sort == SortOrder.none)
            section?.let { load(it.id) }
    }

    /**
     * Decodes the file, reads its EXIF orientation and hands the rotated, scaled bitmap to the
     * view; only FileNotFoundException is caught.
     */
    private fun setImagePreview(filepath: String) {
        if (filepath.isNotEmpty()) {
            try {
                val bitmap = BitmapFactory.decodeFile(filepath)
                val exif = ExifInterface(filepath)
                val rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED)
                val rotationInDegrees = exifToDegrees(rotation)
                val rotatedBitmap = rotateImage(bitmap, rotationInDegrees.toFloat())
                view.setImage(rotatedBitmap)
            } catch (e: FileNotFoundException) {
                Log.e(tag, "File not found for reference scanner image for worksheet. $e")
            }
        }
    }

    /**
     * Only the three plain rotation orientations map to degrees; all other values, including flips
     * and undefined, give 0.
     */
    private fun exifToDegrees(exifOrientation: Int): Int {
        when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                return 90
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                return 180
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                return 270
            }
        }
        return 0
    }

    /**
     * Scales so the displayed height matches the view's image height. After a 90 or 270 degree
     * turn the source width becomes the height. Example: view height 600, source 4000x3000 rotated
     * 90 gives scale 0.15 and a 450x600 result.
     */
    private fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val height = view.getImageHeight()
        var scale = height / source.height.toFloat()
        if (angle == 90f || angle == 270f)
            scale = height / source.width.toFloat()

        val matrix = Matrix()
        matrix.postScale(scale, scale)
        matrix.postRotate(angle)
        val rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height,
            matrix, true)
        return rotatedBitmap
    }

    /**
     * Deletes the image on the IO dispatcher, and only when a path was loaded and the file exists.
     */
    private suspend fun deleteFiles() {
        imagePath?.let {
            val file = File(it)
            if (file.exists()) {
                withContext(Dispatchers.IO) {
                    file.delete()
                }
            }
        }
    }

    /**
     * Reads the reference scanner worksheet index before the section is removed, then selects the
     * one before it, clamped at 0. Example: index 3 selects 2; index 0 stays 0.
     */
    private fun updateWorkspace() {
        section?.let {
            val refScanIndex = workspaceManager.getReferenceScannerWorksheetIndex(it.settings)
            workspaceManager.removeWorksheetSection(it)
            val newIndex = (refScanIndex - 1).coerceAtLeast(0)
            workspaceManager.setSelectedWorksheet(newIndex)
        }
    }
}
