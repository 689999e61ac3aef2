/*
 * Keeps two persisted lists of group ids, auto-followed and ignored, in preferences under fixed
 * keys, and tells registered listeners when either changes. Each list is loaded lazily from
 * preferences into a cached field. Every mutation writes the whole list back and clears the cache
 * so the next getter reloads it. Adding an id to one list first removes it from the other, so
 * adding through these methods moves an id rather than placing it in both lists.
 */
package com.solvolio.commonlogos.signals;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.digitallibrary.PreferencesManager;
import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * Singleton class that stores the lists of group IDs whose presentations are followed automatically or ignored.
 */
@KeepForProguard
public final class ProclaimGroupManager
{
	/**
	 * Callbacks run on the calling thread, inside the mutating method, after the list has been
	 * saved.
	 */
	public interface ProclaimGroupPreferenceListener {
		void onAutoFollowGroupsChanged();
		void onIgnoredGroupsChanged();
	}

	private final static String AUTO_FOLLOW_GROUPS_KEY = "Proclaim/AutoFollowGroups";
	private final static String IGNORED_GROUPS_KEY = "Proclaim/IgnoredGroups";
	/**
	 * Moshi type for List<String>, used to decode the stored preferences back into a string list.
	 */
	private final static Type STRING_LIST_TYPE = Types.newParameterizedType(List.class, String.class);

	// The list of presentation groups with which presentations are followed automatically
	private List<String> m_autoFollowGroupIds;

	// The list of presentation groups for which signals are ignored
	private List<String> m_ignoredGroupIds;

	/**
	 * Notification loops iterate this ArrayList directly, so a listener that removes itself during
	 * a callback makes the iterator throw ConcurrentModificationException.
	 */
	private List<ProclaimGroupPreferenceListener> m_listeners = Lists.newArrayList();
	private PreferencesManager m_preferencesManager;

	/// Returns the shared instance of this class
	public static ProclaimGroupManager getInstance()
	{
		return s_instance;
	}

	/**
	 * Created eagerly at class load, so CommonLogosServices must already supply a
	 * PreferencesManager when this class is first touched.
	 */
	private static ProclaimGroupManager s_instance = new ProclaimGroupManager();

	// Private constructor only for the singleton.
	private ProclaimGroupManager()
	{
		m_preferencesManager = CommonLogosServices.getPreferencesManager();
	}

	public void addProclaimGroupPreferenceListener(ProclaimGroupPreferenceListener listener)
	{
		m_listeners.add(listener);
	}

	public void removeProclaimGroupPreferenceListener(ProclaimGroupPreferenceListener listener)
	{
		m_listeners.remove(listener);
	}

	/**
	 * Returns the cached list object itself, so callers that modify it change the cache without
	 * saving. A missing preference yields a new empty list, which is then cached.
	 */
	public List<String> getAutoFollowGroupIds()
	{
		if (m_autoFollowGroupIds != null)
		{
			return m_autoFollowGroupIds;
		}

		List<String> groupList = (List<String>) m_preferencesManager.getMoshiPreference(AUTO_FOLLOW_GROUPS_KEY, STRING_LIST_TYPE);
		if (groupList == null) {
			groupList = Lists.newArrayList();
		}

		m_autoFollowGroupIds = groupList;
		return groupList;
	}

	/**
	 * If the id was in the ignored list, listeners get onIgnoredGroupsChanged before any
	 * auto-follow notification.
	 */
	public void addAutoFollowGroupId(String groupId)
	{
		// if group was in ignore list, remove it so it is no longer ignored
		removeIgnoredGroupId(groupId);

		List<String> currList = getAutoFollowGroupIds();

		// A duplicate id is ignored: nothing is saved and no listener is notified.
		if (!currList.contains(groupId))
		{
			currList.add(groupId);
			m_preferencesManager.setPreference(AUTO_FOLLOW_GROUPS_KEY, currList);
			// Clearing the cache forces the next getAutoFollowGroupIds to reload what was stored
			// instead of reusing the list just mutated.
			m_autoFollowGroupIds = null;
			for (ProclaimGroupPreferenceListener listener : m_listeners) {
				listener.onAutoFollowGroupsChanged();
			}
		}
	}

	public void removeAutoFollowGroupId(String groupId)
	{
		List<String> currList = getAutoFollowGroupIds();

		// List.remove(Object) returns false when the id is absent, so removing an unknown id
		// writes nothing and notifies no one.
		if (currList.remove(groupId)) {
			m_preferencesManager.setPreference(AUTO_FOLLOW_GROUPS_KEY, currList);
			m_autoFollowGroupIds = null;
			for (ProclaimGroupPreferenceListener listener : m_listeners) {
				listener.onAutoFollowGroupsChanged();
			}
		}
	}

	public List<String> getIgnoredGroupIds()
	{
		if (m_ignoredGroupIds != null)
		{
			return m_ignoredGroupIds;
		}

		List<String> groupList = (List<String>) m_preferencesManager.getMoshiPreference(IGNORED_GROUPS_KEY, STRING_LIST_TYPE);
		if (groupList == null) {
			groupList = Lists.newArrayList();
		}

		m_ignoredGroupIds = groupList;
		return groupList;
	}

	/**
	 * Mirrors addAutoFollowGroupId. For example, adding "g1" while it is auto-followed fires
	 * onAutoFollowGroupsChanged first, then onIgnoredGroupsChanged.
	 */
	public void addIgnoredGroupId(String groupId)
	{
		// if group was in auto follow list, remove it since it should be ignored, not followed
		removeAutoFollowGroupId(groupId);

		List<String> currList = getIgnoredGroupIds();

		if (!currList.contains(groupId))
		{
			currList.add(groupId);
			m_preferencesManager.setPreference(IGNORED_GROUPS_KEY, currList);
			m_ignoredGroupIds = null;
			for (ProclaimGroupPreferenceListener listener : m_listeners) {
				listener.onIgnoredGroupsChanged();
			}
		}
	}

	public void removeIgnoredGroupId(String groupId)
	{
		List<String> currList = getIgnoredGroupIds();

		if (currList.remove(groupId)) {
			m_preferencesManager.setPreference(IGNORED_GROUPS_KEY, currList);
			m_ignoredGroupIds = null;
			for (ProclaimGroupPreferenceListener listener : m_listeners) {
				listener.onIgnoredGroupsChanged();
			}
		}
	}

	/**
	 * Unlike the remove methods, this saves and notifies on every call, even when the list was
	 * already empty.
	 */
	public void resetIgnoredGroupIds() {
		m_preferencesManager.setPreference(IGNORED_GROUPS_KEY, Collections.EMPTY_LIST);
		m_ignoredGroupIds = null;
		for (ProclaimGroupPreferenceListener listener : m_listeners) {
			listener.onIgnoredGroupsChanged();
		}
	}
}
