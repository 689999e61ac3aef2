/*
 * Shows one media item as a preview image with a rendered composite over it, and lets the user
 * pick an aspect ratio, edit text fields in place and share the result. onCreateView binds the
 * views, builds the toolbar, takes the shared VisualCopyData from the parent fragment and starts
 * the presenter. The presenter then calls back: onMediaSetReady builds the ratio buttons and
 * clicks the default, which starts a render and a preview load, and onImageRendered hands the
 * bytes to Glide. A tap on the preview is matched against the field boxes and opens an EditText
 * overlay tracked in smfInEdit. Done, Cancel, the IME Done key, a second tap and toolbar
 * navigation all close that overlay through dismissFieldEditorIfPresent.
 */
package com.solvolio.commonlogos.visualcopy.view

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.share.ShareTrackingReceiver
import com.solvolio.commonlogos.visualcopy.model.VisualCopyData
import com.solvolio.commonlogos.visualcopy.tools.Scaler
import com.solvolio.commonlogos.visualcopy.viewinterface.IMediaItemView
import com.solvolio.commonlogos.visualcopy.viewinterface.IVisualCopyParentFragment
import com.solvolio.commonlogos.visualcopy.viewpresenter.MediaItemPresenter
import com.solvolio.commonlogos.visualcopy.viewpresenter.SmartMediaFieldData
import com.solvolio.commonlogos.visualcopy.viewpresenter.SmartMediaFieldEnums
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.android.ShareUtility
import com.solvolio.data.network.mediaservices.v1.models.Layout
import com.solvolio.data.network.mediaservices.v1.models.LayoutUtility
import com.solvolio.utility.view.childrenOfType
import java.io.File
import kotlin.math.max

class MediaItemFragment : Fragment(), IMediaItemView {

    /**
     * The presenter gets this fragment as its view and reports back through the IMediaItemView
     * callbacks below.
     */
    private val presenter = MediaItemPresenter(this)
    /**
     * This object is shared with the parent fragment; committed field text is written into its
     * textFieldMap, and onResume checks whether it has been set.
     */
    private lateinit var visualCopyData: VisualCopyData

    private lateinit var bottomControls: FrameLayout
    private lateinit var topControls: FrameLayout

    private lateinit var aspectRatioRadioGroup: RadioGroup
    private lateinit var imageContainer: ViewGroup

    private lateinit var previewImageView: ImageView
    private lateinit var renderedImageView: ImageView

    /**
     * This is non-null only while an editor overlay sits in imageContainer. There is at most one
     * overlay, because a tap first closes any open editor before another can open.
     */
    private var smfInEdit: SmartMediaFieldInEdit? = null
    /**
     * All three menu items are assigned in setUpToolbar and must exist before showEditingState or
     * showShareButton runs.
     */
    private lateinit var menuItemCancel: MenuItem
    private lateinit var menuItemDone: MenuItem
    private lateinit var menuItemShare: MenuItem

    /**
     * This is set only by showProgressBar. It blocks taps on the preview, but the toolbar actions
     * still respond.
     */
    private var isInputDisabled: Boolean = false
    private lateinit var progressBar: ProgressBar

    companion object {

        /**
         * The title is stored in the arguments under "FragmentTitle"; nothing in this class reads
         * it back.
         */
        fun newInstance(fragmentTitle: String): MediaItemFragment {
            val bundle = Bundle().apply {
                putString("FragmentTitle", fragmentTitle)
            }

            return MediaItemFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.visual_copy_media_item_view, container, false)

        progressBar = view.findViewById(R.id.progress_bar)
        aspectRatioRadioGroup = view.findViewById(R.id.aspect_ratio)
        imageContainer = view.findViewById(R.id.image_container)
        bottomControls = view.findViewById(R.id.bottom_controls)
        topControls = view.findViewById(R.id.top_controls)
        renderedImageView = view.findViewById(R.id.rendered_image)
        previewImageView = view.findViewById(R.id.preview_image)

        // The listener returns true for every event, so it consumes the whole gesture, but it acts
        // only on ACTION_UP. The coordinates are relative to previewImageView, which is the same
        // space that scaleBoundsForSmartMediaField maps into.
        previewImageView.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    if (!isInputDisabled) {
                        captureTapInImage(event.x, event.y)
                    }
                }
            }

            true
        }

        // The toolbar is set up before presenter.initialize, so the lateinit menu items exist
        // before any presenter callback reaches showShareButton.
        setUpToolbar()

        // This cast throws if there is no parent fragment or if the parent does not implement
        // IVisualCopyParentFragment.
        visualCopyData = (parentFragment as IVisualCopyParentFragment).getData()

        presenter.initialize(visualCopyData)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.cancel()
    }

    override fun onResume() {
        super.onResume()

        // leave this screen when there is no media item to show
        if (!::visualCopyData.isInitialized || visualCopyData.mediaItem == null) {
            (parentFragment as IVisualCopyParentFragment).goToMediaList()
        }
    }

    /**
     * A failed render leaves the rendered view hidden but re-enables the ratio buttons, so the
     * user can try another layout.
     */
    override fun onImageNotRendered() {
        enableDisableRadioButtons(true)
    }

    override fun onImageRendered(byteArray: ByteArray) {
        loadRenderedImage(byteArray)
    }

    /**
     * The chooser gets an IntentSender from a broadcast to ShareTrackingReceiver tagged "Media
     * Item". The fixed request code 2024, together with FLAG_UPDATE_CURRENT, makes every share
     * reuse one PendingIntent and refresh its extras. FLAG_MUTABLE lets the chooser fill in the
     * chosen component. The url may be null, in which case EXTRA_TEXT is null.
     */
    override fun onImageReadyToShare(url: String?, file: File) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
        }
        ShareUtility.shareFileInIntent(shareIntent, file)
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)

        val trackingIntent = Intent(context, ShareTrackingReceiver::class.java)
        trackingIntent.putExtra("active_panel", "Media Item")

        val broadcast = PendingIntent.getBroadcast(
            context,
            2024,
            trackingIntent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val startIntent = Intent.createChooser(
            shareIntent,
            getText(R.string.share_menu_title),
            broadcast.intentSender,
        )

        // If the fragment is detached, context is null and nothing is started.
        context?.startActivity(startIntent)
    }

    /**
     * layoutIds and layoutStrs are parallel lists read by the same index, so layoutStrs must be at
     * least as long as layoutIds. Each button's id is its Layout ordinal. The listener maps the id
     * back with LayoutUtility.fromInt, and the default button is found by that same id.
     */
    override fun onMediaSetReady(layoutIds: List<Layout>, layoutStrs: List<String?>) {

        // build radio button group

        for (i in layoutIds.indices) {
            // The button is inflated without a parent, so the RadioGroup supplies its layout
            // params when it is added.
            val rb = LayoutInflater.from(context).inflate(R.layout.visual_copy_aspect_ratio_button, null) as RadioButton
            rb.id = layoutIds[i].ordinal
            rb.text = layoutStrs[i]
            // Buttons start disabled and are enabled only once a render succeeds or fails.
            rb.isEnabled = false

            aspectRatioRadioGroup.addView(rb)
        }

        // Each ratio change locks the buttons until the new render finishes, hides the stale
        // composite, starts the render and reloads the preview.
        aspectRatioRadioGroup.setOnCheckedChangeListener { _, radioId ->
            presenter.setAspectRatio(LayoutUtility.fromInt(radioId))

            enableDisableRadioButtons(false)

            renderedImageView.visibility = View.GONE

            presenter.renderImage()
            loadPreviewImage(presenter.selectedMediaUri)
        }

        // trigger initial action
        val defaultRadioButton = aspectRatioRadioGroup.findViewById<RadioButton>(presenter.aspectRatio.ordinal)
        // Clicking the default button fires the listener above, which triggers the first render.
        // If no button has that ordinal as its id, nothing is rendered.
        defaultRadioButton?.performClick()
    }

    // input is ignored while the progress bar is showing
    override fun showProgressBar(show: Boolean) {
        isInputDisabled = show
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun actionCancel() {
        dismissFieldEditorIfPresent(true)
    }

    private fun actionDone() {
        dismissFieldEditorIfPresent()
    }

    /**
     * Both views receive their images via setImageBitmap, so their drawables are BitmapDrawables;
     * any other drawable type falls through to the next choice.
     */
    private fun actionShare() {
        // first choice is the fully rendered image
        val bitmap = (renderedImageView.drawable as? BitmapDrawable)?.bitmap

        // second choice is the preview
        ?: (previewImageView.drawable as? BitmapDrawable)?.bitmap

        // abort: no image available
        ?: return

        presenter.shareImage(bitmap)
    }

    private fun captureTapInImage(x: Float, y: Float) {
        // A tap made while an editor is open only closes that editor. Otherwise the first field in
        // list order whose scaled box contains the point is opened, so earlier fields win where
        // boxes overlap.
        if (!dismissFieldEditorIfPresent()) {
            val smfList = presenter.getSmartMediaFieldData()

            for (smf in smfList) {
                val scaledSmfBounds = scaleBoundsForSmartMediaField(smf)

                if (scaledSmfBounds.contains(x.toInt(), y.toInt())) {
                    showEditorForSmartMediaField(smf)
                    break
                }
            }
        }
    }

    /**
     * Returns true if an editor was open and has been closed. On commit, the text goes both into
     * the field data and into visualCopyData.textFieldMap keyed by nameEnum. The composite
     * reappears when the new render's bitmap loads. On cancel, the typed text is dropped and the
     * old composite is shown again.
     */
    private fun dismissFieldEditorIfPresent(cancel: Boolean = false): Boolean {
        val smfData = smfInEdit

        if (smfData != null) {

            // determine whether to keep the changes made by the editor
            if (!cancel) {
                smfData.data.value = smfData.editor.text.toString()
                visualCopyData.textFieldMap[smfData.data.nameEnum] = smfData.data.value

                enableDisableRadioButtons(false)

                presenter.renderImage()
            } else {

                // show the original, pre-edited composite
                renderedImageView.visibility = View.VISIBLE
            }

            showEditingState(false)

            // The keyboard is hidden before the EditText is removed from imageContainer.
            activity?.let { KeyboardUtility.hideKeyboard(it) }
            imageContainer.removeView(smfData.editor)

            smfInEdit = null
            return true
        }

        return false
    }

    private fun enableDisableRadioButtons(enable: Boolean) {
        // Used both to lock the buttons during a render and to unlock them when it ends.
        for (rb in aspectRatioRadioGroup.childrenOfType(RadioButton::class.java)) {
            rb.isEnabled = enable
        }
    }

    /**
     * NATURAL maps to START, the same as LEFT, while JUSTIFIED stretches with FILL_HORIZONTAL.
     */
    private fun getHorizontalAlignment(alignment: SmartMediaFieldEnums.HorizontalAlignment): Int =
        when (alignment) {
            SmartMediaFieldEnums.HorizontalAlignment.LEFT -> Gravity.START
            SmartMediaFieldEnums.HorizontalAlignment.CENTER -> Gravity.CENTER_HORIZONTAL
            SmartMediaFieldEnums.HorizontalAlignment.RIGHT -> Gravity.END
            SmartMediaFieldEnums.HorizontalAlignment.JUSTIFIED -> Gravity.FILL_HORIZONTAL
            SmartMediaFieldEnums.HorizontalAlignment.NATURAL -> Gravity.START
        }

    private fun getVerticalAlignment(alignment: SmartMediaFieldEnums.VerticalAlignment): Int =
        when (alignment) {
            SmartMediaFieldEnums.VerticalAlignment.TOP -> Gravity.TOP
            SmartMediaFieldEnums.VerticalAlignment.CENTER -> Gravity.CENTER_VERTICAL
            SmartMediaFieldEnums.VerticalAlignment.BOTTOM -> Gravity.BOTTOM
        }

    /**
     * SIZE_ORIGINAL asks Glide for the bitmap at full size instead of fitting it to a view. When
     * it is ready, the composite is shown, the ratio buttons are unlocked and the share item is
     * re-evaluated; onLoadCleared does nothing.
     */
    private fun loadRenderedImage(byteArray: ByteArray) {
        Glide.with(requireContext())
            .asBitmap()
            .centerInside()
            .load(byteArray)
            .into(object : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    renderedImageView.apply {
                        setImageBitmap(resource)
                        visibility = View.VISIBLE
                    }

                    enableDisableRadioButtons(true)
                    showShareButton()
                }

                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
    }

    /**
     * The uri comes from presenter.selectedMediaUri and may be null. Once loaded, the preview can
     * enable the share item even before a composite exists.
     */
    private fun loadPreviewImage(uri: String?) {
        Glide.with(requireContext())
            .asBitmap()
            .centerInside()
            .load(uri)
            .into(object : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    previewImageView.setImageBitmap(resource)

                    showShareButton()
                }

                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
    }

    /**
     * While editing, the share item and the top and bottom controls are hidden and Cancel and Done
     * are shown. Leaving edit mode shows the share item again only if some image is loaded.
     */
    private fun showEditingState(show: Boolean) {
        showShareButton(!show)

        menuItemCancel.isVisible = show
        menuItemDone.isVisible = show

        bottomControls.visibility = if (!show) View.VISIBLE else View.GONE
        topControls.visibility = if (!show) View.VISIBLE else View.GONE
    }

    /**
     * The field box is given in preview-file coordinates. x uses a width-based Scaler and y a
     * height-based one, each built from the file size and the view size. The right and bottom
     * edges are scaled from x+width and y+height rather than by scaling the width and height
     * alone.
     */
    private fun scaleBoundsForSmartMediaField(smfData: SmartMediaFieldData): Rect {
        val x1 = Scaler(presenter.previewFileWidth, previewImageView.width).scale(smfData.x)
        val y1 = Scaler(presenter.previewFileHeight, previewImageView.height).scale(smfData.y)
        val x2 =
            Scaler(presenter.previewFileWidth, previewImageView.width).scale(smfData.x + smfData.width)
        val y2 =
            Scaler(presenter.previewFileHeight, previewImageView.height).scale(smfData.y + smfData.height)

        return Rect(x1, y1, x2, y2)
    }

    private fun setUpToolbar() {
        val act = (parentFragment as IVisualCopyParentFragment)
        val toolbar = act.getToolbar()

        toolbar.title = getString(R.string.visual_copy_feature_title)

        // Navigation discards any open edit before returning to the media list.
        toolbar.setNavigationOnClickListener {
            dismissFieldEditorIfPresent(true)

            (parentFragment as IVisualCopyParentFragment).goToMediaList()
        }

        val menu = toolbar.menu
        // The toolbar belongs to the parent, so its old items are cleared before this screen's
        // menu is inflated.
        menu.clear()

        val inflater = MenuInflater(context)
        inflater.inflate(R.menu.visual_copy_media_item, menu)

        menuItemShare = menu.findItem(R.id.action_share)
        menuItemCancel = menu.findItem(R.id.action_cancel)
        menuItemDone = menu.findItem(R.id.action_done)

        // With MODULATE, the icon colours are multiplied by the tint colour.
        context?.let { nonNullContext ->
            val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(nonNullContext, R.color.editor_item_icon_tint_color),
                BlendModeCompat.MODULATE
            )

            menuItemShare.icon?.colorFilter = colorFilter
            menuItemCancel.icon?.colorFilter = colorFilter
            menuItemDone.icon?.colorFilter = colorFilter
        }

        // This hides Cancel and Done at start; the share item stays hidden because neither image
        // view has a drawable yet.
        showEditingState(false)

        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_share -> actionShare()
                R.id.action_cancel -> actionCancel()
                R.id.action_done -> actionDone()
            }
            // Every item click is reported as handled, including ids not matched above.
            true
        }
    }

    private fun showEditorForSmartMediaField(smfData: SmartMediaFieldData) {
        // font scaling
        val fontScaler = Scaler(presenter.previewFileHeight, previewImageView.height)
        val scaledFontSize = fontScaler.scale(smfData.fontSize)

        val smfEditor = EditText(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledFontSize)
            setTextColor(Color.parseColor(smfData.fontColor))

            val gravity = getHorizontalAlignment(smfData.horizontalAlignment) or getVerticalAlignment(smfData.verticalAlignment)
            setGravity(gravity)

            // A value equal to the field's name is treated as a placeholder, so the editor starts
            // empty.
            setText(if (smfData.value != smfData.name) smfData.value else null)

            isSingleLine = (smfData.kind == SmartMediaFieldEnums.Kind.SINGLELINE)

            setBackgroundResource(R.drawable.visual_copy_image_background)

            // Any kind other than MULTILINE gets the Done key, and pressing it commits like the
            // Done menu item.
            if (smfData.kind != SmartMediaFieldEnums.Kind.MULTILINE) {
                imeOptions = EditorInfo.IME_ACTION_DONE
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        dismissFieldEditorIfPresent()
                    }
                    true
                }
            }
        }

        // the height from smfData may be too small for the EditText,
        // so use the larger of it and the height needed for the scaled font size
        val canvasHeight = fontScaler.scale(smfData.height.toFloat())
        // Example: with top and bottom padding of 8 each, a field height scaling to 40 gives 56.
        // If the scaled font term is 30, the second branch gives 30 + 2·16 = 62, so 62 is used.
        val editingHeight =
            max(canvasHeight + smfEditor.paddingTop + smfEditor.paddingBottom,
                fontScaler.scale(scaledFontSize) + 2 * (smfEditor.paddingTop + smfEditor.paddingBottom))

        // ensure that layout dimensions account for padding
        val viewWidth = (Scaler(presenter.previewFileHeight, previewImageView.height).scale(smfData.width.toFloat())
                + smfEditor.paddingStart + smfEditor.paddingEnd).toInt()
        val viewHeight = editingHeight.toInt()

        val editorParams = FrameLayout.LayoutParams(viewWidth, viewHeight)
        // The position is shifted back by the padding, so the text inside the box lines up with
        // the field's position on the image.
        smfEditor.x = Scaler(presenter.previewFileHeight, previewImageView.height).scale(smfData.x.toFloat()) - smfEditor.paddingLeft
        smfEditor.y = fontScaler.scale(smfData.y.toFloat()) - smfEditor.paddingTop
        smfEditor.layoutParams = editorParams
        // minHeight matches the layout height, so the EditText does not shrink below the computed
        // editing height.
        smfEditor.minHeight = viewHeight

        // show the text editing control
        imageContainer.apply {
            addView(smfEditor)
        }

        // Focus is requested first because showSoftInput targets this view.
        smfEditor.requestFocus()

        // adjust the state...
        showEditingState(true)

        // The composite is hidden so that the old text drawn into it does not show beside the
        // editor.
        renderedImageView.visibility = View.GONE

        // ...and remember the item being edited
        smfInEdit = SmartMediaFieldInEdit(smfData, smfEditor)

        // show the keyboard (hand control to the user);
        // the content view is padded by the IME inset so the editor stays visible
        activity?.let { act ->
            act.window.setDecorFitsSystemWindows(false)
            // WindowInsets.Type and setDecorFitsSystemWindows need API 30. The content view's
            // bottom padding tracks the IME height, and the insets are passed on unconsumed.
            val decorView: View? = act.findViewById(android.R.id.content)
            decorView?.setOnApplyWindowInsetsListener { v, insets ->
                val imeHeight = insets.getInsets(WindowInsets.Type.ime()).bottom
                v.setPadding(0, 0, 0, imeHeight)
                insets
            }
        }

        // There is no null check on context in this cast, so this line needs the fragment to be
        // attached.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(smfEditor, 0)

        // reload the preview image
        loadPreviewImage(presenter.selectedMediaUri)
    }

    /**
     * With the default argument, the share item shows whenever either image view has a drawable.
     * Passing false always hides it.
     */
    private fun showShareButton(showIfDrawable: Boolean = true) {
        menuItemShare.isVisible = showIfDrawable && (renderedImageView.drawable != null || previewImageView.drawable != null)
    }

    /**
     * Pairs the field being edited with its overlay EditText so both can be reached when the
     * editor closes.
     */
    inner class SmartMediaFieldInEdit(val data: SmartMediaFieldData, val editor: EditText)
}
