/*
 * Shows the user's documents in a list, optionally limited to one kind, with a search field and an
 * add menu for creating documents. onViewCreated decodes a DocumentListScreen from the arguments
 * to set the kind mode, chooser mode and sermon-presenter behaviour; runLoader then asks a
 * DocumentLoader for documents, and its loadDocuments callback fills m_allDocuments and
 * m_allGroups. applyFilter rebuilds the adapter from those two collections whenever the query
 * changes, a load completes, or a selection or creation resets the filter. Choosing a row either
 * returns a DocumentSelectionResult (chooser mode), returns document parameters, or navigates back
 * and opens the document after a short delay. A long press or the row's options button opens a
 * popup whose delete action removes the row at m_currentPosition.
 */
package com.solvolio.commonlogos.documents;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.IPickerMenuItems;
import com.solvolio.commonlogos.LogosListFragment;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.ResultActionType;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.app.AppFeature;
import com.solvolio.commonlogos.reading.ReadingPaneUtility;
import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType;
import com.solvolio.commonlogos.readingplan.wizard.CreateReadingPlanWizardAppCommand;
import com.solvolio.commonlogos.sermons.view.SermonPresenterScreen;
import com.solvolio.core.android.ContextUtility;
import com.solvolio.core.android.KeyboardUtility;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard;
import com.solvolio.documents.contracts.accounts.Group;
import com.solvolio.utility.android.BackButtonLifecycleObserver;
import com.solvolio.utility.android.MenuItemUtility;
import com.solvolio.utility.navigation.ReadingPlanAppCommand;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;

@AndroidEntryPoint
public final class DocumentListFragment extends Hilt_DocumentListFragment implements IPickerMenuItems, IDocumentLoaderListener {
    /**
     * Public argument keys; of these, only DOCUMENT_LIST_TITLE_OVERRIDE_KEY is read directly in
     * this class, in getToolbarTitle, while the other values are read through
     * DocumentListScreen.fromArgs.
     */
    public static final String DOCUMENT_LIST_KIND_KEY = "DocumentListKindKey";
    public static final String DOCUMENT_LIST_IS_CHOOSER_KEY = "DocumentListIsChooser";
    public static final String DOCUMENT_LIST_TITLE_OVERRIDE_KEY = "DocumentListTitleOverride";
    private static final String REQUEST_CODE = "DocumentListRequest";

    /**
     * Bundle key for the search text, written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String CURRENT_FILTER_KEY = "CurrentFilter";
    /**
     * Menu item ids; each add id is also stored in a KindMode constant, so a single-kind list can
     * add an item whose id optionsItemSelected already switches on.
     */
    private static final int MENU_ITEM_SEARCH = 100;
    private static final int MENU_ITEM_ADD = 200;
    private static final int MENU_ITEM_ADD_CLIPPINGS_DOCUMENT = 250;
    private static final int MENU_ITEM_ADD_READING_PLAN_DOCUMENT = 300;
    private static final int MENU_ITEM_ADD_PASSAGE_LIST_DOCUMENT = 400;
    private static final int MENU_ITEM_ADD_SERMON_DOCUMENT = 500;
    private static final int MENU_ITEM_ADD_BIBLE_STUDY_DOCUMENT = 600;

    /**
     * Each constant pairs a kind string, the id of its add menu item and that item's title;
     * DEFAULT carries MENU_ITEM_ADD, which createOptionsMenu turns into a submenu listing every
     * creatable kind.
     */
    public enum KindMode
    {
        DEFAULT("", MENU_ITEM_ADD, R.string.document_add),
        BIBLE_STUDY("BibleStudy", MENU_ITEM_ADD_BIBLE_STUDY_DOCUMENT, R.string.document_new_bible_study_document),
        CLIPPINGS("Clippings", MENU_ITEM_ADD_CLIPPINGS_DOCUMENT, R.string.document_new_clippings_document),
        READING_PLANS("ReadingPlan", MENU_ITEM_ADD_READING_PLAN_DOCUMENT, R.string.document_new_reading_plan_document),
        PASSAGE_LIST("PassageList", MENU_ITEM_ADD_PASSAGE_LIST_DOCUMENT, R.string.document_new_passage_list_document),
        SERMON("Sermon", MENU_ITEM_ADD_SERMON_DOCUMENT, R.string.document_new_sermon_document);

        private final String kind;
        private final int addMenuItem;
        private final int addMenuItemTitleRes;

        KindMode(String kind, int addMenuItem, int res) {
            this.kind = kind;
            this.addMenuItem = addMenuItem;
            this.addMenuItemTitleRes = res;
        }

        /**
         * Returns the kind string rather than the constant name, e.g. READING_PLANS gives
         * "ReadingPlan" and DEFAULT gives an empty string.
         */
        @Override
        public String toString()
        {
            return kind;
        }
    }

    @Inject
    ScreenNavigator screenNavigator;

    @Inject
    DocumentLoader.Factory documentLoaderFactory;

    @Inject
    IWorkspaceManager workspaceManager;

    @Inject
    DocumentSyncChangeNotifier documentSyncChangeNotifier;

    @Inject
    DocumentCreator documentCreator;

    @Inject
    AccountsRepository accountsRepository;

    @Inject
    ILicenseManager licenseManager;

    /**
     * Defaults to chooser mode, where tapping a row returns a selection result instead of opening
     * it.
     */
    public static DocumentListFragment newInstance(ResultActionType resultActionType) {
        return newInstance(resultActionType, true);
    }

    /**
     * Always uses KindMode.DEFAULT, so documents of every kind are loaded; these arguments replace
     * the defaults set in the constructor.
     */
    public static DocumentListFragment newInstance(ResultActionType resultActionType, boolean isChooser) {
        DocumentListFragment fragment = new DocumentListFragment();
        fragment.setArguments(new DocumentListScreen(DocumentListFragment.KindMode.DEFAULT, false, isChooser, resultActionType, false).getArgs());
        return fragment;
    }

    /**
     * Created lazily by getAdapter; applyFilter and deleteDocument dereference it directly, so
     * they rely on getAdapter having run first.
     */
    private DocumentListAdapter m_adapter;
    private KindMode m_kindMode = KindMode.DEFAULT;
    private boolean m_isChooser = false;
    private Toolbar m_toolbar;
    private boolean m_openSermonPresenterOnSelect = false;
    /**
     * Last search text; reset to empty after a selection, a creation or a collapse of the search
     * view.
     */
    private String m_currentFilter;
    /**
     * Full, unfiltered result of the last load; the adapter holds only the subset that matches
     * m_currentFilter.
     */
    private final List<IDocumentInfo> m_allDocuments = Lists.newArrayList();
    /**
     * Groups keyed by group id, used to look up sharing-group names for both filtering and row
     * subtitles.
     */
    private final Map<String, Group> m_allGroups = Maps.newHashMap();
    private final List<IDocumentInfo> m_pendingDeletions = Lists.newArrayList();
    /**
     * List position of the row whose options popup was opened last; deleteDocument reads it when
     * the user confirms.
     */
    private int m_currentPosition;
    /**
     * Menu captured by createOptionsMenu so optionsItemSelected can find the add submenu.
     */
    private Menu m_menu;
    /**
     * Flips on each MENU_ITEM_ADD selection, so only every other selection opens the submenu.
     */
    private boolean m_openedMenu;

    /**
     * Enables the options menu and installs default arguments from LogosListFragment; newInstance
     * then replaces them with setArguments.
     */
    public DocumentListFragment() {
        super();
        setHasOptionsMenu(true);
        setArguments(LogosListFragment.getArguments(true));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        DocumentListScreen documentListScreen = arguments != null ? DocumentListScreen.fromArgs(arguments) : null;

        // With no arguments the list falls back to all kinds, no chooser mode and no sermon
        // presenter.
        m_kindMode = documentListScreen != null ? documentListScreen.getKindMode() : KindMode.DEFAULT;
        m_isChooser = documentListScreen != null && documentListScreen.isChooser();
        m_openSermonPresenterOnSelect = documentListScreen != null && documentListScreen.getOpenSermonPresenterOnSelect();

        m_currentFilter = "";
        // Restores the query saved by onSaveInstanceState after recreation; otherwise the filter
        // starts empty.
        if (savedInstanceState != null) {
            m_currentFilter = savedInstanceState.getString(CURRENT_FILTER_KEY);
        }

        getListView().setDivider(null);
        getListView().setOnItemLongClickListener(m_documentItemLongClickListener);

        // The toolbar is shown when there are no arguments or when the screen asks for it.
        boolean showToolbar = documentListScreen == null || documentListScreen.getShowToolbar();
        // The toolbar is looked up only when none is held yet.
        if (m_toolbar == null && showToolbar) {
            m_toolbar = view.findViewById(R.id.toolbar);
            m_toolbar.setVisibility(View.VISIBLE);
        }

        // The menu is built on the toolbar's own menu, and its clicks are sent to
        // optionsItemSelected instead of the activity's options menu.
        if (m_toolbar != null && showToolbar) {
            m_toolbar.setTitle(getToolbarTitle());
            m_toolbar.setNavigationOnClickListener((v) -> screenNavigator.goBack());
            m_toolbar.setOnMenuItemClickListener(this::optionsItemSelected);
            createOptionsMenu(m_toolbar.getMenu());
        }

        // Routes the system back press through screenNavigator, the same path as the toolbar's
        // navigation button.
        BackButtonLifecycleObserver backButtonLifecycleObserver = new BackButtonLifecycleObserver(getActivity(), () -> {
            screenNavigator.goBack();
            return Unit.INSTANCE;
        });
        getLifecycle().addObserver(backButtonLifecycleObserver);

        // Each emission from the sync notifier starts a fresh load, which ends in loadDocuments
        // replacing the list.
        FlowUtilitiesKt.collectLatestInLifecycle(
            documentSyncChangeNotifier.getDocumentsChangedFlow(),
            this,
            log -> {
                // Reload the document list when the sync service says we've got data to process
                runLoader();
                return Unit.INSTANCE;
            });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // First load; results arrive through the loadDocuments callback.
        runLoader();
    }

    @Override
    public void onStart() {
        super.onStart();

        TrackerUtility.sendView("/documents");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Keeps the search text so the same filter is applied after recreation.
        outState.putString(CURRENT_FILTER_KEY, m_currentFilter);
    }

    @Override
    protected ListAdapter getAdapter() {
        // Builds the adapter once and returns the same instance on later calls.
        if (m_adapter == null) {
            m_adapter = new DocumentListAdapter(getActivity());
        }
        return m_adapter;
    }

    @Override
    protected String getEmptyViewText() {
        return getString(R.string.no_documents);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return m_onDocumentClickedListener;
    }

    @Override
    public void createOptionsMenu(@NonNull Menu menu) {
        // Stored so optionsItemSelected can find the add submenu later.
        m_menu = menu;
        int iconColor = ContextUtility.obtainStyledColorAttribute(getContext(), R.attr.toolbarIconColor);

        // Add the search view
        SearchView searchView = new SearchView(getActivity());
        searchView.setOnQueryTextListener(m_onQueryTextListener);
        searchView.setQueryHint(getString(R.string.search));
        // Keeps the query field expanded inside the action view instead of collapsing to an icon.
        searchView.setIconifiedByDefault(false);
        View searchPlate = searchView.findViewById(R.id.search_plate);
        if (searchPlate != null) searchPlate.setBackgroundResource(R.drawable.commonnormal_textfield_search_selected_holo_dark);

        MenuItem item = menu.add(Menu.NONE, MENU_ITEM_SEARCH, Menu.NONE, R.string.search);
        item.setIcon(MenuItemUtility.getMenuDrawable(getActivity(), R.drawable.ic_search));
        // The search icon is tinted with MULTIPLY, while the add icons below use SRC_ATOP.
        item.getIcon().setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.MULTIPLY));
        // COLLAPSE_ACTION_VIEW makes the item expand into the SearchView, which fires
        // m_onActionExpandListener on expand and collapse.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.setActionView(searchView);
        item.setOnActionExpandListener(m_onActionExpandListener);

        // Add the add item in the tool bar
        if(accountsRepository.isAuthenticated() && !m_isChooser) {
            CompletableFuture<Boolean> isBibleStudyBuilderUnlockedFuture = licenseManager.isBibleStudyBuilderUnlockedAsync();
            CompletableFuture<Boolean> isSermonBuilderUnlockedFuture = licenseManager.isSermonBuilderUnlockedAsync();

            // Make sure that the entitlements are loaded before deciding if we're adding the item to the menu
            isBibleStudyBuilderUnlockedFuture.thenAcceptBoth(
                isSermonBuilderUnlockedFuture,
                (isBibleStudyUnlocked, isSermonUnlocked) -> {
                    // All-kinds mode gets a submenu; the order values 50 to 300 put clippings
                    // first and the licensed sermon and Bible study entries last.
                    if (m_kindMode == KindMode.DEFAULT){
                        SubMenu subMenu = menu.addSubMenu(Menu.NONE, MENU_ITEM_ADD, Menu.NONE, R.string.document_add);
                        subMenu.setIcon(MenuItemUtility.getMenuDrawable(getActivity(), R.drawable.ic_menu_new_document));
                        subMenu.getItem().getIcon().setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
                        MenuItemCompat.setShowAsAction(subMenu.getItem(), MenuItem.SHOW_AS_ACTION_ALWAYS);

                        subMenu.add(Menu.NONE, MENU_ITEM_ADD_CLIPPINGS_DOCUMENT, 50, R.string.document_new_clippings_document);
                        subMenu.add(Menu.NONE, MENU_ITEM_ADD_PASSAGE_LIST_DOCUMENT, 150, R.string.document_new_passage_list_document);
                        subMenu.add(Menu.NONE, MENU_ITEM_ADD_READING_PLAN_DOCUMENT, 200, R.string.document_new_reading_plan_document);
                        if (isSermonUnlocked) {
                            subMenu.add(Menu.NONE, MENU_ITEM_ADD_SERMON_DOCUMENT, 250, R.string.document_new_sermon_document);
                        }
                        if (isBibleStudyUnlocked) {
                            subMenu.add(Menu.NONE, MENU_ITEM_ADD_BIBLE_STUDY_DOCUMENT, 300, R.string.document_new_bible_study_document);
                        }
                    } else {
                        // Check to see if we can show Sermon creation too, if the entitlement becomes available
                        if (m_kindMode != KindMode.SERMON || isSermonUnlocked) {
                            // Single-kind mode adds one item using the mode's id and title, e.g.
                            // CLIPPINGS adds item 250, which optionsItemSelected maps to the
                            // clippings kind.
                            MenuItem addItem = menu.add(Menu.NONE, m_kindMode.addMenuItem, Menu.NONE, m_kindMode.addMenuItemTitleRes);
                            addItem.setIcon(MenuItemUtility.getMenuDrawable(getActivity(), R.drawable.ic_menu_new_document));
                            addItem.getIcon().setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
                            addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                        }
                    }
                }
            );
        }
    }

    @Override
    public void loadDocuments(List<? extends IDocumentInfo> documentList, Map<String, Group> groupMap) {
        m_allDocuments.clear();
        m_allDocuments.addAll(documentList);
        m_allGroups.clear();
        m_allGroups.putAll(groupMap);

        applyFilter(m_currentFilter);

        getEmptyView().setText(R.string.no_documents);
    }

    @Override
    public boolean optionsItemSelected(MenuItem item) {
        // Stays null for MENU_ITEM_ADD, so that case only handles the submenu toggle.
        DocumentKind createableKind = null;

        switch (item.getItemId()) {
            case MENU_ITEM_ADD:
                // The submenu's own item also has the id MENU_ITEM_ADD; if performing it routes
                // back here, the flag makes that second call clear the flag instead of performing
                // it again.
                if (!m_openedMenu) {
                    m_openedMenu = true;
                    SubMenu subMenu = m_menu.findItem(MENU_ITEM_ADD).getSubMenu();
                    m_menu.performIdentifierAction(subMenu.getItem().getItemId(), 0);
                } else {
                    m_openedMenu = false;
                }
                break;
            case MENU_ITEM_ADD_CLIPPINGS_DOCUMENT:
                createableKind = DocumentKinds.INSTANCE.getClippings();
                break;
            case MENU_ITEM_ADD_PASSAGE_LIST_DOCUMENT:
                TrackerUtility.sendEvent("Passage Lists", "Create", "Source", "Documents List");
                createableKind = DocumentKinds.INSTANCE.getPassageList();
                break;
            case MENU_ITEM_ADD_READING_PLAN_DOCUMENT:
                createableKind = DocumentKinds.INSTANCE.getReadingPlan();
                break;
            case MENU_ITEM_ADD_BIBLE_STUDY_DOCUMENT:
                createableKind = DocumentKinds.INSTANCE.getBibleStudy();
                break;
            case MENU_ITEM_ADD_SERMON_DOCUMENT:
                createableKind = DocumentKinds.INSTANCE.getSermon();
                break;
            default:
                // Ids not handled here, the search item included, go to the base class.
                return super.onOptionsItemSelected(item);
        }

        if (createableKind != null) {
            // Reading plan creation wizard has a different creation flow, so handle separately
            if (createableKind.equals(DocumentKinds.INSTANCE.getReadingPlan())) {
                // show the creation wizard
                new CreateReadingPlanWizardAppCommand(screenNavigator, null, ReadingPlanLaunchedCreationWizard.Context.DOCUMENTS_PANEL,
                        (docId, name) -> {
                            // A null name from the wizard is passed on as an empty string.
                            onReadingPlanCreated(docId, (name == null ? "" : name));
                            return Unit.INSTANCE;
                        }, null).execute();
                return true;
            }
            else {
                // A null result creates nothing and opens nothing, but the item still counts as
                // handled.
                Document newDocument = documentCreator.create(createableKind);
                if (newDocument != null) {
                    // The new document is saved and then opened, but it is not added to
                    // m_allDocuments here; it only shows in the list after a later load.
                    newDocument.saveDocument();
                    m_currentFilter = "";
                    applyFilter("");
                    // Show the document once is created.
                    IDocumentInfo documentInfo = newDocument.getDocumentInfo();
                    documentSelected(documentInfo);
                }
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves this screen, then opens the reading-plan document screen for the new plan.
     */
    private void onReadingPlanCreated(String docId, String name) {
        screenNavigator.goBack();
        new ReadingPlanAppCommand(ReadingPlanScreenType.READING_PLAN_DOCUMENT.name(), docId, name).execute();
    }

    // ----------------- Filter -----------------

    private final SearchView.OnQueryTextListener m_onQueryTextListener = new SearchView.OnQueryTextListener() {
        // Both submitting and typing refilter right away; only submitting also hides the keyboard.
        @Override
        public boolean onQueryTextSubmit(String query) {
            m_currentFilter = query;
            applyFilter(m_currentFilter);
            KeyboardUtility.hideSoftKeyboard(getActivity());
            return true;
        }
        @Override
        public boolean onQueryTextChange(String newText) {
            m_currentFilter = newText;
            applyFilter(m_currentFilter);
            return true;
        }
    };

    /**
     * Rebuilds the adapter from m_allDocuments in load order. The trimmed filter is matched with
     * containsIgnoreCase against the title, then the kind title (all-kinds mode only, since a
     * single-kind list shares one kind), then the sharing group name. For example, "ser" matches
     * an untitled-looking row of a kind titled "Sermon" in DEFAULT mode, but not in SERMON mode
     * unless the title or group name contains it.
     */
    private void applyFilter(String filter) {
        m_adapter.clear();
        // Surrounding spaces are dropped, so " " counts as no filter and shows every document.
        filter = filter.trim();

        if(filter.isEmpty()) {
            // There is no filter, show all documents
            for (IDocumentInfo document : m_allDocuments) {
                m_adapter.add(document);
            }
        }
        else {
            // Apply filter to documents titles
            for (IDocumentInfo document : m_allDocuments) {
                boolean shouldAddDocument = StringUtility.containsIgnoreCase(document.getTitle(), filter);
                // Also apply filter to document kind
                if(!shouldAddDocument && m_kindMode == KindMode.DEFAULT) {
                    shouldAddDocument = StringUtility.containsIgnoreCase(document.getDocumentKind().getSingularTitle(), filter);
                }
                // Also apply filter to sharing group name
                if(!shouldAddDocument && document.getGroupId() != null && m_allGroups.get(document.getGroupId()) != null) {
                    shouldAddDocument = StringUtility.containsIgnoreCase(m_allGroups.get(document.getGroupId()).getName(), filter);
                }
                if(shouldAddDocument) {
                    m_adapter.add(document);
                }
            }
        }

        // Notify the adapter of the changes in the data
        m_adapter.notifyDataSetChanged();
    }

    private final MenuItem.OnActionExpandListener m_onActionExpandListener = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            // The keyboard is shown only if the search view actually took focus.
            if(item.getActionView().requestFocus())
                KeyboardUtility.showSoftKeyboard(getActivity().getCurrentFocus());
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            // Collapsing the search view clears the query, so the full list comes back.
            m_currentFilter = "";
            applyFilter(m_currentFilter);
            KeyboardUtility.hideSoftKeyboard(getActivity());
            return true;
        }
    };

    // ----------------- List adapter -----------------

    private class DocumentListAdapter extends ArrayAdapter<IDocumentInfo> {
        /**
         * Rows are inflated in getView; the layout id passed here is only the base-class default.
         */
        public DocumentListAdapter(Context context) {
            super(context, R.layout.document_list_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and its child views cached in a ViewHolder tag only once; recycled
            // rows reuse both. The options-button listener finds the row position at click time,
            // so recycling does not leave it pointing at the wrong row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.document_list_item, null);

                ViewHolder viewHolder = new ViewHolder();
                viewHolder.icon = convertView.findViewById(R.id.document_type_icon);
                viewHolder.title = convertView.findViewById(R.id.document_title);
                viewHolder.subtitle = convertView.findViewById(R.id.document_subtitle);

                ImageView expandOptions = convertView.findViewById(R.id.note_expand_options);
                expandOptions.setColorFilter(ContextUtility.obtainStyledColorAttribute(getContext(), R.attr.expandButtonColor));
                expandOptions.setOnClickListener(m_documentExpandOptionClickListener);
                expandOptions.setVisibility(View.VISIBLE);

                convertView.setTag(viewHolder);
            }

            IDocumentInfo documentInfo = getItem(position);
            String documentKindTitle = documentInfo.getDocumentKind().getSingularTitle();
            // A document in a known group gets the subtitle document_shared_with (formatted with
            // the group name), a middle dot, and then the kind title.
            Group docGroup = null;
            if(documentInfo.getGroupId() != null) {
                docGroup = m_allGroups.get(documentInfo.getGroupId());
            }

            if (docGroup != null) {
                documentKindTitle = getContext().getString(R.string.document_shared_with, docGroup.getName()) + " \u00b7 " + documentKindTitle;
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            Drawable docKindIcon = DocumentIcons.getIcon(getContext(), documentInfo.getDocumentKind());
            holder.icon.setImageDrawable(docKindIcon);
            holder.title.setText(documentInfo.getTitle());
            holder.subtitle.setText(documentKindTitle);

            return convertView;
        }
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView subtitle;
    }

    private final View.OnClickListener m_documentExpandOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is recorded before the popup opens, so a later delete targets this row.
            m_currentPosition = getListView().getPositionForView(v);
            createDocumentExtrasPopup(v);
        }
    };

    private final AdapterView.OnItemClickListener m_onDocumentClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The filter is cleared before acting on the selection, so the list shows everything
            // again if this screen stays visible.
            IDocumentInfo selectedInfo = (IDocumentInfo) parent.getItemAtPosition(position);
            m_currentFilter = "";
            applyFilter(m_currentFilter);

            // Chooser mode hands the id and title back to the caller instead of opening the
            // document.
            if(m_isChooser) {
                screenNavigator.goBackWithResult(new DocumentSelectionResult(selectedInfo.getDocumentId(),
                        selectedInfo.getTitle()));
            }
            else {
                documentSelected(selectedInfo);
            }
        }
    };

    private final AdapterView.OnItemLongClickListener m_documentItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // In chooser mode a long press selects the row just like a tap; otherwise it opens the
            // same popup as the row's options button and records the position for a later delete.
            if(m_isChooser) {
                IDocumentInfo selectedInfo = (IDocumentInfo) parent.getItemAtPosition(position);
                screenNavigator.goBackWithResult(new DocumentSelectionResult(selectedInfo.getDocumentId(),
                        selectedInfo.getTitle()));
            }
            else {
                // Open the options popup here to allow for deletion.
                View optionsView = view.findViewById(R.id.note_expand_options);
                createDocumentExtrasPopup(optionsView);
                m_currentPosition = position;
            }

            return true;
        }
    };

    /**
     * Does nothing while no document manager is available. All-kinds mode passes null kinds; a
     * single-kind mode passes a one-element list. A new loader is made on each call with this
     * fragment as its listener.
     */
    private void runLoader() {
        if (CommonLogosServices.getDocumentManager() == null) {
            return;
        }

        List<KindMode> kinds = null;
        if (m_kindMode != KindMode.DEFAULT) {
            kinds = Lists.newArrayList(m_kindMode);
        }

        DocumentLoader loader = documentLoaderFactory.create(this);
        loader.loadDocuments(kinds);
    }

    private String getToolbarTitle() {
        // A title override in the arguments wins over the kind-based title.
        if(getArguments() != null && getArguments().containsKey(DOCUMENT_LIST_TITLE_OVERRIDE_KEY)) {
            return getArguments().getString(DOCUMENT_LIST_TITLE_OVERRIDE_KEY);
        }

        String toolbarTitle;
        switch (m_kindMode) {
            case BIBLE_STUDY:
                toolbarTitle = getString(R.string.bible_studies);
                break;
            case SERMON:
                toolbarTitle = getString(R.string.sermons);
                break;
            case CLIPPINGS:
                toolbarTitle = getString(R.string.clippings);
                break;
            case PASSAGE_LIST:
                toolbarTitle = getString(R.string.passage_lists);
                break;
            case READING_PLANS:
                toolbarTitle = getString(R.string.reading_plans_title);
                break;
            case DEFAULT:
            default:
                toolbarTitle = getString(AppFeature.DOCUMENTS.getTitleId());
                break;
        }
        return toolbarTitle;
    }

    /**
     * In presenter mode, sermons open the presenter screen. Otherwise the document's parameters
     * are either returned to the caller or the screen goes back and opens the document.
     */
    private void documentSelected(IDocumentInfo documentInfo){
        if(m_openSermonPresenterOnSelect && documentInfo.getDocumentKind().equals(DocumentKinds.INSTANCE.getSermon())) {
            TrackerUtility.sendEvent("Preaching Mode", "Launch");
            screenNavigator.goBack();
            screenNavigator.navigate(new SermonPresenterScreen(documentInfo.getDocumentId()));
        } else {
            JSONObject parameters = new JSONObject(ReadingPaneUtility.generateDocumentParameters(documentInfo));
            String documentParameters = parameters.toString();

            // The result action is read again from the arguments here, so any other value or
            // missing arguments fall through to opening the document.
            ResultActionType resultActionType = null;
            if (getArguments() != null) {
                DocumentListScreen documentListScreen = DocumentListScreen.fromArgs(getArguments());
                resultActionType = documentListScreen.getResultActionType();
            }

            if (ResultActionType.RETURN_DOCUMENT_SETTINGS.equals(resultActionType)) {
                screenNavigator.goBackWithResult(documentParameters);
            } else {
                // Navigates back first; the document opens 333 ms later on the calling thread's
                // Looper, as a reading-plan screen or as a worksheet section.
                screenNavigator.goBack();

                new Handler().postDelayed(() -> {
                    if (documentInfo.getDocumentKind() == DocumentKinds.INSTANCE.getReadingPlan()) {
                        new ReadingPlanAppCommand(ReadingPlanScreenType.READING_PLAN_DOCUMENT.name(), documentInfo.getDocumentId(), documentInfo.getTitle()).execute();
                    } else {
                        workspaceManager.openWorksheetSection(documentParameters);
                    }
                }, 333);
            }
        }
    }

    /**
     * Popup for the row's extra options, anchored to the given view and aligned to its end edge.
     */
    private void createDocumentExtrasPopup(View v) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(v.getContext(), v);

        popup.setOnMenuItemClickListener(m_optionMenuClick);
        popup.inflate(R.menu.documents_popup_menu);
        popup.setGravity(Gravity.END);
        popup.show();
    }

    /**
     * Only the delete option is handled; it asks for confirmation before anything is removed.
     */
    private final PopupMenu.OnMenuItemClickListener m_optionMenuClick = item -> {
        if (item.getItemId() == R.id.delete_option) {
            askToDeleteDocumentDialog();
        }

        return false;
    };

    private void askToDeleteDocumentDialog() {
        Dialog dialog = createAskToDeleteDialog();
        dialog.show();
    }

    /**
     * Deletes the row at m_currentPosition. Removing it from both the adapter and m_allDocuments
     * keeps a later applyFilter from bringing it back. m_pendingDeletions is emptied before the
     * method returns in every case.
     */
    private void deleteDocument() {
        IDocumentInfo docInfoToDelete = (IDocumentInfo) getListView().getItemAtPosition(m_currentPosition);
        m_pendingDeletions.add(docInfoToDelete);
        m_adapter.remove(docInfoToDelete);
        if (docInfoToDelete != null) {
            m_allDocuments.remove(docInfoToDelete);
            CommonLogosServices.getDocumentManager().deleteDocument(docInfoToDelete);
            m_pendingDeletions.remove(docInfoToDelete);
            Toast.makeText(getActivity(), R.string.document_delete_success_toast, Toast.LENGTH_SHORT).show();
        }
        m_pendingDeletions.clear();
    }

    /**
     * Yes deletes the row picked last; No only dismisses the dialog.
     */
    private Dialog createAskToDeleteDialog() {
        Context ctx = getActivity();

        AlertDialog.Builder b = new AlertDialog.Builder(ctx);
        b.setMessage(R.string.document_delete_prompt)
        .setPositiveButton(R.string.dialog_yes_button_caption, (dialogInterface, i) -> deleteDocument())
        .setNegativeButton(R.string.dialog_no_button_caption, null);

        return b.create();
    }

}
