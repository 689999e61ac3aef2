/*
 * Stores user preferences as JSON text in a local SQLite table that also takes part in two-way
 * sync, with typed getters and setters layered over it. Every key is turned into a SyncId by
 * SyncUtility.createLegalIdFromText before any query. Writes compare against the stored live
 * value, upsert the row marked Modified, commit, and then notify listeners. Removals are soft:
 * rows keep existing with IsDeleted = 1 so the sync repository can push the deletion.
 * initializeSyncClientComponents builds the inner repository and a JSON sync service, and that
 * repository reports server-side changes back through the preferences-changed listeners.
 */
package com.solvolio.digitallibrary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.core.utility.database.CursorUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.database.OurSQLiteOpenHelper;
import com.solvolio.core.utility.database.Scope;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.data.sync.SyncLatestItemsResult;
import com.solvolio.data.sync.SyncSubmitResult;
import com.solvolio.data.sync.SyncUtility;
import com.solvolio.data.sync.client.ISyncClientComponentsProvider;
import com.solvolio.data.sync.client.SyncClientComponents;
import com.solvolio.data.sync.client.SyncClientItemState;
import com.solvolio.data.sync.client.SyncClientRepository;
import com.solvolio.data.sync.client.database.SyncItemChange;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepository;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryItemSchema;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryUtility;
import com.solvolio.data.sync.webservice.JsonSyncService;
import com.solvolio.data.tracking.models.FeedbackLevel;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each public database method opens its own connector and closes it in a finally block, so no
 * connection is held between calls. The listener lists are added to and iterated without any
 * locking.
 */
public final class PreferencesManager implements IPreferencesManager, ISyncClientComponentsProvider
{
	/**
	 * The inner sync repository implements this and turns every request into raiseItemModified.
	 */
	public interface SyncRequestedListener
	{
		/**
		 * Called when a sync is requested, e.g. after a preference has been changed.
		 * @param sender Object that requested the sync.
		 */
		void onSyncRequsted(Object sender);
	}
	
	/**
	 * All later database access goes through the connector provider built here over the helper for
	 * preferences.db.
	 */
	public PreferencesManager(Context context)
	{
		String databaseName = "preferences.db";
		PreferencesManagerOpenHelper openHelper = new PreferencesManagerOpenHelper(context, databaseName);
		m_connectorProvider = new ConnectorProvider(openHelper);
	}
	
	/**
	 * The position is stored as an object with a single pos string under "Resource/<id>/Position",
	 * and the resource parses it. The result is null when nothing is stored or pos is absent, and
	 * a null resource throws before any query runs.
	 */
	@Override
	public ResourcePosition getLastPosition(Resource resource)
	{
		Preconditions.checkNotNull(resource);
		
		String preferenceKey = getLastPositionKey(resource.getResourceId());
		ResourcePositionDto positionDto = this.<ResourcePositionDto>getPreference(preferenceKey,
			ResourcePositionDto.class);
		if (positionDto != null && positionDto.pos != null)
			return resource.loadPositionFromString(positionDto.pos);
		else
			return null;
	}
	
	@Override
	public void setLastPosition(String resourceId, String position)
	{
		// Wrapping the string in the DTO makes the stored JSON an object with a pos field, which
		// is the form getLastPosition expects. A null position throws before anything is written.
		ResourcePositionDto positionDto = new ResourcePositionDto();
		positionDto.pos = Preconditions.checkNotNull(position);
		setPreference(getLastPositionKey(resourceId), positionDto);
	}
	
	@Override
	public FeedbackLevel getFeedbackLevel()
	{
		// Missing or unparseable stored values are replaced by this default and written back, so
		// this getter can write to the database and raise a sync request.
		final FeedbackLevel defaultLevel = FeedbackLevel.ALL;
		
		// The stored value is a JSON string literal, which getPreference decodes to plain text
		// before it is parsed as an enum name.
		String json = getPreference("LogosDesktop/FeedbackLevel", String.class);
		if (json == null)
		{
			doSetFeedbackLevel(defaultLevel);
			return defaultLevel;
		}
		
		FeedbackLevel value = FeedbackLevel.tryFromStringOrDefault(json, null);
		if (value == null)
		{
			Log.e("PreferencesManager", "Resetting invalid FeedbackLevel " + json);
			doSetFeedbackLevel(defaultLevel);
			return defaultLevel; // Don't return null
		}
		
		return value;
	}
	
	@Override
	public void setFeedbackLevel(FeedbackLevel level)
	{
		// getFeedbackLevel may itself write the default first. For example, setting ALL on an
		// empty store writes ALL once inside the getter, and then the comparison finds it equal
		// and skips the second write.
		if (level != getFeedbackLevel())
			doSetFeedbackLevel(level);
	}
	
	@Override
	public String getRibbonEnabledPreferenceKey(String ribbonBindings)
	{
		// For example, a binding of "abc" gives
		// "UserVisualFilters/abc/ribbonEnabledForAllResources". This key uses the default locale,
		// unlike the audio key.
		String format = "UserVisualFilters/%s/ribbonEnabledForAllResources";
		return String.format(format, ribbonBindings);
	}
	
	@Override
	public boolean getRibbonEnabled(String ribbonBinding)
	{
		// A missing preference means enabled. Any stored text other than "true" (ignoring case)
		// parses as false.
		String res = getPreferenceJsonString(getRibbonEnabledPreferenceKey(ribbonBinding));
		if (res == null)
			return true;
		else
			return Boolean.parseBoolean(res);
	}
	
	@Override
	public void setRibbonEnabled(String ribbonBinding, boolean value)
	{
		String key = getRibbonEnabledPreferenceKey(ribbonBinding);
		// The write happens only when the value differs from the effective current value. So
		// setting true on a missing key stores nothing and leaves the default in place.
		if (value != getRibbonEnabled(ribbonBinding))
			setJsonPreference(key, Boolean.toString(value));
	}
	
	private void doSetFeedbackLevel(FeedbackLevel value)
	{
		// The enum name is encoded as a quoted JSON string, matching what getFeedbackLevel decodes
		// with String.class.
		String json = JsonUtility.toJson(value.toString());
		setJsonPreference("LogosDesktop/FeedbackLevel", json);
	}
	
	@Override
	public String getAudioSourceResourceId(String resourceId)
	{
		// Returns null when nothing live is stored for the key.
		return getPreference(getAudioSourceResourceIdKey(resourceId), String.class);
	}
	
	public void setAudioSourceResourceId(String displayId, String audioSourceId)
	{
		// The id is JSON-encoded so getAudioSourceResourceId can decode it back with String.class.
		String json = JsonUtility.toJson(audioSourceId);
		setJsonPreference(getAudioSourceResourceIdKey(displayId), json);		
	}
	
	public String getAudioSourceResourceIdKey(String displayId)
	{
		String format = "Resource/%s/Narration/Narrator";
		// Locale.US keeps the key text the same whatever the device locale is.
		return String.format(Locale.US, format, displayId);
	}
	
	@Override
	public boolean getPreference(String key)
	{
		// The raw stored text is parsed directly. A missing key gives null, which
		// Boolean.parseBoolean treats as false.
		String json = getPreferenceJsonString(key);
		return Boolean.parseBoolean(json);
	}
	
	@Override
	public <T> T getPreference(String key, final Class<T> clazz)
	{
		String json = getPreferenceJsonString(key);
		if (json != null)
			return JsonUtility.fromJson(json, clazz);
		else
			return null;
	}

	@Override
	public <T> T getMoshiPreference(String key, Type type)
	{
		// A missing key and malformed JSON both give null, so callers cannot tell the two apart.
		String json = getPreferenceJsonString(key);
		if (json == null)
		{
			return null;
		}

		try
		{
			// Moshi is used here so generic types such as parameterized lists can be decoded,
			// which a plain Class argument cannot describe.
			return JsonUtility.getMoshi().<T>adapter(type).fromJson(json);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	@Override
	public Map<String, String> getPreferencesByPrefix(String keyPrefix)
	{
		// The identity function returns each row's raw JSON text unchanged.
		return getPreferencesByPrefix(keyPrefix, new Function<String, String>()
			{
				@Override
				public String apply(String value)
				{
					return value;
				}
			});
	}
	
	@Override
	public <T> Map<String, T> getPreferencesByPrefix(String keyPrefix, final Class<T> clazz)
	{
		// Each matching row is decoded separately to clazz.
		return getPreferencesByPrefix(keyPrefix, new Function<String, T>()
			{
				@Override
				public T apply(String json)
				{
					return JsonUtility.fromJson(json, clazz);
				}
			});
	}
	
	@Override
	public Object getPreferenceAsJson(String key)
	{
		// The value is tried first as an object, then as an array. Scalar JSON such as true or a
		// quoted string ends up returning null.
		String res = getPreferenceJsonString(key);
		if (res == null)
			return null;
		
		try
		{
			return new JSONObject(res);
		}
		catch (Exception e0)
		{
			try
			{
				return new JSONArray(res);
			}
			catch (Exception e1)
			{
				return null;
			}
		}
	}
	
	@Override
	public boolean hasPreference(String key)
	{
		// Only live rows count, so a soft-deleted key reports false.
		String id = SyncUtility.createLegalIdFromText(key);
		
		IConnector connector = m_connectorProvider.createConnector();
		try
		{
			Integer result = connector.executeScalar("select 1 from Preferences where SyncId = ? and IsDeleted = 0",
				CursorUtility.toIntegerScalar(), id);
			// executeScalar gives null when no row matches, hence the null check.
			return result != null && result == 1;
		}
		finally
		{
			connector.close();
		}
	}

	@Override
	public boolean hasCompletedInitialSync()
	{
		IConnector connector = m_connectorProvider.createConnector();
		try
		{
			// Initial sync is treated as done once the SyncInfo table holds a
			// LastKnownItemMilestone value.
			String lastKnownItemMilestone = SqliteSyncClientRepositoryUtility.getSyncInfoValue(connector,
				"SyncInfo", "LastKnownItemMilestone");
			return lastKnownItemMilestone != null;
		}
		finally
		{
			connector.close();
		}
	}
	
	@Override
	public void setPreference(String key, Object item)
	{
		// The item is serialized to JSON and then goes through the same compare-and-upsert path as
		// setJsonPreference.
		String json = JsonUtility.toJson(item);
		setJsonPreference(key, json);
	}
	
	@Override
	public void setPreference(String key, JSONObject json)
	{
		// The comparison in setJsonPreference is on text, so the same object with keys in a
		// different order counts as a change.
		String jsonStr = json.toString();
		setJsonPreference(key, jsonStr);
	}
	
	@Override
	public void setPreference(String key, boolean item)
	{
		// Booleans are stored as the bare text true or false. The comparison parses the stored
		// text, so a stored TRUE counts as equal to true.
		String id = SyncUtility.createLegalIdFromText(key);
		
		IConnector connector = m_connectorProvider.createConnector();
		Scope scope = connector.beginTransaction();
		try
		{
			String storedValue = connector.executeScalar("select Prefs from Preferences where SyncId = ? and IsDeleted = 0",
				CursorUtility.toStringScalar(), id);
			if (storedValue == null || Boolean.parseBoolean(storedValue) != item)
			{				
				String isoDate = DateUtility.toIso8601(new Date(), false);
				// Insert or replace relies on the unique SyncId index. It also revives a
				// soft-deleted row. The row is replaced whole, so SyncRevision is carried over.
				connector.executeNonQuery("insert or replace into Preferences (SyncId, Prefs, Modified, IsDeleted, SyncState, SyncRevision) values (?, ?, ?, 0, ?, (select SyncRevision from Preferences where SyncId = ?))",
					id, Boolean.toString(item), isoDate, SyncClientItemState.Modified.getValue(), id);
				// Committing before raising ensures listeners see the new row. When nothing
				// changed, the scope is closed without a commit and nothing is written.
				connector.commitTransaction();
				raiseSyncRequested();
			}
		}
		finally
		{
			scope.close();
			connector.close();
		}
	}
	
	/**
	 * The prefix is matched with SQL LIKE against the stored SyncId. SQLite LIKE ignores ASCII
	 * case, and a % or _ inside the prefix acts as a wildcard. A sync request is raised even when
	 * no rows matched.
	 */
	public void removePreferencesByPrefix(String keyPrefix)
	{
		IConnector connector = m_connectorProvider.createConnector();
		Scope scope = connector.beginTransaction();
		try
		{
			String isoDate = DateUtility.toIso8601(new Date(), false);
			connector.executeNonQuery("update Preferences set Modified = ?, IsDeleted = 1, SyncState = ? " +
				"where SyncId like ? and IsDeleted = 0", isoDate, SyncClientItemState.Modified.getValue(),
				keyPrefix + '%');
			connector.commitTransaction();
			raiseSyncRequested();
		}
		finally
		{
			scope.close();
			connector.close();
		}
	}
	
	public void removePreferences(Iterable<String> keys)
	{
		IConnector connector = m_connectorProvider.createConnector();
		Scope scope = connector.beginTransaction();
		try
		{
			// Keys are converted to SyncId as setPreference stores them. Rows that are already
			// deleted match too and get a fresh Modified time.
			for (String key : keys)
			{
				// The timestamp is taken again for each key inside the single transaction.
				String isoDate = DateUtility.toIso8601(new Date(), false);
				connector.executeNonQuery("update Preferences set Modified = ?, IsDeleted = 1, SyncState = ? " +
					"where SyncId = ?", isoDate, SyncClientItemState.Modified.getValue(), SyncUtility.createLegalIdFromText(key));
			}
			connector.commitTransaction();
			// A sync request is raised once for the whole batch, even if no key matched a row.
			raiseSyncRequested();
		}
		finally
		{
			scope.close();
			connector.close();
		}
	}
	
	@Override
	public void removePreference(String key)
	{
		removePreferences(Lists.newArrayList(key));
	}
	
	@Override
	public List<SyncClientComponents> initializeSyncClientComponents()
	{
		// The repository registers itself as a sync-request listener in its constructor, so each
		// call adds one more listener.
		SyncClientRepository clientRepository = new PreferencesSyncClientRepository();
		
		// Moshi needs the full parameterized response types, for example
		// SyncLatestItemsResult<PreferencesSyncItem>, because generic erasure loses the element
		// type at run time.
		JsonSyncService.TypeFactory<PreferencesSyncItem> typeFactory = new JsonSyncService.TypeFactory<PreferencesSyncItem>()
			{
				@Override
				public Type getLatestItemsType()
				{
					return Types.newParameterizedType(SyncLatestItemsResult.class, PreferencesSyncItem.class);
				}
				
				@Override
				public Type getSubmitItemsType()
				{
					return Types.newParameterizedType(SyncSubmitResult.class, PreferencesSyncItem.class);
				}
			};
		
		// The service identifies itself with the repository's client id.
		JsonSyncService<PreferencesSyncItem> syncService = new JsonSyncService<PreferencesSyncItem>(
			Uri.parse(getSyncUri()), clientRepository.getClientId(), typeFactory);
		
		SyncClientComponents components = new SyncClientComponents(clientRepository, syncService);
		return Lists.newArrayList(components);
	}

	class PreferencesManagerOpenHelper extends OurSQLiteOpenHelper
	{
		public PreferencesManagerOpenHelper(Context context, String databaseName)
		{
			// Schema version 2; a database at version 1 goes through onUpgrade.
			super(context, databaseName, 2);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			for (String sql : SQL_CREATE_SCHEMA)
				db.execSQL(sql);
			
			// The SyncInfo table holds sync bookkeeping such as the milestone that
			// hasCompletedInitialSync reads.
			SqliteSyncClientRepositoryUtility.createSyncInfoTable(db, "SyncInfo");
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Version 1 stored IsDeleted as the text 'true' or 'false'. These lines convert it to
			// the 1 and 0 that every query here compares against.
			if (oldVersion == 1)
			{
				db.execSQL("update Preferences set IsDeleted = 1 where IsDeleted = 'true'");
				db.execSQL("update Preferences set IsDeleted = 0 where IsDeleted = 'false'");
				db.execSQL("update Info set Version = 2");
			}
		}
	}

	class PreferencesSyncClientRepository extends
		SqliteSyncClientRepository<PreferencesSyncItem> implements SyncRequestedListener
	{
		/**
		 * Maps the generic repository's id, state, revision and deletion roles onto the columns of
		 * the Preferences table.
		 */
		private SqliteSyncClientRepositoryItemSchema m_itemSchema =
			new SqliteSyncClientRepositoryItemSchema("Preferences", "SyncId", "SyncState", "SyncRevision",
				"IsDeleted");
		
		public PreferencesSyncClientRepository()
		{
			// Registering here links each local write's raiseSyncRequested to raiseItemModified in
			// the sync framework.
			PreferencesManager.this.addSyncRequestListener(this);
		}
		
		@Override
		public String getUserReadableName()
		{
			return ApplicationUtility.getApplicationContext().getString(R.string.preferences);
		}
		
		@Override
		public String getDatabaseName()
		{
			return m_connectorProvider.getDatabaseName();
		}
		
		@Override
		public String getSyncItemName()
		{
			return PreferencesSyncItem.SERVICE_NAME;
		}
		
		@Override
		protected IConnector createConnector()
		{
			return m_connectorProvider.createConnector();
		}
		
		@Override
		protected SqliteSyncClientRepositoryItemSchema getItemSchema()
		{
			return m_itemSchema;
		}
		
		@Override
		protected void createItem(String id, SyncClientItemState state)
		{
			// The placeholder row has empty Prefs and IsDeleted = 1, so the getters ignore it
			// until updateItem fills it in.
			String insertQuery =
				"insert into Preferences (SyncId, Prefs, IsDeleted, SyncState) values (?, '', 1, ?)";
			getConnector().executeNonQuery(insertQuery, id, state.getValue());
		}
		
		@Override
		protected PreferencesSyncItem readItem(String id)
		{
			// The column order matches the constructor arguments. A nonzero IsDeleted marks the
			// item deleted, and Prefs is decoded to a generic Object so the service sends a JSON
			// value rather than a quoted string.
			PreferencesSyncItem item = getConnector().executeScalar(
				"select SyncId, IsDeleted, SyncRevision, Modified, Prefs from Preferences where SyncId = ?",
				cursor -> new PreferencesSyncItem(
					cursor.getString(0),
					cursor.getInt(1) != 0,
					CursorUtility.getLongOrNull(cursor, 2),
					cursor.getString(3),
					JsonUtility.fromJson(cursor.getString(4), Object.class)), id);
			return item;
		}
		
		@Override
		protected void updateItem(PreferencesSyncItem item, SyncClientItemState state)
		{
			// An item without a modified date leaves the row unchanged.
			if (item.getModifiedDate() == null)
				return;
			
			// The value is re-serialized into the same JSON text form that setJsonPreference
			// stores and the getters read.
			String json = JsonUtility.toJson(item.getValue());
			getConnector().executeNonQuery(
				"update Preferences set Prefs = ?, Modified = ?, IsDeleted = ?, SyncRevision = ?, " +
					"SyncState = ? where SyncId = ?",
				json, item.getModifiedDate(), item.isDeleted(), item.getRevisionNumber(), state.getValue(),
				item.getId());
		}
		
		@Override
		protected void deleteItem(String id)
		{
			// This is a hard delete, unlike the soft deletes done by the public remove methods.
			getConnector().executeNonQuery("delete from Preferences where SyncId = ?", id);
		}
		
		@Override
		public void onSyncRequsted(Object sender)
		{
			raiseItemModified();
		}

		@Override
		protected void reportChangedItems(Iterable<SyncItemChange> changedItemIds)
		{
			// One change event is raised per item the sync reports as changed.
			for (SyncItemChange change : changedItemIds)
				raisePreferencesChanged(change.getId());
		}
	}
	
	@Override
	public void setJsonPreference(String key, String json)
	{
		// The comparison is on exact text, so saving identical JSON again writes nothing and
		// raises no events.
		String id = SyncUtility.createLegalIdFromText(key);
		
		IConnector connector = m_connectorProvider.createConnector();
		Scope scope = connector.beginTransaction();
		try
		{
			String storedValue = connector.executeScalar("select Prefs from Preferences where SyncId = ? and IsDeleted = 0",
				CursorUtility.toStringScalar(), id);
			if (storedValue == null || !storedValue.equals(json))
			{
				String isoDate = DateUtility.toIso8601(new Date(), false);
				connector.executeNonQuery("insert or replace into Preferences (SyncId, Prefs, Modified, IsDeleted, SyncState, SyncRevision) values (?, ?, ?, 0, ?, (select SyncRevision from Preferences where SyncId = ?))",
					id, json, isoDate, SyncClientItemState.Modified.getValue(), id);
				connector.commitTransaction();
				raiseSyncRequested();
				// Both notifications run synchronously after the commit: the sync request first,
				// then the change for the original key.
				raisePreferencesChanged(key);
			}
		}
		finally
		{
			scope.close();
			connector.close();
		}
	}
	
	@Override
	public String getPreferenceJsonString(String key)
	{
		// Reads only the live row; soft-deleted keys give null.
		String id = SyncUtility.createLegalIdFromText(key);
		
		IConnector connector = m_connectorProvider.createConnector();
		try
		{
			return connector.executeScalar("select Prefs from Preferences where SyncId = ? and IsDeleted = 0",
				CursorUtility.toStringScalar(), id);
		}
		finally
		{
			connector.close();
		}
	}
	
	/**
	 * The unique index on SyncId is what makes the insert-or-replace statements upsert a single
	 * row per key. The Info row records schema version 2 for fresh installs.
	 */
	private static final String[] SQL_CREATE_SCHEMA =
		{
			"create table Info (Version integer not null);",
			"create table Preferences (SyncId text not null," +
				"Prefs text not null," +
				"Modified text," +
				"IsDeleted bool not null," +
				"SyncState int not null," +
				"SyncRevision integer);",
			"create unique index Preferences_SyncId on Preferences(SyncId);",
			"insert into Info (Version) values (2);",
		};
	
	/**
	 * Keys in the returned map are the stored SyncId values, matched by LIKE on the prefix. The
	 * cursor is closed before the connector.
	 */
	private <T> Map<String, T> getPreferencesByPrefix(String keyPrefix, Function<String, T> itemToValue)
	{
		IConnector connector = m_connectorProvider.createConnector();
		try
		{
			Cursor cursor = connector.executeReader("select SyncId, Prefs from Preferences where SyncId like ? and IsDeleted = 0",
				keyPrefix + '%');
			try
			{
				Map<String, T> map = Maps.newHashMap();
				while (cursor.moveToNext())
				{
					String key = cursor.getString(0);
					T value = itemToValue.apply(cursor.getString(1));
					map.put(key, value);
				}
				return map;
			}
			finally
			{
				cursor.close();
			}
		}
		finally
		{
			connector.close();
		}
	}
	
	/**
	 * The public no-argument constructor and public field let the JSON library create and fill
	 * this type.
	 */
	@KeepForProguard
	private static class ResourcePositionDto
	{
		public String pos;
		
		public ResourcePositionDto() {}
	}
	
	public void addSyncRequestListener(SyncRequestedListener listener)
	{
		m_syncRequestedListeners.add(listener);
	}
	
	@Override
	public void addPreferencesChangedListener(PreferencesChangedListener listener)
	{
		m_preferencesChangedListeners.add(listener);
	}
	
	@Override
	public void removePreferencesChangedListener(PreferencesChangedListener listener)
	{
		m_preferencesChangedListeners.remove(listener);
	}
	
	/**
	 * Listeners run on the caller's thread, in the order they were added.
	 */
	private void raiseSyncRequested()
	{
		for (SyncRequestedListener listener : m_syncRequestedListeners)
			listener.onSyncRequsted(this);
	}
	
	private void raisePreferencesChanged(String key)
	{
		for (PreferencesChangedListener listener : m_preferencesChangedListeners)
			listener.onPreferencesChanged(this, key);
	}
	
	private static String getLastPositionKey(String resourceId)
	{
		String format = "Resource/%s/Position";
		return String.format(format, resourceId);
	}

	/**
	 * The fixed endpoint passed to the JSON sync service.
	 */
	private static String getSyncUri()
	{
		return "https://prefs-api.example/v2/prefs/sync";
	}

	private List<SyncRequestedListener> m_syncRequestedListeners = Lists.newArrayList();
	private List<PreferencesChangedListener> m_preferencesChangedListeners = Lists.newArrayList();
	private ConnectorProvider m_connectorProvider;
}
