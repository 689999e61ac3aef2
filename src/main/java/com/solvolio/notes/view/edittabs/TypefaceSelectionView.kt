/*
 * A ConstraintLayout panel offering serif, sans-serif and monospace typefaces, plus a toolbar back
 * button. After inflation, each of the three buttons reports its fixed FontManager.StockFontFace
 * value to the parent, and the back button calls the parent's goBack.
 */
package com.solvolio.notes.view.edittabs

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.solvolio.commonlogos.databinding.NoteEditTypefaceSelectionBinding
import com.solvolio.digitallibrary.FontManager

class TypefaceSelectionView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Must be assigned before the user taps anything, because every listener set below reads it.
     */
    lateinit var typefaceSelectionParent: ITypefaceSelectionParent

    interface ITypefaceSelectionParent {
        fun onTypefaceClick(typeface: FontManager.StockFontFace)
        fun goBack()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val binding = NoteEditTypefaceSelectionBinding.bind(this)

        binding.typefaceToolbar.setNavigationOnClickListener { typefaceSelectionParent.goBack() }
        binding.notesTypefaceSerif.setOnClickListener { typefaceSelectionParent.onTypefaceClick(FontManager.StockFontFace.SERIF) }
        binding.notesTypefaceSans.setOnClickListener { typefaceSelectionParent.onTypefaceClick(FontManager.StockFontFace.SANSSERIF) }
        binding.notesTypefaceMonospace.setOnClickListener { typefaceSelectionParent.onTypefaceClick(FontManager.StockFontFace.MONOSPACE) }
    }
}
