/*
 * Produces community-note icon markup for the regions of one resource that are being drawn.
 * generateMarkupForTarget builds a cache key from the best reference among a region's milestones
 * plus the region's indexed offset and length. It draws any cached notes at once and queues a
 * load, carrying the key and cached eTag, when the entry is missing or flagged. loadDataCore opens
 * the resource lazily and fetches notes from the web service, and cacheDataCore stores or
 * revalidates the entry and returns whether markup should change. A repeating timer and a local
 * broadcast both flag entries for refresh, close stops both, and the cache map is only touched
 * under the instance lock.
 */
package com.solvolio.commonlogos.communitynotes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.ReferenceCommunityNoteInfo;
import com.solvolio.commonlogos.TextRangeCommunityNoteInfo;
import com.solvolio.commonlogos.web.LansavioService;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IBibleDataType;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourcePositionLoadException;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.visualmarkup.CachingVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.CommunityNoteMarkup;
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTarget;
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTextRange;
import com.solvolio.digitallibrary.visualmarkup.notes.CachedVisualFilterData;
import com.solvolio.utility.TimeUtility;
import com.solvolio.utility.asyncwork.WorkState;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.android.DispatcherCaller;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The load params carry the cache key and the eTag of any cached entry; the result carries a notes
 * list, an eTag and an HTTP status code.
 */
public final class CommunityNotesVisualFilter extends CachingVisualFilter<CommunityNoteVisualFilterLoadParams, CommunityNoteInfosResult> {

    /**
     * One interval serves twice: it is the period of the repeating timer and the age past which
     * onRefreshCache flags an entry.
     */
    private static final long CACHE_STALE_MILLISECONDS = TimeUtility.minutesToMilliseconds(2);
    /**
     * pruneCache enforces this bound after each insertion by keeping the most recently accessed
     * entries.
     */
    private static final int MAX_CACHE_SIZE = 50;

    private final String m_resourceId;
    /**
     * Stays null until loadDataCore first opens it; toString only reports whether it has been
     * opened yet.
     */
    private Resource m_resource;
    private final DispatcherCaller m_refreshCacheCaller;
    /**
     * Every read and write after construction happens inside synchronized (this), because the
     * timer, the broadcast receiver, markup generation and load completion all touch it.
     */
    private final Map<CachedCommunityNotesInfoKey, CachedCommunityNotesInfo> m_communityNotesCache;

    public CommunityNotesVisualFilter(String resourceId) {
        m_resourceId = resourceId;

        // Each run schedules the next one, so the staleness check repeats until isClosed ends the
        // chain or close cancels it.
        m_refreshCacheCaller = new DispatcherCaller(CACHE_STALE_MILLISECONDS, new Runnable() {
            @Override
            public void run() {
                if (isClosed()) {
                    return;
                }

                onRefreshCache();
                m_refreshCacheCaller.callSoon();
            }
        });

        m_refreshCacheCaller.callSoon();
        m_communityNotesCache = Maps.newHashMap();

        // This action string has to match the one compared in onReceive exactly, or the receiver
        // will ignore the broadcast.
        IntentFilter filter = new IntentFilter("CommunityNotesManager.ACTION_COMMUNITY_NOTES_MODIFIED");
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).registerReceiver(m_receiver, filter);
    }

    @Override
    public void close() {
        super.close();
        // Cancelling and unregistering stop future callbacks, and the isClosed checks in both
        // callbacks cover one that is already running.
        m_refreshCacheCaller.cancel();
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).unregisterReceiver(m_receiver);
    }

    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    private final BroadcastReceiver m_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isClosed()) {
                return;
            }

            String action = intent.getAction();
            if ("CommunityNotesManager.ACTION_COMMUNITY_NOTES_MODIFIED".equals(action)) {
                onDataModified();
            }
        }
    };

    @Override
    public void generateMarkupForTarget(ResourceMarkupTarget target) {
        ResourceTextRange targetTextRange = target.getTargetRegion().getTextRange();
        String articleName = targetTextRange.getStart().getArticleName();

        Log.i("CommunityNotesVisualFilter", "generateMarkupForTarget resourceId " + targetTextRange.getResource().getResourceId()
                + " articleName " + articleName);

        // For the current target, look for Bible references in the target.
        // Use the first matched Bible reference to look up community notes if we don't have them cached.
        // Then create CommunityNoteIcon markup for each note (which the UI side will turn into an
        // actual icon).  If applicable we need to consider both new and old style notes.

        // New style notes have a Bible reference and an actual offset in a book.
        // Old style notes only have a Bible reference.
        // We should be able to reconcile them to one another

        int targetStartIndexedOffset;
        int targetIndexedLength;

        try {
            // Offsets are indexed resource positions, the same space used for milestone positions
            // and for text-range note offsets.
            targetStartIndexedOffset = targetTextRange.getIndexedOffset();
            targetIndexedLength = targetTextRange.getIndexedLength();
        } catch (ResourcePositionLoadException e) {
            Log.w("CommunityNotesVisualFilter", e);
            // A region whose positions cannot be loaded gets no markup and triggers no load.
            return;
        }

        List<Milestone> milestones = target.getTargetRegion().getMilestones();

        IDataTypeReference reference = null;
        // With no milestones the reference stays null, and both the key and the service request
        // then carry a null reference.
        if (!milestones.isEmpty()) {
            // Note that we have code after this which will look for reference-only community notes.
            // If there are multiple milestones, we need to apply note info to all of them.  But we don't
            // currently create reference-only notes with multiple milestones, so it isn't a concern.
            reference = DataTypeUtility.bestAttachmentReferenceFromReferences(Milestone.toReferences(milestones));
        }
        if (reference == null) {
            Log.d("CommunityNotesVisualFilter", "No community note references in " + articleName);
        }
        CachedCommunityNotesInfoKey key = new CachedCommunityNotesInfoKey(reference, targetStartIndexedOffset, targetIndexedLength);

        List<CommunityNoteInfo> communityNoteInfos;
        String eTag = null;
        boolean shouldLoadData;
        // Lookup, access stamp and refresh decision happen under one lock, so the timer or a
        // broadcast cannot flag the entry between reading it and deciding.
        synchronized (this) {
            CachedCommunityNotesInfo cachedInfo = m_communityNotesCache.get(key);
            if (cachedInfo != null) {
                Log.d("CommunityNotesVisualFilter", "Obtained cached notes");
                cachedInfo.updateLastAccessed();
                communityNoteInfos = cachedInfo.getNotes();
                eTag = cachedInfo.getETag();
            } else {
                communityNoteInfos = null;
            }

            // A missing entry draws nothing and loads; a flagged entry still draws its old notes
            // now while a reload is queued.
            shouldLoadData = cachedInfo == null || cachedInfo.needsRefresh();
        }

        if (shouldLoadData) {
            // Even if we have entries in the cache, we still may need to trigger a new request
            // if these entries are old/stale.
            loadDataAsync(new CommunityNoteVisualFilterLoadParams(key, eTag));
        }

        // Null means no entry has been cached yet; an empty list means a load finished and found
        // no notes.
        if (communityNoteInfos != null) {
            if (communityNoteInfos.isEmpty()) {
                Log.d("CommunityNotesVisualFilter", "No notes to apply");
            } else {
                for (CommunityNoteInfo communityNoteInfo : communityNoteInfos) {
                    if (communityNoteInfo instanceof ReferenceCommunityNoteInfo) {
                        ReferenceCommunityNoteInfo referenceCommunityNoteInfo = (ReferenceCommunityNoteInfo) communityNoteInfo;
                        IDataTypeReference noteReference = referenceCommunityNoteInfo.getStartReference();

                        // A reference note is drawn at every milestone whose start point matches
                        // it, not only the first one.
                        for (Milestone milestone : milestones) {
                            IDataTypeReference milestoneReference = DataTypeUtility.getStartPoint(milestone.reference);
                            boolean matches;
                            // The note's Bible reference is converted into the milestone's own
                            // Bible data type before comparing, so both sides are expressed the
                            // same way.
                            if (milestoneReference instanceof IBibleReference && noteReference instanceof IBibleReference) {
                                matches = milestoneReference.equals(((IBibleReference) noteReference).convertToBibleDataType((IBibleDataType) milestoneReference.getDataType()));
                            } else {
                                matches = milestoneReference.equals(noteReference);
                            }

                            if (matches) {
                                // We found the milestone which matches this note info, so add this note info at the milestone position
                                try {
                                    // addCommunityNote discards this position if it falls outside
                                    // the target's range.
                                    addCommunityNote(target, communityNoteInfo, milestone.position.getIndexedOffset(),
                                            targetTextRange);
                                } catch (ResourcePositionLoadException e) {
                                    Log.w("CommunityNotesVisualFilter", e);
                                }
                            }
                        }
                    } else {
                        // Add the TextRangeCommunityNoteInfo at the specified resource offset,
                        // within the current target's text range
                        int targetOffset = ((TextRangeCommunityNoteInfo) communityNoteInfo).getResourceOffset();
                        addCommunityNote(target, communityNoteInfo, targetOffset, targetTextRange);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // With a resource opened this yields CommunityNotesVisualFilter(resourceId=abc), otherwise
        // CommunityNotesVisualFilter(resource=null).
        StringBuilder builder = new StringBuilder("CommunityNotesVisualFilter");
        builder.append('(');
        if (m_resource != null) {
            builder.append("resourceId=").append(m_resourceId).append(',');
        } else {
            builder.append("resource=null,");
        }

        // Each branch ends with a comma, so overwriting the last character closes the parenthesis
        // without a trailing comma.
        builder.setCharAt(builder.length() - 1, ')');
        return builder.toString();
    }


    @Override
    protected CommunityNoteInfosResult loadDataCore(CommunityNoteVisualFilterLoadParams key, WorkState workState) {
        // The stopwatch is only used for the timing in the log line below.
        Stopwatch s = Stopwatch.createStarted();

        // If we're asked to load data and we haven't yet loaded, go ahead and load.
        if (m_resource == null) {
            // The resource is opened at most once per filter here, on the first load that finds it
            // unopened, and reused afterwards.
            m_resource = LogosServices.getOpenResourceHelper().openResource(m_resourceId);
        }

        if (m_resource == null) {
            Log.w("CommunityNotesVisualFilter", "Couldn't open resource " + m_resourceId);
            // A null result gives cacheDataCore nothing to store.
            return null;
        }

        LansavioService lansavioService = new LansavioService();
        // The request covers the key's reference, offset and length, and sends the cached eTag so
        // an unchanged result can come back as not modified.
        final CommunityNoteInfosResult newItems = lansavioService.getNotesAggregate(
                m_resource,
                key.getKey().getReference(),
                key.getKey().getOffset(),
                key.getKey().getLength(),
                key.getETag());
        lansavioService.close();

        // A cancelled load discards its result even when the request itself succeeded.
        if (newItems == null || workState.isCancelled()) {
            return null;
        }
        // The count prints as null when the result has no notes list, as with a not-modified
        // reply.
        Log.d("CommunityNotesVisualFilter", "loadDataCore() loaded " + (newItems.getNotes() != null ? newItems.getNotes().size() : null) + " note infos for " + m_resource.getResourceId() + " in " + s.elapsed(TimeUnit.MILLISECONDS) + "ms");
        return newItems;
    }

    @Override
    protected boolean cacheDataCore(CommunityNoteVisualFilterLoadParams key, CommunityNoteInfosResult newItems) {
        boolean shouldNotifyChanged = false;

        // Three cases: a fresh notes list, a 304 reply meaning the eTag still matches, or nothing
        // usable.
        if (newItems != null && newItems.getNotes() != null) {
            synchronized (this) {
                CachedCommunityNotesInfo existingCache = m_communityNotesCache.get(key.getKey());
                // An equal list only marks the entry refreshed and returns false; the stored eTag
                // and notes object are kept.
                if (existingCache != null && existingCache.getNotes().equals(newItems.getNotes())) {
                    Log.d("CommunityNotesVisualFilter", "The existing cache for " + key.getKey().toString() + " is up to date");
                    existingCache.setRefreshed();
                } else {
                    Log.i("CommunityNotesVisualFilter", "Caching new items for " + key.getKey().toString() +
                            ", size = " + newItems.getNotes().size() + ", previous was " + (existingCache == null ? null : existingCache.getNotes().size()));
                    // Replacing the entry gives it fresh access and refresh times and clears any
                    // flag, since it is a new object.
                    m_communityNotesCache.put(key.getKey(), new CachedCommunityNotesInfo(newItems.getNotes(), newItems.getETag()));

                    // Pruning runs while the lock is still held, so no reader sees the map over
                    // its bound or half rebuilt.
                    pruneCache();

                    // Notify only if either list is non-empty: empty to empty needs no redraw, 3
                    // notes to 0 must remove icons, 0 to 2 must add them.
                    shouldNotifyChanged = newItems.getNotes().size() != 0 || (existingCache != null && existingCache.getNotes().size() != 0);
                }
            }
        } else if (newItems != null && newItems.getStatusCode() == 304) {
            synchronized (this) {
                Log.i("CommunityNotesVisualFilter", "eTag matches the server");
                CachedCommunityNotesInfo existingCache = m_communityNotesCache.get(key.getKey());
                if (existingCache != null) {
                    existingCache.setRefreshed();
                }
            }
        } else {
            Log.d("CommunityNotesVisualFilter", "Null notes");
        }

        return shouldNotifyChanged;
    }

    @Override
    protected void onDataModified() {
        // Our cache contains our persisted data (up to some staleness limit), so invalidate the cache
        // so our derived data reflects the current persisted data.
        synchronized (this) {
            // Entries are flagged rather than removed, so markup keeps showing the old notes until
            // each reload replaces them.
            for (CachedCommunityNotesInfo notes : m_communityNotesCache.values()) {
                notes.setNeedsRefresh();
            }
        }
        // The flags are set before the base call, so any markup pass it causes sees them and
        // queues reloads.
        super.onDataModified();
    }

    private void addCommunityNote(ResourceMarkupTarget target, CommunityNoteInfo communityNoteInfo,
                                  int resourceOffset, ResourceTextRange targetTextRange) {
        try {
            // Skip the community note if it isn't within the given target's resource offsets.
            // It probably isn't applicable.  This would be unexpected if we could somehow get here for a Bible reference
            // in a different article.  However, we see this case when writing/editing notes in margins.
            final int offset = resourceOffset;
            // The range is half-open: for offset 1200 and length 300, positions 1200 through 1499
            // are kept and 1500 is skipped.
            if (offset < targetTextRange.getIndexedOffset() || offset >= targetTextRange.getIndexedOffset() + targetTextRange.getIndexedLength()) {
                return;
            }

            Log.d("CommunityNotesVisualFilter", "Adding markup for " + communityNoteInfo);

            // Convert the resource offset into a 0-width text range, and add that text range with the given style.
            ResourceTextRange textRange = targetTextRange.getResource().createTextRangeFromIndexedOffset(offset, 0, WorkState.NONE);

            // The icon kind depends only on whether the current account has a note at this spot.
            addCommunityNoteMarkup(target, textRange, communityNoteInfo,
                    communityNoteInfo.getCurrentAccountHasNote() ? CommunityNoteIconKind.CurrentAccount : CommunityNoteIconKind.OtherAccount);

        } catch (ResourcePositionLoadException e) {
            Log.w("CommunityNotesVisualFilter", e);
        }
    }

    private void addCommunityNoteMarkup(ResourceMarkupTarget target, ResourceTextRange textRange, CommunityNoteInfo communityNoteInfo, CommunityNoteIconKind kind) {
        CommunityNoteEmbeddedResourceDisplayUri uri;
        // The display URI identifies a reference note by its saved reference string and a
        // text-range note by its resource offset.
        if (communityNoteInfo instanceof ReferenceCommunityNoteInfo) {
            IDataTypeReference reference = ((ReferenceCommunityNoteInfo) communityNoteInfo).getStartReference();
            uri = new CommunityNoteEmbeddedResourceDisplayUri(reference.saveToString());
        } else {
            int offset = ((TextRangeCommunityNoteInfo) communityNoteInfo).getResourceOffset();
            uri = new CommunityNoteEmbeddedResourceDisplayUri(offset);
        }
        CommunityNoteMarkup markup = new CommunityNoteMarkup(uri, kind);
        target.addMarkupRange(new ResourceMarkupTextRange(textRange, markup));
    }

    private void pruneCache() {
        Log.d("CommunityNotesVisualFilter", "Cache size is " + m_communityNotesCache.size());

        // Trimming only starts once the bound is exceeded, so the 51st insertion cuts the map back
        // to 50 entries.
        if (m_communityNotesCache.size() > MAX_CACHE_SIZE) {
            Log.d("CommunityNotesVisualFilter", "Reducing cache size to " + MAX_CACHE_SIZE);

            // Sort items so that more recently accessed items will be earlier in the list,
            // so we can truncate the list and then re-add the items.
            List<Map.Entry<CachedCommunityNotesInfoKey, CachedCommunityNotesInfo>> list = Lists.newArrayList(m_communityNotesCache.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<CachedCommunityNotesInfoKey, CachedCommunityNotesInfo>>() {
                @Override
                public int compare(Map.Entry<CachedCommunityNotesInfoKey, CachedCommunityNotesInfo> entry0, Map.Entry<CachedCommunityNotesInfoKey, CachedCommunityNotesInfo> entry1) {
                    // Arguments are swapped to sort by descending last access, putting the most
                    // recently used entries first.
                    return Long.compare(entry1.getValue().getLastAccessed(), entry0.getValue().getLastAccessed());
                }
            });

            // The new entry was stamped with the current time, so it is among those kept; the
            // least recently accessed entries are dropped.
            List<Map.Entry<CachedCommunityNotesInfoKey, CachedCommunityNotesInfo>> toCache = list.subList(0, MAX_CACHE_SIZE);

            // The sublist is a view of the copied list, not of the map, so clearing the map leaves
            // the kept entries in hand.
            m_communityNotesCache.clear();
            for (Map.Entry<CachedCommunityNotesInfoKey, CachedCommunityNotesInfo> entry : toCache) {
                m_communityNotesCache.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private void onRefreshCache() {
        synchronized (this) {
            Log.d("CommunityNotesVisualFilter", "onRefreshCache checking for stale notes");

            // If the interval is 120,000 ms and now is 1,000,000, the cutoff is 880,000 and an
            // entry last refreshed at 870,000 is flagged.
            long now = new Date().getTime();
            long ageCutoff = now - CACHE_STALE_MILLISECONDS;

            for (Map.Entry<CachedCommunityNotesInfoKey, CachedCommunityNotesInfo> entry : m_communityNotesCache.entrySet()) {
                // Entries that are already flagged are skipped, so each one is flagged and logged
                // once until it is refreshed.
                if (!entry.getValue().needsRefresh() && entry.getValue().getLastRefreshed() < ageCutoff) {
                    Log.d("CommunityNotesVisualFilter", "onRefreshCache marked notes for refresh: " + entry.getKey().toString());
                    entry.getValue().setNeedsRefresh();
                }
            }
        }
    }

    /**
     * Holds one key's notes and eTag together with access and refresh times; the needs-refresh
     * flag comes from the base class.
     */
    private static class CachedCommunityNotesInfo extends CachedVisualFilterData {

        private final List<CommunityNoteInfo> m_notes;
        private String m_eTag;

        /**
         * Last access orders pruning, while last refresh decides staleness in onRefreshCache.
         */
        private long m_lastAccessed;
        private long m_lastRefreshed;

        public CachedCommunityNotesInfo(List<CommunityNoteInfo> notes, String eTag) {
            m_notes = notes;
            m_eTag = eTag;
            // Both times start at creation, so a new entry is neither stale nor first in line for
            // pruning.
            m_lastRefreshed = m_lastAccessed = new Date().getTime();
        }

        public List<CommunityNoteInfo> getNotes() {
            return m_notes;
        }

        public String getETag() {
            return m_eTag;
        }

        public long getLastAccessed() {
            return m_lastAccessed;
        }

        public long getLastRefreshed() {
            return m_lastRefreshed;
        }

        public void updateLastAccessed() {
            m_lastAccessed = new Date().getTime();
        }

        /**
         * A refresh also counts as an access, so a revalidated entry moves to the front of the
         * pruning order.
         */
        @Override
        public void setRefreshed() {
            super.setRefreshed();
            m_lastRefreshed = new Date().getTime();
            m_lastAccessed = m_lastRefreshed;
        }
    }
}
