package com.solvolio.commonlogos.library.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager that holds the library's tabs (library, store) in library_main.xml.
 */
class LibraryViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs)
