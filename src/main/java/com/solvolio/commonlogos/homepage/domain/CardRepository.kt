/*
 * Keeps the homepage's sections and card lists as one process-wide object: the first
 * homepageSections call builds them, and later calls refresh them one card kind at a time. init
 * creates the sections, restores saved section state and the deleted and added key sets, then
 * loads every section's cards in parallel. Moving, removing and adding cards change the in-memory
 * lists and key sets, and these edits save state straight away. Background refreshes merge fresh
 * cards of one kind into their section while holding a lock on that section. They write state back
 * only after startListeningForUpdates has run and state has been saved before.
 */
package com.solvolio.commonlogos.homepage.domain

import com.solvolio.architecture.CoroutineScopeBase
import com.solvolio.commonlogos.homepage.domain.factory.CardFactoryManager
import com.solvolio.commonlogos.homepage.domain.factory.SectionFactory
import com.solvolio.commonlogos.homepage.domain.state.HomepageStateRepository
import com.solvolio.commonlogos.homepage.domain.state.SharedPreferenceStatePersister
import com.solvolio.commonlogos.homepage.viewinterface.ICardRepository
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.infrastructure.json.SerializationServices

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object CardRepository : CoroutineScopeBase(), ICardRepository {
    private val jsonSerializer = EntryPointAccessors.fromApplication<SerializationServices>(ApplicationUtility.getApplicationContext()).jsonSerializer()
    /**
     * Stays unset until init assigns it, and homepageSections checks isInitialized to choose
     * between building and refreshing. Any other member that reads it before then throws.
     */
    internal lateinit var sections: List<HomepageSection>
    /**
     * Set only by startListeningForUpdates, and read only by updateHomepageState to decide whether
     * a refresh may persist state.
     */
    private var initialised = false

    internal val cardFactory = CardFactoryManager()
    internal val sectionFactory = SectionFactory()
    internal val appFeatures = HomepageAppFeatures()
    internal val homepageStateRepository = HomepageStateRepository(SharedPreferenceStatePersister(HomepageStateRepository::class.java.canonicalName as String), jsonSerializer)
    /**
     * Keys of opt-out cards the user removed; getAddableCards offers exactly these back for
     * opt-out kinds.
     */
    internal val deletedCardKeys = HashSet<HomepageCardKey>()
    /**
     * Keys of opt-in cards the user added; cardRemoved drops a key and addCard inserts it.
     */
    internal val addedCardKeys = HashSet<HomepageCardKey>()

    override suspend fun homepageSections(): List<HomepageSection> {
        if (!this::sections.isInitialized)
            init()
        else
            refreshAll()
        // On the first call this returns only after every section's load job has finished, because
        // init's coroutineScope waits for its children. On later calls the refreshes run in the
        // background, so the list may not reflect them yet.
        return sections
    }

    suspend fun init() {
        coroutineScope {
            sections = sectionFactory.createSections()
            homepageStateRepository.restoreSectionState(sections)
            homepageStateRepository.restoreCardFilterLists(deletedCardKeys, addedCardKeys)
            // All loaders share this array, which is filled in as each job is launched, so entries
            // for later indices may still be null when an earlier loader starts.
            val jobs = arrayOfNulls<Job?>(sections.size)
            for(i in 0..<sections.size) {
                val section = sections[i]
                jobs[i] = launch(defaultErrorHandler) {
                    section.loadSectionCards(i, jobs)
                }
            }
        }
    }

    /**
     * Example: cards [A, B, C] moved from 0 to 2: removeAt gives [B, C], and inserting at 2 gives
     * [B, C, A]. Positions outside the list's range make removeAt or add throw.
     */
    override fun cardMoved(card : HomepageCard, section : HomepageSection, fromPosition : Int, toPosition : Int) {
        // Matches by equality; a section that isn't one of this repository's leaves everything
        // unchanged.
        val matchingSection = sections.find {it == section}
        if(matchingSection != null && fromPosition != toPosition) {
            val oldContent = matchingSection.cards.toMutableList()
            val elem = oldContent.removeAt(fromPosition)
            oldContent.add(toPosition, elem)

            matchingSection.updateCardList(oldContent)
            saveHomepageState()
        }
    }

    override fun cardRemoved(card : HomepageCard, section: HomepageSection) {
        val matchingSection = sections.find {it == section}
        if(matchingSection != null) {
            // Opt-out cards show unless deleted, so removal records their key; opt-in cards show
            // only once added, so removal drops their key.
            if(card.kind.optOut)
                deletedCardKeys.add(card.key)
            else
                addedCardKeys.remove(card.key)

            saveHomepageState()
            matchingSection.updateCardList(matchingSection.cards - card)
        }
    }

    /**
     * Order follows HashSet iteration and is not defined.
     */
    fun getAddedIds(cardKind: HomepageCardKind): List<String> = addedCardKeys.filter { it.kind == cardKind }.map { it.id }

    fun refreshCardsOfType(cardKind: HomepageCardKind) {
        // Runs asynchronously, so callers get control back before the section changes.
        launch(defaultErrorHandler) {
            if (!appFeatures.isSectionAvailable(cardKind.sectionKind))
                return@launch

            val cards = cardFactory.getCards(cardKind)
            // Throws if no section has this kind, and the launch's error handler then receives the
            // exception.
            val section = getSection(cardKind.sectionKind)

            // Ensure the cards list in the section isn't stomped on by multiple threads
            synchronized(section) {
                val otherTypes = section.cards.filter { it.kind != cardKind }
                // Cards of other kinds stay first and duplicates by equality are dropped; example:
                // others [X], fetched [Y, X] gives [X, Y].
                val newCards = otherTypes.union(cards).toList()

                val deletedStateCards = homepageStateRepository.restoreCardsDeletionStateAndOrder(newCards)

                section.updateCardList(deletedStateCards)
                updateHomepageState()
            }
        }
    }

    suspend fun getAddableCards(cardKind: HomepageCardKind): List<HomepageCard> {
        if (!appFeatures.isSectionAvailable(cardKind.sectionKind))
            return emptyList()

        return if(!cardKind.optOut) {
            // For opt in card types, return the potential cards that haven't been added already
            val cards = cardFactory.getAllPotentialCards(cardKind)
            cards.filter { !addedCardKeys.contains(it.key) }
        } else {
            // For opt out card types, return deleted cards
            val cards = cardFactory.getCards(cardKind)
            cards.filter { deletedCardKeys.contains(it.key) }
        }
    }

    /**
     * Adds a card to the homepage.
     *
     * @param card The card to add
     */
    fun addCard(card: HomepageCard) {
        // HashSet add and remove return false when nothing changes, e.g. the opt-in card is
        // already added, so nothing is saved or refreshed then.
        val result = if(card.kind.optOut) {
            deletedCardKeys.remove(card.key)
        } else {
            addedCardKeys.add(card.key)
        }

        if (result) {
            saveHomepageState()
            refreshCardsOfType(card.kind)
        }
    }

    /**
     * Only persisted state and key sets are cleared; the cards already in sections stay until the
     * next refresh.
     */
    fun resetState() {
        homepageStateRepository.resetState()
        deletedCardKeys.clear()
        addedCardKeys.clear()
    }

    private fun refreshAll() {
        // Launches one independent coroutine per kind, so the refreshes finish in no set order.
        for (cardKind in HomepageCardKind.values())
            refreshCardsOfType(cardKind)
    }

    fun saveHomepageState() {
        homepageStateRepository.saveState(sections, deletedCardKeys, addedCardKeys)
    }

    internal fun updateHomepageState() {
        if (initialised && homepageStateRepository.isStateSaved()) {
            saveHomepageState()
        }
    }

    /**
     * first throws NoSuchElementException when no section has the kind.
     */
    internal fun getSection(sectionKind: HomepageSectionKind) = sections.first { it.kind == sectionKind }

    @Suppress("unused")
    fun getSections() = sections

    // region Repository Updates

    private var updateManager: CardRepositoryUpdateManager? = null

    internal fun startListeningForUpdates() {
        launch(defaultErrorHandler) {
            // Both assignments happen inside the launched coroutine, so refreshes that run before
            // it keep skipping state saves.
            initialised = true
            updateManager = CardRepositoryUpdateManager(this@CardRepository)
        }
    }

    // endregion
}
