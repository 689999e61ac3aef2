/*
 * Backs an expandable list of highlight styles, with one group per palette name and one row per
 * style in that palette. The group names come from a list and the styles per name from a map, and
 * each has its own setPalettes overload. Child rows are rebuilt through
 * NoteHighlightIcon.getMarkupStyle and show a check mark when their stylePath equals the
 * remembered current style. Both setCheckMark overloads update that remembered path and call
 * notifyDataSetChanged so visible rows redraw.
 */
package com.solvolio.notes.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import com.solvolio.commonlogos.R
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.notes.model.NoteHighlightIcon
import com.solvolio.notes.model.NoteIconStyle

class ExpandableListAdapter : BaseExpandableListAdapter {
    /**
     * Ordered group names: getGroup indexes this list by position, while getGroupCount counts the
     * map below, so both setters need matching names.
     */
    private val palette: MutableList<String> = ArrayList()
    private val palettes = mutableMapOf<String, List<VisualMarkupNamedStyle>>()

    /**
     * Must be set through setNoteIconStyle before any child view is built, because getChildView
     * reads its colorResource.
     */
    private lateinit var noteIconStyle: NoteIconStyle
    private var currentStyle = ""
    /**
     * Only the Context constructor sets this, so views can be built only by an adapter made with
     * that constructor.
     */
    private lateinit var inflater: LayoutInflater

    override fun getGroup(groupPosition: Int): String {
        return palette[groupPosition]
    }

    override fun getChild(
        groupPosition: Int,
        childPosition: Int
    ): VisualMarkupNamedStyle? {
        // Returns null when the group name has no entry in the map.
        return palettes[this.getGroup(groupPosition)]?.get(childPosition)
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(
        groupPosition: Int,
        childPosition: Int
    ): Long {
        // The id depends only on the child position, so rows at the same index in different groups
        // share an id.
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // A recycled view is reused, and a new one is inflated only when none is offered.
        var view = convertView as HighlightStyleParentItemView?
        if (view == null) {
            view = inflater.inflate(R.layout.highlight_style_parent, parent, false) as HighlightStyleParentItemView
        }
        view.presenter.loadPaletteTitle(this.getGroup(groupPosition))
        return view
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var view = convertView as HighlightStyleChildItemView?
        if (view == null) {
            view = inflater.inflate(R.layout.highlight_style_child, parent, false) as HighlightStyleChildItemView
        }
        // The style is looked up again by palette name and context instead of being read from the
        // map.
        val style =
            NoteHighlightIcon.getMarkupStyle(this.getGroup(groupPosition), view.context)[childPosition]
        view.presenter.load(style, noteIconStyle.colorResource)

        val checkMark: ImageView = view.findViewById(R.id.style_checkmark)
        // Only the row whose path equals currentStyle shows the check mark, and GONE hides the
        // others.
        if (style.stylePath == currentStyle) {
            checkMark.visibility = View.VISIBLE
        } else {
            checkMark.visibility = View.GONE
        }
        return view
    }

    override fun isChildSelectable(
        groupPosition: Int,
        childPosition: Int
    ): Boolean {
        return true
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A name with no map entry yields zero children.
        return palettes[palette[groupPosition]]?.size ?: 0
    }

    override fun getGroupCount(): Int {
        return palettes.size
    }

    fun setPalettes(newPalettes: List<String>) {
        palette.clear()
        palette.addAll(newPalettes)
        notifyDataSetChanged()
    }

    fun setPalettes(paletteMap: Map<String, List<VisualMarkupNamedStyle>>) {
        palettes.clear()
        palettes.putAll(paletteMap)
        notifyDataSetChanged()
    }

    fun setCheckMark(visualMarkupStyle: VisualMarkupNamedStyle) {
        currentStyle = visualMarkupStyle.stylePath
        notifyDataSetChanged()
    }

    fun setCheckMark(noteIconStyle: NoteIconStyle, context: Context) {
        // Falls back to an empty path when no highlight style is found for the icon style.
        currentStyle = NoteHighlightIcon.getHighlightStyle(context, noteIconStyle)?.stylePath
            ?: ""
        notifyDataSetChanged()
    }

    fun setNoteIconStyle(noteIconStyle: NoteIconStyle) {
        this.noteIconStyle = noteIconStyle
    }

    constructor()

    constructor(context: Context) {
        this.inflater = LayoutInflater.from(context)
    }
}
