/*
 * Shows notebooks as a paged list and, when one with an id is tapped, makes it the default
 * highlight notebook through the presenter and closes. The presenter delivers each page to
 * loadNotebooks together with the key for the next page. The scroll listener asks for that page
 * once the user scrolls down near the end. A null key ends paging, and the loading flag stops
 * repeat requests while a page is pending. Bottom padding comes from the activity-scoped insets
 * view model.
 */
package com.solvolio.notes.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.notes.model.NoteCategory
import com.solvolio.notes.viewinterface.IItemClickListener
import com.solvolio.notes.viewinterface.ISelectHighlightNotebookView
import com.solvolio.notes.viewpresenter.SelectHighlightNotebookPresenter
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SelectHighlightNotebookFragment : Hilt_SelectHighlightNotebookFragment(),
  ISelectHighlightNotebookView {

  companion object {
    fun newInstance(): SelectHighlightNotebookFragment = SelectHighlightNotebookFragment()
  }

  @Inject
  lateinit var screenNavigator: ScreenNavigator

  private lateinit var adapter: CategoryAdapter
  private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()
  private lateinit var recyclerView: RecyclerView
  /**
   * Null before the first page arrives and after the last one; while null the scroll listener
   * requests nothing more.
   */
  private var nextNotebookKey: String? = null
  /**
   * Set only by scroll-triggered loads and cleared when a page arrives, so fast scrolling sends
   * one request per page.
   */
  private var loading = false

  private val presenter = SelectHighlightNotebookPresenter(this)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = inflater.inflate(R.layout.select_highlight_notebook, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Read once here, so later changes to the inset do not update the padding; the other three
    // sides keep their layout values.
    val contentBottomInset = contentInsetsViewModel.contentBottomInset.value.toInt()
    val left = view.paddingLeft
    val top = view.paddingTop
    val right = view.paddingRight
    val bottom = contentBottomInset
    view.setPadding(left, top, right, bottom)

    val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
    toolbar.title = getString(R.string.highlight_notebook)
    toolbar.setNavigationOnClickListener { close() }

    recyclerView = view.findViewById(R.id.notebook_list)

    adapter = CategoryAdapter(
          object : IItemClickListener {
            override fun onItemClick(category: NoteCategory) {
              // Categories with a null id are ignored and the screen stays open.
              category.id?.let {
                presenter.setDefaultNotebook(it)
                close()
              }
            }

            override fun updateSelectionCount(count: Int) {
            }

            override fun onItemLongClick(category: NoteCategory) {

            }

          }
        )

    adapter.setColorFilterForIcons(Constants.ICON_COLOR)

    adapter.changeIconToCheck(
          Constants.ICON_COLOR, Constants.CHECKMARK_COLOR, R.drawable.ic_menu_checkmark
        )

    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
    // Load the next page of notebooks when scrolling down near the end of the list
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Upward or horizontal scrolls (dy <= 0) never trigger paging.
        if (dy > 0 && nextNotebookKey != null && !loading) {
          if (recyclerView.isNearingEnd()) {
            loading = true
            presenter.load(nextNotebookKey, Constants.ICON_COLOR, "")
          }
        }
      }
    })

    // The key is still null here, so this fetches the first page.
    presenter.load(nextNotebookKey, Constants.ICON_COLOR, "")
  }

  override fun loadNotebooks(notebooks: List<NoteCategory>, nextNotebookKey: String?) {
    this.nextNotebookKey = nextNotebookKey
    // Appends rather than replaces, so pages accumulate in arrival order.
    adapter.addItems(notebooks)
    loading = false
  }

  private fun close() {
    // The same fragment can be shown as a dialog or as a navigated screen, and each needs its own
    // way to close.
    if (showsDialog) {
      dismiss()
    } else {
      screenNavigator.goBack()
    }
  }
}
