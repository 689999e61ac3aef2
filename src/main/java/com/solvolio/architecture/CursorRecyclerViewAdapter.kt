package com.solvolio.architecture

import android.database.Cursor
import android.database.DataSetObserver

import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a [Cursor] in a [RecyclerView.Adapter].
 */
abstract class CursorRecyclerViewAdapter<VH : RecyclerView.ViewHolder>(
    cursor: Cursor?
) : RecyclerView.Adapter<VH>() {
    var cursor: Cursor? = cursor
        private set
    private var mDataValid: Boolean
    private var mRowIdColumn: Int
    private val mDataSetObserver: DataSetObserver

    /**
     * This is where data binding occurs.
     *
     * @param viewHolder The [RecyclerView.ViewHolder] that should be updated to represent
     * the contents of the item at the given position in the data set.
     * @param cursor  The [Cursor] whose contents need to be represented.
     */
    abstract fun onBindViewHolder(viewHolder: VH, cursor: Cursor)

    override fun getItemCount(): Int {
        return if (mDataValid && cursor != null) {
            // With no valid data the item count is 0, so no rows are bound.
            cursor!!.count
        } else 0
    }

    override fun getItemId(position: Int): Long {
        if (mDataValid && cursor != null && cursor!!.moveToPosition(position)) {
            return cursor!!.getLong(mRowIdColumn)
        }
        // Returns 0 when data is invalid or the cursor cannot move to the position.
        return 0
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        // Stable ids are always on, whatever is passed, because ids come from the cursor's _id
        // column.
        super.setHasStableIds(true)
    }

    override fun onBindViewHolder(
        viewHolder: VH,
        position: Int
    ) {
        check(mDataValid) { "this should only be called when the cursor is valid" }
        cursor?.let {
            if (!it.moveToPosition(position)) {
                throw IllegalStateException("couldn't move cursor to position $position")
            }
            onBindViewHolder(viewHolder, it)
        }
    }

    fun swapCursor(newCursor: Cursor?): Cursor? {
        val oldCursor: Cursor? = cursor
        // Swapping in the current cursor returns null instead of the cursor. A caller closing the
        // returned value therefore never closes the active cursor.
        if (newCursor === cursor) {
            return null
        }
        if (oldCursor != null) {
            oldCursor.unregisterDataSetObserver(mDataSetObserver)
        }
        cursor = newCursor
        if (newCursor != null) {
            newCursor.registerDataSetObserver(mDataSetObserver)
            // Throws if the new cursor has no _id column. The constructor uses getColumnIndex
            // instead, which gives -1.
            mRowIdColumn = newCursor.getColumnIndexOrThrow("_id")
            mDataValid = true
            // notify the observers about the new cursor
            notifyDataSetChanged()
        } else {
            mRowIdColumn = -1
            mDataValid = false
            // notify the observers about the lack of a data set
            notifyDataSetChanged()
        }
        // The old cursor is returned unclosed; closing it is left to the caller.
        return oldCursor
    }

    private inner class NotifyingDataSetObserver : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            mDataValid = true
            notifyDataSetChanged()
        }

        override fun onInvalidated() {
            super.onInvalidated()
            // An invalidated cursor hides all rows until onChanged marks the data valid again.
            mDataValid = false
            notifyDataSetChanged()
        }
    }

    init {
        mDataValid = cursor != null
        mRowIdColumn = if (mDataValid) cursor!!.getColumnIndex("_id") else -1
        mDataSetObserver = NotifyingDataSetObserver()
        if (cursor != null) {
            cursor!!.registerDataSetObserver(mDataSetObserver)
        }
    }
}
