/*
 * Process-wide singleton that lazily creates user visual filters and caches them, including a null
 * result, behind per-filter loaded flags. The lexicon reformatting filter exists only when a
 * license feature is unlocked; padding and reading plan filters need reading plan support and a
 * signed-in account at first request. A receiver for license file changes re-queries the feature
 * and, if the answer flipped, releases the lexicon filter, invalidates the combined list and runs
 * every registered listener. Getters are synchronized on the manager, so creation happens once per
 * flag.
 */
package com.solvolio.commonlogos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.digitallibrary.LicenseManager;
import com.solvolio.digitallibrary.PaddingUserVisualFilter;
import com.solvolio.digitallibrary.ReadingPlanUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.BibleTextOnlyUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.LexiconReformattingUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.notes.NotesUserVisualFilter;

import java.util.List;
import java.util.Set;

public class VisualFilterManager
{
	private ReadingPlanUserVisualFilter m_readingPlanUserVisualFilter;
	private PaddingUserVisualFilter m_paddingUserVisualFilter;
	private BibleTextOnlyUserVisualFilter m_bibleTextOnlyUserVisualFilter;
	private LexiconReformattingUserVisualFilter m_lexiconReformattingUserVisualFilter;
	private NotesUserVisualFilter m_notesUserVisualFilter;

	/**
	 * Rebuilt only when m_loadedUserVisualFilters is false; the same list instance is returned
	 * until a license change clears that flag.
	 */
	private List<UserVisualFilter> m_userVisualFilters;
	private final Set<Runnable> m_userVisualFiltersChangedListeners = Sets.newHashSet();

	/**
	 * Flags are kept apart from the filter fields because null is a valid cached answer meaning
	 * the filter is not available.
	 */
	private boolean m_loadedUserVisualFilters;
	private boolean m_loadedReadingPlanUserVisualFilter;
	private boolean m_loadedPaddingUserVisualFilter;
	private boolean m_loadedBibleTextOnlyUserVisualFilter;
	private boolean m_loadedLexiconReformattingUserVisualFilter;
	private boolean m_loadedNotesUserVisualFilter;

	/**
	 * Null means the license has not been queried yet, which makes the first update count as a
	 * change.
	 */
	private Boolean m_isLexiconReformattingUnlocked;

	/**
	 * Created eagerly, so the constructor registers its receiver when the class is first used and
	 * needs the application context by then.
	 */
	private static final VisualFilterManager s_instance = new VisualFilterManager();

	public synchronized List<UserVisualFilter> getUserVisualFilters()
	{
		if (!m_loadedUserVisualFilters) {

			long time = System.currentTimeMillis();

			// Order is fixed: Bible text only, lexicon reformatting, notes, padding, reading plan;
			// unavailable filters are skipped, not added as null.
			List<UserVisualFilter> visualFilters = Lists.newArrayList();

			BibleTextOnlyUserVisualFilter bibleTextOnlyUserVisualFilter = getBibleTextOnlyUserVisualFilter();
			if (bibleTextOnlyUserVisualFilter != null)
				visualFilters.add(bibleTextOnlyUserVisualFilter);

			LexiconReformattingUserVisualFilter lexiconSimplifyingUserVisualFilter = getLexiconReformattingUserVisualFilter();
			if (lexiconSimplifyingUserVisualFilter != null)
				visualFilters.add(lexiconSimplifyingUserVisualFilter);

			NotesUserVisualFilter notesUserVisualFilter = getNotesUserVisualFilter();
			if (notesUserVisualFilter != null)
				visualFilters.add(notesUserVisualFilter);

			PaddingUserVisualFilter paddingUserVisualFilter = getPaddingUserVisualFilter();
			if (paddingUserVisualFilter != null)
				visualFilters.add(paddingUserVisualFilter);

			ReadingPlanUserVisualFilter readingPlanUserVisualFilter = getReadingPlanUserVisualFilter();
			if (readingPlanUserVisualFilter != null)
				visualFilters.add(readingPlanUserVisualFilter);

			Log.d("VisualFilterManager", "getUserVisualFilters creation took " + (System.currentTimeMillis() - time) + "ms");

			m_userVisualFilters = visualFilters;

			m_loadedUserVisualFilters = true;
		}
		return m_userVisualFilters;
	}

	public synchronized BibleTextOnlyUserVisualFilter getBibleTextOnlyUserVisualFilter()
	{
		if (!m_loadedBibleTextOnlyUserVisualFilter)
		{
			Log.d("VisualFilterManager", "create: BibleTextOnlyUserVisualFilter");
			m_bibleTextOnlyUserVisualFilter = new BibleTextOnlyUserVisualFilter(this);
			m_loadedBibleTextOnlyUserVisualFilter = true;
		}
		return m_bibleTextOnlyUserVisualFilter;
	}

	public synchronized LexiconReformattingUserVisualFilter getLexiconReformattingUserVisualFilter()
	{
		if (!m_loadedLexiconReformattingUserVisualFilter)
		{
			Log.d("VisualFilterManager", "create: LexiconReformattingUserVisualFilter");
			// Only the first creation queries the license here; later recreations use the value
			// the receiver keeps current.
			if (m_isLexiconReformattingUnlocked == null)
			{
				updateLexiconReformattingUnlocked();
			}
			// Safe to unbox because the update above has just assigned it.
			if (m_isLexiconReformattingUnlocked)
			{
				m_lexiconReformattingUserVisualFilter = new LexiconReformattingUserVisualFilter(this);
			}
			m_loadedLexiconReformattingUserVisualFilter = true;
		}
		return m_lexiconReformattingUserVisualFilter;
	}

	public synchronized NotesUserVisualFilter getNotesUserVisualFilter()
	{
		if (!m_loadedNotesUserVisualFilter)
		{
			Log.d("VisualFilterManager", "create: NotesUserVisualFilter");
			m_notesUserVisualFilter = new NotesUserVisualFilter(this);
			m_loadedNotesUserVisualFilter = true;
		}
		return m_notesUserVisualFilter;
	}

	public synchronized PaddingUserVisualFilter getPaddingUserVisualFilter()
	{
		if (!m_loadedPaddingUserVisualFilter)
		{
			Log.d("VisualFilterManager", "create: PaddingUserVisualFilter");
			// Checked once; since nothing in this class clears this flag, a later sign-in does not
			// create the filter through this getter. The reading plan getter behaves the same way.
			if (getProductConfiguration().supportsReadingPlans() && isAuthenticated())
			{
				m_paddingUserVisualFilter = new PaddingUserVisualFilter(this);
			}
			m_loadedPaddingUserVisualFilter = true;
		}
		return m_paddingUserVisualFilter;
	}

	public synchronized ReadingPlanUserVisualFilter getReadingPlanUserVisualFilter()
	{
		if (!m_loadedReadingPlanUserVisualFilter)
		{
			Log.d("VisualFilterManager", "create: ReadingPlanUserVisualFilter");
			if (getProductConfiguration().supportsReadingPlans() && isAuthenticated())
			{
				m_readingPlanUserVisualFilter = new ReadingPlanUserVisualFilter(this);
			}
			m_loadedReadingPlanUserVisualFilter = true;
		}
		return m_readingPlanUserVisualFilter;
	}

	/**
	 * Backed by a set, so adding the same Runnable twice keeps one entry and one remove drops it.
	 */
	public void addUserVisualFiltersChangedListener(Runnable listener)
	{
		m_userVisualFiltersChangedListeners.add(listener);
	}

	public void removeUserVisualFiltersChangedListener(Runnable listener)
	{
		m_userVisualFiltersChangedListeners.remove(listener);
	}

	private VisualFilterManager()
	{
		BroadcastReceiver receiver = new BroadcastReceiver()
		{
			@Override public void onReceive(Context context, Intent intent)
			{
				if (intent.getAction().equals("LicenseManager.ACTION_LICENSE_FILE_CHANGED"))
				{
					boolean notify;
					synchronized (this)
					{
						// Only a flip of the unlocked state discards the lexicon filter; release
						// runs before the field is nulled, and clearing both flags makes the next
						// getUserVisualFilters call rebuild it and the list.
						boolean lexiconSimplifyingStatusChanged = updateLexiconReformattingUnlocked();
						notify = lexiconSimplifyingStatusChanged;
						if (lexiconSimplifyingStatusChanged)
						{
							m_loadedLexiconReformattingUserVisualFilter = false;
							m_loadedUserVisualFilters = false;
							if (m_lexiconReformattingUserVisualFilter != null)
							{
								m_lexiconReformattingUserVisualFilter.release();
								m_lexiconReformattingUserVisualFilter = null;
							}
						}
					}
					if (notify)
					{
						// Listeners run on a copy of the set, so one may add or remove listeners
						// while running.
						for (Runnable listener : Sets.newHashSet(m_userVisualFiltersChangedListeners))
						{
							listener.run();
						}
					}
				}
			}
		};
		Context context = ApplicationUtility.getApplicationContext();
		IntentFilter filter = new IntentFilter("LicenseManager.ACTION_LICENSE_FILE_CHANGED");
		// Registered on the application context rather than an activity, so it is not tied to any
		// screen.
		context.registerReceiver(receiver, filter);
	}

	private ISharedProductConfiguration getProductConfiguration()
	{
		return LogosServices.getProductConfiguration(ApplicationUtility.getApplicationContext());
	}

	private boolean isAuthenticated()
	{
		return AccountUtility.INSTANCE.isAuthenticated();
	}

	private synchronized boolean updateLexiconReformattingUnlocked()
	{
		Boolean wasUnlocked = m_isLexiconReformattingUnlocked;
		m_isLexiconReformattingUnlocked = LicenseManager.getInstance().isFeatureUnlockedBlocking("FEATURE:LEXICON-REFORMATTING");

		// True on the first query or when the value flips; for example null to true gives true,
		// true to true gives false, true to false gives true.
		return wasUnlocked == null || wasUnlocked.booleanValue() != m_isLexiconReformattingUnlocked.booleanValue();
	}

	public static VisualFilterManager getInstance()
	{
		return s_instance;
	}

	/**
	 * Always true; no setting is consulted.
	 */
	public boolean isVisualMarkupEnabled()
	{
		return true;
	}
}
