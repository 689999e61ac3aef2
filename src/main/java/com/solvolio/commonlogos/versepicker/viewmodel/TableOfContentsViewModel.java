/*
 * Drives a drill-down table of contents for a resource. startLoadingData loads the children of the
 * current entry on a queued background runner and then notifies the fragment, which calls
 * createView to get a ListView built from the loaded data. Tapping an entry's detail button pushes
 * the current entry onto a parent stack and switches to that child, while goUp pops back to the
 * parent. setEntry discards the loaded data, so each level change needs a new startLoadingData
 * before createView returns a list, and navigation is refused while a load runs. Most public
 * methods throw once closed, including a second close.
 */
package com.solvolio.commonlogos.versepicker.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.solvolio.commonlogos.ApplicationActivity;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.versepicker.view.TableOfContentsFragment;
import com.solvolio.core.android.ContextUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.TableOfContentsData;
import com.solvolio.digitallibrary.TableOfContentsEntryData;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.FontUtility;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.AsyncWorkUnit;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.Closeable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;
import java.util.function.Consumer;

public final class TableOfContentsViewModel implements Closeable
{
    private final QueuedAsyncTaskRunner<AsyncWorkUnit<?>> m_runner;
    private final Resource m_resource;
    /**
     * Offset of the reader's current position, used to highlight the matching row; null means no
     * row is highlighted.
     */
    private final Integer m_currentIndexedOffset;
    /**
     * Entries above the current level, innermost on top; whether it is empty decides canGoUp and
     * the back button.
     */
    private final Stack<TableOfContentsEntryData> m_stackParentEntries;
    private TableOfContentsFragment m_fragment;
    private ApplicationActivity m_activity;
    /**
     * Entry whose children are listed; it starts as a new, empty entry object, and its path is
     * what the first load uses.
     */
    private TableOfContentsEntryData m_entry;

    /**
     * Entries matched as holding the current position at levels already shown; a deeper level
     * highlights a row only if its parent entry is in this set.
     */
    private Set<TableOfContentsEntryData> m_currentItemsFound = new HashSet<>();

    // Lifecycle and data loading state.
    private boolean m_closed;
    private boolean m_isLoadingData;
    private boolean m_isDataLoaded;
    private TableOfContentsData m_data;

    public TableOfContentsViewModel(TableOfContentsFragment fragment, Resource resource, Integer currentIndexedOffset)
    {
        // The fragment must already be attached, and its activity must be an ApplicationActivity
        // for the cast below.
        if (fragment == null){
            throw new IllegalArgumentException("fragment");
        }
        if (fragment.getActivity() == null){
            throw new IllegalArgumentException("activity");
        }

        m_fragment = fragment;
        m_activity = (ApplicationActivity) fragment.getActivity();
        m_resource = resource;
        m_currentIndexedOffset = currentIndexedOffset;
        m_stackParentEntries = new Stack<>();
        m_entry = new TableOfContentsEntryData();
        m_runner = new QueuedAsyncTaskRunner<>("TableOfContentsViewModelRunner");
    }

    public Resource getResource(){
        verifyNotClosed();
        return m_resource;
    }

    public boolean canGoUp()
    {
        verifyNotClosed();
        // False during a load because setEntry throws while m_isLoadingData is set.
        return m_resource != null && !m_stackParentEntries.isEmpty() && !m_isLoadingData;
    }
    public void goUp()
    {
        verifyNotClosed();
        if (canGoUp()){
            setEntry(m_stackParentEntries.pop());
        }
        // Runs even when nothing was popped, so the back button always matches the stack.
        updateBackButton();
    }

    /**
     * Not guarded by verifyNotClosed, unlike the other public methods.
     */
    public void updateBackButton()
    {
        if (m_stackParentEntries.isEmpty()){
            m_fragment.hideBackButton();
        } else {
            m_fragment.showBackButton();
        }
    }

    public boolean isLoadingData() {
        verifyNotClosed();
        return m_isLoadingData;
    }

    public void startLoadingData()
    {
        verifyNotClosed();
        if (m_resource == null)
            throw new IllegalStateException("m_resource == null");

        // Three cases: if data is loaded, the fragment is told at once on the calling thread; if
        // idle, a load is queued; if a load is already running, nothing is done and that load's
        // onPostExecute notifies the fragment.
        if (m_isDataLoaded) {
            // Data is already loaded: notify the fragment directly
            m_fragment.onDataLoaded();
        } else if (!m_isLoadingData) {
            m_isLoadingData = true;
            m_runner.submit(new AsyncWorkUnit<TableOfContentsData>() {

                @Override
                protected TableOfContentsData doInBackground()
                {
                    // Reads m_entry when the work runs; setEntry refuses to run during a load, so
                    // the entry cannot change in between.
                    return m_resource.loadTableOfContents(m_entry.toTableOfContentsPath(), getWorkState());
                }

                @Override
                protected void onPostExecute(TableOfContentsData data)
                {
                    // After close or cancellation the result is dropped and the fragment is not
                    // notified.
                    if (m_closed || getWorkState().isCancelled())
                        return;

                    // The loading flag is cleared before onDataLoaded so the fragment can navigate
                    // or go up from inside that callback.
                    m_isLoadingData = false;
                    m_isDataLoaded = true;
                    m_data = data;
                    m_fragment.onDataLoaded();
                }
            });
        }
    }

    /**
     * Updates the activity that is used for UI operations.
     * @param activity the activity for updates.
     */
    public void changeActivity(ApplicationActivity activity){
        verifyNotClosed();
        m_activity = activity;
    }

    public String createTitle(){
        verifyNotClosed();
        // Falls back to the generic string when the entry title is null or empty, as with the
        // initial blank entry.
        return !StringUtility.isNullOrEmpty(m_entry.getTitle()) ? m_entry.getTitle() : m_activity.getString(R.string.table_of_contents);
    }

    public void createView(Consumer<View> continuation)
    {
        verifyNotClosed();
        // No data yet, or it was cleared by a level change: the continuation receives null instead
        // of a view.
        if (m_data == null){
            continuation.accept(null);
            return;
        }

        // The rest of the view is built inside this callback, so the continuation is only called
        // from there.
        IResourceInfoUtility.isAudioResource(m_resource.getResourceId(), isAudio -> {
            TableOfContentsEntryData[] entries = m_data.entries;

            // For audio resources the first entry is dropped when its position has article number
            // 0; the resource lock is held only around that position lookup.
            if (isAudio){
                try(CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
                    int number = m_resource.createPositionFromIndexedOffset(m_data.entries[0].getIndexedOffset(), WorkState.NONE).getArticleNumber();
                    if (number == 0){
                        entries = Arrays.copyOfRange(entries, 1, entries.length);
                    }
                }
            }

            Integer currentEntryPosition = null;
            // Scanning from the end picks the last entry whose offset is at or before the current
            // offset, e.g. offsets 0, 100, 250 with current 180 select index 1. A row is
            // highlighted only at the top level or when the entry being shown was itself a match.
            if (m_currentIndexedOffset != null){
                for (int i = entries.length -1; i >= 0; i--)
                {
                    TableOfContentsEntryData tocEntry = entries[i];
                    if ((m_stackParentEntries.isEmpty() || m_currentItemsFound.contains(m_entry)) && tocEntry.getIndexedOffset() <= m_currentIndexedOffset){
                        currentEntryPosition = i;
                        // Recording the match lets the same search run again when the user drills
                        // into this entry.
                        m_currentItemsFound.add(tocEntry);
                        break;
                    }
                }
            }

            ListView view = (ListView) m_activity.getLayoutInflater().inflate(R.layout.toc_list, null);
            view.setAdapter(new TableOfContentsItemAdapter(entries, currentEntryPosition));
            if (currentEntryPosition != null){
                // Scrolls the list so the highlighted row is in view.
                view.setSelection(currentEntryPosition);
            }

            continuation.accept(view);
        });
    }

    @Override
    public void close()
    {
        verifyNotClosed();
        // Pending loads are cancelled; onPostExecute also checks m_closed in case a result still
        // arrives.
        m_runner.cancelAll();
        m_closed = true;
    }

    private void setEntry(TableOfContentsEntryData entry)
    {
        // The running load reads m_entry, so switching levels mid-load is refused outright.
        if (m_isLoadingData)
            throw new IllegalStateException();

        m_entry = entry;
        // Clearing the data and the loaded flag forces a new load for the new level.
        m_data = null;
        m_isDataLoaded = false;
    }

    private void verifyNotClosed()
    {
        if (m_closed)
            throw new IllegalStateException();
    }

    /**
     * Adapter over the entries array for one level; the row position doubles as the item id.
     */
    private class TableOfContentsItemAdapter extends BaseAdapter
    {
        private final TableOfContentsEntryData[] m_entries;
        private final Integer m_currentEntryPosition;
        private final LayoutInflater m_inflater;

        public TableOfContentsItemAdapter(TableOfContentsEntryData[] entries, Integer currentEntryPosition)
        {
            m_entries = entries;
            m_currentEntryPosition = currentEntryPosition;
            m_inflater = m_activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return m_entries.length;
        }

        @Override
        public Object getItem(int position) {
            return m_entries[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            // Recycled rows already carry a ViewHolder tag set by createNewView.
            if (view == null){
                view = createNewView(parent);
            }
            final TableOfContentsEntryData item = m_entries[position];
            ViewHolder holder = (ViewHolder) view.getTag();

            holder.titleText.setText(FontUtility.renderWithBestFonts(item.getTitle()));

            Context context = view.getContext();
            // Highlights the current row with the theme's selection color and a semibold font;
            // other rows are reset explicitly because a recycled row may still carry the
            // highlight.
            if (m_currentEntryPosition != null && position == m_currentEntryPosition){
                int bgColor = ContextUtility.obtainStyledColorAttribute(context, R.attr.selectionBackgroundColor);
                holder.layout.setBackgroundColor(bgColor);
                holder.titleText.setTypeface(ResourcesCompat.getFont(context, R.font.source_sans_pro_semibold));
            } else {
                holder.layout.setBackground(null);
                holder.titleText.setTypeface(ResourcesCompat.getFont(context, R.font.source_sans_pro));
            }

            // Create onclick listeners, if the current item has children.
            if (item.getHasChildren()){
                holder.detailButton.setVisibility(View.VISIBLE);
                holder.detailButton.setOnClickListener(new OnItemButtonClickListener(item));
            } else {
                // INVISIBLE rather than GONE, so the button still takes up its space in the row.
                holder.detailButton.setVisibility(View.INVISIBLE);
            }

            // Create listener for the text.
            holder.titleText.setOnClickListener(new OnItemRowClickListener(item));
            return view;
        }


        private View createNewView(ViewGroup parent)
        {
            View view = m_inflater.inflate(R.layout.toc_item, null);

            // Configure the view holder
            ViewHolder holder = new ViewHolder();
            holder.detailButton = view.findViewById(R.id.listview_detail_button);
            holder.titleText = view.findViewById(R.id.toc_title);
            holder.layout = view.findViewById(R.id.toc_layout);

            view.setTag(holder);
            return view;
        }

        private class OnItemButtonClickListener implements View.OnClickListener
        {

            private TableOfContentsEntryData m_item;

            OnItemButtonClickListener(TableOfContentsEntryData item)
            {
                m_item = item;
            }

            @Override
            public void onClick(View view)
            {
                // Taps during a load are ignored, since setEntry would throw.
                if (m_isLoadingData){
                    return;
                }
                // The current entry is pushed before switching so goUp can return to it.
                m_stackParentEntries.push(m_entry);
                setEntry(m_item);
                m_fragment.displayTableOfContentsEntry(true);
                updateBackButton();
            }
        }

        private class OnItemRowClickListener implements View.OnClickListener
        {
            private TableOfContentsEntryData m_data;
            OnItemRowClickListener(TableOfContentsEntryData data)
            {
                m_data = data;
            }

            @Override
            public void onClick(View view)
            {
                // Tapping the title opens the entry itself through the fragment, whether or not it
                // has children.
                m_fragment.navigateToEntry(m_data);
            }
        }

        private class ViewHolder
        {
            View detailButton;
            TextView titleText;
            ViewGroup layout;
        }
    }
}
