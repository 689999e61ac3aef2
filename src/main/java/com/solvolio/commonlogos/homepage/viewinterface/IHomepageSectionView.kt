package com.solvolio.commonlogos.homepage.viewinterface

import android.content.Context

/**
 * A section of the homepage, whose cards can be shown or hidden.
 */
interface IHomepageSectionView {
    fun showCards(show: Boolean)

    /**
     * The number of card columns the section has room for.
     */
    fun columnCount(): Int

    fun getContext(): Context
}
