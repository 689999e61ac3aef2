/*
 * Shows the history entries of one resource as a list. The resource id comes from the fragment
 * arguments, and a loader on the activity's loader manager fetches a cursor of that resource's
 * history in the background. A cursor adapter turns each row into a history item and shows its
 * title. The loader starts when the activity is created and restarts on each emission of the
 * history manager's update flow while the view is alive. A tap asks the parent HistoryFragment to
 * navigate to the entry, while a long press or the row's expand button stores the row position and
 * opens a popup whose delete option confirms and then deletes that item.
 */
package com.solvolio.workspace.history;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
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
import androidx.appcompat.widget.Toolbar;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.common.base.Preconditions;
import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.history.HistoryItem;
import com.solvolio.commonlogos.history.HistoryManagerFlow;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelHistoryItem;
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

public class HistoryDetailFragment extends Fragment {
    /**
     * Loader id on the activity-level loader manager rather than the fragment's own, so a loader
     * with this id can outlive this fragment's view.
     */
    private static final int HISTORY_DETAIL_LOADER = 8;

    private String m_resourceId;
    private HistoryDetailAdapter m_adapter;
    private ListView m_historyDetailList;
    /**
     * Row picked by the latest long press or expand-button tap; deleteHistoryDetailItem reads it
     * only after the user confirms in the dialog.
     */
    private int m_currentPosition;

    private final LoaderManager.LoaderCallbacks<Cursor> m_loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // args is the bundle built in onActivityCreated or restartLoader; its ResourceId may
            // be null, and the loader then yields a null cursor.
            return new HistoryDetailLoader(getActivity(), args.getString("ResourceId"));
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            final int id = loader.getId();
            // swapCursor returns the old cursor without closing it, unlike changeCursor; the
            // adapter check covers results arriving before onViewCreated has built it.
            if (id == HISTORY_DETAIL_LOADER && m_adapter != null) {
                m_adapter.swapCursor(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Detaches the cursor on reset so the list stops reading from it.
            if (m_adapter != null)
                m_adapter.swapCursor(null);
        }
    };

    private final AdapterView.OnItemLongClickListener m_historyDetailItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The popup is anchored on the row's expand button rather than on the row itself.
            createHistoryDetailExtrasPopup(view.findViewById(R.id.note_expand_options));
            m_currentPosition = position;
            // Returning true consumes the long press so no item click follows it.
            return true;
        }
    };

    private final View.OnClickListener m_historyItemExpandOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener is shared by every row's button, so the row is found from the clicked
            // view at click time.
            m_currentPosition = m_historyDetailList.getPositionForView(v);
            createHistoryDetailExtrasPopup(v);
        }
    };

    private final PopupMenu.OnMenuItemClickListener m_optionMenuClick = item -> {
        if (item.getItemId() == R.id.delete_option) {
            askToDeleteHistoryDetailItemDialog();
        }
        // Returns false for every item, delete included, so the click is reported as not consumed.
        return false;
    };

    private final AdapterView.OnItemClickListener m_onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The cast expects this fragment to sit inside a HistoryFragment and throws
            // ClassCastException otherwise.
            HistoryFragment historyFragment = (HistoryFragment)getParentFragment();
            HistoryItem historyItem = m_adapter.getHistoryItem(position);
            historyFragment.navigateToEntry(historyItem);
        }
    };

    /**
     * Stores the id under the ResourceId key, which onViewCreated reads back.
     */
    public static HistoryDetailFragment newInstance(@NonNull String resourceId) {
        Bundle args = new Bundle();
        args.putString("ResourceId", resourceId);

        HistoryDetailFragment fragment = new HistoryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments m_resourceId stays null, the title is cleared and the loader returns
        // no cursor.
        if (getArguments() != null) {
            m_resourceId = getArguments().getString("ResourceId");
        }

        // Set the toolbar title to include the resource title
        Toolbar toolbar = getParentFragment().getView().findViewById(R.id.toolbar);
        // A null or empty id clears the title instead of querying the catalog.
        if (!StringUtility.isNullOrEmpty(m_resourceId)) {
            LogosServices.getLibraryCatalog().getResourceAsync(
                    m_resourceId, new ResourceFieldSet(ResourceField.TITLE, ResourceField.CUSTOM_TITLE))
                .thenAccept(resource -> {
                    // Only the title and custom title fields are requested from the catalog.
                    // Example: a best title of Genesis is shown as the history string, a colon, a
                    // space and Genesis.
                    String title = IResourceInfoUtility.getBestTitle(resource);
                    if (title != null) {
                        toolbar.setTitle(getString(R.string.history) + ": " + title);
                    } else {
                        toolbar.setTitle(null);
                    }
                });
        } else {
            toolbar.setTitle(null);
        }

        // The adapter starts with no cursor, so the list is empty until the loader delivers one.
        m_adapter = new HistoryDetailAdapter(getActivity());
        m_historyDetailList = view.findViewById(R.id.history_detail_list);
        m_historyDetailList.setAdapter(m_adapter);
        m_historyDetailList.setOnItemClickListener(m_onItemClickListener);
        m_historyDetailList.setOnItemLongClickListener(m_historyDetailItemLongClickListener);

        // Each emission of the history-updated flow restarts the loader, and collection is bound
        // to the view lifecycle owner rather than the fragment.
        FlowUtilitiesKt.collectLatestInLifecycle(HistoryManagerFlow.INSTANCE.getHistoryUpdated(), getViewLifecycleOwner(), unit -> {
            restartLoader();
            // The collector is a Kotlin function type, so the lambda must return Unit.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so m_resourceId is already set. A loader left on the activity
        // by an earlier instance of this fragment may hold another id, and initLoader would reuse
        // it with its old arguments, hence the restart branch.
        Bundle bundle = new Bundle();
        bundle.putString("ResourceId", m_resourceId);

        // If there is no loader yet, create one
        if (getActivity().getSupportLoaderManager().getLoader(HISTORY_DETAIL_LOADER) == null) {
            getActivity().getSupportLoaderManager().initLoader(HISTORY_DETAIL_LOADER, bundle, m_loaderCallbacks);
        } else {
            // Otherwise, restart the existing loader with the current resource
            getActivity().getSupportLoaderManager().restartLoader(HISTORY_DETAIL_LOADER, bundle, m_loaderCallbacks);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void restartLoader() {
        Bundle bundle = new Bundle();
        bundle.putString("ResourceId", m_resourceId);
        
        // Nothing is restarted while the fragment is not attached to an activity.
        if (getActivity() != null) {
            getActivity().getSupportLoaderManager().restartLoader(HISTORY_DETAIL_LOADER, bundle, m_loaderCallbacks);
        }
    }

    private void createHistoryDetailExtrasPopup(View v) {
        // The popup uses the anchor view's context and opens next to it.
        PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
        popupMenu.setOnMenuItemClickListener(m_optionMenuClick);
        popupMenu.inflate(R.menu.documents_popup_menu);
        // Gravity.END
        popupMenu.setGravity(8388613);
        popupMenu.show();
    }

    private void askToDeleteHistoryDetailItemDialog() {
        Dialog dialog = createAskToDeleteHistoryDetailItemDialog();
        dialog.show();
    }

    private void deleteHistoryDetailItem() {
        // Reads the row at the position stored when the popup was opened.
        HistoryItem historyItem = m_adapter.getHistoryItem(m_currentPosition);
        // Only resource-panel history entries are expected; any other source type throws
        // IllegalArgumentException before anything is deleted.
        Preconditions.checkArgument(historyItem.getSourceItem() instanceof ResourcePanelHistoryItem);
        // No reload is done here; the list refreshes only through the history-updated flow
        // collected in onViewCreated.
        LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext()).deleteHistoryItem(historyItem);
        Toast.makeText(getActivity(), R.string.deleted_one_history_item, Toast.LENGTH_SHORT).show();
    }

    private Dialog createAskToDeleteHistoryDetailItemDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        // Yes runs the deletion, and the null listener on No just dismisses the dialog.
        build.setMessage(R.string.delete_history_item_prompt).setPositiveButton(R.string.dialog_yes_button_caption, (dialog, which) -> {
            deleteHistoryDetailItem();
        }).setNegativeButton(R.string.dialog_no_button_caption, null);
        return build.create();
    }

    /**
     * Loads the cursor of one resource's history off the main thread. The id is fixed at
     * construction, so a different id needs a new loader through restartLoader.
     */
    private static final class HistoryDetailLoader extends OurAsyncTaskLoader<Cursor> {
        private String m_resourceId;

        public HistoryDetailLoader(@NonNull Context context, String resourceId) {
            super(context);
            m_resourceId = resourceId;
        }

        @Override
        @Nullable
        public Cursor loadInBackgroundCore() {
            Cursor cursor = null;
            // A null or empty id yields a null cursor, which the adapter shows as an empty list.
            if (!StringUtility.isNullOrEmpty(m_resourceId)) {
                cursor = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext())
                        .getResourceHistory(m_resourceId);
            }
            return cursor;
        }

        @Override
        protected void releaseResources(@NonNull Cursor data) {
            // Closes each cursor the loader lets go of through DatabaseUtility.
            DatabaseUtility.closeQuietly(data);
        }

        @Nullable
        @Override
        public String getLoadingFinishedIntentAction() {
            return null;
        }

        @Nullable
        @Override
        public String getLoadingStartedIntentAction() {
            return null;
        }
    }

    /**
     * Inner class rather than static, so rows can use the fragment's shared expand-button listener
     * and context.
     */
    private class HistoryDetailAdapter extends CursorAdapter {
        private final LayoutInflater m_inflater;

        public HistoryDetailAdapter(Context context) {
            // Flags of 0 register no content observer and turn off auto-requery, so the data
            // changes only through swapCursor.
            super(context, null, 0);
            m_inflater = LayoutInflater.from(context);
        }

        public HistoryItem getHistoryItem(int position) {
            // getItem returns the shared cursor moved to that row, so the history item is built
            // before anything moves the cursor again.
            Cursor cursor = (Cursor)getItem(position);
            return LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext())
                    .getHistoryItem(cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied and the list supplies its own.
            View view = m_inflater.inflate(R.layout.history_item, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.coverImage = view.findViewById(R.id.history_resource_cover);
            viewHolder.iconView = view.findViewById(R.id.history_item_icon);
            viewHolder.detailsButton = view.findViewById(R.id.listview_detail_button);
            viewHolder.titleText = view.findViewById(R.id.history_item_title);

            // Keeping the holder in the tag lets bindView reuse the looked-up child views instead
            // of searching again on every bind.
            view.setTag(viewHolder);

            // The tint comes from a theme attribute, resolved through the fragment's context.
            int expandButtonColor = ContextUtility.obtainStyledColorAttribute(HistoryDetailFragment.this.getContext(), R.attr.expandButtonColor);
            ImageView expandOptions = view.findViewById(R.id.note_expand_options);

            expandOptions.setColorFilter(expandButtonColor);

            // Every row gets the same listener, which works out the row position when clicked.
            expandOptions.setOnClickListener(m_historyItemExpandOptionClickListener);

            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder viewHolder = (ViewHolder)view.getTag();

            HistoryItem historyItem = LogosServices.getHistoryManager(
                    ApplicationUtility.getApplicationContext()).getHistoryItem(cursor);
            // Throws IllegalArgumentException for any row whose source is not a resource-panel
            // item.
            Preconditions.checkArgument(historyItem.getSourceItem() instanceof ResourcePanelHistoryItem);

            viewHolder.titleText.setText(FontUtility.renderWithBestFonts(historyItem.getSourceItem().getHistoryTitle()));
            // Cover, icon and details button are hidden in every row, leaving only the title
            // visible.
            viewHolder.coverImage.setVisibility(View.GONE);
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.detailsButton.setVisibility(View.GONE);
        }

        /**
         * Holds the child views found once in newView.
         */
        public class ViewHolder {
            CoverImageView coverImage;
            ImageView iconView;
            View detailsButton;
            TextView titleText;
        }
    }
}
