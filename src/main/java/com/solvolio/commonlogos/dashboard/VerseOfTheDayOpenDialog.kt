/*
 * Shows a verse-of-the-day card as a bottom sheet, built from a parcelable DTO that create()
 * stores in the fragment arguments and onViewCreated() reads back. The sheet shows the rendered
 * reference and an image preview, and offers three actions: open the reference in the reading
 * workspace, save the image, or share it. Each button starts a coroutine on the view lifecycle
 * scope, so the work is cancelled if the view is destroyed. The image is fetched again through
 * loadBitmap() for saving and sharing. Opening always dismisses the sheet, while saving and
 * sharing dismiss it only after they succeed.
 */
package com.solvolio.commonlogos.dashboard

import android.app.Dialog
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosUriUtility
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ReflyUrlUtility
import com.solvolio.commonlogos.databinding.VerseOfTheDayOpenDialogBinding
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.share.ShareTrackingReceiver
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.android.MediaUtility
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.bottomsheet.enableSwipeToDismiss
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class VerseOfTheDayOpenDialog : Hilt_VerseOfTheDayOpenDialog() {
    @Inject
    lateinit var screenNavigator: ScreenNavigator
    @Inject
    lateinit var workspaceManager: IWorkspaceManager
    @Inject
    lateinit var dataTypeManager: IDataTypeManager

    companion object {
        /**
         * Use this factory rather than the constructor, because onViewCreated() reads the DTO back
         * under the same key and throws if it is absent. Arguments are kept when the fragment is
         * recreated.
         */
        fun create(verseOfTheDayDialogDto: VerseOfTheDayDialogDto): VerseOfTheDayOpenDialog {
            val votd = VerseOfTheDayOpenDialog()

            val args = Bundle()
            args.putParcelable("VERSE_OF_THE_DAY_KEY", verseOfTheDayDialogDto)
            votd.arguments = args

            return votd
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setWindowAnimations(R.style.SlideUpDownDialogAnimation)

        // The cast throws ClassCastException if the base dialog is not a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheetBehavior = bottomSheetDialog.behavior
        bottomSheetBehavior.enableSwipeToDismiss { dismiss() }
        // The sheet opens fully expanded and sized to its content, and on wide screens its width
        // is capped at 500dp.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.isFitToContents = true
        bottomSheetBehavior.maxWidth = with(LengthUtility) { 500.dp }

        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.verse_of_the_day_open_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = VerseOfTheDayOpenDialogBinding.bind(view)
        val arguments = requireArguments()
        // The !! turns a missing or wrong-typed argument into a NullPointerException when the view
        // is created.
        val dto =
            arguments.getParcelableCompat(
                "VERSE_OF_THE_DAY_KEY",
                VerseOfTheDayDialogDto::class.java
            )!!
        binding.referenceText.text = dto.renderedReference
        // The preview shows the placeholder until Glide finishes loading the image.
        Glide.with(binding.root.context).asBitmap().load(dto.imageUrl)
            .placeholder(R.drawable.visual_copy_img_placeholder_16_9).into(binding.imagePreview)
        binding.openReference.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                openReference(dto.rawReference)
            }
        }
        binding.saveImage.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                saveImage(dto.imageUrl)
            }
        }
        binding.share.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                share(dto.imageUrl, dto.rawReference)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * tryLoadReference() may return null for an unparseable string. Nothing is routed in that
     * case, but the sheet is still dismissed.
     */
    private fun openReference(rawReference: String) {
        val votdBibleRef = dataTypeManager.tryLoadReference(rawReference)
        votdBibleRef?.let {
            val refUri = LogosUriUtility.createLogosRefUri(it)
            workspaceManager.route(ReadingFeatureArguments(requestUri = refUri))
        }
        dismiss()
    }

    private suspend fun saveImage(imageUrl: String?) {
        // If the image cannot be fetched, this returns early and the sheet stays open.
        val bitmap = loadBitmap(imageUrl) ?: return

        MediaUtility.saveImage(requireContext(), bitmap, getShareFileName())
        dismiss()
    }

    private suspend fun loadBitmap(imageUrl: String?): Bitmap? {
        // Glide's submit().get() blocks until the bitmap loads, so it runs on the IO dispatcher
        // rather than the main thread. A missing URL or a failed download gives null.
        return withContext(Dispatchers.IO) {
            try {
                Glide.with(requireContext())
                    .asBitmap().load(imageUrl).submit().get()
            } catch (e: Exception) {
                null
            }
        }
    }

    private suspend fun share(imageUrl: String?, rawReference: String) {
        // A reference that fails to load, or that is not a Bible reference, ends sharing silently
        // before any image is fetched.
        val votdBibleRef = dataTypeManager.tryLoadReference(rawReference) as? IBibleReference ?: return

        val bitmap = loadBitmap(imageUrl) ?: return
        val intent = MediaUtility.createImageShareIntent(bitmap, getShareFileName())
        intent.putExtra(Intent.EXTRA_TEXT, getShareText(votdBibleRef))
        // This broadcast to ShareTrackingReceiver is wrapped in a PendingIntent, and its
        // IntentSender is handed to the chooser. Android sends it after the user picks a share
        // target.
        val extraIntent = Intent(context, ShareTrackingReceiver::class.java).putExtra(
            "active_panel",
            "VOTD Card"
        )
        // FLAG_MUTABLE lets the system add the chosen component to the broadcast.
        // FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent with the same
        // request code.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        val pendingIntent =
            PendingIntent.getBroadcast(context, 2024, extraIntent, flags)
        requireContext().startActivity(
            Intent.createChooser(
                intent,
                getString(R.string.share),
                pendingIntent.intentSender
            )
        )
        dismiss()
    }

    /**
     * Fills the share format string with three values in order: the reference as plain text in the
     * current locale, its link from ReflyUrlUtility, and the product's sharing handle.
     */
    private fun getShareText(votdBibleRef: IBibleReference): String {
        return requireContext().getString(R.string.verse_of_the_day_share_text,
            votdBibleRef.renderCurrentLocalePlainText(),
            ReflyUrlUtility.getReflyUrl(votdBibleRef),
            CommonLogosServices.getProductConfiguration().twitterSharingHandle)
    }

    /**
     * Saving and sharing both use this name, so an image saved and one shared on the same day get
     * the same name.
     */
    private fun getShareFileName() = "VerseOfTheDay ${DateUtility.toDayString(DateUtility.today)}"
}
