/*
 * Shows the details of one library resource in a dialog fragment and drives its download, update,
 * remove, cancel, print-library and media-download actions. The resource is named by a resource id
 * or a BookInfo in the arguments; if neither is given, the id comes from the hosting activity's
 * intent URI. onCreateView subscribes the update methods to the flows that ResourceInfoViewModel
 * exposes, and each is collected only while the view is started. onResume, and any later change in
 * connectivity, asks the view model to reload the book info, and the flows carry the result back
 * into the views. Click handlers launch their work in viewModelScope, which outlives the
 * fragment's view.
 */
package com.solvolio.commonlogos.resourceinfo.view

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.google.common.base.Joiner
import com.solvolio.commonlogos.ApplicationActivity
import com.solvolio.commonlogos.LogosUriUtility
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.databinding.OutlineBackgroundButtonBinding
import com.solvolio.commonlogos.databinding.ResourceInfoBinding
import com.solvolio.commonlogos.resourcedownload.DownloadDialogFactory
import com.solvolio.commonlogos.resourceinfo.model.BookInfo
import com.solvolio.commonlogos.resourceinfo.model.DownloadButtonState
import com.solvolio.commonlogos.resourceinfo.model.DownloadDialogModel
import com.solvolio.commonlogos.resourceinfo.model.DownloadStatus
import com.solvolio.commonlogos.resourceinfo.model.MediaDownloadModel
import com.solvolio.commonlogos.resourceinfo.model.RefreshDialogState
import com.solvolio.commonlogos.resourceinfo.viewmodel.ResourceInfoViewModel
import com.solvolio.core.android.DialogUtility
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.core.android.network.NetworkConnectivityMonitor
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.richtext.RichText
import com.solvolio.richtext.RichTextToSpannedSettings
import com.solvolio.utility.ResourceDisplayServices
import com.solvolio.view.deepForEach
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Display BookInfo model object.
 * Shows download/remove/cancel buttons based on model state.
 */
@AndroidEntryPoint
class ResourceInfoFragment : Hilt_ResourceInfoFragment() {

    /**
     * Builds the view model through provideFactory; the network monitor is read by
     * updateDownloadButton to decide whether download or update can be enabled.
     */
    @Inject lateinit var resourceInfoViewModelFactory: ResourceInfoViewModel.Factory
    @Inject lateinit var networkMonitor: INetworkConnectivityMonitor

    /**
     * viewModels is lazy, so the factory is first used in onCreateView, after Hilt has injected
     * resourceInfoViewModelFactory.
     */
    internal val viewModel by viewModels<ResourceInfoViewModel>(factoryProducer = {
        ResourceInfoViewModel.provideFactory(resourceInfoViewModelFactory)
    })

    /**
     * Set in onCreateView; every other method reaches views through ?. so a call made while it is
     * null changes nothing.
     */
    private var binding: ResourceInfoBinding? = null
    /**
     * Either this or bookInfo is filled from the arguments in onCreate; currentResourceId prefers
     * a non-blank resourceId over bookInfo's id.
     */
    private var resourceId: String? = null
    private var bookInfo: BookInfo? = null
    /**
     * Kept so updateView can close a pending cancel prompt when fresh book info arrives.
     */
    private var cancelDownloadDialog: AlertDialog? = null
    /**
     * Remembers the working dialog opened for PROCESSING so a later SUCCESS, FAILURE or null state
     * can dismiss it.
     */
    private var updatingDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ResourceInfoBinding.inflate(inflater, container, false)
        this.binding = binding

        // Only set the resourceId if we didn't specify one in a constructor and have no bookInfo
        if (resourceId.isNullOrBlank() && bookInfo == null) {
            // Fallback for a fragment created with neither argument: the id is parsed from the
            // data URI of the activity's intent, and a null activity, intent or URI passes null
            // on.
            val activity = activity as ApplicationActivity?
            val intent = activity?.intent
            val data = intent?.data
            resourceId = LogosUriUtility.getLogosResResourceId(data)
        }

        binding.apply {
            // The cover starts as a dark empty placeholder until updateCoverImage loads the real
            // image.
            resourceInfoCover.setUseDarkNoCover()
            resourceInfoCover.setResource(null)
        }

        // Selected state gives the download button its downloading look; the set*Button helpers
        // reset it to false when they restyle the button.
        collectFlow(viewModel.currentlyDownloading) { currentlyDownloading ->
            binding.resourceInfoDownloadButton.root.isSelected = currentlyDownloading
        }
        // Drawable levels run from 0 to 10000, so a percentage is scaled by 100, for example 45
        // becomes level 4500.
        collectFlow(viewModel.downloadProgress) { progress ->
            binding.resourceInfoDownloadButton.root.background?.setLevel(progress * 100)
        }

        // Each collector forwards a view-model event or state to the method that renders it; the
        // dialog methods ignore or dismiss on null.
        collectFlow(viewModel.showDownloadDialog) { downloadModel ->
            showDownloadDialog(downloadModel)
        }

        collectFlow(viewModel.showRefreshDialog) { refreshState ->
            showRefreshDialog(refreshState)
        }

        collectFlow(viewModel.downloadButtonState) { downloadButtonState ->
            updateDownloadButton(downloadButtonState)
        }
        collectFlow(viewModel.bookInfo) { book ->
            updateView(book)
        }
        collectFlow(viewModel.mediaDownloadModel) { mediaDownloadModel ->
            updateMediaDownloadsButton(mediaDownloadModel)
        }

        // Registered with whatever currentResourceId returns, which may be null, and unregistered
        // in onDestroy.
        viewModel.registerProgressListener(currentResourceId())

        return binding.root
    }

    /**
     * Collects the latest values of [flow] while the view is at least started.
     */
    private fun <T> collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) {
        // Uses the view lifecycle, so collection stops when the view is destroyed;
        // repeatOnLifecycle restarts it on each return to STARTED, and collectLatest cancels a
        // still-running action when a newer value comes.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collectLatest(action)
            }
        }
    }

    internal fun updateView(bookInfo: BookInfo?) {
        // Any open cancel prompt is closed first; a null bookInfo then leaves every view as it
        // was.
        dismissCancelDownloadDialog()

        if (bookInfo != null) {
            binding?.resourceInfoTitle?.text = bookInfo.title

            binding?.resourceInfoAuthors?.apply {
                // Authors are shown one per line, for example ["A", "B"] becomes "A\nB"; a null or
                // empty list hides the view.
                if (bookInfo.authors != null && bookInfo.authors.isNotEmpty()) {
                    visibility = View.VISIBLE
                    text = bookInfo.authors.joinToString("\n")
                } else {
                    visibility = View.GONE
                }
            }

            binding?.resourceInfoSubtitle?.apply {
                if (bookInfo.series != null && bookInfo.series.length > 0) {
                    visibility = View.VISIBLE
                    text = bookInfo.series
                } else {
                    visibility = View.GONE
                }
            }

            binding?.description?.apply {
                // Provisional visibility; the view is set again below from whether the description
                // parses.
                visibility = if (bookInfo.description != null) View.VISIBLE else View.GONE
            }

            val description: Spanned?
            description = if (bookInfo.description != null && bookInfo.description.length > 0) {
                // The rich-text serializer comes from a Hilt entry point on the application
                // context, since this code reaches it outside field injection.
                val context = ApplicationUtility.getApplicationContext()
                val resourceDisplayServices = EntryPointAccessors.fromApplication(context, ResourceDisplayServices::class.java)
                val richTextFactory = resourceDisplayServices.resourceRichTextSerializer()

                // Ignore the font sizes given in the description's rich text.
                val settings = RichTextToSpannedSettings()
                settings.ignoreFontSize = true

                // Converts the stored rich text to a Spanned; a null result is logged and leads
                // the description view to be hidden below.
                val spanned = RichText.fromRichText(bookInfo.description, richTextFactory, settings, null)
                if (spanned != null) {
                    binding?.description?.text = spanned
                } else {
                    Log.w(TAG, "Error parsing description for " + bookInfo.resourceId)
                }
                spanned
            } else {
                null
            }
            binding?.description?.apply {
                // Final rule: the description shows only when it was non-empty and parsed to a
                // non-null Spanned.
                visibility = if (description != null) View.VISIBLE else View.GONE
            }

            binding?.copyright?.apply {
                if (bookInfo.copyright == null || bookInfo.copyright.isEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = bookInfo.copyright
                }
            }

            binding?.supportInfo?.apply {
                // Add the local version if we have it
                var supportInfoString = bookInfo.version
                // For example resourceId "R1", version "3" and localVersion "2" give "R1\n3 / 2";
                // without a local version it is "R1\n3".
                supportInfoString += if (bookInfo.localVersion != null) (" / " + bookInfo.localVersion) else ""
                supportInfoString = bookInfo.resourceId + "\n" + supportInfoString
                text = supportInfoString
            }

            // The cover is requested with both id and version, so a new version can load a
            // different image.
            updateCoverImage(bookInfo)

            //custom meta data elements...
            updateCustomMetadataViews(bookInfo)
        }
    }

    /**
     * Set up the title, ratings, user tags from the BookInfo, if it exists
     */
    private fun updateCustomMetadataViews(bookInfo: BookInfo?) {
        // Runs after updateView has set the title, so a non-empty customTitle replaces it.
        val customTitle = bookInfo?.customTitle
        val rating = bookInfo?.rating

        // The rating bar is made visible only for a positive rating; a null or zero rating leaves
        // its visibility untouched.
        if (rating != null && rating > 0.0) {
            binding?.ratingBarInfo?.run {
                visibility = View.VISIBLE
                setRating(rating.toFloat())
            }
        }

        val userTags = bookInfo?.userTags

        // Tags are joined with "; ", for example ["x", "y"] becomes "x; y"; a null or empty list
        // gives null or "" and hides the view.
        val userTagsText = userTags?.joinToString("; ")

        binding?.userTagsTextview?.apply {
            if (userTagsText.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = userTagsText
            }
        }

        // == true turns a missing BookInfo or null flag into false.
        val isInPrintLibrary = bookInfo?.isInPrintLibrary == true

        binding?.printLibraryGroup?.visibility = if (isInPrintLibrary) View.VISIBLE else View.GONE
        if (!customTitle.isNullOrEmpty()) {
            binding?.resourceInfoTitle?.text = customTitle
        }
        if (isInPrintLibrary) {
            setRemoveFromPrintLibraryButton()
        } else {
            // When adding is not allowed, the add button and all its children are set to GONE
            // rather than shown disabled.
            setAddToPrintLibraryButton(bookInfo?.cannotAddToPrintLibrary == true)
        }
    }

    /**
     * Decide which state the download button should be in, and set the different
     * properties on the button accordingly.
     *
     * @param downloadButtonState current state of the resource.
     */
    internal fun updateDownloadButton(downloadButtonState: DownloadButtonState?) {
        // The download button binding is reused for download, remove, downloading and installing;
        // each set*Button helper rewrites its text, icon and click listener. disabledReason
        // collects the messages shown in the notice panel below the buttons.
        val downloadButtonBinding = binding?.resourceInfoDownloadButton
        val downloadButton = downloadButtonBinding?.root
        val updateButtonBinding = binding?.resourceInfoUpdateButton
        val updateButton = updateButtonBinding?.root
        val downloadNotice = binding?.resourceInfoDownloadNotice

        //update UI based on state...
        downloadButtonState?.apply {
            var disabledReason = ""
            // DOWNLOAD, UPDATE, REMOVE, DOWNLOADING and UNOWNED each have a branch; any other
            // status falls to the installing branch.
            when (status) {
                DownloadStatus.DOWNLOAD -> {
                    updateButton?.visibility = View.GONE
                    downloadButton?.visibility = View.VISIBLE

                    // A non-downloadable resource or a lost connection disables the button and its
                    // children, which then ignore clicks although setDownloadButton still attaches
                    // a listener.
                    if (!downloadable) {
                        downloadButton?.deepForEach { this.isEnabled = false }
                        disabledReason = getString(R.string.resource_info_not_downloadable)

                        setDownloadButton(downloadButtonBinding)
                    } else if (!networkMonitor.isConnected()) {
                        // If you don't have internet then disable the Download Book button
                        downloadButton?.deepForEach { this.isEnabled = false }
                        disabledReason = getString(R.string.network_failed_message)

                        setDownloadButton(downloadButtonBinding)
                    } else {
                        downloadButton?.deepForEach { this.isEnabled = true }
                        setDownloadButton(downloadButtonBinding)
                    }
                }
                // An update shows two buttons: the update button, and the download button restyled
                // as remove.
                DownloadStatus.UPDATE -> {
                    updateButton?.visibility = View.VISIBLE
                    if (!downloadable) {
                        updateButton?.deepForEach { this.isEnabled = false }
                        disabledReason = getString(R.string.resource_info_not_updatable)
                    } else if (!networkMonitor.isConnected()) {
                        updateButton?.deepForEach { this.isEnabled = false }
                        disabledReason = getString(R.string.network_failed_message)
                    } else {
                        updateButton?.deepForEach { this.isEnabled = true }
                    }

                    setUpdateButton(updateButtonBinding)

                    setRemoveButton(downloadButtonBinding)
                    downloadButton?.visibility = View.VISIBLE


                    // An embedded resource cannot be removed, so its remove button is disabled and
                    // the reason is appended to any update reason.
                    if (embedded) {
                        downloadButton?.deepForEach { this.isEnabled = false }

                        if (disabledReason.isNotEmpty()) {
                            // trimIndent drops the opening and closing blank lines, leaving the
                            // existing text followed by a line break, so the next message starts
                            // on its own line.
                            disabledReason = """
                            $disabledReason

                            """.trimIndent()
                        }

                        disabledReason += getString(R.string.resource_info_not_removable_embedded)
                    } else {
                        downloadButton?.deepForEach { this.isEnabled = true }
                    }
                }
                DownloadStatus.REMOVE -> {
                    updateButton?.visibility = View.GONE
                    downloadButton?.visibility = View.VISIBLE

                    // If embedded, disable remove button and provide an explanation to the user.
                    if (embedded) {
                        downloadButton?.deepForEach { this.isEnabled = false }
                        disabledReason = getString(R.string.resource_info_not_removable_embedded)
                    } else {
                        downloadButton?.deepForEach { this.isEnabled = true }
                    }

                    setRemoveButton(downloadButtonBinding)
                }
                // Kept enabled so a tap opens the cancel prompt.
                DownloadStatus.DOWNLOADING -> {
                    updateButton?.visibility = View.GONE
                    downloadButton?.deepForEach { this.isEnabled = true }
                    downloadButton?.visibility = View.VISIBLE

                    setDownloadingButton(downloadButtonBinding)
                }
                // Give the user no option to download it here
                DownloadStatus.UNOWNED -> {
                    updateButton?.visibility = View.GONE
                    downloadButton?.visibility = View.GONE
                }
                else -> {
                    // The installing style removes the click listener, so the enabled button does
                    // nothing.
                    updateButton?.visibility = View.GONE
                    downloadButton?.deepForEach { this.isEnabled = true }
                    downloadButton?.visibility = View.VISIBLE

                    setInstallingButton(downloadButtonBinding)
                }
            }

            // Add on the media that cannot be downloaded
            val notice = offlineMediaTitles
            if (notice.isNotEmpty()) {
                val joinedNotice = Joiner.on(',').join(notice)

                if (disabledReason.isNotEmpty()) {
                    disabledReason = """
                    $disabledReason

                    """.trimIndent()
                }
                disabledReason += getString(R.string.resource_info_media_not_downloadable, joinedNotice)
            }

            //show the message in the panel, if we have one...
            if (disabledReason.isNotEmpty()) {
                downloadNotice?.apply {
                    text = disabledReason
                    visibility = View.VISIBLE
                }
            } else {
                downloadNotice?.visibility = View.GONE
            }

        } ?: run {
            // No download state for this item.
            // A download button would make no sense here
            updateButton?.visibility = View.GONE
            // With no state at all, both buttons and the notice are hidden.
            downloadButton?.visibility = View.GONE
            downloadNotice?.visibility = View.GONE
        }

    }

    /**
     * Show the media downloads button if there is associated media to download.
     *
     * @param mediaDownloadModel state object with media info
     */
    internal fun updateMediaDownloadsButton(mediaDownloadModel: MediaDownloadModel?) {
        val mediaDownloadsButton = binding?.mediaDownloadsButton

        // False when the model or its list of downloadable associated resources is null or empty;
        // the button is then hidden and no listener is attached.
        val hasDownloadAssociatedReouces = mediaDownloadModel?.downloadableAssociatedResourceInfos?.isNotEmpty() ?: false
        mediaDownloadsButton?.visibility = if (hasDownloadAssociatedReouces) View.VISIBLE else View.GONE

        if (hasDownloadAssociatedReouces) {
            // Determine the proper text to show
            when {
                // An audio target with more than one audio source gets a two-line label, the
                // narrator above the chooser title; any other case uses the media downloads title.
                mediaDownloadModel?.isAudioTarget == true
                    && (mediaDownloadModel.associatedMediaResourceInfos?.audioSourceResourceInfos?.size ?: 0) > 1 ->
                    mediaDownloadsButton?.text = """
            ${mediaDownloadModel.narrator}
            ${AudioSourceChooserFragment.getTitle()}
            """.trimIndent()
                else ->
                    mediaDownloadsButton?.text = MediaDownloadsFragment.getTitle()
            }

            mediaDownloadsButton?.setOnClickListener {
                // The fragment is chosen at click time from the model captured when this listener
                // was set; a null result is only logged.
                val fragment = getBestMediaChooserFragment(mediaDownloadModel)

                fragment?.show(requireActivity().supportFragmentManager, "MediaChooserFragment")
                        ?: Log.e(TAG, "Couldn't find an appropriate media chooser fragment to show")
            }
        }
    }

    private fun updateCoverImage(bookInfo: BookInfo?) {
        binding?.resourceInfoCover?.setResourceAsync(bookInfo?.resourceId, bookInfo?.version)
    }

    /* Download Button Helpers */
    private fun setDownloadButton(layout: OutlineBackgroundButtonBinding?) {
        // Clicking records a tracker event, then launches downloadResource only when
        // currentResourceId is non-null.
        layout?.text?.setText(R.string.download_resource_generic)
        layout?.root?.isSelected = false

        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_download)
        layout?.image?.setImageDrawable(icon)

        layout?.root?.setOnClickListener {
            val resourceId = currentResourceId()
            TrackerUtility.sendEvent("Library", "Download Book", "resourceId", resourceId)
            viewModel.viewModelScope.launch {
                resourceId?.let { downloadResource(it) }
            }
        }
    }

    private fun setUpdateButton(layout: OutlineBackgroundButtonBinding?) {
        layout?.text?.setText(R.string.update_resource)
        layout?.root?.isSelected = false

        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_download)
        layout?.image?.setImageDrawable(icon)

        layout?.root?.setOnClickListener {
            // Launched in viewModelScope, so the update keeps running if the dialog closes.
            viewModel.viewModelScope.launch { updateResource() }
        }
    }

    private fun setDownloadingButton(layout: OutlineBackgroundButtonBinding?) {
        layout?.text?.setText(R.string.downloading_resource)
        layout?.root?.isSelected = false

        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_download)
        layout?.image?.setImageDrawable(icon)

        layout?.root?.setOnClickListener {
            // Confirming launches cancelDownload and at once relabels the button as cancelling;
            // the prompt is stored so updateView can dismiss it.
            val cancelDialog = DownloadDialogFactory.getCancelDialog(requireContext(),
                    { dialog, which ->
                        viewModel.viewModelScope.launch {
                            cancelDownload()
                        }
                        layout.text?.setText(R.string.cancelling)
                    },
                    null
            )
            cancelDownloadDialog = cancelDialog
            cancelDialog?.show()
        }
    }

    private fun setInstallingButton(layout: OutlineBackgroundButtonBinding?) {
        layout?.text?.setText(R.string.resource_info_installing)
        layout?.root?.isSelected = false

        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_download)
        layout?.image?.setImageDrawable(icon)

        // Clearing the listener makes taps do nothing while installing.
        layout?.root?.setOnClickListener(null) // No action while installing
    }

    private fun setRemoveButton(layout: OutlineBackgroundButtonBinding?) {
        layout?.text?.setText(R.string.remove_resource)
        layout?.root?.isSelected = false

        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.remove_circle)
        layout?.image?.setImageDrawable(icon)

        // Removal runs only after the warning dialog is confirmed, and the resource id is read at
        // that moment, not when the listener was attached.
        layout?.root?.setOnClickListener {
            DownloadDialogFactory.getRemoveWarningDialogBuilder(requireContext()) { _, _ ->
                val resourceToRemove = currentResourceId()
                TrackerUtility.sendEvent("Library", "Remove Book", "resourceId", resourceToRemove)
                viewModel.viewModelScope.launch {
                    removeDownload(resourceToRemove)
                }
            }.create().show()
        }
    }

    @UiThread
    private fun setAddToPrintLibraryButton(disabled: Boolean) {
        // deepForEach applies the visibility to the root and every descendant.
        binding?.resourceInfoPrintLibraryButton?.root?.deepForEach {
            visibility = if (disabled) View.GONE else View.VISIBLE
        }

        binding?.resourceInfoPrintLibraryButton?.text?.text = getString(R.string.resource_info_print_library_add)

        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.add_new_circle)
        binding?.resourceInfoPrintLibraryButton?.image?.setImageDrawable(icon)

        binding?.resourceInfoPrintLibraryButton?.root?.setOnClickListener {
            viewModel.viewModelScope.launch {
                viewModel.addToPrintLibrary()
            }
        }
    }

    @UiThread
    private fun setRemoveFromPrintLibraryButton() {
        // Re-enables the button and its children.
        binding?.resourceInfoPrintLibraryButton?.root?.deepForEach {
            isEnabled = true
        }

        binding?.resourceInfoPrintLibraryButton?.text?.text = getString(R.string.resource_info_print_library_remove)

        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.remove_circle)
        binding?.resourceInfoPrintLibraryButton?.image?.setImageDrawable(icon)

        binding?.resourceInfoPrintLibraryButton?.root?.setOnClickListener {
            viewModel.viewModelScope.launch {
                viewModel.removeFromPrintLibrary()
            }
        }
    }

    /**
     * showsDialog makes the fragment host its content in the dialog from onCreateDialog when
     * shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showsDialog = true

        resourceId = arguments?.getString(RESOURCE_ID)
        // Reads back the BookInfo stored by newInstance(BookInfo); a missing key leaves it null.
        bookInfo = arguments?.getParcelableCompat(BOOK_INFO, BookInfo::class.java)
    }

    /**
     * The dialog has the resource info title and is cancelled by a touch outside it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Force setup of AppCompat DialogFragment
        val dialog = AppCompatDialog(requireContext())
        dialog.setTitle(resources.getString(R.string.resource_info))
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Recorded on each start, with the id that currentResourceId resolves.
        TrackerUtility.sendView("/resourceInfo", currentResourceId())
    }

    override fun onResume() {
        super.onResume()

        activity?.let {
            // Hides the soft keyboard on each resume.
            KeyboardUtility.hideKeyboard(it)
        }

        // Added here and removed in onPause, so the listener is active only while the fragment is
        // resumed.
        networkMonitor.addListener(networkConnectivityChangedListener)

        // Refresh the book info each time we're resumed
        getBookInfo()
    }

    /**
     * Reloads only when connectivity actually flips, for example false to true, so that the
     * DOWNLOAD and UPDATE branches re-check isConnected; repeated reports of the same state are
     * ignored.
     */
    private val networkConnectivityChangedListener = NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener { wasConnected, isConnected, networkProvider, isNetworkActive ->
        if (wasConnected != isConnected) {
            getBookInfo()
        }
    }

    override fun onPause() {
        super.onPause()
        networkMonitor.removeListener(networkConnectivityChangedListener)
    }

    override fun onDestroy() {
        // Pairs with registerProgressListener in onCreateView and runs before super.onDestroy.
        viewModel.unregisterProgressListener()
        super.onDestroy()
    }

    private fun getBookInfo() {
        // Runs on the IO dispatcher in viewModelScope. A BookInfo argument takes precedence over
        // resourceId here, the reverse of currentResourceId; with neither, nothing is loaded.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val info = bookInfo
            if (info != null) {
                viewModel.getBookInfo(info)
            } else {
                resourceId?.let {
                    viewModel.getBookInfo(it)
                }
            }
        }
    }

    /**
     * For example resourceId "R1" wins over any BookInfo; a blank resourceId with a BookInfo of id
     * "R2" gives "R2"; with neither it returns null.
     */
    internal fun currentResourceId(): String? {
        return when {
            !resourceId.isNullOrBlank() -> { resourceId }
            bookInfo != null -> { bookInfo?.resourceId }
            else -> {null}
        }
    }

    /**
     * Show the download dialog for this resource as documented by the passed params.
     */
    internal fun showDownloadDialog(downloadDialogModel: DownloadDialogModel?) {
        // A null model emitted by the flow means there is no dialog to show.
        if (downloadDialogModel == null) { return }

        val downloadWarningDialogBuilder = DownloadDialogFactory.getDownloadWarningDialogBuilder(
                requireContext(),
                downloadDialogModel.resourceId,
                { _, _ ->
                    viewModel.viewModelScope.launch {
                        // Confirming the warning launches startDownload with the full model.
                        startDownload(downloadDialogModel)
                    }
                },
                downloadDialogModel.hasBaggage,
                downloadDialogModel.baggageSizeBytes
        )

        // If the factory returns no builder, the download starts at once on the IO dispatcher
        // without a prompt.
        downloadWarningDialogBuilder?.create()?.show()
                ?: run {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.startDownload(downloadDialogModel.resourceId)
                    }
                }
    }

    /**
     * Manage the updating resources dialog as described by the state param
     */
    internal fun showRefreshDialog(refreshDialogState: RefreshDialogState?) {
        // PROCESSING opens a new working dialog and keeps it; SUCCESS and null dismiss it; FAILURE
        // dismisses it and then shows an alert.
        when (refreshDialogState) {
            null -> updatingDialog?.dismiss()
            RefreshDialogState.PROCESSING -> {
                updatingDialog = DialogUtility.createWorkingDialog(context, true)?.apply {
                    setMessage(getString(R.string.resource_info_updating))
                    show()
                }
            }
            RefreshDialogState.FAILURE -> {
                updatingDialog?.dismiss()
                AlertDialog.Builder(context)
                        .setMessage(R.string.resource_info_update_failed)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
            }
            RefreshDialogState.SUCCESS -> updatingDialog?.dismiss()
        }
    }

    private fun dismissCancelDownloadDialog() {
        // Dismissed only while it is showing, so repeated book-info updates do not dismiss it
        // twice.
        if (cancelDownloadDialog?.isShowing == true) {
            cancelDownloadDialog?.dismiss()
        }
    }

    /**
     * Checks in order: an audio target with more than one audio source gets the audio source
     * chooser, then more than one downloadable resource gets the source chooser, then a single one
     * gets MediaDownloadsFragment. For example, a non-audio model with three resources gives
     * MediaSourceChooserFragment, and one with an empty list gives null.
     */
    private fun getBestMediaChooserFragment(mediaModel: MediaDownloadModel?): DialogFragment? {
        val associatedResources = mediaModel?.downloadableAssociatedResourceInfos

        if (mediaModel != null && associatedResources != null) {
            when {
                // Audio targets with more than one audio source get the audio source chooser
                mediaModel.isAudioTarget
                    && (mediaModel.associatedMediaResourceInfos?.audioSourceResourceInfos?.size ?: 0) > 1 ->
                    return AudioSourceChooserFragment.newInstance(
                            mediaModel.resourceId,
                            mediaModel.associatedMediaResourceInfos?.audioSourceResourceInfos ?: listOf())
                // More than one downloadable ResourceInfo available
                associatedResources.size > 1 ->
                    return MediaSourceChooserFragment.newInstance(associatedResources)
                // Only 1 ResourceInfo available
                associatedResources.isNotEmpty() ->
                    return MediaDownloadsFragment.newInstance(associatedResources)
            }
        }

        return null
    }

    companion object {

        /**
         * Log tag plus the argument keys that newInstance writes and onCreate reads.
         */
        private val TAG = ResourceInfoFragment::class.java.name
        private const val RESOURCE_ID = "ResourceInfo"
        private const val BOOK_INFO = "BookInfo"

        /**
         * This constructor is used to display the ResourceInfo view within the application.
         */
        fun newInstance(resourceId: String): ResourceInfoFragment {
            // Stores only the id; book info is then fetched through the view model in onResume.
            return ResourceInfoFragment().apply {
                arguments = Bundle()
                        .apply {
                            putString(RESOURCE_ID, resourceId)
                        }
            }
        }

        /**
         * This constructor is used to pass a BookInfo object.
         */
        fun newInstance(bookInfo: BookInfo): ResourceInfoFragment {
            return ResourceInfoFragment().apply {
                // Stores the BookInfo as a Parcelable, read back in onCreate with
                // getParcelableCompat.
                arguments = bundleOf(BOOK_INFO to bookInfo)
            }

        }
    }
}
