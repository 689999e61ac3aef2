/*
 * Shows the user's documents in a searchable list, optionally limited to one kind, and lets the
 * user create, open or delete documents; in chooser mode it hands the picked document back to the
 * previous screen instead. A DocumentLoader fills m_allDocuments and m_allGroups through
 * loadDocuments. applyFilter then rebuilds the adapter from those master collections using
 * m_currentFilter, so every reload, search change and deletion works from that one list. runLoader
 * runs when the activity is created, and again whenever a documents-changed local broadcast
 * arrives between onResume and onPause. Opening a document goes through documentSelected, which
 * either returns settings to the caller or goes back and opens the document shortly afterwards.
 */
package com.solvolio.commonlogos;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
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
import androidx.fragment.app.FragmentResultListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solvolio.architecture.BackButtonLifecycleObserver;
import com.solvolio.commonlogos.app.AppFeature;
import com.solvolio.commonlogos.documents.Document;
import com.solvolio.commonlogos.documents.DocumentIcons;
import com.solvolio.commonlogos.documents.DocumentKind;
import com.solvolio.commonlogos.documents.DocumentLoader;
import com.solvolio.commonlogos.documents.IDocumentInfo;
import com.solvolio.commonlogos.documents.IDocumentLoaderListener;
import com.solvolio.commonlogos.reading.ReadingPaneUtility;
import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType;
import com.solvolio.commonlogos.readingplan.view.newplan.NewReadingPlanFragment;
import com.solvolio.commonlogos.readingplan.view.newplan.NewReadingPlanResult;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.documents.contracts.accounts.Group;
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument;
import com.solvolio.navigation.ReadingPlanAppCommand;
import com.solvolio.navigation.ScreenNavigator;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.ContextUtility;
import com.solvolio.utility.android.MenuItemUtility;
import com.solvolio.utility.android.WindowUtility;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.IWorkspaceModalFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Hilt fills workspaceManager and accountsRepository through the generated base class. The
 * fragment also acts as the loader's listener, and it receives its toolbar through
 * initializeToolbar.
 */
public final class DocumentListFragment extends Hilt_DocumentListFragment implements
        IPickerMenuItems, IWorkspaceModalFragment,
        IDocumentLoaderListener {

    /**
     * Argument keys read in onViewCreated; newInstance sets neither key, so fragments it builds
     * stay in DEFAULT, non-chooser mode.
     */
    private static final String DOCUMENT_LIST_KIND_KEY = "DocumentListKindKey";
    private static final String DOCUMENT_LIST_IS_CHOOSER_KEY = "DocumentListIsChooser";
    private static final String FilterKey = "CurrentFilter";
    /**
     * m_receiver triggers a reload only for broadcasts carrying this action.
     */
    private static final String DOCUMENTS_CHANGED_ACTION = "DocumentManager.ACTION_DOCUMENTS_CHANGED";

    /**
     * Menu item ids; each is added to Menu.NONE (0), so ADD_DOCUMENT_ID resolves to 200, while the
     * search item uses 100.
     */
    private static final int ADD_DOCUMENT_ID = 200;
    private static final int NEW_CLIPPING_ID = 250;
    private static final int NEW_READING_PLAN_ID = 300;
    private static final int NEW_PASSAGE_LIST_ID = 400;

    /**
     * The request key pairs the NewReadingPlanFragment result with the listener registered in
     * optionsItemSelected.
     */
    private static final String NEW_READING_PLAN_REQUEST_KEY = "DocumentListRequest";
    private static final String NEW_READING_PLAN_REQUEST_SCREEN_NAME = "Documents";
    private static final String NEW_READING_PLAN_TAG = "NewReadingPlanCreator";
    
    /**
     * Restricts the list to one document kind; toString gives the kind name, such as "Clippings"
     * for CLIPPINGS, matching the names passed to supportsDocumentKind and getDocumentKind in this
     * class.
     */
    public enum KindMode {
        DEFAULT(""),
        CLIPPINGS("Clippings"),
        READING_PLANS("ReadingPlan"),
        PASSAGE_LIST("PassageList"),
        SERMON("Sermon"),

        ;

        private final String kind;

        KindMode(String kind) {
            this.kind = kind;
        }

        @Override
        public String toString() {
            return kind;
        }
    }

    @Inject
    IWorkspaceManager workspaceManager;
    @Inject
    AccountsRepository accountsRepository;

    /**
     * Stores resultActionType under "ResultActionType", which documentSelected compares with
     * RETURN_DOCUMENT_SETTINGS; this bundle replaces the one set in the constructor.
     */
    public static DocumentListFragment newInstance(ResultActionType resultActionType)
    {
        Bundle args = new Bundle();
        args.putSerializable("ResultActionType", resultActionType);
        DocumentListFragment documentListFragment = new DocumentListFragment();
        documentListFragment.setArguments(args);
        return documentListFragment;
    }

    /**
     * Enables options-menu callbacks and sets the default list arguments from LogosListFragment.
     */
    public DocumentListFragment()
    {
        super();
        setHasOptionsMenu(true);
        setArguments(LogosListFragment.getArguments(true));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Mode and chooser flag come from the arguments and fall back to DEFAULT and false when a
        // key is absent.
        m_kindMode = (args != null && args.containsKey(DOCUMENT_LIST_KIND_KEY))
                ? (KindMode)args.getSerializable(DOCUMENT_LIST_KIND_KEY)
                : KindMode.DEFAULT;
        m_isChooser = args != null
                && args.containsKey(DOCUMENT_LIST_IS_CHOOSER_KEY)
                && args.getBoolean(DOCUMENT_LIST_IS_CHOOSER_KEY);
        m_currentFilter = "";
        // A saved filter survives recreation; loadDocuments reapplies it once documents arrive.
        if (savedInstanceState != null) {
            m_currentFilter = savedInstanceState.getString(FilterKey);
        }

        // List Events
        getListView().setOnItemLongClickListener(m_documentItemLongClickListener);

        // m_toolbar is set only through initializeToolbar; if that never ran, the title,
        // navigation and menu setup are skipped.
        if(m_toolbar != null) {
            m_toolbar.setTitle(getToolbarTitle());
            m_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonLogosServices.getScreenNavigator(getActivity()).goBack();
                }
            });
            // Toolbar menu clicks go to optionsItemSelected, which handles the create items added
            // by createOptionsMenu.
            m_toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return optionsItemSelected(item);
                }
            });
            // createOptionsMenu also stores this menu in m_menu, which optionsItemSelected needs
            // to open the add submenu.
            createOptionsMenu(m_toolbar.getMenu());
        }

        // The system back button goes back through the screen navigator, the same way the toolbar
        // navigation icon does.
        BackButtonLifecycleObserver backButtonLifecycleObserver =
                new BackButtonLifecycleObserver(getActivity(), () -> {
                    CommonLogosServices.getScreenNavigator(getActivity()).goBack();
                    return Unit.INSTANCE;
                });
        getLifecycle().addObserver(backButtonLifecycleObserver);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load; the results arrive later through loadDocuments.
        runLoader();
    }

    @Override
    public void onStart() {
        super.onStart();
        TrackerUtility.sendView("/documents");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Watch for data changes
        IntentFilter filter = new IntentFilter(DOCUMENTS_CHANGED_ACTION);
        // The receiver is registered only while the fragment is resumed and onPause unregisters
        // it, so a broadcast sent while paused causes no reload.
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext())
                .registerReceiver(m_receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // We're doing this work no longer
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext())
                .unregisterReceiver(m_receiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Only the search filter is saved; documents are loaded again instead of being restored.
        state.putString(FilterKey, m_currentFilter);
    }

    @Override
    protected ListAdapter getAdapter() {
        // Created lazily on the first call; applyFilter and deleteDocument use m_adapter directly,
        // so they depend on this having run first.
        if (m_adapter == null)
            m_adapter = new DocumentListAdapter(getActivity());
        return m_adapter;
    }

    @Override
    protected String getEmptyViewText() {
        return getString(R.string.no_documents);
    }

    @Override
    public void createOptionsMenu(Menu menu) {
        m_menu = menu;

        // Theme colour used to tint each toolbar icon added below.
        int toolbarIconColor = ContextUtility.obtainStyledColorAttribute(getContext(), R.attr.toolbarIconColor);

        // Setup search menu item
        SearchView searchView = new SearchView(getActivity());
        searchView.setOnQueryTextListener(m_onQueryTextListener);
        searchView.setQueryHint(getString(R.string.search));

        // Always start expanded
        searchView.setIconifiedByDefault(false);
        // The search plate is looked up by its platform resource name; if no view is found, the
        // default background stays.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = searchView.findViewById(searchPlateId);
        if (searchPlate != null) {
            searchPlate.setBackgroundResource(R.drawable.commonnormal_textfield_search_selected_holo_dark);
        }

        // The search item's id is 100; optionsItemSelected does not handle it, so it falls through
        // to super.
        MenuItem searchItem = menu.add(Menu.NONE, Menu.NONE + 100, Menu.NONE, R.string.search);
        searchItem.setIcon(MenuItemUtility.getMenuDrawable(getActivity(), R.drawable.ic_search));
        searchItem.getIcon().setColorFilter(toolbarIconColor, PorterDuff.Mode.MULTIPLY);
        // COLLAPSE_ACTION_VIEW makes the item expand into the SearchView, which fires
        // m_onActionExpandListener on both expand and collapse.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(searchView);
        searchItem.setOnActionExpandListener(m_onActionExpandListener);

        // Create items appear only for signed-in users outside chooser mode; READING_PLANS and
        // SERMON modes get none.
        if(accountsRepository.isAuthenticated() && !m_isChooser) {
            // Add a Create menu item
            if (m_kindMode == KindMode.DEFAULT) {
                // DEFAULT mode gets one submenu whose children depend on product support; the
                // order values 50, 150 and 200 place Clippings, Passage List and Reading Plan in
                // that sequence.
                SubMenu newDocMenu = menu.addSubMenu(Menu.NONE, Menu.NONE + ADD_DOCUMENT_ID, Menu.NONE, R.string.document_add);
                newDocMenu.setIcon(MenuItemUtility.getMenuDrawable(getActivity(), R.drawable.ic_menu_new_document));
                newDocMenu.getItem().getIcon().setColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_ATOP);
                MenuItemCompat.setShowAsAction(newDocMenu.getItem(), MenuItem.SHOW_AS_ACTION_ALWAYS);

                ProductConfiguration productConfig = CommonLogosServices.getProductConfiguration();

                if (productConfig.supportsDocumentKind("Clippings")) {
                    newDocMenu.add(Menu.NONE, Menu.NONE + NEW_CLIPPING_ID, 50, R.string.document_new_clippings_document);
                }
                if (productConfig.supportsDocumentKind("PassageList")) {
                    newDocMenu.add(Menu.NONE, Menu.NONE + NEW_PASSAGE_LIST_ID, 150, R.string.document_new_passage_list_document);
                }
                if (productConfig.supportsDocumentKind("ReadingPlan")) {
                    newDocMenu.add(Menu.NONE, Menu.NONE + NEW_READING_PLAN_ID, 200, R.string.document_new_reading_plan_document);
                }
            } else if (m_kindMode == KindMode.CLIPPINGS) {
                // Single-kind modes get a direct create button for that kind instead of a submenu.
                MenuItem newClippingsItem = menu.add(Menu.NONE, Menu.NONE + NEW_CLIPPING_ID, Menu.NONE, R.string.document_new_clippings_document);
                newClippingsItem.setIcon(MenuItemUtility.getMenuDrawable(getActivity(), R.drawable.ic_menu_new_document));
                newClippingsItem.getIcon().setColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_ATOP);
                newClippingsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else if (m_kindMode == KindMode.PASSAGE_LIST) {
                MenuItem newPassageListItem = menu.add(Menu.NONE, Menu.NONE + NEW_PASSAGE_LIST_ID, Menu.NONE, R.string.document_new_passage_list_document);
                newPassageListItem.setIcon(MenuItemUtility.getMenuDrawable(getActivity(), R.drawable.ic_menu_new_document));
                newPassageListItem.getIcon().setColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_ATOP);
                newPassageListItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
    }

    @Override
    public void loadDocuments(List<? extends IDocumentInfo> list, Map<String, ? extends Group> map) {
        m_allDocuments.clear();
        m_allDocuments.addAll(list);
        m_allGroups.clear();
        m_allGroups.putAll(map);
        applyFilter(m_currentFilter);
        getEmptyView().setText(R.string.no_documents);
    }

    @Override
    public boolean optionsItemSelected(MenuItem item) {
        // Handle item selection
        DocumentKind kind = null;
        int id = item.getItemId();
        if (id == Menu.NONE + ADD_DOCUMENT_ID) {
            // First click opens the add submenu; the next click only resets the flag
            if (!m_openedMenu) {
                m_openedMenu = true;

                // getSubMenu().getItem() is the submenu's own header item, so performing its id
                // opens the submenu.
                SubMenu newResourceMenu = m_menu.findItem(Menu.NONE + ADD_DOCUMENT_ID).getSubMenu();
                MenuItem newCollectionResourceItem = newResourceMenu.getItem();

                m_menu.performIdentifierAction(newCollectionResourceItem.getItemId(), 0);
            } else {
                m_openedMenu = false;
            }
        } else if (id == Menu.NONE + NEW_CLIPPING_ID) {
            kind = CommonLogosServices.getDocumentManager().getDocumentKind("Clippings");
        } else if (id == Menu.NONE + NEW_READING_PLAN_ID) {
            // Throws IllegalStateException when the product configuration reports no reading plan
            // support.
            Preconditions.checkState(LogosServices.getProductConfiguration(getActivity().getApplicationContext())
                    .supportsReadingPlans());
            kind = ReadingPlanDocument.getDocumentKind();
        } else if (id == Menu.NONE + NEW_PASSAGE_LIST_ID) {
            // The analytics event is recorded before the passage list is created.
            TrackerUtility.sendEvent("Passage Lists", "Create",
                    "Source", "Documents List");
            kind = CommonLogosServices.getDocumentManager().getDocumentKind("PassageList");
        }

        if (kind != null) {
            // Reading plans are built in a separate fragment and opened only once it returns a
            // result; other kinds are created and saved right away.
            if (kind == ReadingPlanDocument.getDocumentKind()) {
                NewReadingPlanFragment fragment =
                        NewReadingPlanFragment.newInstance(
                                NEW_READING_PLAN_REQUEST_KEY, NEW_READING_PLAN_REQUEST_SCREEN_NAME);
                // The result listener is registered only when showOrWarn reports that the fragment
                // was shown. It is tied to the view lifecycle, so it goes away with the view.
                if (fragment.showOrWarn(getParentFragmentManager(), NEW_READING_PLAN_TAG)) {
                    getParentFragmentManager().setFragmentResultListener(
                            NEW_READING_PLAN_REQUEST_KEY,
                            getViewLifecycleOwner(),
                            new FragmentResultListener() {
                                @Override
                                public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                                    // The result carries the new plan's id, which
                                    // onReadingPlanCreated looks up and opens.
                                    NewReadingPlanResult newReadingPlanResult =
                                            NewReadingPlanFragment.Result.Companion.getResult(result);
                                    onReadingPlanCreated(newReadingPlanResult.getReadingPlanId());
                                }
                            }
                    );
                }
            } else {
                // The new document is saved first; the search filter is then cleared before the
                // document opens through documentSelected.
                Document document = CommonLogosServices.getDocumentManager().makeNewDocument(kind);
                document.saveDocument();
                m_currentFilter = "";
                applyFilter(m_currentFilter);
                documentSelected(document.getDocumentInfo());
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Row views cached on each inflated row's tag, so that recycled rows skip findViewById.
     */
    private static class ViewHolder
    {
        ImageView icon;
        TextView title;
        TextView subtitle;
    }

    /**
     * Holds the filtered subset chosen by applyFilter; each row shows the kind icon, the title,
     * and a subtitle built from the kind and the sharing group.
     */
    private class DocumentListAdapter extends ArrayAdapter<IDocumentInfo> {

        public DocumentListAdapter(Context context) {
            super(context, R.layout.document_list_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            // Only new rows are inflated and wired; a recycled convertView already carries a
            // ViewHolder tag and the click listener on its expand button.
            if (rowView == null) {
                // Configure the view holder
                rowView = LayoutInflater.from(getContext()).inflate(R.layout.document_list_item, null);

                ViewHolder holder = new ViewHolder();
                holder.icon = (ImageView)rowView.findViewById(R.id.document_type_icon);
                holder.title = (TextView)rowView.findViewById(R.id.document_title);
                holder.subtitle = (TextView)rowView.findViewById(R.id.document_subtitle);

                ImageView expandOptions = (ImageView)rowView.findViewById(R.id.note_expand_options);
                expandOptions.setColorFilter(ContextUtility.obtainStyledColorAttribute(getContext(), R.attr.expandButtonColor));
                // The expand button's click handler finds its row through getPositionForView, so
                // no position is stored on the button.
                expandOptions.setOnClickListener(m_documentExpandOptionClickListener);
                expandOptions.setVisibility(View.VISIBLE);

                rowView.setTag(holder);
            }

            // fill data
            IDocumentInfo info = getItem(position);
            String documentKindTitle = info.getDocumentKind().getSingularTitle();
            // A group id with no entry in m_allGroups is treated the same as no group.
            Group group = info.getGroupId() != null
                    ? DocumentListFragment.this.m_allGroups.get(info.getGroupId())
                    : null;
            // Shared documents show the formatted shared-with text, then " · ", then the kind
            // title; all others show the kind title alone.
            String subtitle = group != null
                    ? getContext().getString(R.string.document_shared_with, group.name) + " · " + documentKindTitle
                    : documentKindTitle;
            ViewHolder holder = (ViewHolder)rowView.getTag();
            Drawable d = DocumentIcons.getIcon(getContext(), info.getDocumentKind());
            holder.icon.setImageDrawable(d);
            holder.title.setText(info.getTitle());
            holder.subtitle.setText(subtitle);
            return rowView;
        }
    }

    private String m_currentFilter;
    private DocumentListAdapter m_adapter;
    private Toolbar m_toolbar;

    private KindMode m_kindMode = KindMode.DEFAULT;

    /**
     * Reloads only when the action matches and the fragment is still added to its activity.
     */
    private final BroadcastReceiver m_receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DOCUMENTS_CHANGED_ACTION.equals(intent.getAction()) && isAdded()) {
                runLoader();
            }
        }
    };

    /**
     * Each keystroke refilters at once; submitting refilters with the same text and also hides the
     * keyboard.
     */
    private final SearchView.OnQueryTextListener m_onQueryTextListener =
            new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    m_currentFilter = query;
                    applyFilter(m_currentFilter);
                    WindowUtility.hideSoftKeyboard(getActivity(), getActivity().getWindow());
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
     * The keyboard is shown only if the search view actually takes focus; collapsing clears the
     * filter so the full list comes back.
     */
    private final MenuItem.OnActionExpandListener m_onActionExpandListener = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            if (item.getActionView().requestFocus()) {
                WindowUtility.showSoftKeyboard(getActivity(), getActivity().getCurrentFocus());
            }
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            // reset filter
            m_currentFilter = "";
            applyFilter(m_currentFilter);
            WindowUtility.hideSoftKeyboard(getActivity(), getActivity().getWindow());
            return true;
        }
    };

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return m_onDocumentClickedListener;
    }

    /**
     * The item is read before applyFilter rebuilds the adapter, because the position refers to the
     * filtered list that is about to be replaced.
     */
    private final AdapterView.OnItemClickListener m_onDocumentClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            IDocumentInfo documentInfo = (IDocumentInfo)parent.getItemAtPosition(position);
            // reset filter
            m_currentFilter = "";
            applyFilter(m_currentFilter);

            // Chooser mode returns the IDocumentInfo itself to the previous screen instead of
            // opening it.
            if (m_isChooser) {
                ScreenNavigator navigator = CommonLogosServices.getScreenNavigator(requireActivity());
                navigator.goBackWithResult(documentInfo);
            } else {
                documentSelected(documentInfo);
            }
        }
    };

    /**
     * In chooser mode a long press picks the item just like a tap; otherwise it opens the same
     * options popup as the expand button, anchored to that button.
     */
    private final AdapterView.OnItemLongClickListener m_documentItemLongClickListener =
            new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (m_isChooser) {
                        IDocumentInfo documentInfo = (IDocumentInfo)parent.getItemAtPosition(position);
                        ScreenNavigator navigator = CommonLogosServices.getScreenNavigator(requireActivity());
                        navigator.goBackWithResult(documentInfo);
                    } else {
                        View optionView = view.findViewById(R.id.note_expand_options);
                        createDocumentExtrasPopup(optionView);
                        // The position is kept for askToDeleteDocumentDialog, which reads the item
                        // only when the delete prompt opens.
                        m_currentPosition = position;
                    }

                    return true;
                }
            };

    private final View.OnClickListener m_documentExpandOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Maps the clicked button back to its row's position in the list view.
            m_currentPosition = getListView().getPositionForView(v);
            createDocumentExtrasPopup(v);
        }
    };
    /**
     * Position captured when a row's popup opens; the delete prompt reads the item at this
     * position when it opens.
     */
    private int m_currentPosition;
    /**
     * Document read from m_currentPosition when the delete prompt opens; deleteDocument uses it.
     */
    private IDocumentInfo m_documentToDelete;
    /**
     * Flipped on each ADD_DOCUMENT_ID click; it starts false, so the first click opens the
     * submenu.
     */
    private boolean m_openedMenu;

    /**
     * Called from the reading plan result listener; the id is resolved to a document info through
     * the document manager before the plan opens.
     */
    private void onReadingPlanCreated(String readingPlanId) {
        m_currentFilter = "";
        applyFilter(m_currentFilter);
        IDocumentInfo documentInfo = CommonLogosServices.getDocumentManager().getDocumentInfo(readingPlanId);
        documentSelected(documentInfo);
    }

    /**
     * Rebuilds the adapter from m_allDocuments, and filter must not be null. A filter that is
     * blank after trimming adds every document. Otherwise an item matches, ignoring case, on its
     * title, on its kind title (DEFAULT mode only) or on its group's name. Example: "  plan "
     * becomes "plan", so a title of "Morning Plan" matches.
     */
    private void applyFilter(String filter) {
        m_adapter.clear();

        String trimmedFilter = filter.trim();
        if (trimmedFilter.length() == 0) {
            for(IDocumentInfo item : m_allDocuments) {
                m_adapter.add(item);
            }
        }
        else {
            for(IDocumentInfo item : m_allDocuments) {
                if (StringUtility.containsIgnoreCase(item.getTitle(), trimmedFilter)
                        || (m_kindMode == KindMode.DEFAULT && StringUtility.containsIgnoreCase(item.getDocumentKind().getSingularTitle(), trimmedFilter))
                        || (item.getGroupId() != null && m_allGroups.get(item.getGroupId()) != null && StringUtility.containsIgnoreCase(m_allGroups.get(item.getGroupId()).name, trimmedFilter))) {
                    m_adapter.add(item);
                }
            }
        }

        m_adapter.notifyDataSetChanged();
    }

    /**
     * An explicit "DocumentListTitleOverride" argument takes priority; otherwise the title follows
     * m_kindMode.
     */
    private String getToolbarTitle() {
        if (getArguments() != null && getArguments().containsKey("DocumentListTitleOverride")) {
            return getArguments().getString("DocumentListTitleOverride");
        }
        switch (m_kindMode) {
            case CLIPPINGS:
                return getString(R.string.clippings);
            case READING_PLANS:
                return getString(R.string.reading_plans_title);
            case PASSAGE_LIST:
                return getString(R.string.passage_lists);
            case SERMON:
                return getString(R.string.sermons);
            case DEFAULT:
            default:
                return getString(AppFeature.DOCUMENTS.getTitleId());
        }
    }

    /**
     * Set from the arguments in onViewCreated; when true, taps and long presses return the
     * document instead of opening it, and no create items are shown.
     */
    private boolean m_isChooser = false;

    private void runLoader() {
        // Nothing to load without a document manager
        if (CommonLogosServices.getDocumentManager() == null) {
            return;
        }

        // Passes a one-item list with the current mode to restrict the load, or null in DEFAULT
        // mode; m_documentLoader was constructed with this fragment as its listener.
        ArrayList<KindMode> kinds = m_kindMode != KindMode.DEFAULT ? Lists.newArrayList(m_kindMode) : null;
        m_documentLoader.loadDocuments(kinds);
    }

    private final DocumentLoader m_documentLoader = new DocumentLoader(this);

    /**
     * Unfiltered documents from the last load; the adapter only ever shows a filtered copy of
     * them.
     */
    private final List<IDocumentInfo> m_allDocuments = Lists.newArrayList();
    /**
     * Maps group ids to groups; used for row subtitles and for searching by group name.
     */
    private final Map<String, Group> m_allGroups = Maps.newHashMap();
    /**
     * Holds a document only while deleteDocument runs, and is cleared before that method returns.
     */
    private final List<IDocumentInfo> m_pendingDeletions = Lists.newArrayList();

    /**
     * When RETURN_DOCUMENT_SETTINGS was passed as the result action, the settings string goes back
     * to the caller. Otherwise this screen goes back, and 333 ms later, on a Handler bound to the
     * calling thread's looper, a reading plan opens through ReadingPlanAppCommand; any other kind
     * opens as a worksheet section using the same settings.
     */
    private void documentSelected(IDocumentInfo documentInfo) {
        String documentSettings =
                ReadingPaneUtility.generateDocumentParameters(documentInfo).toString();

        // Return the document settings if that result action type was requested
        ScreenNavigator screenNavigator = CommonLogosServices.getScreenNavigator(getActivity());
        if (ResultActionType.RETURN_DOCUMENT_SETTINGS
                .equals(getArguments().getSerializable("ResultActionType"))) {
            screenNavigator.goBackWithResult(documentSettings);
        } else {
            screenNavigator.goBack();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (documentInfo.getDocumentKind() == ReadingPlanDocument.getDocumentKind()) {
                        new ReadingPlanAppCommand(
                                ReadingPlanScreenType.READING_PLAN_DOCUMENT.name(),
                                documentInfo.getDocumentId(), documentInfo.getTitle(), 0)
                                .execute();
                    } else {
                        workspaceManager.openWorksheetSection(documentSettings);
                    }
                }
            }, 333);
        }
    }

    private void createDocumentExtrasPopup(View v) {
        // The popup is anchored at v and aligned to its end; item clicks go to m_optionMenuClick.
        PopupMenu optionsPopup = new PopupMenu(v.getContext(), v);
        optionsPopup.setOnMenuItemClickListener(m_optionMenuClick);
        optionsPopup.inflate(R.menu.documents_popup_menu);
        optionsPopup.setGravity(Gravity.END);
        optionsPopup.show();
    }

    /**
     * Handles only the delete item; returning false leaves the click unconsumed.
     */
    private final PopupMenu.OnMenuItemClickListener m_optionMenuClick = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.delete_option) {
                askToDeleteDocumentDialog();
            }
            return false;
        }
    };

    /**
     * The menu last passed to createOptionsMenu; optionsItemSelected looks up the add submenu
     * here, so it must be set before that item is clicked.
     */
    private Menu m_menu;

    private void askToDeleteDocumentDialog() {
        // The document is captured now, so Yes deletes the item that was shown when the prompt
        // opened, even if m_currentPosition changes in the meantime.
        m_documentToDelete = (IDocumentInfo)getListView().getItemAtPosition(m_currentPosition);
        Dialog d = createAskToDeleteDialog();
        d.show();
    }
    /**
     * Removes the document from both the adapter and the master list before deleting it, so the
     * row disappears without waiting for a reload and a later applyFilter does not bring it back.
     * With a null document nothing is deleted and no toast appears.
     */
    private void deleteDocument() {
        IDocumentInfo documentInfo = m_documentToDelete;
        m_pendingDeletions.add(documentInfo);
        m_adapter.remove(documentInfo);

        if (documentInfo != null)
        {
            m_allDocuments.remove(documentInfo);
            CommonLogosServices.getDocumentManager().deleteDocument(documentInfo);
            m_pendingDeletions.remove(documentInfo);

            Toast toast = Toast.makeText(getActivity(), R.string.document_delete_success_toast, Toast.LENGTH_SHORT);
            toast.show();
        }

        m_pendingDeletions.clear();
    }

    /**
     * Yes deletes the document captured when the prompt opened; No just dismisses.
     */
    private Dialog createAskToDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.document_delete_prompt)
                .setPositiveButton(R.string.dialog_yes_button_caption, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteDocument();
                    }
                })
                .setNegativeButton(R.string.dialog_no_button_caption, null);

        return builder.create();
    }

    @Override
    public void initializeToolbar(Toolbar toolbar) {
        m_toolbar = toolbar;
    }
}
