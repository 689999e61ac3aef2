/*
 * Shows the history list, loading HistoryManager's top-level entries on a background loader and
 * handing the cursor to a CursorAdapter that builds each row. While the fragment is resumed, a
 * local broadcast restarts that loader so the list stays current. A tap navigates through the
 * parent HistoryFragment. A long press or a row's expand button records the row in
 * m_currentPosition and opens a popup whose delete option, once confirmed in a dialog, removes
 * that entry. Rows backed by a resource fetch their title and cover asynchronously, and may apply
 * a pending selection stored by setSelectedItem or carried over on reload.
 */
package com.solvolio.commonlogos;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvolio.commonlogos.history.HistoryItem;
import com.solvolio.commonlogos.history.HistoryManager;
import com.solvolio.commonlogos.resourcedisplay.ResourceBackedHistoryItem;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.ContextUtility;
import com.solvolio.utility.android.DatabaseUtility;
import com.solvolio.utility.android.OurAsyncTaskLoader;

/**
 * Master list fragment of the history page.
 */
public class HistoryMasterFragment extends Fragment {
    /**
     * Loader id used by initLoader, restartLoader and the id check in onLoadFinished. It is
     * registered with the activity's loader manager, so it must differ from any other loader id
     * that activity uses.
     */
    private static final int HISTORY_ITEMS_LOADER_ID = 7;

    private HistoryItemAdapter m_adapter;
    private ListView m_historyList;
    private View m_noHistoryView;
    /**
     * Row index the popup menu acts on. The long-click and expand-button listeners set it, and
     * deleteHistoryItem reads it later when the user confirms, so it must be set before the
     * dialog's Yes button can run.
     */
    private int m_currentPosition;

    public static HistoryMasterFragment newInstance() {
        return new HistoryMasterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_master, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts with no cursor; rows appear only after onLoadFinished swaps one in.
        m_adapter = new HistoryItemAdapter(getActivity());
        m_historyList = view.findViewById(android.R.id.list);
        m_historyList.setOnItemClickListener(m_onItemClickListener);
        m_historyList.setOnItemLongClickListener(m_documentItemLongClickListener);
        m_historyList.setAdapter(m_adapter);
        // Its visibility is switched by onLoadFinished according to the loaded row count.
        m_noHistoryView = view.findViewById(android.R.id.empty);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If the activity's loader manager already holds this loader, for example because this
        // fragment's view was rebuilt, the loader is restarted so fresh data is bound. Otherwise a
        // first load is started.
        Loader<Cursor> loader = getActivity().getSupportLoaderManager().getLoader(HISTORY_ITEMS_LOADER_ID);
        if (loader == null) {
            getActivity().getSupportLoaderManager().initLoader(HISTORY_ITEMS_LOADER_ID, null, m_loaderCallbacks);
        } else {
            // The checked row is read before the restart and stored as a pending resource id, and
            // bindView re-checks the row with that id. Non-resource entries have no id, so their
            // selection is not carried over.
            int selectedItem = m_historyList.getCheckedItemPosition();
            if (selectedItem != ListView.INVALID_POSITION) {
                HistoryItem historyItem = m_adapter.getHistoryItem(selectedItem);
                if (historyItem.getSourceItem() instanceof ResourceBackedHistoryItem) {
                    ResourceBackedHistoryItem item = (ResourceBackedHistoryItem)historyItem.getSourceItem();
                    m_adapter.selectItem(item.getResourceId());
                }
            }
            getActivity().getSupportLoaderManager().restartLoader(HISTORY_ITEMS_LOADER_ID, null, m_loaderCallbacks);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so broadcasts only reload the list while the
        // fragment is resumed.
        IntentFilter filter = new IntentFilter("HistoryManager.ACTION_HISTORY_UPDATED");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext());
        localBroadcastManager.registerReceiver(m_receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext());
        localBroadcastManager.unregisterReceiver(m_receiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A highlighted selection is kept only in two-pane layouts. The id is stored in the adapter
     * and applied when the matching row is next bound.
     */
    public void setSelectedItem(String resourceId) {
        if (getResources().getBoolean(R.bool.history_has_two_panes)) {
            m_adapter.selectItem(resourceId);
        }
    }

    /**
     * A broadcast can arrive when getActivity() returns null; in that case no reload is attempted.
     */
    private void restartLoader() {
        if (getActivity() != null) {
            getActivity().getSupportLoaderManager().restartLoader(HISTORY_ITEMS_LOADER_ID, null, m_loaderCallbacks);
        }
    }

    private final LoaderManager.LoaderCallbacks<Cursor> m_loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new HistoryItemLoader(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // The adapter is only created in onViewCreated, so results that arrive without it are
            // ignored. For example, a load returning 0 rows shows the empty view, and 3 rows hide
            // it.
            if (loader.getId() == HISTORY_ITEMS_LOADER_ID && m_adapter != null) {
                m_adapter.swapCursor(data);
                if (data.getCount() == 0) {
                    m_noHistoryView.setVisibility(View.VISIBLE);
                } else {
                    m_noHistoryView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Drops the adapter's reference to the old cursor. The loader's releaseResources is
            // what closes it.
            if (m_adapter != null) {
                m_adapter.swapCursor(null);
            }
        }
    };

    private final AdapterView.OnItemLongClickListener m_documentItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Anchors the popup on the pressed row's expand button. Returning true consumes the
            // long press, so no item click follows it.
            createHistoryExtrasPopup(view.findViewById(R.id.note_expand_options));
            m_currentPosition = position;
            return true;
        }
    };

    private final View.OnClickListener m_documentExpandOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The button sits inside a row, so getPositionForView maps it back to that row's index
            // for deleteHistoryItem.
            m_currentPosition = m_historyList.getPositionForView(view);
            createHistoryExtrasPopup(view);
        }
    };

    private final PopupMenu.OnMenuItemClickListener m_optionMenuClick = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if(menuItem.getItemId() == R.id.delete_option) {
                // Ask the user before deleting the selected history item.
                askToDeleteHistoryItemDialog();
            }
            return false;
        }
    };

    private void createHistoryExtrasPopup(View referenceView) {
        PopupMenu popup = new PopupMenu(referenceView.getContext(), referenceView);
        popup.setOnMenuItemClickListener(m_optionMenuClick);
        popup.inflate(R.menu.documents_popup_menu);
        // Aligns the popup to the right edge of the anchor view.
        popup.setGravity(Gravity.RIGHT);
        popup.show();
    }

    private void askToDeleteHistoryItemDialog(){
        Dialog summonsDialog = createAskToDeleteHistoryItemDialog();
        summonsDialog.show();
    }

    /**
     * A resource-backed entry removes every history entry for that resource; any other entry
     * removes only itself. The list is not reloaded here; it changes when m_receiver gets
     * ACTION_HISTORY_UPDATED and restarts the loader.
     */
    private void deleteHistoryItem() {
        HistoryItem historyItem = m_adapter.getHistoryItem(m_currentPosition);
        HistoryManager historyManager = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext());
        if (historyItem.getSourceItem() instanceof ResourceBackedHistoryItem) {
            historyManager.deleteAllHistoryItemsForResource(((ResourceBackedHistoryItem)historyItem.getSourceItem()).getResourceId());
        } else {
            historyManager.deleteHistoryItem(historyItem);
        }
        Toast.makeText(getActivity(), R.string.deleted_one_history_item, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the Yes button deletes. No has no listener, so it just dismisses the dialog.
     */
    private Dialog createAskToDeleteHistoryItemDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setMessage(R.string.delete_history_item_prompt)
                .setPositiveButton(R.string.dialog_yes_button_caption,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                deleteHistoryItem();
                            }
                        })
                .setNegativeButton(R.string.dialog_no_button_caption, null);

        return alertBuilder.create();
    }

    /**
     * Clicking an item clears the details pane (in two-pane layouts) and navigates to the history entry.
     */
    private final AdapterView.OnItemClickListener m_onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The entry is read from the cursor row at this position before the checked state is
            // cleared.
            HistoryItem historyItem = m_adapter.getHistoryItem(position);
            m_historyList.clearChoices();
            if (getResources().getBoolean(R.bool.history_has_two_panes)) {
                ((HistoryFragment)getParentFragment()).openHistoryDetails(null);
            }
            ((HistoryFragment)getParentFragment()).navigateToEntry(historyItem);
        }
    };

    /**
     * Constructed with flags 0, so it registers no content observer and changes its data only
     * through swapCursor.
     */
    private class HistoryItemAdapter extends CursorAdapter {
        private final LayoutInflater m_inflater;
        /**
         * Pending resource id to check. It is set to null once applied, so later rebinds do not
         * check the row again.
         */
        private String m_itemToSelect;

        public HistoryItemAdapter(Context context) {
            super(context, null, 0);
            m_inflater = LayoutInflater.from(context);
        }

        public HistoryItem getHistoryItem(int position) {
            // CursorAdapter.getItem moves the shared cursor to the given position and returns it,
            // and HistoryManager builds the entry from that row.
            Cursor cursor = (Cursor)getItem(position);
            HistoryManager historyManager = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext());
            return historyManager.getHistoryItem(cursor);
        }

        /**
         * notifyDataSetChanged rebinds the visible rows so bindView can find and check the
         * matching one.
         */
        public void selectItem(String resourceId) {
            m_itemToSelect = resourceId;
            notifyDataSetChanged();
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = m_inflater.inflate(R.layout.history_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.coverImage = view.findViewById(R.id.history_resource_cover);
            holder.iconView = view.findViewById(R.id.history_item_icon);
            holder.titleText = view.findViewById(R.id.history_item_title);
            holder.detailsButton = view.findViewById(R.id.listview_detail_button);
            view.setTag(holder);

            // The tint is resolved from a theme attribute, so it follows the current theme.
            int expandButtonColor = ContextUtility.obtainStyledColorAttribute(getContext(), R.attr.expandButtonColor);

            ImageView expandButton = view.findViewById(R.id.note_expand_options);
            expandButton.setColorFilter(expandButtonColor);
            // All rows share one listener instance, which finds its own row through
            // getPositionForView.
            expandButton.setOnClickListener(m_documentExpandOptionClickListener);

            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            final ViewHolder holder = (ViewHolder)view.getTag();

            HistoryManager historyManager = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext());
            HistoryItem item = historyManager.getHistoryItem(cursor);
            // Captured now because the adapter moves the shared cursor to other rows before the
            // async callback runs.
            final int position = cursor.getPosition();

            if (item.getSourceItem() instanceof ResourceBackedHistoryItem) {
                ResourceBackedHistoryItem historySource = (ResourceBackedHistoryItem) item.getSourceItem();
                final ResourceBackedHistoryItem sourceItem = historySource;
                // Recorded so the async callback below can tell whether this view still shows the
                // same entry.
                holder.boundSource = sourceItem;
                // Fields requested from the library catalog for this resource lookup.
                ResourceFieldSet libraryConfiguration = new ResourceFieldSet(
                        ResourceField.RESOURCE_ID,
                        ResourceField.TITLE,
                        ResourceField.CUSTOM_TITLE,
                        ResourceField.VERSION,
                        ResourceField.DOWNLOAD_STATE);

                // Let's get the resource title if applicable.
                LogosServices.getLibraryCatalog().getResourceAsync(sourceItem.getResourceId(), libraryConfiguration).thenAccept(info -> {
                    // The row may have been recycled for another entry since this lookup started.
                    if (holder.boundSource != sourceItem) {
                        return;
                    }
                    String bestTitle = IResourceInfoUtility.getBestTitle(info);
                    // Falls back to the raw resource id when the lookup returned nothing or the
                    // best title is null or empty.
                    CharSequence title = info != null && !StringUtility.isNullOrEmpty(bestTitle)
                            ? StringUtility.renderWithBestFonts(bestTitle) : sourceItem.getResourceId();
                    holder.titleText.setText(title);

                    // Applied at most once: the pending id is cleared as soon as its row is
                    // checked.
                    if (m_itemToSelect != null && m_itemToSelect.equals(sourceItem.getResourceId())) {
                        m_historyList.clearChoices();
                        m_historyList.setItemChecked(position, true);
                        m_itemToSelect = null;
                    }

                    // Without catalog info there is nothing to show as a cover or open as details,
                    // so both are hidden.
                    if (info != null) {
                        holder.coverImage.setResource(info);
                        holder.coverImage.setVisibility(View.VISIBLE);
                        holder.detailsButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.coverImage.setVisibility(View.GONE);
                        holder.detailsButton.setVisibility(View.GONE);
                    }
                    holder.iconView.setVisibility(View.GONE);
                    // The listener is recreated on each bind, capturing this row's position and
                    // resource id.
                    holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            m_historyList.clearChoices();
                            // In a single-pane layout, no row stays checked after opening details.
                            if (getResources().getBoolean(R.bool.history_has_two_panes)) {
                                m_historyList.setItemChecked(position, true);
                            }
                            ((HistoryFragment) getParentFragment()).openHistoryDetails(sourceItem.getResourceId());
                        }
                    });
                });
            } else {
                // Cleared so a catalog lookup still pending from this view's earlier
                // resource-backed binding fails its identity check and does not overwrite this
                // row.
                holder.boundSource = null;
                holder.titleText.setText(StringUtility.renderWithBestFonts(item.getSourceItem().getHistoryTitle()));
                Drawable iconDrawable = item.getSourceItem().getIcon(getActivity());

                if (iconDrawable != null) {
                    holder.iconView.setImageDrawable(iconDrawable);
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
                // Hides the cover and details button that a recycled view may still show from a
                // resource-backed binding.
                holder.coverImage.setVisibility(View.GONE);
                holder.detailsButton.setVisibility(View.GONE);
            }
        }

        private class ViewHolder {
            CoverImageView coverImage;
            ImageView iconView;
            TextView titleText;
            View detailsButton;
            /**
             * The resource-backed source this view is currently bound to, or null for other
             * entries.
             */
            ResourceBackedHistoryItem boundSource;
        }
    }

    private final BroadcastReceiver m_receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The action string must match the IntentFilter registered in onResume.
            if ("HistoryManager.ACTION_HISTORY_UPDATED".equals(intent.getAction())) {
                restartLoader();
            }
        }
    };

    /**
     * Being static, the loader keeps no reference to the fragment, which may be recreated while a
     * load is running.
     */
    private static final class HistoryItemLoader extends OurAsyncTaskLoader<Cursor> {
        public HistoryItemLoader(Context context) {
            super(context);
        }

        @Override
        public Cursor loadInBackgroundCore() {
            HistoryManager historyManager = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext());
            // The cursor returned here is delivered to onLoadFinished and later closed by
            // releaseResources.
            return historyManager.getTopLevelHistoryItems();
        }

        @Override
        protected void releaseResources(Cursor cursor) {
            DatabaseUtility.closeQuietly(cursor);
        }

        @Override
        public String getLoadingFinishedIntentAction() {
            // No intent action is supplied for either load start or load finish.
            return null;
        }

        @Override
        public String getLoadingStartedIntentAction() {
            return null;
        }
    }
}
