/*
 * Keeps one process-wide set of two devotion item sources, one for calendar devotionals and one
 * for reading plans, and merges their items for callers. Both sources share a single background
 * handler thread created here. Each source reports back through two callbacks, one when it
 * finishes loading and one when it cancels an add. Finished sources are tallied by item type
 * string under DOWNLOAD_STATUS_LOCK, and listeners hear onDevotionItemsChanged only once every
 * enabled source has reported. An account broadcast turns on or off the sources that need
 * authentication and then triggers a full reload.
 */
package com.solvolio.commonlogos.devotions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.ResourceInfo;
import com.solvolio.utility.RunnableOfT;

import java.util.List;
import java.util.Set;

public final class DevotionItemManager {

    /**
     * Listener methods run while the lock on the listener list is held, on whichever thread the
     * reporting source calls back from.
     */
    public interface DevotionItemChangedListener
    {
        void onDevotionItemsChanged();
        void onPendingAddCancelled(String devotionItemId);
    }
    
    /**
     * Guards m_downloadedItemSources and the enabled flags read while building the enabled list.
     * Java monitors are reentrant, so the nested acquisitions through updateDownloadStatus and
     * getEnabledSources do not block.
     */
    private static final Object DOWNLOAD_STATUS_LOCK = new Object();
    
    /**
     * Created eagerly when the class loads, so the thread start, receiver registration and first
     * reload all happen on first use of the class.
     */
    private static final DevotionItemManager s_instance = new DevotionItemManager();
    
    private final Handler m_backgroundHandler;
    private final CalendarDevotionalDevotionItemSource m_calendarDevotionalSource;
    private final ReadingPlanDevotionItemSource m_readingPlanSource;
    
    private final List<DevotionItemSource> m_devotionItemSources;
    private final List<DevotionItemChangedListener> m_devotionItemChangedListeners;
    /**
     * Item type strings of the sources that have finished loading since the last reload. Because
     * it is a set, a source that reports twice still counts once.
     */
    private final Set<String> m_downloadedItemSources;
    /**
     * The last authentication state seen. onAccountSet compares against it so that only a real
     * change causes a reload.
     */
    private boolean m_isAuthenticated;

    private final RunnableOfT<DevotionItemSource> m_finishedLoadingDevotionItemsCallback = new RunnableOfT<DevotionItemSource>()
    {
        @Override
        public void run(DevotionItemSource arg)
        {
            // With both sources enabled, the first report makes the set size 1 against 2, so
            // nothing is raised. The second report makes it 2 against 2, and listeners are told.
            // With reading plans disabled, the calendar source alone reaches 1 of 1. Listeners are
            // notified after the lock is released.
            boolean allSourcesAreDownloaded = false;
            synchronized (DOWNLOAD_STATUS_LOCK)
            {
                updateDownloadStatus(arg);
                if (m_downloadedItemSources.size() == getEnabledSources().size())
                    allSourcesAreDownloaded = true;
            }

            if (allSourcesAreDownloaded)
                raiseDevotionItemsChanged();
        }
    };
    
    private final RunnableOfT<String> m_addCancelledCallback = new RunnableOfT<String>()
    {
        @Override
        public void run(String itemId)
        {
            synchronized (m_devotionItemChangedListeners)
            {
                // Passes on the id that a source refused to add, such as an item that is already
                // tracked and not removed by the user.
                for (final DevotionItemChangedListener listener : m_devotionItemChangedListeners)
                    listener.onPendingAddCancelled(itemId);
            }
        }
    };

    private final BroadcastReceiver m_receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ("OurAccountManager.AccountSet".equals(intent.getAction()))
                onAccountSet();
        }
    };

    private DevotionItemManager()
    {
        Log.i("DevotionItemManager", "Creating DevotionItemManager singleton");
        // Both sources share this one looper thread, so their posted tasks run one at a time in
        // the order they were posted.
        HandlerThread thread = new HandlerThread("DevotionItemManager", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        m_backgroundHandler = new Handler(thread.getLooper());
        m_devotionItemChangedListeners = Lists.newArrayList();
        m_downloadedItemSources = Sets.newHashSet();
        m_isAuthenticated = AccountUtility.INSTANCE.isAuthenticated();

        // The calendar source always starts enabled. The reading plan source starts enabled only
        // when an account is already authenticated.
        m_calendarDevotionalSource = new CalendarDevotionalDevotionItemSource(m_backgroundHandler, true);
        m_readingPlanSource = new ReadingPlanDevotionItemSource(m_backgroundHandler, m_isAuthenticated);

        m_devotionItemSources = Lists.newArrayList(m_calendarDevotionalSource, m_readingPlanSource);
        // Both callbacks must be set before the reload below. A source skips a null callback, so
        // any completion that came earlier would be lost.
        for (DevotionItemSource source : m_devotionItemSources)
        {
            source.setFinishedLoadingDevotionItemsCallback(m_finishedLoadingDevotionItemsCallback);
            source.setAddCancelledCallback(m_addCancelledCallback);
        }

        final IntentFilter filter = new IntentFilter("OurAccountManager.AccountSet");
        ApplicationUtility.getApplicationContext().registerReceiver(m_receiver, filter);

        reloadDevotionItems();
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            Log.i("DevotionItemManager", "Finalizing DevotionItemManager singleton");

            for (final DevotionItemSource source : m_devotionItemSources)
                source.close();

            final Context context = ApplicationUtility.getApplicationContext();
            context.unregisterReceiver(m_receiver);

            m_backgroundHandler.getLooper().quit();
        }
        finally
        {
            super.finalize();
        }
    }

    /**
     * Concatenates items from the enabled sources in list order, calendar first. Items the user
     * removed are left out here but kept by getAllDevotionItems.
     */
    public List<DevotionItem> getDisplayableDevotionItems()
    {
        final List<DevotionItem> items = Lists.newArrayList();

        for (final DevotionItemSource source : getEnabledSources())
            items.addAll(source.getDisplayableDevotionItems());

        return items;
    }

    public List<DevotionItem> getAllDevotionItems()
    {
        final List<DevotionItem> items = Lists.newArrayList();

        for (final DevotionItemSource source : getEnabledSources())
            items.addAll(source.getAllDevotionItems());

        return items;
    }

    public List<ResourceInfo> getAddableCalendarDevotionals()
    {
        return m_calendarDevotionalSource.getAddableCalendarDevotionals();
    }

    public List<ResourceInfo> getAddableLectionaries()
    {
        return m_calendarDevotionalSource.getAddableLectionaries();
    }

    public List<ReadingPlanSummary> getAddableReadingPlans()
    {
        return m_readingPlanSource.getAddableReadingPlans();
    }

    /**
     * Returns the item at once while the add itself is posted to the background thread, so the
     * item may not yet be in the source's list. Passing force skips the pending queue that holds
     * additions while preferences are unavailable.
     */
    public DevotionItem addDevotionItem(IResourceInfo resourceInfo)
    {
        DevotionItem item =  new CalendarDevotionalDevotionItem(resourceInfo);
        m_calendarDevotionalSource.addDevotionItems(Lists.<DevotionItem>newArrayList(item), true);
        return item;
    }

    public static DevotionItemManager getInstance()
    {
        return s_instance;
    }
    
    private List<DevotionItemSource> getEnabledSources()
    {
        // Built under the lock, so a concurrent onAccountSet cannot change which sources count
        // while the list is being built. The result is a fresh list on every call.
        synchronized (DOWNLOAD_STATUS_LOCK)
        {
            List<DevotionItemSource> enabledSources = Lists.newArrayList();
            for (DevotionItemSource source : m_devotionItemSources)
            {
                if (source.getIsEnabled())
                    enabledSources.add(source);
            }
            return enabledSources;
        }
    }

    private void onAccountSet()
    {
        final boolean isAuthenticated = AccountUtility.INSTANCE.isAuthenticated();
        // A broadcast that leaves the authentication state unchanged is ignored, so it causes no
        // reload.
        if (m_isAuthenticated != isAuthenticated)
        {
            m_isAuthenticated = isAuthenticated;
            
            synchronized (DOWNLOAD_STATUS_LOCK)
            {
                for (final DevotionItemSource source : m_devotionItemSources)
                {
                    // Sources that do not require authentication keep their current enabled flag.
                    if (source.getRequiresAuthentication())
                        source.setIsEnabled(m_isAuthenticated);
                }
            }
            
            reloadDevotionItems();
        }
    }

    private void updateDownloadStatus(DevotionItemSource source)
    {
        synchronized (DOWNLOAD_STATUS_LOCK)
        {
            m_downloadedItemSources.add(source.getItemTypeString());
        }
    }

    private void reloadDevotionItems()
    {
        synchronized (DOWNLOAD_STATUS_LOCK)
        {
            // Restarting the tally means listeners are notified again only after every enabled
            // source reports for this reload.
            m_downloadedItemSources.clear();
        }
        
        for (final DevotionItemSource source : getEnabledSources())
        {
            // Clearing first empties the list, and reloadDevotionItemsIfNeeded checks for an empty
            // list before it starts a load.
            source.clearCachedItems();
            boolean sourceIsReloading = source.reloadDevotionItemsIfNeeded();
            // A source that reports no load started is counted as downloaded here instead of
            // through its finished-loading callback.
            if (!sourceIsReloading)
            {
                synchronized (DOWNLOAD_STATUS_LOCK)
                {
                    updateDownloadStatus(source);
                }
            }
        }
    }
    
    private void raiseDevotionItemsChanged()
    {
        synchronized (m_devotionItemChangedListeners)
        {
            for (final DevotionItemChangedListener listener : m_devotionItemChangedListeners)
                listener.onDevotionItemsChanged();
        }
    }
}
