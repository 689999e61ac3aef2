package com.solvolio.commonlogos.resourcedisplay

import android.content.Context

import com.solvolio.commonlogos.view.Flinger
import com.solvolio.sharedresourcedisplay.R

class IndexedLengthScrollProvider
/**
 * @param minIndex the indexed length length index of the first item.
 * @param maxIndex the indexed length length index after the last item.
 */(
    context: Context,
    private val m_minIndex: Int,
    private val m_maxIndex: Int
) : Flinger.VerticalScrollProvider {
    private val m_verticalVelocityThreshold: Float
    private var m_viewWindowIndexedOffset = 0
    private var m_viewWindowIndexedLength = 0

    init {
        // Read once at construction, so a later resource change leaves the threshold as it was.
        m_verticalVelocityThreshold =
            context.resources.getDimension(R.dimen.fling_velocity_threshold)
    }

    /**
     * Set the current view window.
     *
     * @param preciseIndexedOffset the value, in indexed length units, for the position of the scroll
     * container's current scroll position.
     * @param indexedLength        range, in indexed length units, that is displayed by the scroll container.
     */
    fun setViewWindow(preciseIndexedOffset: Int, indexedLength: Int) {
        // Stored relative to m_minIndex, so the offset and the range both start at zero. With min
        // 100, max 600 and offset 350, the offset is 250 within a range of 500.
        m_viewWindowIndexedOffset = preciseIndexedOffset - m_minIndex
        m_viewWindowIndexedLength = indexedLength
    }

    override fun computeVerticalScrollRange(): Int {
        // m_maxIndex lies one past the last item, so no +1 is needed.
        return m_maxIndex - m_minIndex
    }

    override fun computeVerticalScrollOffset(): Int {
        return m_viewWindowIndexedOffset
    }

    override fun computeVerticalScrollExtent(): Int {
        // A length, so it is not shifted by m_minIndex.
        return m_viewWindowIndexedLength
    }

    override val velocityThreshold: Float
        get() = m_verticalVelocityThreshold
}
