/*
 * Supplies note indicator icons to an adapter view. Each row stacks a tinted background shape
 * under a light or dark foreground and shows a tick for the selected item. Tapping a row hands the
 * item to clickListener. The selected state and the current color are stored on the items, and the
 * adapter redraws after changing them. The single-item setter relies on previousSelection, which
 * either setter can set.
 */
package com.solvolio.notes.view

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.solvolio.commonlogos.R
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.notes.model.NoteIconResource
import com.solvolio.notes.viewinterface.IIconClickListener

class IconShapeAdapter (
        private val items: List<NoteIconResource>,
        private val clickListener: IIconClickListener) : BaseAdapter(){

    /**
     * Last item marked selected, used to clear its flag on the next selection change. Null until a
     * setter runs.
     */
    private var previousSelection : NoteIconResource? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = getItem(position)
        val view = convertView ?: LayoutInflater.from(
                parent?.context).inflate(R.layout.note_indicator_icon, parent, false)
        val imageView : ImageView = view.findViewById(R.id.note_icon_background)
        imageView.setImageResource(item.backgroundResource)
        // The hidden indicator always uses notes_no_indicator_color, so changeIconColor does not
        // change its tint on screen.
        if(item.noteIndicator != NoteIndicator.hidden) {
            imageView.setColorFilter(ContextCompat.getColor(view.context,
                    item.color), PorterDuff.Mode.MULTIPLY)
        } else {
            imageView.setColorFilter(ContextCompat.getColor(view.context,
                    R.color.notes_no_indicator_color), PorterDuff.Mode.MULTIPLY)
        }
        val imageViewForeground : ImageView = view.findViewById(R.id.note_icon_foreground)
        // The flag set through changeIconColor picks the foreground drawable that stays readable
        // on the chosen background color.
        if(item.useLightForeground){
            imageViewForeground.setImageResource(item.foregroundResourceLight)
        } else {
            imageViewForeground.setImageResource(item.foregroundResourceDark)
        }
        val iconSelected : ImageView = view.findViewById(R.id.icon_selected)
        if(item.currentlySelected) {
            iconSelected.visibility = ImageView.VISIBLE
        } else {
            iconSelected.visibility = ImageView.GONE
        }
        view.setOnClickListener { clickListener.onIconClicked(item) }
        return view
    }

    /**
     * Marks every item whose indicator matches and records the last match as previousSelection,
     * without redrawing.
     */
    fun setNoteIcon(noteIndicator: NoteIndicator){
        for(item in items){
            if(item.noteIndicator == noteIndicator){
                item.currentlySelected = true
                previousSelection = item
            }
        }
    }

    override fun getItem(position: Int): NoteIconResource {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun setBackgroundSelected(noteIconResource: NoteIconResource) {
        // Just change the currently selected icon
        val previousIndex = items.indexOf(previousSelection)
        if (previousIndex != -1) {
            items[previousIndex].currentlySelected = false
        }
        val newIndex = items.indexOf(noteIconResource)
        items[newIndex].currentlySelected = true
        previousSelection = noteIconResource
        notifyDataSetChanged()
    }

    /**
     * Applies one color and foreground choice to all items and then redraws, so every icon
     * previews the same color.
     */
    fun changeIconColor(color: Int, useLightForeground: Boolean){
        for(item in items){
            item.color = color
            item.useLightForeground = useLightForeground
        }
        notifyDataSetChanged()
    }

}
