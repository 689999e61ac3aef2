/*
 * Decides which user visual filters are active and hands them out as one list. Three filters
 * depend on licensed features: each getter checks its feature once, builds the filter only if the
 * feature is unlocked, and caches the result behind a loaded flag. Three others are created on
 * first access, only if the account is authenticated, and the Bible-text-only filter is always
 * present. A coroutine on the main scope re-checks the three features whenever licenses change,
 * clears the loaded flags of any that changed, and then runs the registered listeners so callers
 * can rebuild from userVisualFilters.
 */
package com.solvolio.digitallibrary.visualmarkup

import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.digitallibrary.PaddingUserVisualFilter
import com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilter
import com.solvolio.digitallibrary.visualmarkup.lexiconreformatting.LexiconReformattingUserVisualFilter
import com.solvolio.digitallibrary.visualmarkup.notes.NotesUserVisualFilter
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanUserVisualFilter
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.BibleStudyUserVisualFilter
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonUserVisualFilter

import javax.inject.Provider

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class VisualFilterManager(
    private val bibleStudyUserVisualFilterProvider: Provider<BibleStudyUserVisualFilter>,
    private val sermonUserVisualFilterProvider: Provider<SermonUserVisualFilter>,
    private val notesUserVisualFilterProvider: Provider<NotesUserVisualFilter>,
    private val paddingUserVisualFilterProvider: Provider<PaddingUserVisualFilter>,
    private val readingPlanUserVisualFilterProvider: Provider<ReadingPlanUserVisualFilter>,
    private val accountsRepository: AccountsRepository,
    private val productConfiguration: ISharedProductConfiguration,
    private val licenseManager: ILicenseManager,
) {
    private var _bibleStudyUserVisualFilter: BibleStudyUserVisualFilter? = null
    private var _sermonUserVisualFilter: SermonUserVisualFilter? = null
    private var _lexiconReformattingUserVisualFilter: LexiconReformattingUserVisualFilter? = null
    /**
     * Last known unlock state per feature. Null means it has never been checked, and the update
     * methods treat that as a change.
     */
    private var isBibleStudyFilterUnlocked: Boolean? = null
    private var isLexiconReformattingUnlocked: Boolean? = null
    private var isSermonVisualFilterUnlocked: Boolean? = null

    /**
     * Cleared when the matching feature's unlock state changes, so the next read of that getter
     * re-runs its load step instead of returning the cached value.
     */
    internal var loadedBibleStudyVisualFilter = false
    internal var loadedSermonVisualFilter = false
    internal var loadedLexiconReformattingUserVisualFilter = false
    internal var loadedUserVisualFilters = false

    val bibleTextOnlyUserVisualFilter: BibleTextOnlyUserVisualFilter by lazy { BibleTextOnlyUserVisualFilter() }

    /**
     * Lazy, so authentication is checked only on first access. The instance or null chosen then is
     * kept for the life of this manager, even if the user signs in or out later.
     */
    val notesUserVisualFilter: NotesUserVisualFilter? by lazy {
        if (accountsRepository.isAuthenticated)
            notesUserVisualFilterProvider.get()
        else null
    }

    val paddingUserVisualFilter: PaddingUserVisualFilter? by lazy {
        if (accountsRepository.isAuthenticated) paddingUserVisualFilterProvider.get() else null
    }

    val readingPlanUserVisualFilter: ReadingPlanUserVisualFilter? by lazy {
        if (accountsRepository.isAuthenticated) readingPlanUserVisualFilterProvider.get() else null
    }

    /**
     * Built anew on every read, in this fixed order with null entries dropped. Reading it can
     * trigger the blocking license queries of the three license-gated getters and the one-time
     * authentication checks of the lazy properties.
     */
    val userVisualFilters: List<UserVisualFilter>
        get() = listOfNotNull(
            bibleStudyUserVisualFilter,
            bibleTextOnlyUserVisualFilter,
            lexiconReformattingUserVisualFilter,
            notesUserVisualFilter,
            paddingUserVisualFilter,
            readingPlanUserVisualFilter,
            sermonUserVisualFilter
        )

    private val coroutineScope = MainScope()
    /**
     * Being a set, adding the same listener twice registers it once. Listeners run on the main
     * scope after a license change flips any feature.
     */
    internal val userVisualFiltersChangedListeners = mutableSetOf<Runnable>()

    init {
        // Re-check licensed features whenever licenses change and notify listeners if any filter changed.
        coroutineScope.launch {
            licenseManager.licensesChangedSignal.collectLatest {
                // Set when any of the three checks reports a change. Listeners run only after all
                // three checks finish, outside the synchronized block.
                var listenersSignaled = false

                synchronized(this) {
                    // Also true the first time a feature is checked here, because a null previous
                    // state counts as a change. For example, if no getter has run yet, the first
                    // signal notifies listeners even when nothing is unlocked.
                    if (updateLexiconReformattingUnlocked()) {
                        listenersSignaled = true
                        loadedLexiconReformattingUserVisualFilter = false
                        loadedUserVisualFilters = false
                        lexiconReformattingUserVisualFilter?.release()
                    }

                    if (updateSermonVisualFilterUnlocked()) {
                        listenersSignaled = true
                        loadedSermonVisualFilter = false
                        loadedUserVisualFilters = false
                        sermonUserVisualFilter?.release()
                    }

                    if (updateBibleStudyFilterUnlocked()) {
                        listenersSignaled = true
                        loadedBibleStudyVisualFilter = false
                        loadedUserVisualFilters = false
                        bibleStudyUserVisualFilter?.release()
                    }
                }

                if (listenersSignaled) {
                    for (listener in userVisualFiltersChangedListeners) {
                        listener.run()
                    }
                }
            }
        }
    }

    val lexiconReformattingUserVisualFilter: LexiconReformattingUserVisualFilter?
        get() = synchronized(this) {
            // Runs on the first read, or on the first read after a license change. It resolves the
            // unlock state if it was never checked, then marks the filter loaded so later reads
            // return the cache without querying licenses.
            if (!loadedLexiconReformattingUserVisualFilter) {
                if (isLexiconReformattingUnlocked == null) {
                    // The return value is ignored here; only the stored state matters. A state
                    // that is already known is not queried again, so after a collector update the
                    // getter uses the collector's result.
                    updateLexiconReformattingUnlocked()
                }

                if (isLexiconReformattingUnlocked == true) {
                    // For example, when unlocked is true a new instance is created here, and later
                    // reads return that same instance until the collector clears the loaded flag.
                    _lexiconReformattingUserVisualFilter = LexiconReformattingUserVisualFilter()
                }

                loadedLexiconReformattingUserVisualFilter = true
            }

            _lexiconReformattingUserVisualFilter
        }

    val bibleStudyUserVisualFilter: BibleStudyUserVisualFilter?
        get() = synchronized(this) {
            // Same load pattern as the lexicon getter, except that the instance comes from its
            // provider.
            if (!loadedBibleStudyVisualFilter) {
                if (isBibleStudyFilterUnlocked == null) {
                    updateBibleStudyFilterUnlocked()
                }

                if (isBibleStudyFilterUnlocked == true) {
                    _bibleStudyUserVisualFilter = bibleStudyUserVisualFilterProvider.get()
                }

                loadedBibleStudyVisualFilter = true
            }

            _bibleStudyUserVisualFilter
        }

    val sermonUserVisualFilter: SermonUserVisualFilter?
        get() = synchronized(this) {
            // Same load pattern as the lexicon getter, except that the instance comes from its
            // provider.
            if (!loadedSermonVisualFilter) {
                if (isSermonVisualFilterUnlocked == null) {
                    updateSermonVisualFilterUnlocked()
                }

                if (isSermonVisualFilterUnlocked == true) {
                    _sermonUserVisualFilter = sermonUserVisualFilterProvider.get()
                }

                loadedSermonVisualFilter = true
            }

            _sermonUserVisualFilter
        }

    fun addUserVisualFiltersChangedListener(listener: Runnable) {
        userVisualFiltersChangedListeners.add(listener)
    }

    fun removeUserVisualFiltersChangedListener(listener: Runnable) {
        userVisualFiltersChangedListeners.remove(listener)
    }

    @Synchronized
    private fun updateLexiconReformattingUnlocked(): Boolean {
        // Queries the license synchronously, blocking the caller, and reports whether the state
        // differs from the stored one. A null previous state gives true, false followed by false
        // gives false, and false followed by true gives true.
        val previous = isLexiconReformattingUnlocked
        isLexiconReformattingUnlocked = licenseManager.isFeatureUnlockedBlocking("FEATURE:LEXICON-REFORMATTING")

        return previous == null || (previous != isLexiconReformattingUnlocked)
    }

    @Synchronized
    private fun updateSermonVisualFilterUnlocked(): Boolean {
        // Same change rule as the lexicon check, applied to the sermon feature.
        val previous = isSermonVisualFilterUnlocked
        isSermonVisualFilterUnlocked = licenseManager.isFeatureUnlockedBlocking("FEATURE:SERMONS-VISUAL-FILTER")

        return previous == null || (previous != isSermonVisualFilterUnlocked)
    }

    @Synchronized
    private fun updateBibleStudyFilterUnlocked(): Boolean {
        // Same change rule as the lexicon check, applied to the Bible study feature.
        val previous = isBibleStudyFilterUnlocked
        isBibleStudyFilterUnlocked = licenseManager.isFeatureUnlockedBlocking("FEATURE:BIBLE-STUDY-VISUAL-FILTER")

        return previous == null || (previous != isBibleStudyFilterUnlocked)
    }
}
