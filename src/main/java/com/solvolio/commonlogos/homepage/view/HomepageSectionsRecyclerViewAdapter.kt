/*
 * Turns the active homepage sections into rows of HomepageSectionView. Each row is bound through
 * showSection with the shared presenter and coroutine scope. Inactive sections are filtered out
 * once, when the adapter is built.
 */
package com.solvolio.commonlogos.homepage.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.HomepageSection
import com.solvolio.commonlogos.homepage.presenter.HomepagePresenter

import kotlinx.coroutines.CoroutineScope

class HomepageSectionsRecyclerViewAdapter(
    homepageSections: List<HomepageSection>, presenter: HomepagePresenter, coroutineScope: CoroutineScope
) : RecyclerView.Adapter<HomepageSectionsRecyclerViewAdapter.ViewHolder>() {
    var homepageSections: List<HomepageSection>
    private val presenter: HomepagePresenter
    private val coroutineScope: CoroutineScope
    /**
     * Computed only in init, so assigning homepageSections later does not change which rows are
     * shown.
     */
    private var activeSections: List<HomepageSection>

    init {
        this.homepageSections = homepageSections
        this.coroutineScope = coroutineScope
        this.presenter = presenter
        val sections = ArrayList<HomepageSection>()
        for (section in homepageSections) {
            if (section.active) {
                sections.add(section)
            }
        }
        activeSections = sections
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.homepage_section, parent, false
        )
        // The cast requires the layout's root view to be a HomepageSectionView. The presenter is
        // set here because showSection reads it.
        val sectionView = view as HomepageSectionView
        sectionView.homepagePresenter = presenter
        return ViewHolder(sectionView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(activeSections[position])
    }

    override fun getItemCount(): Int {
        // With no active sections, no section view ever completes initialisation, so the progress
        // bar is hidden here instead.
        if (activeSections.isEmpty()) presenter.hideProgressBar()
        return activeSections.size
    }

    inner class ViewHolder(private val homepageSectionView: HomepageSectionView) : RecyclerView.ViewHolder(
        homepageSectionView
    ) {
        fun bind(section: HomepageSection) {
            homepageSectionView.showSection(section, coroutineScope)
            // Set after showSection, because it reads the sectionPresenter that showSection
            // creates.
            homepageSectionView.addCardView
                .visibility =
                if (homepageSectionView.sectionPresenter.canAddCards()) View.VISIBLE else View.GONE
        }
    }
}
