package com.solvolio.commonlogos.homepage.viewinterface

import com.solvolio.commonlogos.homepage.domain.HomepageSection

/**
 * Display contract for a homepage screen; implementers decide how sections are rendered.
 */
interface IHomepageView {
    fun showSections(homepageSections: List<HomepageSection>)
    /**
     * Takes no arguments, so implementers refresh from data they already hold.
     */
    fun updateAdapter()
    fun hideProgressBar()
}
