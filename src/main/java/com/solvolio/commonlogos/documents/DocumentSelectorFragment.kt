/*
 * Shows a dialog where the user picks the document that will receive a clipping, or starts
 * creating a new document of an allowed kind. onCreate reads the "Id" and "DocumentKind"
 * arguments. It resolves the kinds into documentKindFilter and loads their document infos into
 * documentInfoList. onCreateView then builds a two-section list whose adapters read both lists
 * straight from the fragment, so they must be filled first. Clicking a kind row opens
 * CreateNewDocumentFragment as a child dialog; createNewDocument finds or creates, saves and
 * selects a document. Every exit, including back presses, goes through closeDialog, which passes
 * the selected id to the parent fragment.
 */
package com.solvolio.commonlogos.documents

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.clippings.IEditClippingView
import com.solvolio.utility.view.SectionedListAdapter
import java.util.concurrent.CompletableFuture
import javax.inject.Inject

class DocumentSelectorFragment : Hilt_DocumentSelectorFragment(), IBackButtonListener {

    /**
     * Used only by createNewDocument, to find or create a document with a given title and kind.
     */
    @Inject lateinit var documentCreator: DocumentCreator

    private lateinit var documentsListView: ListView
    /**
     * Assigned in init; construction throws NullPointerException if the service lookup returns
     * null, so the field is never null.
     */
    private val documentManager: DocumentManagerBase
    /**
     * Kinds named in the "DocumentKind" argument, in argument order. Each entry becomes one row of
     * the new-document section, and only these kinds are loaded into documentInfoList.
     */
    private val documentKindFilter: MutableList<DocumentKind>
    /**
     * Infos of all filtered kinds, appended kind by kind; each entry is one row of the documents
     * section.
     */
    private val documentInfoList: MutableList<IDocumentInfo>
    /**
     * Set in onCreate only when arguments are present, and replaced by clicks or
     * createNewDocument. The list's checkmarks and closeDialog both read it.
     */
    private lateinit var selectedDocumentInfo: IDocumentInfo
    private lateinit var initialSelectedDocumentId: String
    /**
     * Kind of the last clicked new-document row. While null, new documents take the kind of the
     * current selection.
     */
    private var newDocumentKind: DocumentKind? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        //Allow exiting the dialog by touching outside of it
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments nothing is loaded and the lateinit fields stay unassigned.
        if (arguments != null) {
            // "Id" must be present whenever arguments exist; the !! throws otherwise.
            initialSelectedDocumentId = requireArguments().getString("Id")!!
            val documentKindTitles = requireArguments().getStringArrayList("DocumentKind")

            if (documentKindTitles != null) {
                for (kindTitle in documentKindTitles) {
                    // Every title must resolve to a kind, or the !! throws. A repeated title adds
                    // the kind twice, which duplicates its new-document row and its loaded infos.
                    documentKindFilter.add(documentManager.getDocumentKind(kindTitle)!!)
                }
            }
            // Runs after the filter is filled, because it loads documents only for filtered kinds.
            loadDocumentInfos()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.document_selector, container, false)
        documentsListView = rootView.findViewById(R.id.document_selector_list_view)
        documentsListView.setAdapter(createSectionedListAdapter())

        // Rows are told apart by item type: a DocumentKind comes from the new-document section, an
        // IDocumentInfo from the documents section. Any other item, such as null, is ignored.
        documentsListView.setOnItemClickListener { parent: AdapterView<*>, _, position, _ ->
            val item = parent.getItemAtPosition(position)
            item?.let {
                if (it is DocumentKind) {
                    // Kept so that createNewDocument creates a document of the clicked kind.
                    newDocumentKind = it
                    openCreateNewDocumentFragment()
                } else if (it is IDocumentInfo) {
                    selectedDocumentInfo = it
                    closeDialog()
                }
            }
        }

        return rootView
    }

    private fun openCreateNewDocumentFragment() {
        val args = Bundle()
        // The title comes from the kind of the clicked row, or the current selection if none is known.
        args.putString(KEY_NEW_DOCUMENT_TITLE, (newDocumentKind ?: selectedDocumentInfo.documentKind).titleForNewDocument)
        val createNewDocumentFragment = CreateNewDocumentFragment()
        createNewDocumentFragment.arguments = args
        // Shown on childFragmentManager, so the create dialog is nested under this fragment.
        createNewDocumentFragment.show(childFragmentManager, "CreateNewDocumentFragment")
    }

    private fun closeDialog() {
        // The parent fragment must implement IEditClippingView, or this cast throws
        // ClassCastException.
        val editClippingView = parentFragment as IEditClippingView
        editClippingView.setTargetDocumentId(selectedDocumentInfo.documentId)
        dismiss()
    }

    /**
     * Back commits the current selection instead of cancelling, and reports the press as handled
     * at once.
     */
    override fun onBackPressed(): CompletableFuture<Boolean> {
        closeDialog()
        return CompletableFuture.completedFuture(true)
    }

    override fun onBackLongPressed(): Boolean {
        closeDialog()
        return true
    }

    private fun loadDocumentInfos() {
        for (documentKind in documentKindFilter) {
            // A kind whose lookup returns null contributes no rows.
            val loadedDocumentInfos = documentManager.getDocumentInfos(documentKind)
            loadedDocumentInfos?.let { documentInfoList.addAll(it) }
        }
        // Looked up by id without regard to the filter. If the selected document is not among the
        // loaded infos, no row shows a checkmark.
        selectedDocumentInfo = documentManager.getDocumentInfo(initialSelectedDocumentId)
    }

    private fun createSectionedListAdapter(): SectionedListAdapter {
        //Create a list view with section headers and the actual list view elements
        val sectionedListAdapter = SectionedListAdapter(activity, R.layout.document_selector_sectioned_list_header)
        // Section order sets display order: new-document rows first, then existing documents.
        sectionedListAdapter.addSection(0, getString(R.string.document_selection_new_document_header), NewDocumentAdapter(this))
        sectionedListAdapter.addSection(1, getString(R.string.document_selection_title), DocumentsAdapter(this))
        return sectionedListAdapter
    }

    private class DocumentsAdapter(private val fragment: DocumentSelectorFragment) : BaseAdapter() {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            // Inflate the document item layout
            val view: View = convertView ?: LayoutInflater.from(parent?.context)
                    .inflate(R.layout.document_selector_item, null)
            // A recycled row carries its ViewHolder in its tag, set when the row was first
            // inflated. A fresh row gets a new holder, which needs a non-null parent.
            val holder = if (convertView != null) view.tag as ViewHolder else ViewHolder(parent!!).also { holder ->
                holder.title = view.findViewById(R.id.document_item_title)
                holder.subtitle = view.findViewById(R.id.document_item_subtitle)
                holder.checkmark = view.findViewById(R.id.document_item_checkmark)
                view.tag = holder
            }

            val documentInfo = fragment.documentInfoList[position]
            holder.title.text = documentInfo.title
            // Matched by documentId, so the selection is marked even when it is a different info
            // object. The GONE branch clears a checkmark left over on a recycled row.
            if (documentInfo.documentId == fragment.selectedDocumentInfo.documentId) {
                holder.checkmark.visibility = View.VISIBLE
                holder.checkmark.setColorFilter(ContextCompat.getColor(fragment.requireContext(), R.color.notes_checkmark_color))
            } else {
                holder.checkmark.visibility = View.GONE
            }

            return view
        }

        override fun getItem(position: Int): Any {
            return fragment.documentInfoList[position]
        }

        override fun getCount(): Int {
            return fragment.documentInfoList.size
        }

        override fun getItemId(position: Int): Long {
            // Every row reports id 0, so ids do not tell rows apart.
            return 0
        }
    }

    /**
     * One row per filtered kind, and every row shows the same italic label. getItem hands back the
     * kind so the click handler knows what to create.
     */
    class NewDocumentAdapter(private val fragment: DocumentSelectorFragment) : BaseAdapter() {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val title: TextView
            val holder: ViewHolder

            // Inflate the document item layout
            val view: View = convertView ?: LayoutInflater.from(parent?.context)
                    .inflate(R.layout.document_selector_item, null)
            if (convertView != null) {
                holder = view.tag as ViewHolder
            } else {
                holder = ViewHolder(parent!!)
                title = view.findViewById(R.id.document_item_title)
                holder.title = title
                holder.subtitle = view.findViewById(R.id.document_item_subtitle)
                holder.checkmark = view.findViewById(R.id.document_item_checkmark)
                view.tag = holder
            }

            holder.title.text = getString(R.string.document_new_clippings_document)
            holder.title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC))
            return view
        }

        override fun getItem(position: Int): Any {
            return fragment.documentKindFilter[position]
        }

        override fun getCount(): Int {
            return fragment.documentKindFilter.size
        }

        override fun getItemId(position: Int): Long {
            return 0
        }
    }

    fun createNewDocument(title: String) {
        // Uses the clicked kind, or the selection's kind if none was clicked. A null result
        // returns early and leaves the dialog open.
        val info = documentCreator.findOrCreate(title, newDocumentKind ?: selectedDocumentInfo.documentKind)
        if (info == null) {
            return
        }
        // Runs before saveDocument so that the stored title is already unique.
        generateUniqueTitle(info, title)
        info.document.saveDocument()
        selectedDocumentInfo = info
        closeDialog()
    }

    /**
     * Asks the manager for a unique title based on the info's title, id and kind. The document is
     * renamed only when the result differs from the title the user entered.
     */
    private fun generateUniqueTitle(newDocumentInfo: IDocumentInfo, currentTitle: String) {
        val newTitle = documentManager.generateUniqueDocumentTitle(
            newDocumentInfo.title, newDocumentInfo.documentId, newDocumentInfo.documentKind)

        if (newTitle != currentTitle) {
            val document = newDocumentInfo.document
            document.title = newTitle
        }
    }

    /**
     * Caches a row's three views in the row's tag for reuse. The parent view is passed as the base
     * holder's item view.
     */
    private class ViewHolder(containerView: ViewGroup) : RecyclerView.ViewHolder(containerView) {
        lateinit var title: TextView
        lateinit var subtitle: TextView
        lateinit var checkmark: ImageView
    }

    companion object {
        const val TAG = "DocumentSelectorFragment"
        /**
         * Bundle key under which openCreateNewDocumentFragment passes the suggested title to
         * CreateNewDocumentFragment.
         */
        const val KEY_NEW_DOCUMENT_TITLE = "NewTitle"
    }

    /**
     * Runs during construction, so the service and both lists exist before onCreate fills them.
     */
    init {
        documentManager = CommonLogosServices.getDocumentManager()
                ?: throw NullPointerException("Document Manager service not available")
        documentKindFilter = ArrayList()
        documentInfoList = ArrayList()
    }
}
