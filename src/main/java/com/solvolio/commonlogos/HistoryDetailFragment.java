/*
 * Shows the history entries of a single resource as a list backed by a cursor that is loaded off
 * the main thread. The resource id goes from newInstance's arguments into m_resourceId in
 * onViewCreated, then into the loader's args bundle in onActivityCreated and restartLoader. The
 * loader asks the history manager for that resource's history, and the callbacks swap the
 * resulting cursor into the adapter. While the fragment is resumed, a local history-updated
 * broadcast restarts the loader. A long press or a row's expand button records the row in
 * m_currentPosition and opens a popup whose delete option asks for confirmation, while a plain tap
 * hands the entry to the parent HistoryFragment.
 */
package com.solvolio.commonlogos;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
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
import androidx.appcompat.widget.Toolbar;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.base.Preconditions;
import com.solvolio.commonlogos.history.HistoryItem;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelHistoryItem;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.ContextUtility;
import com.solvolio.utility.android.DatabaseUtility;
import com.solvolio.utility.android.OurAsyncTaskLoader;

/**
 * This fragment is responsible for showing the list of history entries for a single resource.
 */
public class HistoryDetailFragment extends Fragment {

    /**
     * Null until onViewCreated creates it; both loader callbacks skip the cursor swap while it is
     * still null.
     */
    private HistoryDetailAdapter m_adapter;
    private ListView m_historyDetailList;
    private String m_resourceId;

    /**
     * Shared by initLoader and restartLoader; the resource id reaches the loader through the args
     * bundle under "ResourceId", not by reading the field.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> m_loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            String resourceId = args.getString("ResourceId");
            return new HistoryDetailLoader(getActivity(), resourceId);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Only loader id 8, the id every init and restart call in this fragment uses, feeds
            // the adapter. swapCursor hands back the previous cursor without closing it, and the
            // loader closes its own cursors in releaseResources.
            if (loader.getId() == 8 && m_adapter != null) {
                m_adapter.swapCursor(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Detaches the cursor on reset so the list stops reading from a cursor that the loader
            // is releasing.
            if (m_adapter != null) {
                m_adapter.swapCursor(null);
            }
        }
    };

    /**
     * Adapter position of the row whose popup was opened last. deleteHistoryDetailItem reads it
     * only when the user confirms, so it must be set before the delete option can be picked.
     */
    private int m_currentPosition;

    private final AdapterView.OnItemLongClickListener m_historyDetailItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long arg3) {
            // Show the options menu anchored on the item's expand button
            View expandOptions = view.findViewById(R.id.note_expand_options);
            // The position is stored after show() returns but before the user can tap a menu item,
            // so the delete path still sees the right row.
            createHistoryDetailExtrasPopup(expandOptions);
            m_currentPosition = position;
            return true;
        }
    };

    private final View.OnClickListener m_historyItemExpandOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // All rows share this one listener, set in newView, so the tapped button is mapped
            // back to its row's position here.
            m_currentPosition = m_historyDetailList.getPositionForView(view);
            createHistoryDetailExtrasPopup(view);
        }
    };

    private final PopupMenu.OnMenuItemClickListener m_optionMenuClick =
            new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    final int id = item.getItemId();
                    // Only the delete item is handled; any other menu id does nothing.
                    if (id == R.id.delete_option) {
                        askToDeleteHistoryDetailItemDialog();
                    }
                    return false;
                }
            };

    /**
     * Assumes the parent fragment is a HistoryFragment, because the cast throws otherwise; the
     * tapped row is converted to a HistoryItem and handed on for navigation.
     */
    private final AdapterView.OnItemClickListener m_onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((HistoryFragment)getParentFragment()).navigateToEntry(m_adapter.getHistoryItem(position));
        }
    };

    /**
     * Registered in onResume and unregistered in onPause, so history updates that arrive while the
     * fragment is paused do not trigger a reload.
     */
    private final BroadcastReceiver m_receiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The action string must match the one added to the filter in onResume.
                    if ("HistoryManager.ACTION_HISTORY_UPDATED".equals(action)) {
                        restartLoader();
                    }
                }
            };

    /**
     * Puts the id in the arguments so that it is still available when the framework recreates the
     * fragment.
     */
    public static HistoryDetailFragment newInstance(String resourceId) {
        Bundle args = new Bundle();
        args.putString("ResourceId", resourceId);

        HistoryDetailFragment fragment = new HistoryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_detail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, m_resourceId stays null: the title is then cleared, and the loader
        // returns a null cursor, which leaves the list empty.
        if (getArguments() != null) {
            m_resourceId = getArguments().getString("ResourceId");
        }

        // The toolbar belongs to the parent fragment's view, so this fragment works only when it
        // is nested in a parent whose layout contains R.id.toolbar.
        Toolbar toolbar = getParentFragment().getView().findViewById(R.id.toolbar);

        if (!StringUtility.isNullOrEmpty(m_resourceId)){
            // Fetches only the title fields asynchronously. For example, with a history string of
            // "History" and a best title of "Sample Title", the toolbar reads "History: Sample
            // Title".
            LogosServices.getLibraryCatalog().getResourceAsync(
                    m_resourceId,
                    new ResourceFieldSet(ResourceField.TITLE, ResourceField.CUSTOM_TITLE)).
                    thenAccept(resourceInfo -> {
                        String resourceTitle = IResourceInfoUtility.getBestTitle(resourceInfo);
                        // When no best title exists, the toolbar title is cleared instead of
                        // showing "History: null".
                        if (resourceTitle != null) {
                            toolbar.setTitle(getString(R.string.history) + ": " + resourceTitle);
                        } else {
                            toolbar.setTitle(null);
                        }
                    });
        } else {
            toolbar.setTitle(null);
        }

        // The adapter starts with no cursor, and rows appear once onLoadFinished swaps one in.
        m_adapter = new HistoryDetailAdapter(getActivity());
        m_historyDetailList = (ListView)view.findViewById(R.id.history_detail_list);
        m_historyDetailList.setAdapter(m_adapter);
        m_historyDetailList.setOnItemClickListener(m_onItemClickListener);
        m_historyDetailList.setOnItemLongClickListener(m_historyDetailItemLongClickListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader lives in the activity's LoaderManager, so a loader with id 8 can outlive this
        // fragment. In that case it is restarted with this fragment's resource id so that it does
        // not keep returning another resource's history.
        Bundle args = new Bundle();
        args.putString("ResourceId", m_resourceId);
        if (getActivity().getSupportLoaderManager().getLoader(8) == null) {
            getActivity().getSupportLoaderManager().initLoader(8, args, m_loaderCallbacks);
        } else {
            getActivity().getSupportLoaderManager().restartLoader(8, args, m_loaderCallbacks);
        }
    }

    @Override
    public void onResume () {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("HistoryManager.ACTION_HISTORY_UPDATED");
        // Uses the application context, which matches the unregister call in onPause.
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).registerReceiver(m_receiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).unregisterReceiver(m_receiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called from the broadcast receiver; when the fragment is detached, getActivity is null and
     * the restart is skipped.
     */
    private void restartLoader() {
        Bundle args = new Bundle();
        args.putString("ResourceId", m_resourceId);
        if (getActivity() != null) {
            getActivity().getSupportLoaderManager().restartLoader(8, args, m_loaderCallbacks);
        }
    }

    /**
     * Each row is built once in newView and refilled in bindView from the current cursor row.
     */
    private class HistoryDetailAdapter extends CursorAdapter {

        private final LayoutInflater m_inflater;

        public HistoryDetailAdapter(Context context) {
            // Starts with a null cursor and flags of 0, so there is no automatic requery; fresh
            // data arrives only through the loader's swapCursor.
            super(context, null, 0);
            m_inflater = LayoutInflater.from(context);
        }

        /**
         * getItem moves the adapter's cursor to the given position, and the history manager then
         * turns that cursor row into a HistoryItem.
         */
        public HistoryItem getHistoryItem(int position) {
            return LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext()).getHistoryItem((Cursor) getItem(position));
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated without a parent, so the row's root layout params from the XML are not
            // applied.
            View view = m_inflater.inflate(R.layout.history_item, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.coverImage = (CoverImageView)view.findViewById(R.id.history_resource_cover);
            viewHolder.iconView = (ImageView)view.findViewById(R.id.history_item_icon);
            viewHolder.detailsButton = view.findViewById(R.id.listview_detail_button);
            viewHolder.titleText = (TextView)view.findViewById(R.id.history_item_title);
            view.setTag(viewHolder);

            // Tints the expand button from the theme attribute and attaches the shared listener
            // that resolves the row by view position.
            int expandButtonColor = ContextUtility.obtainStyledColorAttribute(getContext(), R.attr.expandButtonColor);
            ImageView expandOptions = view.findViewById(R.id.note_expand_options);
            expandOptions.setColorFilter(expandButtonColor);
            expandOptions.setOnClickListener(m_historyItemExpandOptionClickListener);

            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder viewHolder = (ViewHolder)view.getTag();

            HistoryItem historyItem =
                    LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext()).getHistoryItem(cursor);

            // Throws IllegalArgumentException unless the entry's source item is a
            // ResourcePanelHistoryItem, the kind whose history title is shown here.
            Preconditions.checkArgument(historyItem.getSourceItem() instanceof ResourcePanelHistoryItem);
            viewHolder.titleText.setText(StringUtility.renderWithBestFonts(historyItem.getSourceItem().
                    getHistoryTitle()));

            // The cover, icon and details button are hidden on every row, so only the title text
            // is visible.
            viewHolder.coverImage.setVisibility(View.GONE);
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.detailsButton.setVisibility(View.GONE);
        }

        /**
         * Caches the view lookups; it is stored as the row's tag in newView and read back in
         * bindView.
         */
        public class ViewHolder {
            CoverImageView coverImage;
            ImageView iconView;
            View detailsButton;
            TextView titleText;
        }
    }

    /**
     * Static, so it holds no reference to the fragment and receives the resource id through its
     * constructor instead.
     */
    private static final class HistoryDetailLoader extends OurAsyncTaskLoader<Cursor> {
        private String m_resourceId;

        public HistoryDetailLoader(Context context, String resourceId) {
            super(context);
            m_resourceId = resourceId;
        }

        @Override
        public String getLoadingStartedIntentAction() { return null; }

        @Override
        public String getLoadingFinishedIntentAction() { return null; }

        @Override
        public Cursor loadInBackgroundCore() {
            Cursor cursor = null;
            // A null or empty id yields a null cursor rather than a query, which the adapter shows
            // as an empty list.
            if (!StringUtility.isNullOrEmpty(m_resourceId)) {
                cursor = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext()).getResourceHistory(m_resourceId);
            }
            return cursor;
        }

        @Override
        protected void releaseResources(Cursor resources) {
            // Closes each cursor the loader releases, without throwing.
            DatabaseUtility.closeQuietly(resources);
        }
    }

    /**
     * Anchors the popup on the given view, aligned to the right, with the delete handling from
     * m_optionMenuClick.
     */
    private void createHistoryDetailExtrasPopup(View anchorView) {
        PopupMenu popup = new PopupMenu(anchorView.getContext(), anchorView);
        popup.setOnMenuItemClickListener(m_optionMenuClick);
        popup.inflate(R.menu.documents_popup_menu);
        popup.setGravity(Gravity.RIGHT);
        popup.show();
    }

    private void askToDeleteHistoryDetailItemDialog() {
        Dialog deleteNotePromptDialog = createAskToDeleteHistoryDetailItemDialog();
        deleteNotePromptDialog.show();
    }

    /**
     * Reads m_currentPosition at the moment of confirmation and applies the same source-item check
     * as bindView before deleting and showing a toast.
     */
    private void deleteHistoryDetailItem() {
        HistoryItem historyItem = m_adapter.getHistoryItem(m_currentPosition);

        Preconditions.checkArgument(historyItem.getSourceItem() instanceof ResourcePanelHistoryItem);

        LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext()).deleteHistoryItem(historyItem);

        Toast.makeText(getActivity(), R.string.deleted_one_history_item, Toast.LENGTH_SHORT).show();
    }

    /**
     * Yes runs deleteHistoryDetailItem; No has no listener, so it only dismisses the dialog.
     */
    private Dialog createAskToDeleteHistoryDetailItemDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Add the buttons
        builder.setMessage(R.string.delete_history_item_prompt)
                .setPositiveButton(R.string.dialog_yes_button_caption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        deleteHistoryDetailItem();
                    }
                })
                .setNegativeButton(R.string.dialog_no_button_caption, null);

        // Create the AlertDialog
        return builder.create();
    }
}
