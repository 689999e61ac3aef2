/*
 * Hosts a TextureView that an external renderer paints through the ResourceDisplayRenderer calls,
 * with a transparent selection overlay, text input views and client-owned object views stacked
 * above it. A draw is bracketed: beginDraw locks the texture canvas and resets the pending input
 * fields and objects, the renderer reports fields and objects while drawing, and endDraw posts the
 * canvas and then, on the lifecycle scope, reconciles the pending lists against the child views
 * already shown. The surface callbacks, beginDraw, endDraw and onLayout share canDraw and
 * isResourceDrawing under this view's monitor. Padding calls are redirected to the TextureView,
 * and scroll metrics are answered by the current Flinger's providers.
 */
package com.solvolio.commonlogos

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.solvolio.commonlogos.view.Flinger
import com.solvolio.core.android.LengthUtility
import com.solvolio.digitallibrary.FontManager
import com.solvolio.digitallibrary.ResourceDisplayRenderer
import com.solvolio.digitallibrary.visualmarkup.clientownedobject.ClientOwnedObject
import com.solvolio.digitallibrary.visualmarkup.clientownedobject.ClientOwnedObjectManager
import com.solvolio.utility.FontUtility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.launch

/**
 * Shows natively rendered resource content on a TextureView, with a selection overlay,
 * text input fields and client-owned object views placed on top of it.
 */
@AndroidEntryPoint
class ResourceView(
    context: Context,
    attrs: AttributeSet?
) : Hilt_ResourceView(context, attrs), ResourceDisplayRenderer {
    /**
     * Notified from dispatchOnDraw whenever the surface first becomes available, this view draws,
     * or setDisplaySize is called, and only when both dimensions are positive.
     */
    fun interface ViewOnDrawListener {
        fun onDraw(view: View)
    }

    /**
     * Supplies, by object id, the renderers whose views and heights back client-owned objects.
     */
    @Inject
    lateinit var clientOwnedObjectManager : ClientOwnedObjectManager

    /**
     * Read by updateBitmapPadding, which the init block calls, so it must already be injected when
     * init runs.
     */
    @Inject
    lateinit var settingsModel: SettingsModel

    /**
     * Main view for rendering all C++ drawn content.
     */
    private val textureView = TextureView(context)

    /**
     * Selection overlay view for selection drawing on top of the C++ drawn text.
     */
    private val selectionView = ResourceSelectionView(context)

    /**
     * We use this paint to draw the bitmap in onLayout if us or our parent views has changed.
     */
    private val textureViewPaint = Paint()

    /**
     * The canvas locked by beginDraw; endDraw posts this stored canvas, not the one it is passed.
     */
    private var textureCanvas: Canvas? = null

    var resourceId: String? = null
        private set

    /**
     * Passed with resourceId to the user input listener when an input field is loaded.
     */
    private var resourceVersion: String? = null

    /**
     * Only stored and reported back to the renderer through the getter and setter; nothing in this
     * view reads it otherwise.
     */
    private var autonomousRedraw : Boolean = true

    /**
     * canDraw is true between surface availability and destruction; isResourceDrawing is true
     * between a successful beginDraw and endDraw. Both are read and written under this view's
     * monitor.
     */
    private var canDraw = false
    private var isResourceDrawing = false

    /**
     * Computed by updateBitmapPadding; one value serves left and right, another top and bottom.
     */
    private var bitmapPaddingLeftRight = 0
    private var bitmapPaddingTopBottom = 0

    private var _flinger: Flinger? = null

    val flinger: Flinger?
        get() = _flinger

    /**
     * textInputFields holds the fields currently shown as child views; pendingTextInputFields
     * collects the fields reported during the draw in progress.
     */
    private var textInputFields: MutableList<ResourceViewTextInputFieldBase> = mutableListOf()
    private var pendingTextInputFields: MutableList<ResourceViewTextInputFieldBase> = mutableListOf()

    /**
     * Keyed by object id, so a second report for the same id in one draw replaces the first.
     */
    private val clientOwnedObjects: MutableMap<Int, ClientOwnedObject> = mutableMapOf()
    private val pendingClientOwnedObjects: MutableMap<Int, ClientOwnedObject> = mutableMapOf()

    private var viewOnDrawListener: ViewOnDrawListener? = null

    private var userInputListener : UserInputListener? = null

    /**
     * Default scroll callback: applies each fling step as a plain scroll of this view, clamped by
     * scrollTo.
     */
    private val viewScrollByCallback = object: Flinger.OnScrollByCallback {
        override fun scrollBy(deltaX: Int, deltaY: Int, isInitialScroll: Boolean, hasMore: Boolean) {
            this@ResourceView.scrollBy(deltaX, deltaY)
        }

        override fun completeScroll() {
        }
    }

    /**
     * Calls the superclass implementations for offset and extent because this view's own overrides
     * ask the flinger's provider, so calling them here would recurse without end.
     */
    private val viewVerticalScrollProvider = object : Flinger.VerticalScrollProvider {
        override val velocityThreshold: Float
            get() = 0f

        override fun computeVerticalScrollOffset(): Int {
            return super@ResourceView.computeVerticalScrollOffset()
        }

        override fun computeVerticalScrollRange(): Int {
            // Range is the texture height plus vertical padding, e.g. 1920 + 0 + 0 = 1920.
            return textureView.height + paddingTop + paddingBottom
        }

        override fun computeVerticalScrollExtent(): Int {
            return super@ResourceView.computeVerticalScrollExtent()
        }
    }
    private val viewHorizontalScrollProvider = object : Flinger.HorizontalScrollProvider {
        override fun computeHorizontalScrollRange(): Int {
            // Range is the texture width plus horizontal padding; the same super-delegation rule
            // applies to offset and extent.
            return textureView.width + paddingLeft + paddingRight
        }

        override fun computeHorizontalScrollOffset(): Int {
            return super@ResourceView.computeHorizontalScrollOffset()
        }

        override fun computeHorizontalScrollExtent(): Int {
            return super@ResourceView.computeHorizontalScrollExtent()
        }
    }

    private val surfaceTextureListener: TextureView.SurfaceTextureListener =
        object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture, width: Int, height: Int
            ) {
                // Clears the new surface to the view background before any renderer draw, then
                // enables drawing and notifies the listener so a first frame can be requested.
                synchronized(this@ResourceView) {
                    val canvas = textureView.lockCanvas()
                    if (canvas != null) {
                        background.draw(canvas)
                        canDraw = true
                        textureView.unlockCanvasAndPost(canvas)
                        dispatchOnDraw(textureView.width, textureView.height)
                    }
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            // Disabling drawing here makes later beginDraw calls return null, and endDraw skips
            // posting to a surface that is gone.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                synchronized(this@ResourceView) {
                    Log.d("ResourceView", "${hashCode()} onSurfaceTextureDestroyed")
                    canDraw = false
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }

    init {
        // A ViewGroup skips onDraw unless this is cleared, and onDraw is one of the paths that
        // triggers the draw listener.
        setWillNotDraw(false)
        textureView.setSurfaceTextureListener(surfaceTextureListener)
        // Children are added in stacking order: texture at the bottom, selection overlay above it,
        // and input and object views added later on top of both.
        addView(textureView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        selectionView.setBackgroundColor(Color.TRANSPARENT)
        addView(selectionView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        initScrollbars(context)
        updateBitmapPadding()
        val background = background
        // Only a plain color background is copied to the paint; otherwise it keeps Paint's default
        // opaque black, which onLayout uses to fill behind the saved bitmap.
        val color = (background as? ColorDrawable)?.color
        if (color != null) textureViewPaint.setColor(color)
    }

    fun setViewOnDrawListener(listener : ViewOnDrawListener?) {
        viewOnDrawListener = listener
    }

    fun setUserInputListener(listener: UserInputListener?) {
        userInputListener = listener
    }

    fun setSelectionDrawingInfo(drawingInfo: SelectionDrawingInfo?) {
        selectionView.setSelectionDrawingInfo(drawingInfo)
    }

    fun setResourceId(resourceId: String?, version: String?) {
        this.resourceId = resourceId
        this.resourceVersion = version
    }

    /**
     * Starts a renderer draw. Throws IllegalStateException if a previous draw was not ended, and
     * returns null without starting a draw when the surface is not available. The pending list is
     * replaced rather than cleared because endDraw hands the old list to an asynchronous
     * reconciliation still holding it.
     */
    @Synchronized
    override fun beginDraw(): Canvas? {
        check(!isResourceDrawing)
        textureCanvas = if (canDraw) {
            isResourceDrawing = true
            pendingTextInputFields = mutableListOf()
            pendingClientOwnedObjects.clear()
            textureView.lockCanvas()
        } else {
            null
        }
        return textureCanvas
    }

    /**
     * Does nothing without a user input listener. The passed Rect is shifted in place by the
     * texture's left padding, so it lands in this view's coordinates, and the listener builds the
     * field object for this resource id and version.
     */
    override fun addInputField(rect: Rect, id: String, hintText: String, multiline: Boolean) {
        if (userInputListener != null) {
            val fieldRect = rect?.apply { offset(this@ResourceView.textureView.paddingLeft, 0) }
            val field = userInputListener?.loadUserInputField(
                fieldRect,
                resourceId,
                resourceVersion,
                id,
                hintText,
                multiline
            )
            pendingTextInputFields.add(field!!)
        }
    }

    /**
     * Also shifts the caller's Rect in place; the object gets its view only when reconciliation
     * finds a renderer for its id.
     */
    override fun addClientOwnedObject(id: Int, rect: Rect) {
        val fieldRect = rect.apply { offset(this@ResourceView.textureView.paddingLeft, 0) }
        pendingClientOwnedObjects[id] = ClientOwnedObject(id, fieldRect, view = null)
    }

    /**
     * Returns 0 when no renderer is registered for the id, so the renderer reserves no space for
     * it.
     */
    override fun getClientOwnedObjectHeight(id: Int, width: Int): Int {
        val component = clientOwnedObjectManager.getRenderer(id)
        return component?.getHeightForWidth(width, this.context) ?: 0
    }

    /**
     * Posting happens under the monitor so a surface destroyed meanwhile is not posted to. The
     * object map is copied with toList because the next beginDraw clears it in place.
     * lifecycleScope runs on the main thread, so child views change there whatever thread calls
     * endDraw; with no lifecycle owner the reconciliation is skipped.
     */
    override fun endDraw(canvas: Canvas?) {
        val textureCanvas = this.textureCanvas
        if (textureCanvas != null) {
            synchronized(this) {
                isResourceDrawing = false
                if (canDraw) {
                    textureView.unlockCanvasAndPost(textureCanvas)
                }
            }
            val fields = pendingTextInputFields
            val objects = pendingClientOwnedObjects.values.toList()
            val lifecycleOwner = findViewTreeLifecycleOwner()
            lifecycleOwner?.lifecycleScope?.launch {
                onNativeDrawCompleted(fields, objects)
            }
        }
    }

    /**
     * The texture gets the available size minus its own padding, never below zero: 1080x1920 with
     * 40 left and 40 right gives 1000x1920. The selection overlay keeps the full width but the
     * texture height, and input fields and objects are measured to their rects.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec)
        val totalHorizontalPadding = textureView.paddingLeft + textureView.paddingRight
        val totalVerticalPadding = textureView.paddingBottom + textureView.paddingTop
        val textureViewWidth = maxOf(availableWidth - totalHorizontalPadding, 0)
        val textureViewHeight = max(availableHeight - totalVerticalPadding, 0)
        textureView.measure(
            MeasureSpec.makeMeasureSpec(textureViewWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(textureViewHeight, MeasureSpec.EXACTLY)
        )
        selectionView.measure(
            MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(textureViewHeight, MeasureSpec.EXACTLY)
        )
        for (textInputField: ResourceViewTextInputFieldBase in textInputFields) {
            textInputField.textView.measure(
                MeasureSpec.makeMeasureSpec(textInputField.rect.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(textInputField.rect.height(), MeasureSpec.EXACTLY)
            )
        }
        for (clientOwnedObject in clientOwnedObjects.values) {
            clientOwnedObject.measure()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Runs only when bounds changed or the texture's size no longer matches its measurement. The
     * current frame is captured before relayout and repainted over a background fill, so content
     * stays on screen until the renderer draws again; holding the monitor keeps this out of an
     * open renderer draw.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val textureViewMeasuredPreviouslyButChangedLater =
            !(textureView.measuredWidth == textureView.width && textureView.measuredHeight == textureView.height)
        if (changed || textureViewMeasuredPreviouslyButChangedLater) {
            synchronized(this) {
                val bitmap = textureView.bitmap
                // Centers the texture horizontally: width 1080 with a measured 1000 gives x = 40.
                val x = (right - left - textureView.measuredWidth) / 2
                textureView.layout(x, 0, x + textureView.measuredWidth, textureView.measuredHeight)
                selectionView.layout(
                    0, 0, selectionView.measuredWidth, selectionView.measuredHeight
                )
                for (textInputField: ResourceViewTextInputFieldBase in textInputFields) {
                    textInputField.layoutTextView()
                }
                for (clientOwnedObject in clientOwnedObjects.values) {
                    clientOwnedObject.layout()
                }
                if (bitmap != null) {
                    val canvas = textureView.lockCanvas()
                    if (canvas != null) {
                        canvas.drawRect(
                            0f,
                            0f,
                            canvas.width.toFloat(),
                            canvas.height.toFloat(),
                            textureViewPaint
                        )
                        canvas.drawBitmap(bitmap, 0f, 0f, textureViewPaint)
                        textureView.unlockCanvasAndPost(canvas)
                    }
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        dispatchOnDraw(textureView.width, textureView.height)
    }

    /**
     * Shares the monitor with beginDraw and the surface callbacks, so the answer is consistent
     * with their updates.
     */
    @Synchronized
    override fun canDraw(): Boolean {
        return canDraw
    }

    /**
     * Reports the texture's position rather than this view's, since padding and centering offset
     * it.
     */
    override fun getLocationOnScreen(outLocation: IntArray) {
        textureView.getLocationOnScreen(outLocation)
    }

    override fun getDisplayWidth(): Int {
        return textureView.width
    }

    override fun getDisplayHeight(): Int {
        return textureView.height
    }

    override fun getBitmapPaddingLeft(): Int {
        return bitmapPaddingLeftRight
    }

    override fun getBitmapPaddingRight(): Int {
        return bitmapPaddingLeftRight
    }

    override fun getBitmapPaddingTop(): Int {
        return bitmapPaddingTopBottom
    }

    override fun getBitmapPaddingBottom(): Int {
        return bitmapPaddingTopBottom
    }

    /**
     * Uses the redirected padding getters, so this is this view's width minus the texture's
     * padding.
     */
    override fun getMinimumDisplayWidth(): Int {
        return width - paddingLeft - paddingRight
    }

    override fun getAutonomousRedraw(): Boolean {
        return autonomousRedraw
    }

    override fun setAutonomousRedraw(autonomousRedraw: Boolean) {
        this.autonomousRedraw = autonomousRedraw
    }

    /**
     * Only fires the draw listener; the passed size is used just for the positive-size check.
     */
    fun setDisplaySize(width: Int, height: Int) {
        dispatchOnDraw(width, height)
    }

    /**
     * All scroll metrics return 0 when there is no flinger or provider.
     */
    override fun computeHorizontalScrollExtent(): Int {
        return flinger?.horizontalScrollProvider?.computeHorizontalScrollExtent() ?: 0
    }

    override fun computeHorizontalScrollOffset(): Int {
        return flinger?.horizontalScrollProvider?.computeHorizontalScrollOffset() ?: 0
    }

    override fun computeHorizontalScrollRange(): Int {
        return flinger?.horizontalScrollProvider?.computeHorizontalScrollRange() ?: 0
    }

    override fun computeVerticalScrollExtent(): Int {
        return flinger?.verticalScrollProvider?.computeVerticalScrollExtent() ?: 0
    }

    override fun computeVerticalScrollOffset(): Int {
        return flinger?.verticalScrollProvider?.computeVerticalScrollOffset() ?: 0
    }

    override fun computeVerticalScrollRange(): Int {
        return flinger?.verticalScrollProvider?.computeVerticalScrollRange() ?: 0
    }

    /**
     * Padding is stored on the texture and the overlay, not on this view, and every padding getter
     * reads it back from the texture.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        textureView.setPadding(left, top, right, bottom)
        selectionView.setPadding(left, top, right, bottom)
    }

    override fun getPaddingLeft(): Int {
        return textureView.paddingLeft
    }

    override fun getPaddingEnd(): Int {
        return textureView.paddingEnd
    }

    override fun getPaddingStart(): Int {
        return textureView.paddingStart
    }

    override fun getPaddingRight(): Int {
        return textureView.paddingRight
    }

    override fun getPaddingTop(): Int {
        return textureView.paddingTop
    }

    override fun getPaddingBottom(): Int {
        return textureView.paddingBottom
    }

    /**
     * Replaces the flinger only when the vertical provider changes, stopping any running fling
     * first; a new callback passed with the same provider is ignored. The horizontal provider is
     * always this view's own.
     */
    private fun setFlinger(
        verticalScrollProvider: Flinger.VerticalScrollProvider,
        scrollByCallback: Flinger.OnScrollByCallback
    ) {
        if (verticalScrollProvider != flinger?.verticalScrollProvider) {
            flinger?.forceStopFling()

            _flinger = Flinger(
                context,
                viewHorizontalScrollProvider,
                verticalScrollProvider,
                scrollByCallback
            )
        }
    }

    fun clearCustomScrollProvider() {
        setFlinger(viewVerticalScrollProvider, viewScrollByCallback)
    }

    fun setCustomVerticalScrollProvider(
        provider: Flinger.VerticalScrollProvider,
        scrollByCallback: Flinger.OnScrollByCallback
    ) {
        setFlinger(provider, scrollByCallback)
    }

    override fun scrollTo(x: Int, y: Int) {
        // Coerce the new scroll values to the valid range.
        val mX = if (x < 0) 0 else Math.min(x, flinger?.maxScrollX ?: Int.MAX_VALUE)
        // Clamps to zero below and to the flinger's maximum above: x = -5 becomes 0, and x = 5000
        // with maxScrollX 3000 becomes 3000. Without a flinger there is no upper bound.
        val mY = if (y < 0) 0 else Math.min(y, flinger?.maxScrollY ?: Int.MAX_VALUE)
        super.scrollTo(mX, mY)
    }

    /**
     * Forwards the delta only to the selection overlay; this view's own scroll position is not
     * changed.
     */
    fun scrollBy(delta: Int) {
        selectionView.scrollBy(delta)
    }

    /**
     * Font size is the text scale times the default point size in pixels for the device density.
     * The dash width is rounded up, and left/right padding is the larger of it and 17: a dash
     * measuring 12.3 px gives 13, so 17 is used, while a dash of 20 px gives 20.
     */
    fun updateBitmapPadding() {
        val scale = settingsModel.getTextScale()

        val density = LengthUtility.deviceDensityDpi
        var fontPixelSize = scale * FontUtility.defaultPointsToPixels(density.toFloat())

        val sirbaPaint = TextPaint()
        val sirbaFont = FontManager.createFont("Sirba", Typeface.NORMAL)
        sirbaPaint.setTypeface(sirbaFont)
        sirbaPaint.textSize = fontPixelSize

        val dashWidth = ceil(sirbaPaint.measureText("-").toDouble()).toInt()

        bitmapPaddingTopBottom = 17
        // Find the maximum padding out of the shadow width and dash width.
        val minimumShadowWidth = Math.max(17, 11)
        bitmapPaddingLeftRight = Math.max(minimumShadowWidth, dashWidth)
    }

    private fun dispatchOnDraw(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            viewOnDrawListener?.onDraw(this)
        }
    }

    private fun initScrollbars(context: Context) {
        _flinger = Flinger(
            context, viewHorizontalScrollProvider, viewVerticalScrollProvider, viewScrollByCallback
        )
    }

    /**
     * Matches fields by inputId: new ones get an EditText added as a child, matched ones are
     * updated (requesting layout when update reports a change) and reused, and whatever remains
     * unmatched is removed and unloaded. Skipped when both lists are empty.
     */
    private fun onNativeDrawCompleted(
        requestedFields: MutableList<ResourceViewTextInputFieldBase>,
        pendingClientOwnedObjects: List<ClientOwnedObject>
    ) {
        if (!requestedFields.isEmpty() || !textInputFields.isEmpty()) {
            val fields = mutableListOf<ResourceViewTextInputFieldBase>()
            for (requestedField: ResourceViewTextInputFieldBase in requestedFields) {
                val existingField =
                    textInputFields.firstOrNull { it.inputId == requestedField.inputId }
                if (existingField == null) {
                    fields.add(requestedField)
                    requestedField.createEditText(context)
                    addView(requestedField.textView)
                } else {
                    if (existingField.update(requestedField)) {
                        requestLayout()
                    }
                    fields.add(existingField)
                    textInputFields.remove(existingField)
                }
            }
            for (unusedField: ResourceViewTextInputFieldBase in textInputFields) {
                removeView(unusedField.textView)
                userInputListener?.unloadUserInputField(unusedField)
            }
            textInputFields = fields
        }

        // Objects with no renderer are not stored, so they are tried again on every later draw
        // that reports them. Known objects only take the new rect.
        for (newClientOwnedObject in pendingClientOwnedObjects) {
            val existingObject = clientOwnedObjects[newClientOwnedObject.id]
            if (existingObject == null) {
                val component = clientOwnedObjectManager.getRenderer(newClientOwnedObject.id)
                if (component != null) {
                    val view = component.getView(this.context)
                    newClientOwnedObject.view = view
                    addView(view)
                    clientOwnedObjects[newClientOwnedObject.id] = newClientOwnedObject
                }
            } else if (existingObject.rect != newClientOwnedObject.rect) {
                existingObject.rect = newClientOwnedObject.rect
            }
        }

        // Any shown object whose id was not reported in this draw is removed, and its renderer is
        // asked to release its view.
        val newClientOwnedObjectIds = pendingClientOwnedObjects.map { it.id }.toSet()
        val obsoleteClientOwnedObjects = clientOwnedObjects.values.filter {
            !newClientOwnedObjectIds.contains(
                it.id
            )
        }
        for (obsoleteClientOwnedObject: ClientOwnedObject in obsoleteClientOwnedObjects) {
            obsoleteClientOwnedObject.view?.let { removeView(it) }
            clientOwnedObjects.remove(obsoleteClientOwnedObject.id)
            clientOwnedObjectManager.getRenderer(obsoleteClientOwnedObject.id)?.releaseView()
        }

        // Lays out every surviving child again so new and moved rects take effect without waiting
        // for a layout pass.
        for (textInputField: ResourceViewTextInputFieldBase in textInputFields) {
            textInputField.layoutTextView()
        }

        for (clientOwnedObject in clientOwnedObjects.values) {
            clientOwnedObject.layout()
        }
    }

    companion object
}
