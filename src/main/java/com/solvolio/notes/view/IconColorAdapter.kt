/*
 * Supplies color swatches to an adapter view. Each row tints the color box with the item's color
 * resource and shows a tick when the item's currentlySelected flag is set. Tapping a row hands the
 * item to clickListener. Selection state lives in the items themselves plus previousSelection,
 * which lets the single-item setter clear the old tick before marking the new one and redrawing.
 */
package com.solvolio.notes.view

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.solvolio.commonlogos.R
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.notes.model.NoteColorResource
import com.solvolio.notes.viewinterface.IColorClickListener

class IconColorAdapter (
        private val items: List<NoteColorResource>,
        private val clickListener: IColorClickListener,
        private val stretchVertically: Boolean = false): BaseAdapter(){

    /**
     * The item last marked selected. Null until one of the setBackgroundSelected overloads runs.
     */
    private var previousSelection : NoteColorResource? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = getItem(position)
        // Reuses convertView when one is given, so every property below is set again on each call
        // rather than assumed from inflation.
        @SuppressLint("ViewHolder") val view = convertView ?: LayoutInflater.from(
                parent?.context).inflate(R.layout.note_style_color, parent, false)
        val colorBox : ImageView = view.findViewById(R.id.color_box)
        val colorSelected : ImageView = view.findViewById(R.id.color_selected)
        colorBox.setColorFilter(ContextCompat.getColor(view.context,
                item.colorResource), PorterDuff.Mode.MULTIPLY)
        if(stretchVertically){
            // With stretchVertically each row takes a quarter of the parent's current height, e.g.
            // a 400 px parent gives 100 px rows. Here parent must not be null.
            val height = parent!!.height
            (view.layoutParams).height = (height / 4)
        }
        if(item.currentlySelected) {
            colorSelected.visibility = ImageView.VISIBLE
        } else {
            colorSelected.visibility = ImageView.GONE
        }
        view.setOnClickListener { clickListener.onColorClick(item) }
        return view
    }


    override fun getItem(position: Int): NoteColorResource {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Marks every item whose noteColor matches and records the last match as previousSelection. It
     * neither clears other flags nor calls notifyDataSetChanged.
     */
    fun setBackgroundSelected(noteColor: NoteColor){
        for(item in items){
            if(item.noteColor == noteColor){
                item.currentlySelected = true
                previousSelection = item
            }
        }
    }

    fun setBackgroundSelected(noteColorResource: NoteColorResource){
        // Just change the currently selected color
        val previousIndex = items.indexOf(previousSelection)
        if (previousIndex != -1) {
            items[previousIndex].currentlySelected = false
        }
        val newIndex = items.indexOf(noteColorResource)
        items[newIndex].currentlySelected = true
        previousSelection = noteColorResource
        notifyDataSetChanged()
    }

}
