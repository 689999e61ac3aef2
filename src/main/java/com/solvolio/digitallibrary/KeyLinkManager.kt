package com.solvolio.digitallibrary

import android.content.Context
import android.content.SharedPreferences
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore
import com.solvolio.datatypes.IBibleReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Key links locally, then through the key link web service, and keeps each user's preferred
 * Bibles, most recently chosen first.
 */
class KeyLinkManager(
    private val libraryCatalog: ILibraryCatalog,
    private val accountKeyValueStore: AccountKeyValueStore,
) : IKeyLinkManager {

    private val listeners =
        CopyOnWriteArrayList<IKeyLinkManager.OnPreferredBibleResourceIdChangedListener>()

    private val preferences: SharedPreferences
        get() = ApplicationUtility.getApplicationContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val preferredBiblesKey: String
        get() = PREFERRED_BIBLES_KEY + accountKeyValueStore.getUserId()

    override fun addOnPreferredBibleResourceIdChangedListener(
        listener: IKeyLinkManager.OnPreferredBibleResourceIdChangedListener
    ) {
        listeners.addIfAbsent(listener)
    }

    override fun removeOnPreferredBibleResourceIdChangedListener(
        listener: IKeyLinkManager.OnPreferredBibleResourceIdChangedListener
    ) {
        listeners.remove(listener)
    }

    override fun clearPreferredBibleResourceIds() {
        preferences.edit().remove(preferredBiblesKey).apply()
        notifyListeners(getPreferredBibleResourceId())
    }

    /**
     * Empty when no Bible was chosen.
     */
    override fun getPreferredBibleResourceId(): String = getPreferredBibleResourceIds().firstOrNull() ?: ""

    override fun getPreferredBibleResourceIds(): List<String> =
        preferences.getString(preferredBiblesKey, null)
            ?.split(SEPARATOR)
            ?.filter { it.isNotEmpty() }
            ?: emptyList()

    /**
     * The first preferred Bible that is on the device; empty when none is.
     */
    override fun getPreferredLocalBibleResourceId(): String =
        getPreferredBibleResourceIds().firstOrNull { libraryCatalog.isResourceLocal(it) } ?: ""

    override fun setPreferredBibleResourceId(preferredBibleResourceId: String) {
        val resourceIds = listOf(preferredBibleResourceId) +
            getPreferredBibleResourceIds().filter { it != preferredBibleResourceId }
        preferences.edit().putString(preferredBiblesKey, resourceIds.joinToString(SEPARATOR)).apply()
        notifyListeners(preferredBibleResourceId)
    }

    /**
     * The local key link result when it found a range or remote fallback is not allowed or
     * possible; else the web service's result if that found one.
     */
    override fun keyLink(request: KeyLinkRequest): KeyLinkResult {
        val localResult = LocalKeyLinker().keyLink(request)
        if (localResult.textRange != null || !request.allowRemoteFallback ||
            !ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
            return localResult
        }
        val remoteResult = RemoteKeyLinker().keyLink(request)
        return if (remoteResult.textRange != null) remoteResult else localResult
    }

    /**
     * The Bibles whose references intersect [bibleReference], preferred Bibles first in order of
     * preference.
     */
    override fun preferredBiblesForReference(bibleReference: IBibleReference): List<IResourceInfo> =
        libraryCatalog.getBiblesIntersectingBlocking(bibleReference).sortedWith(PreferredBibleComparator(this))

    private fun notifyListeners(resourceId: String) {
        for (listener in listeners) {
            listener.onPreferredBibleResourceIdChanged(resourceId)
        }
    }

    private companion object {
        const val PREFERENCES_NAME = "KeyLinkManager"
        const val PREFERRED_BIBLES_KEY = "PreferredBibleResourceIds_"
        const val SEPARATOR = "\n"
    }
}
