package com.solvolio.commonlogos;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.VerseMapBookEntryData;
import com.solvolio.digitallibrary.VerseMapChapterEntryData;
import com.solvolio.digitallibrary.VerseMapData;
import com.solvolio.utility.RunnableOfT;
import com.solvolio.utility.android.AsyncWorkUnit;
import com.solvolio.utility.android.QueuedAsyncTaskRunner;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;

/**
 * The data model for a hierarchical list of restricted book/chapter/verse options, whose selection might change other UI (which is not implemented by this class).
 */
public class ResourceAutoCompleteModel implements Closeable {

    /** The way that the auto-complete data is presented. */
    private static enum State {
        /** Listing the books for this resource, e.g. "Genesis","Exodus".*/
        BOOK,
        /** Listing the chapters within a book, e.g. "1","2","3". */
        CHAPTER,
        /** Listing the verses within a chapter, e.g. "1"..."31".*/
        VERSE
    }

    /** Called any time data changes, with the current list of entries. */
    private RunnableOfT<List<String>> m_dataChangedCallback;

    /** Called when an entry is clicked. */
    private RunnableOfT<String> m_itemClickedCallback;

    private boolean m_isDataLoaded;
    private boolean m_isLoadingData;
    // Only used once m_isDataLoaded is true
    private State state;
    private String m_requestedResourceId;
    private Resource m_resource;
    private VerseMapData m_verseMapData;
    private List<String> m_data;
    private String m_currentBook, m_currentChapter;
    // Important: the following can be non-null at the same time, and
    // callbacks should check the state along with this.
    private VerseMapBookEntryData m_bookEntryData;
    private VerseMapChapterEntryData m_chapterEntryData;
    private boolean m_closed;

    /** Non-UI thread work runner. */
    private final QueuedAsyncTaskRunner<AsyncWorkUnit<?>> m_runner = new QueuedAsyncTaskRunner<AsyncWorkUnit<?>>("ResourceAutoCompleteModelRunner");

    /**
     * Setting the data callback triggers the first load. The callback must be set before any load
     * completes, because results are delivered to it unconditionally.
     */
    public void setDataChangedCallback(RunnableOfT<List<String>> dataChangedCallback) {
        m_dataChangedCallback = dataChangedCallback;
        if (!m_isDataLoaded && !m_isLoadingData) {
            startLoadingData();
        }
    }

    public void setItemClickedCallback(RunnableOfT<String> itemClickedCallback) {
        m_itemClickedCallback = itemClickedCallback;
    }

    /**
     * Loads the verse map data in the background if it has not been loaded;
     * otherwise reloads the book list from the loaded data.
     */
    public void startLoadingData() {
        verifyNotClosed();

        // Once loaded, a further call resets the list to the book level instead of reloading.
        if (m_isDataLoaded) {
            if (m_verseMapData != null) {
                loadBookData();
            }

            return;
        }

        if (m_isLoadingData) {
            return;
        }
        m_isLoadingData = true;

        m_runner.submit(new AsyncWorkUnit<VerseMapData>() {
            @Override
            protected VerseMapData doInBackground() {
                // Reopens only when no resource is open or the requested id changed. A null id
                // opens the best available default resource.
                if (m_resource == null || !m_resource.getResourceId().equals(m_requestedResourceId)) {
                    if (m_requestedResourceId != null) {
                        m_resource = LogosServices.getOpenResourceHelper().openResource(m_requestedResourceId, true);
                    } else {
                        m_resource = CommonLogosServices.getOpenResourceHelper().openBestAvailableDefaultResource(true);
                    }
                }

                // With no resource, the null result makes onPostExecute publish an empty list.
                if (m_resource == null) {
                    return null;
                }

                return m_resource.loadVerseMap(getWorkState());
            }

            @Override
            protected void onPostExecute(VerseMapData verseMapData) {
                // After close or cancel, m_isLoadingData stays true, so no further load can start.
                if (m_closed || getWorkState().isCancelled()) {
                    return;
                }

                // A null verse map leaves m_isDataLoaded false, so the next startLoadingData()
                // tries again.
                m_isLoadingData = false;
                m_verseMapData = verseMapData;
                if (verseMapData != null) {
                    m_isDataLoaded = true;
                    loadBookData();
                } else {
                    m_dataChangedCallback.run(Collections.<String>emptyList());
                }
            }
        });
    }

    /**
     * Sets up the initial state for loading data for this resource.
     */
    private void loadBookData() {
        // Resets the drill-down to the book level and clears any previous book or chapter
        // selection.
        state = State.BOOK;
        m_data = Lists.newArrayList();
        m_bookEntryData = null;
        m_chapterEntryData = null;
        m_currentBook = "";
        m_currentChapter = "";

        for (VerseMapBookEntryData bookEntryData : m_verseMapData.books) {
            String longTitle = bookEntryData.getLongTitle();
            // Books without a long title are skipped. Positions in m_data can therefore differ
            // from positions in m_verseMapData.books.
            if (longTitle != null) {
                m_data.add(longTitle);
            }
        }
        m_dataChangedCallback.run(m_data);
    }

    /** Releases all resources. */
    @Override
    public void close() {
        // A second close() throws.
        verifyNotClosed();

        // Queued work is cancelled first. Any callback that still runs sees m_closed and returns.
        m_runner.cancelAll();
        m_closed = true;
    }

    /** Throws if close() had been called. */
    private void verifyNotClosed() {

        // Throws IllegalArgumentException rather than IllegalStateException.
        Preconditions.checkArgument(!m_closed);
    }
}
