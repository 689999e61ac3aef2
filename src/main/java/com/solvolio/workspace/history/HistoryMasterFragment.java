/*
 * Shows the top-level history entries in a list fed by a cursor loader with id 7, and restarts
 * that loader each time the history-updated flow emits while the view is alive. The inner adapter
 * turns each cursor row into a HistoryItem. Resource-backed rows get their title and cover from an
 * async catalog lookup; other rows show their own title and icon. A long press or the row's expand
 * button records the row position in m_currentPosition and opens a popup whose delete option asks
 * for confirmation, then deletes the entry at that position. Taps and the details button call into
 * the parent fragment, which is cast to HistoryFragment.
 */
package com.solvolio.workspace.history;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.history.HistoryItem;
import com.solvolio.commonlogos.history.HistoryManager;
import com.solvolio.commonlogos.history.HistoryManagerFlow;
import com.solvolio.commonlogos.resourcedisplay.ResourceBackedHistoryItem;
import com.solvolio.core.android.ContextUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.database.DatabaseUtility;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.utility.FontUtility;
import com.solvolio.utility.android.OurAsyncTaskLoader;

import kotlin.Unit;

public class HistoryMasterFragment extends Fragment {
    private ListView m_historyList;
    private View m_noHistoryView;
    private HistoryItemAdapter m_adapter;

    /**
     * onCreateLoader ignores its id and arguments and always builds a HistoryItemLoader, so every
     * loader started with these callbacks queries the top-level history.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> m_loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
            return new HistoryItemLoader(getActivity());
        }

        @Override
        public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
            // Results apply only to loader 7, and only once onViewCreated has built the adapter.
            // An empty cursor shows the empty view: a count of 0 makes it VISIBLE, while a count
            // of 3 hides it.
            if (loader.getId() == 7 && m_adapter != null) {
                m_adapter.swapCursor(data);
                if (data.getCount() == 0) {
                    m_noHistoryView.setVisibility(View.VISIBLE);
                } else {
                    m_noHistoryView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onLoaderReset(final Loader<Cursor> loader) {
            // Drops the cursor on reset, because the loader closes the cursors it releases in
            // releaseResources and the adapter must not keep reading one.
            if (m_adapter != null) {
                m_adapter.swapCursor(null);
            }
        }
    };
    /**
     * Row position that the popup acts on, set by a long click or an expand-button click and read
     * later by deleteHistoryItem once the user confirms.
     */
    private int m_currentPosition;
    private final AdapterView.OnItemLongClickListener m_documentItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup is anchored on the pressed row's expand-options view. Storing the position
            // after show() still works, because deletion only runs later from the dialog.
            createHistoryExtrasPopup(view.findViewById(R.id.note_expand_options));
            m_currentPosition = position;
            return true;
        }
    };

    public static HistoryMasterFragment newInstance() {
        return new HistoryMasterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_master, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts with no cursor; onLoadFinished supplies one.
        m_adapter = new HistoryItemAdapter(getActivity());

        m_historyList = view.findViewById(android.R.id.list);
        m_historyList.setOnItemClickListener(m_onItemClickListener);
        m_historyList.setOnItemLongClickListener(m_documentItemLongClickListener);
        m_historyList.setAdapter(m_adapter);
        m_noHistoryView = view.findViewById(android.R.id.empty);
        // Each emission re-queries the history, so edits made elsewhere show up in the list.
        // Collection is tied to the view lifecycle owner rather than the fragment.
        FlowUtilitiesKt.collectLatestInLifecycle(HistoryManagerFlow.INSTANCE.getHistoryUpdated(), getViewLifecycleOwner(), unit -> {
            restartLoader();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When loader 7 already exists, for example after the activity is recreated, the checked
        // row's resource id is queued as a pending selection before the re-query. The new row
        // bound for that id is then checked again.
        Loader<Cursor> loader = getActivity().getSupportLoaderManager().getLoader(7);
        if (loader == null) {
            getActivity().getSupportLoaderManager().initLoader(7, null, m_loaderCallbacks);
        } else {
            int checkedPosition = m_historyList.getCheckedItemPosition();
            // INVALID_POSITION means no row is checked, so there is nothing to restore.
            if (checkedPosition != ListView.INVALID_POSITION) {
                HistoryItem item = m_adapter.getHistoryItem(checkedPosition);
                if (item.getSourceItem() instanceof ResourceBackedHistoryItem) {
                    m_adapter.selectItem(((ResourceBackedHistoryItem) item.getSourceItem()).getResourceId());
                }
            }
            getActivity().getSupportLoaderManager().restartLoader(7, null, m_loaderCallbacks);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setSelectedItem(String documentId) {
        // A selection highlight is kept only in the two-pane layout, where it matches the details
        // pane.
        if (getResources().getBoolean(R.bool.history_has_two_panes)) {
            m_adapter.selectItem(documentId);
        }
    }

    private void restartLoader() {
        // Skips the restart when the fragment has no activity to supply a LoaderManager.
        if (getActivity() != null) {
            getActivity().getSupportLoaderManager().restartLoader(7, null, m_loaderCallbacks);
        }
    }

    /**
     * Cursor-backed adapter whose rows are resolved into HistoryItems through the HistoryManager.
     * It also holds a pending resource id to check once that row is bound.
     */
    private class HistoryItemAdapter extends CursorAdapter {
        private final LayoutInflater m_inflater;
        /**
         * Pending resource id to check. bindView clears it once the matching row is bound, so
         * later rebinds leave the choice alone.
         */
        private String m_itemToSelect;

        public HistoryItemAdapter(Context context) {
            super(context, null, 0);
            m_inflater = LayoutInflater.from(context);
        }

        /**
         * CursorAdapter.getItem returns the cursor moved to that position, and the manager reads
         * the entry from it.
         */
        public HistoryItem getHistoryItem(int position) {
            HistoryManager historyManager = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext());
            return historyManager.getHistoryItem((Cursor) getItem(position));
        }

        public void selectItem(String path) {
            m_itemToSelect = path;
            // Rebinds every visible row so that bindView can find the matching resource and check
            // it.
            notifyDataSetChanged();
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = m_inflater.inflate(R.layout.history_item, parent, false);
            // Create a ViewHolder to hold items in this view for performance.
            ViewHolder holder = new ViewHolder();

            holder.coverImage = view.findViewById(R.id.history_resource_cover);
            holder.iconView = view.findViewById(R.id.history_item_icon);
            holder.titleText = view.findViewById(R.id.history_item_title);
            holder.detailsButton = view.findViewById(R.id.listview_detail_button);

            view.setTag(holder);

            // One shared click listener serves all rows. It finds the row from the clicked view's
            // position instead of storing row data on the button.
            int expandButtonColor = ContextUtility.obtainStyledColorAttribute(getContext(), R.attr.expandButtonColor);
            ImageView expandOption = view.findViewById(R.id.note_expand_options);
            expandOption.setColorFilter(expandButtonColor);
            expandOption.setOnClickListener(m_documentExpandOptionClickListener);

            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Get the ViewHolder for this item back.
            ViewHolder holder = (ViewHolder)view.getTag();

            // Bind fields in the holder.
            HistoryManager historyManager = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext());
            HistoryItem historyItem = historyManager.getHistoryItem(cursor);
            // Captured now because the cursor moves on after bindView returns. The async callback
            // and the details click both use this saved value.
            int position = cursor.getPosition();
            if (historyItem.getSourceItem() instanceof ResourceBackedHistoryItem) {
                ResourceBackedHistoryItem resourceHistoryItem = (ResourceBackedHistoryItem) historyItem.getSourceItem();
                // Set before the lookup starts, so a later rebind of this recycled view replaces
                // it. The callback then sees a different object and does nothing.
                holder.boundSource = resourceHistoryItem;
                ResourceFieldSet fields = new ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.TITLE, ResourceField.CUSTOM_TITLE, ResourceField.VERSION, ResourceField.DOWNLOAD_STATE);
                LogosServices.getLibraryCatalog().getResourceAsync(resourceHistoryItem.getResourceId(), fields).thenAccept(resource -> {
                    // The row may have been recycled for another entry since this lookup started.
                    if (holder.boundSource != resourceHistoryItem) {
                        return;
                    }
                    final String bestTitle = IResourceInfoUtility.getBestTitle(resource);
                    final CharSequence title;
                    // Falls back to the raw resource id when the catalog returns no resource or
                    // the best title is null or empty.
                    if (resource == null || StringUtility.isNullOrEmpty(bestTitle)) {
                        title = resourceHistoryItem.getResourceId();
                    } else {
                        title = FontUtility.renderWithBestFonts(bestTitle);
                    }
                    holder.titleText.setText(title);
                    // Uses up the pending selection. Choices are cleared first so that only this
                    // row is checked in the single-choice list.
                    if (m_itemToSelect != null && m_itemToSelect.equals(resourceHistoryItem.getResourceId())) {
                        m_historyList.clearChoices();
                        m_historyList.setItemChecked(position, true);
                        m_itemToSelect = null;
                    }

                    // The cover and details button appear only when the catalog found the
                    // resource.
                    if (resource != null) {
                        holder.coverImage.setResource(resource);
                        holder.coverImage.setVisibility(View.VISIBLE);
                        holder.detailsButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.coverImage.setVisibility(View.GONE);
                        holder.detailsButton.setVisibility(View.GONE);
                    }
                    // Resource rows always hide the generic icon, even on a recycled view that
                    // showed one before.
                    holder.iconView.setVisibility(View.GONE);

                    // Clears any highlight, checks this row only in two-pane mode, then opens the
                    // resource's details in the parent.
                    holder.detailsButton.setOnClickListener(v -> {
                        m_historyList.clearChoices();
                        if (getResources().getBoolean(R.bool.history_has_two_panes)) {
                            m_historyList.setItemChecked(position, true);
                        }
                        ((HistoryFragment) getParentFragment()).openHistoryDetails(resourceHistoryItem.getResourceId());
                    });
                });
            } else {
                // Clearing boundSource makes any catalog lookup still pending for a resource this
                // view showed before ignore its result.
                holder.boundSource = null;
                holder.titleText.setText(FontUtility.renderWithBestFonts(historyItem.getSourceItem().getHistoryTitle()));
                Drawable icon = historyItem.getSourceItem().getIcon(getActivity());
                if (icon != null) {
                    holder.iconView.setImageDrawable(icon);
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
                holder.coverImage.setVisibility(View.GONE);
                holder.detailsButton.setVisibility(View.GONE);
            }
        }

        /**
         * Caches the row's child views. boundSource identifies the resource entry the row is
         * currently bound to, or null for other entries.
         */
        private class ViewHolder {
            CoverImageView coverImage;
            ImageView iconView;
            TextView titleText;
            View detailsButton;
            ResourceBackedHistoryItem boundSource;
        }
    }

    /**
     * Runs the top-level history query in the background and closes each cursor when the loader
     * releases it. It gives null for both loading intent actions.
     */
    private static final class HistoryItemLoader extends OurAsyncTaskLoader<Cursor> {
        public HistoryItemLoader(Context context) {
            super(context);
        }

        @Override
        public Cursor loadInBackgroundCore() {
            HistoryManager historyManager = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext());
            return historyManager.getTopLevelHistoryItems();
        }

        @Override
        protected void releaseResources(Cursor cursor) {
            DatabaseUtility.closeQuietly(cursor);
        }

        @Nullable
        @Override
        public String getLoadingStartedIntentAction() {
            return null;
        }

        @Nullable
        @Override
        public String getLoadingFinishedIntentAction() {
            return null;
        }
    }

    private void createHistoryExtrasPopup(View view) {
        PopupMenu optionsMenu = new PopupMenu(view.getContext(), view);
        optionsMenu.setOnMenuItemClickListener(m_optionMenuClick);
        optionsMenu.inflate(R.menu.documents_popup_menu);
        optionsMenu.setGravity(Gravity.END);
        optionsMenu.show();
    }

    private void askToDeleteHistoryItemDialog() {
        Dialog dialog = createAskToDeleteHistoryItemDialog();
        dialog.show();
    }

    private void deleteHistoryItem() {
        // Resource-backed entries remove every history item for that resource, while other entries
        // remove only the selected item. A toast confirms the deletion either way.
        HistoryItem item = m_adapter.getHistoryItem(m_currentPosition);
        HistoryManager manager = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext());
        if (item.getSourceItem() instanceof ResourceBackedHistoryItem) {
             manager.deleteAllHistoryItemsForResource(((ResourceBackedHistoryItem) item.getSourceItem()).getResourceId());
        } else {
            manager.deleteHistoryItem(item);
        }
        Toast toast = Toast.makeText(getActivity(), R.string.deleted_one_history_item, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Only the delete option is handled. Returning false reports the click as not consumed.
     */
    private final PopupMenu.OnMenuItemClickListener m_optionMenuClick = item -> {
        if (item.getItemId() == R.id.delete_option) {
            askToDeleteHistoryItemDialog();
        }
        return false;
    };

    private Dialog createAskToDeleteHistoryItemDialog() {
        Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // "Yes" runs deleteHistoryItem for the stored position. "No" has no listener, so it only
        // dismisses the dialog.
        builder.setMessage(R.string.delete_history_item_prompt).setPositiveButton(R.string.dialog_yes_button_caption, (d, id) -> deleteHistoryItem())
                .setNegativeButton(R.string.dialog_no_button_caption, null);
        dialog = builder.create();

        return dialog;
    }

    private final View.OnClickListener m_documentExpandOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finds the list row that contains the tapped button, so the popup acts on the right
            // entry even though the listener is shared.
            m_currentPosition = m_historyList.getPositionForView(v);
            createHistoryExtrasPopup(v);
        }
    };

    private final AdapterView.OnItemClickListener m_onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The entry is read before any list change. In two-pane mode the details pane is
            // cleared by passing null, then the parent navigates to the entry.
            HistoryItem historyItem = m_adapter.getHistoryItem(position);
            m_historyList.clearChoices();
            if (getResources().getBoolean(R.bool.history_has_two_panes)) {
                ((HistoryFragment) getParentFragment()).openHistoryDetails(null);
            }
            ((HistoryFragment) getParentFragment()).navigateToEntry(historyItem);
        }
    };
}
