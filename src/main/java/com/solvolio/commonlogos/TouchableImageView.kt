package com.solvolio.commonlogos

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.abs

/**
 * ImageView modified to show as large as possible inside the view, and support panning and zooming
 * with multi-touch gestures.
 */
@SuppressLint("ClickableViewAccessibility")
class TouchableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
{
    /**
     * The rectangle of the full bitmap image.
     */
    private var bitmapRect: RectF? = null

    /**
     * The initial scale of the image (which will crop or fill the view as necessary).
     */
    private var initialScale: Float = 0.0f

    /**
     * The minimum scale of the image, at which the whole image fits inside the view.
     */
    private var minimumScale: Float = 0.0f

    /**
     * The initial maximum scale of the image (which can be zoomed in past initial scale).
     */
    private var maximumScale: Float = 0.0f

    /**
     * True if the next check at the left edge should report a fling.
     */
    private var shouldFlingLeft: Boolean = false

    /**
     * True if the next check at the right edge should report a fling.
     */
    private var shouldFlingRight: Boolean = false

    /**
     * True if image matrix has been initialized.
     */
    private var matrixInitialized: Boolean = false

    /**
     * The device orientation at the last size change.
     */
    private var lastOrientation: Int = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Function to invoke when the user zooms in.
     */
    var onZoomInListener: (() -> Unit)? = null

    /**
     * Gesture detector for pan and zoom gestures.
     */
    public val gestureDetector: GestureDetector

    /**
     * Scale gesture detector for pan and zoom gestures.
     */
    public val scaleGestureDetector: ScaleGestureDetector

    /**
     * Create the gesture detectors and let the image matrix control the image placement.
     */
    init {
        gestureDetector = GestureDetector(context, this.createGestureDetector())
        scaleGestureDetector = ScaleGestureDetector(context, this.createScaleGestureDetector())
        // MATRIX scale type makes the view draw with imageMatrix, so every pan, zoom and fit below
        // goes through setImageMatrix.
        scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * Get the on-view bounds.
     */
    private fun getViewBounds() : RectF {
        return RectF(0f, 0f, this.getWidth().toFloat(), this.getHeight().toFloat())
    }

    /**
     * Set bitmap and re-initialize image matrix.
     *
     * @param bitmap The bitmap to show.
     */
    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)
        if (bitmap == null) {
            this.bitmapRect = null
            return
        }

        // Reset fling checks on bitmap change
        this.shouldFlingLeft = false
        this.shouldFlingRight = false

        this.bitmapRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // Before the first layout the width and height are zero; onSizeChanged runs
        // setDefaultMatrix again because matrixInitialized is still false.
        this.setDefaultMatrix(this.width, this.height)
    }

    /**
     * Check whether a swipe should "fling" the image to the next one in the collection/gallery/etc.
     * Returns true if the image fits the view width. If the image is panned to its right or left edge,
     * successive calls alternate between false and true; panning away from an edge in onScroll() resets this.
     */
    public fun shouldFling() : Boolean {
        val matrix = Matrix(this.imageMatrix)
        // mapRect writes its result into the rect, so a copy keeps bitmapRect in bitmap
        // coordinates.
        val imageBounds = RectF(this.bitmapRect)
        matrix.mapRect(imageBounds)
        val viewBounds = this.getViewBounds()

        // An image no wider than the view has nowhere to pan horizontally, so every swipe flings.
        if (imageBounds.width() <= viewBounds.width()) {
            return true
        }

        // At an edge the flag toggles, so the first swipe returns false and the next returns true.
        // The swipe that reaches the edge never flings by itself.
        if (imageBounds.right <= viewBounds.right) {
            this.shouldFlingLeft = false
            val result = this.shouldFlingRight
            this.shouldFlingRight = !this.shouldFlingRight
            return result
        }

        if (imageBounds.left >= viewBounds.left) {
            this.shouldFlingRight = false
            val result = this.shouldFlingLeft
            this.shouldFlingLeft = !this.shouldFlingLeft
            return result
        }

        return false
    }

    /**
     * Set the image matrix, keeping the image within the view bounds.
     */
    override fun setImageMatrix(matrix: Matrix) {
        val newMatrix = Matrix(matrix)
        val viewWidth = this.width
        val viewHeight = this.height
        val bitmapRect = this.bitmapRect

        // Before layout or without a bitmap there is nothing to clamp against, so the matrix is
        // stored as given.
        if (viewWidth <= 0 || viewHeight <= 0 || bitmapRect == null) {
            super.setImageMatrix(newMatrix)
            return
        }

        // Close gaps at the edges of a large image, or keep a small image inside the view
        val imageBounds = RectF(bitmapRect)
        newMatrix.mapRect(imageBounds)
        val viewBounds = this.getViewBounds()

        var dx = 0.0f
        var dy = 0.0f
        // dx and dy measure how far the image overshoots. For a large image this is a gap inside
        // the view; for example, left at 30 with the view left at 0 gives dx 30. For a small image
        // it is the part sticking out.
        if (imageBounds.width() > viewBounds.width()) {
            if (imageBounds.left > viewBounds.left) {
                dx += imageBounds.left - viewBounds.left
            } else if (imageBounds.right < viewBounds.right) {
                dx += imageBounds.right - viewBounds.right
            }
        } else {
            if (imageBounds.right > viewBounds.right) {
                dx += imageBounds.right - viewBounds.right
            } else if (imageBounds.left < viewBounds.left) {
                dx += imageBounds.left - viewBounds.left
            }
        }

        if (imageBounds.height() > viewBounds.height()) {
            if (imageBounds.top > viewBounds.top) {
                dy += imageBounds.top - viewBounds.top
            } else if (imageBounds.bottom < viewBounds.bottom) {
                dy += imageBounds.bottom - viewBounds.bottom
            }
        } else {
            if (imageBounds.bottom > viewBounds.bottom) {
                dy += imageBounds.bottom - viewBounds.bottom
            } else if (imageBounds.top < viewBounds.top) {
                dy += imageBounds.top - viewBounds.top
            }
        }

        if (dx != 0.0f || dy != 0.0f) {
            // The translation is negated to pull the image back by the overshoot.
            newMatrix.postTranslate(-dx, -dy)
        }

        super.setImageMatrix(newMatrix)
    }

    /**
     * Re-center the image after re-measuring the view.
     *
     * @param newWidth New width of the view.
     * @param newHeight New height of the view.
     * @param oldWidth Old width of the view.
     * @param oldHeight Old Height of the view.
     */
    override fun onSizeChanged(newWidth : Int, newHeight : Int, oldWidth : Int, oldHeight : Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // A relayout at the same size needs no recentring.
        if (newWidth == oldWidth && newHeight == oldHeight) {
            return
        }

        // An orientation change resets the image matrix just like a first layout.
        val currentOrientation = this.context.resources.configuration.orientation
        // With no bitmap, matrixInitialized stays false, so a later size change still fits the
        // image.
        if (!this.matrixInitialized || this.lastOrientation != currentOrientation) {
            if (this.bitmapRect != null) {
                this.setDefaultMatrix(newWidth, newHeight)
                this.matrixInitialized = true
            }
        } else {
            val centeringTranslation = this.imageMatrix
            // This moves the old view centre onto the new one and keeps the visible point centred.
            // Growing from 400 to 420 wide shifts the image 10 right.
            centeringTranslation.postTranslate(-oldWidth / 2f, -oldHeight / 2f)
            centeringTranslation.postTranslate(newWidth / 2f, newHeight / 2f)
            this.setImageMatrix(centeringTranslation)
        }
        this.lastOrientation = currentOrientation
    }

    /**
     * Creates an implementation of GestureDetector.OnGestureListener for use in gestureDetector.
     */
    private fun createGestureDetector() : GestureDetector.OnGestureListener {
        return object : GestureDetector.SimpleOnGestureListener()
        {
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) : Boolean {
                val bitmapRect = this@TouchableImageView.bitmapRect
                if (bitmapRect == null) {
                    return false
                }

                val matrix = Matrix(this@TouchableImageView.imageMatrix)

                // We only want to translate if the image is zoomed in past the minimum scale. Otherwise no op.
                val imageBounds = RectF(bitmapRect)
                matrix.mapRect(imageBounds)
                // The 0.001 tolerance absorbs float rounding. At minimum scale the scroll is still
                // consumed but the image does not move.
                if (imageBounds.width() / bitmapRect.width() - this@TouchableImageView.minimumScale > 0.001f)
                {
                    val viewBounds = this@TouchableImageView.getViewBounds()
                    // Panning with the image past an edge clears that edge's fling flag, so
                    // shouldFling starts its alternation over.
                    if (imageBounds.left < viewBounds.left) {
                        this@TouchableImageView.shouldFlingLeft = false
                    }

                    if (imageBounds.right > viewBounds.right) {
                        this@TouchableImageView.shouldFlingRight = false
                    }

                    // distanceX and distanceY are the previous position minus the current one, so
                    // they are negated to follow the finger.
                    matrix.postTranslate(-distanceX, -distanceY)
                    this@TouchableImageView.setImageMatrix(matrix)
                }
                return true // Always consume the scroll.
            }

            override fun onDoubleTap(e: MotionEvent) : Boolean {
                val viewWidth = this@TouchableImageView.width
                val bitmapRect = this@TouchableImageView.bitmapRect

                if (viewWidth <= 0 || bitmapRect == null || bitmapRect.width() <= 0) {
                    return false
                }

                val matrix = Matrix(this@TouchableImageView.imageMatrix)
                val imageBounds = RectF(bitmapRect)
                matrix.mapRect(imageBounds)
                val currentDisplayScale = imageBounds.width() / bitmapRect.width()
                // One sixth of the zoom range counts as "near initial"; with initial 1 and maximum
                // 6 that is about 0.83.
                val incrementDisplayScale = (this@TouchableImageView.maximumScale - this@TouchableImageView.initialScale) / 6f

                // If the image is near its initial scale, zoom in halfway to the maximum scale.
                // Otherwise, zoom back to the initial scale.
                val focuspoint: PointF?
                val scaleMultiplier: Float
                if (abs(currentDisplayScale - this@TouchableImageView.initialScale) < incrementDisplayScale) {
                    // With initial 1, maximum 6 and current 1, the target is 3.5, so the
                    // multiplier is 3.5.
                    scaleMultiplier = (this@TouchableImageView.initialScale + this@TouchableImageView.maximumScale)/2f / currentDisplayScale
                    focuspoint = null

                    if (this@TouchableImageView.onZoomInListener != null) {
                        this@TouchableImageView.onZoomInListener!!.invoke()
                    }
                } else {
                    scaleMultiplier = this@TouchableImageView.initialScale / currentDisplayScale

                    val scaledWidth = bitmapRect.width() * this@TouchableImageView.initialScale
                    val scaledHeight = bitmapRect.height() * this@TouchableImageView.initialScale
                    val viewBounds = this@TouchableImageView.getViewBounds()

                    // This centres only an axis that fits the view at initial scale;
                    // setImageMatrix clamps the other axis to the edges.
                    val fitToViewTranslateX = if (scaledWidth <= viewBounds.width()) viewBounds.centerX() - imageBounds.centerX() else 0f
                    val fitToViewTranslateY = if (scaledHeight <= viewBounds.height()) viewBounds.centerY() - imageBounds.centerY() else 0f
                    focuspoint = PointF(fitToViewTranslateX, fitToViewTranslateY)
                }

                // The zoom is about the view centre; focuspoint is applied as a translation before
                // the scale.
                this@TouchableImageView.animate(
                        this@TouchableImageView.imageMatrix,
                        scaleMultiplier,
                        PointF(this@TouchableImageView.getViewBounds().centerX(), this@TouchableImageView.getViewBounds().centerY()),
                        focuspoint
                )

                return true // Scaling updated image matrix. Always return true.
            }

            override fun onFling(e1 : MotionEvent?, e2 : MotionEvent, velocityX : Float, velocityY : Float) : Boolean {
                // Only mostly-horizontal flings are consumed, and they are only logged.
                if (abs(velocityX) > abs(velocityY)) {
                    if (velocityX < 0) {
                        Log.d(TAG, "Flinging left")
                        return true
                    }

                    if (velocityX > 0) {
                        Log.d(TAG, "Flinging right")
                        return true
                    }
                }
                return false
            }

            override fun onSingleTapConfirmed(e: MotionEvent) : Boolean {
                this@TouchableImageView.performClick()
                // Returning false leaves the tap unconsumed after the click.
                return false
            }
        }       }

    /**
     * Creates an implementation of ScaleGestureDetector.OnScaleGestureListener for use in scaleGestureDetector.
     */
    private fun createScaleGestureDetector() : ScaleGestureDetector.OnScaleGestureListener {
        return object : ScaleGestureDetector.OnScaleGestureListener
        {
            // This records the last pinch focus so onScaleEnd can snap the scale back around it.
            private var lastFocus : PointF? = null

            override fun onScaleBegin(detector: ScaleGestureDetector) : Boolean {
                return true
            }

            override fun onScale(detector: ScaleGestureDetector) : Boolean {
                if (this@TouchableImageView.bitmapRect == null) {
                    return false
                }

                val scale = detector.scaleFactor
                val matrix = Matrix(this@TouchableImageView.imageMatrix)
                // setImageMatrix clamps translation but not scale, so a pinch can pass the minimum
                // or maximum until onScaleEnd.
                matrix.postScale(scale, scale, detector.focusX, detector.focusY)
                this@TouchableImageView.setImageMatrix(matrix)

                if (this.lastFocus == null) {
                    this.lastFocus = PointF(detector.focusX, detector.focusY)
                } else {
                    this.lastFocus?.set(detector.focusX, detector.focusY)
                }

                // Any frame that enlarges the image counts as zooming in, so the listener can fire
                // many times per pinch.
                if (scale > 1 && this@TouchableImageView.onZoomInListener != null) {
                    this@TouchableImageView.onZoomInListener!!.invoke()
                }
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {

                val bitmapRect = this@TouchableImageView.bitmapRect

                // A null lastFocus means onScale never ran during this gesture.
                if (bitmapRect == null || this.lastFocus == null || bitmapRect.width() <= 0) {
                    return
                }

                val matrix = Matrix(this@TouchableImageView.imageMatrix)
                val imageBounds = RectF(bitmapRect)
                matrix.mapRect(imageBounds)
                // The scale is read from the width ratio, which assumes the same scale on both
                // axes.
                val start = imageBounds.width() / bitmapRect.width()
                var scale = 1f

                // Animate back into the allowed scale range
                if (start > this@TouchableImageView.maximumScale) {
                    // A scale of 8 with a maximum of 6 animates by 0.75.
                    scale = this@TouchableImageView.maximumScale / start
                    this@TouchableImageView.animate(this@TouchableImageView.imageMatrix, scale, this.lastFocus!!)
                } else if (start < this@TouchableImageView.minimumScale) {
                    scale = this@TouchableImageView.minimumScale / start
                    this@TouchableImageView.animate(this@TouchableImageView.imageMatrix, scale, this.lastFocus!!)
                }

                this.lastFocus = null
            }
        }
    }


    /**
     * Calculate the minimum and initial scales, and set the default image matrix.
     *
     * @param viewWidth View width at time of creation.
     * @param viewHeight View height at time of creation.
     */
    private fun setDefaultMatrix(viewWidth: Int, viewHeight: Int) : Unit {

        val identity = Matrix()
        if (this.bitmapRect == null) {
            this.setImageMatrix(identity)
            return
        }

        // This is the fit scale. A 2000x1000 bitmap in a 1080x1920 view gives min(0.54, 1.92) =
        // 0.54.
        this.minimumScale = Math.min(viewWidth / this.bitmapRect!!.width(), viewHeight / this.bitmapRect!!.height())
        // The maximum is at least 6 and at least twice the fit scale. A fit of 0.54 gives 6, and a
        // fit of 4 gives 8.
        this.maximumScale = Math.max(2.0f * this.minimumScale, 6.0f)

        // Images at least twice as wide as tall start at 2/3 of the view height, aligned left.
        // Images at least twice as tall as wide start at the full view width, aligned top.
        // Other images start fitted and centered inside the view.
        val threeToTwo = (this.bitmapRect!!.width() >= this.bitmapRect!!.height() * 2)
        val twoToThree = (this.bitmapRect!!.height() >= this.bitmapRect!!.width() * 2)
        // A wide 2000x1000 bitmap in a 1920-high view starts at 1920 / 1000 * 2 / 3 = 1.28.
        var realizedWidth = if (threeToTwo) viewHeight / this.bitmapRect!!.height() * 2.0f / 3.0f else if (twoToThree) viewWidth / this.bitmapRect!!.width() else this.minimumScale


        this.initialScale = realizedWidth
        // Moving the bitmap centre to the origin makes the following scale happen about that
        // centre.
        identity.postTranslate(-this.bitmapRect!!.width() / 2.0f, -this.bitmapRect!!.height() / 2.0f)
        identity.postScale(this.initialScale, this.initialScale)
        if (threeToTwo) {
            // This puts the left edge at 0 and centres vertically; at 1.28 the 2560-wide image
            // spans 0 to 2560.
            identity.postTranslate(this.bitmapRect!!.width() * initialScale / 2.0f, viewHeight / 2.0f)
        }
        else if (twoToThree) {
            // This puts the top edge at 0 and centres horizontally.
            identity.postTranslate(viewWidth / 2.0f, this.bitmapRect!!.height() * initialScale / 2.0f)
        } else {
            identity.postTranslate(viewWidth / 2.0f, viewHeight / 2.0f)
        }

        this.setImageMatrix(identity)
    }

    /**
     * Linear interpolation of 2 matrices.
     *
     * @param start Start matrix.
     * @param end End matrix.
     * @param ratio How far to move between start and end, from 0 to 1.
     */
    private fun lerp(start: Matrix, end: Matrix, ratio: Float): Matrix {
        val startMatrix = FloatArray(9)
        val endMatrix = FloatArray(9)
        val scratchMatrix = FloatArray(9)

        start.getValues(startMatrix)
        end.getValues(endMatrix)
        for (i in 0 until 9) {
            // Each of the nine values is blended separately. For scale-and-translate matrices this
            // moves scale and offset linearly.
            scratchMatrix[i] = startMatrix[i] + (endMatrix[i] - startMatrix[i]) * ratio
        }

        val scratchRet = Matrix()
        scratchRet.setValues(scratchMatrix)
        return scratchRet
    }

    /**
     * Animate from a starting matrix to a calculated end matrix.
     *
     * @param start The matrix to animate from.
     * @param scale Scale ratio for the end matrix.
     * @param scalePoint Scale point for the end matrix.
     * @param translatePoint Translation applied before scaling for the end matrix.
     * @param duration The length of the animation in milliseconds.
     */
    private fun animate(start: Matrix, scale: Float, scalePoint: PointF, translatePoint: PointF? = null, duration: Long = 250) {
        val startMatrix = Matrix(start)
        // The end matrix is the start, optionally translated, then scaled about scalePoint.
        val endMatrix = Matrix(start)
        if (translatePoint != null) {
            endMatrix.postTranslate(translatePoint.x, translatePoint.y)
        }
        endMatrix.postScale(scale, scale, scalePoint.x, scalePoint.y)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.setDuration(duration)
        animator.addUpdateListener { animation ->
            this.setImageMatrix(this.lerp(startMatrix, endMatrix, animation.animatedValue as Float))
        }

        animator.start()
    }

    /**
     * Private static consts.
     */
    companion object {
        private val TAG : String = TouchableImageView::class.java.name
    }
}
