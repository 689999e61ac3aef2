/*
 * Stores user-defined resource collections in a SQLite database and evaluates each one into a list
 * of library record ids. For stored collections, getResourceFilter builds include and exclude
 * rules from the tables: catalog queries, explicit record ids and nested collections. For tag,
 * rating, series and system kinds it builds them from library catalog lookups instead.
 * evaluateResourceFilterToSet combines the rules, recursing into nested collections, and the
 * top-level results are cached per cache id under LOCK, guarded by a version counter.
 * Resource-info updates from the library catalog and changes reported by sync schedule a debounced
 * refresh on the main thread that reloads collections, clears the cache and emits a change event.
 * An inner repository maps ResourceCollectionSyncItem to these tables for the JSON sync service.
 */
package com.solvolio.commonlogos.resourcecollections;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.ThreadUtility;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.core.utility.database.DatabaseUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.database.OurSQLiteOpenHelper;
import com.solvolio.core.utility.database.Scope;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.data.sync.SyncLatestItemsResult;
import com.solvolio.data.sync.SyncSubmitResult;
import com.solvolio.data.sync.client.ISyncClientComponentsProvider;
import com.solvolio.data.sync.client.SyncClientComponents;
import com.solvolio.data.sync.client.SyncClientItemState;
import com.solvolio.data.sync.client.SyncClientRepository;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepository;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryItemSchema;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryUtility;
import com.solvolio.data.sync.webservice.JsonSyncService;
import com.solvolio.digitallibrary.ConnectorProvider;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.LibraryCatalogUpdateListener;
import com.solvolio.digitallibrary.LibraryCatalogUpdateProgress;
import com.solvolio.digitallibrary.LibraryCatalogUpdateState;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceInfo;
import com.solvolio.utility.asyncwork.WorkState;
import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ResourceCollectionsManager implements ResourceCollections, ISyncClientComponentsProvider
{
	/**
	 * Created eagerly when the class loads, so the first getInstance call also opens the database
	 * helper, loads user collections and registers the catalog listener.
	 */
	private static final ResourceCollectionsManager s_instance = new ResourceCollectionsManager();

	/**
	 * The sync endpoint is the base URI's resource-collections sync service prefix followed by
	 * "sync", computed once at class initialization.
	 */
	private static final String SYNC_URI = LogosBaseUri.getBaseUri().resourceCollectionsSyncService + "sync";

	/**
	 * Each statement takes the collection id as its only parameter. updateItem and deleteItem run
	 * them in order, so a collection's rules are always rebuilt from scratch. The first statement
	 * nulls both catalog queries and the rest empty the four rule link tables.
	 */
	private static final String[] SQL_CLEAR_COLLECTION_RULES = new String[]
	{
		"UPDATE ResourceCollections SET IncludedLibraryCatalogQuery=NULL, ExcludedLibraryCatalogQuery=NULL WHERE ResourceCollectionId=?;",
		"DELETE FROM IncludedResources WHERE ResourceCollectionId=?;",
		"DELETE FROM IncludedCollections WHERE ResourceCollectionId=?;",
		"DELETE FROM ExcludedResources WHERE ResourceCollectionId=?;",
		"DELETE FROM ExcludedCollections WHERE ResourceCollectionId=?;",
	};

	/**
	 * Shared empty result, returned on cancellation and stored as the placeholder for a collection
	 * that is still being evaluated.
	 */
	private static final ImmutableList<Long> EMPTY_RECORD_ID_LIST = ImmutableList.of();

	/**
	 * Static lock guarding the record cache and its version counter;
	 * applyResourceCollectionsChanged also holds it while reloading user collections.
	 */
	private static final Object LOCK = new Object();

	private final ConnectorProvider m_databaseProvider;

	/**
	 * Keyed by ResourceCollectionInfo.getCacheId(); it holds only results of top-level evaluations
	 * that finished uncancelled.
	 */
	private final Map<String, ImmutableList<Long>> m_collectionRecordsCache;
	/**
	 * Incremented on every cache clear. An evaluation that read version 3 and finishes after a
	 * change has bumped it to 4 does not store its result, because that result may reflect the old
	 * rules.
	 */
	private int m_collectionRecordsCacheVersion;

	/**
	 * Only resource-info updates trigger a refresh; removals and catalog update progress are
	 * ignored.
	 */
	private final LibraryCatalogUpdateListener m_libraryListener = new LibraryCatalogUpdateListener()
	{
		@Override
		public void onResourceInfoUpdated(List<String> resourceIds)
		{
			onResourceCollectionsChanged();
		}

		@Override
		public void onResourceRemoved(List<String> resourceIds)
		{
			// do nothing
		}

		@Override
		public void onLibraryCatalogUpdated(LibraryCatalogUpdateState state, LibraryCatalogUpdateProgress progress)
		{
			// do nothing
		}
	};

	/**
	 * Bound to the main looper, so the debounced refresh always runs on the main thread.
	 */
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	/**
	 * Kept as a single instance so removeCallbacks can cancel a pending refresh before a new one
	 * is posted.
	 */
	private final Runnable m_resourceCollectionsChangedRunnable = this::applyResourceCollectionsChanged;

	private final ResourceCollectionInfoFactory m_factory = new ResourceCollectionInfoFactory();

	public static ResourceCollectionsManager getInstance()
	{
		return s_instance;
	}

	private ResourceCollectionsManager()
	{
		Log.i("ResourceCollectionsManager", "Creating ResourceCollectionsManager singleton");

		// Every query below opens a short-lived connector from this provider and closes it with
		// try-with-resources.
		m_databaseProvider = new ConnectorProvider(new ResourceCollectionsOpenHelper(ApplicationUtility.getApplicationContext()));
		m_collectionRecordsCache = Maps.newHashMap();

		ResourceCollectionsManagerExtKt.loadUserCollections(this);

		CommonLogosServices.getLibraryCatalog().addLibraryCatalogUpdateListener(m_libraryListener);
	}

	@Override
	public List<ResourceCollectionInfo> getUserResourceCollections()
	{
		// Blocking database work; the utility check requires a background thread.
		ThreadUtility.verifyThreadIsInBackground();
		List<ResourceCollectionInfo> result = Lists.newArrayList();
		try (IConnector connector = m_databaseProvider.createConnector())
		{
			// Soft-deleted rows (IsDeleted = 1) are hidden. The column order matches the indexes 0
			// to 2 that readCollectionInfo reads.
			String commandString = "SELECT ResourceCollectionId, Title, ExcludeFromParallelResources FROM ResourceCollections where IsDeleted <> 1 ORDER BY Title;";

			Cursor cursor = connector.executeReader(commandString);
			try
			{
				while (cursor.moveToNext())
					result.add(readCollectionInfo(cursor));
			}
			finally
			{
				DatabaseUtility.closeQuietly(cursor);
			}
		}

		return result;
	}

	/**
	 * Returns null when the id is unknown or the collection is soft-deleted; needs a background
	 * thread.
	 */
	public ResourceCollectionInfo getResourceCollection(String collectionId)
	{
		ThreadUtility.verifyThreadIsInBackground();
		try (IConnector connector = m_databaseProvider.createConnector())
		{
			String commandString = "SELECT ResourceCollectionId, Title, ExcludeFromParallelResources FROM ResourceCollections WHERE ResourceCollectionId = ? AND IsDeleted <> 1;";

			Cursor cursor = connector.executeReader(commandString, collectionId);
			try
			{
				return cursor.moveToFirst() ? readCollectionInfo(cursor) : null;
			}
			finally
			{
				DatabaseUtility.closeQuietly(cursor);
			}
		}
	}

	/**
	 * Builds the include and exclude rules for one collection. The TAG, RATING, SERIES and SYSTEM
	 * kinds read their single parameter from a ParametersDictionary built from the collection name
	 * and fill only the included record ids. Any other kind must exist in the database, or an
	 * IllegalArgumentException is thrown.
	 */
	private ResourceFilter getResourceFilter(ResourceCollectionInfo resourceCollectionInfo,
		ImmutableMap<String, ImmutableList<Long>> userTagsRecords)
	{
		ResourceFilter filter = new ResourceFilter();
		ParametersDictionary parameters = new ParametersDictionary(resourceCollectionInfo.getName());
		LibraryCatalog libraryCatalog = CommonLogosServices.getLibraryCatalog();
		switch (resourceCollectionInfo.getKind())
		{
			// Listed first, but the named cases still take priority. This branch ends with the
			// return after the try block.
			default:
			{
				if (!resourceCollectionInfo.exists())
					throw new IllegalArgumentException("Unhandled collection kind");

				// One transaction covers the reads and the record-id write-backs made by
				// updateRecordIds, committed at the end.
				try (IConnector connector = m_databaseProvider.createConnector();
					Scope scope = connector.beginTransaction())
				{
					String commandString = "SELECT ResourceCollectionId, Title, IncludedLibraryCatalogQuery, ExcludedLibraryCatalogQuery FROM ResourceCollections WHERE ResourceCollectionId = ? AND IsDeleted <> 1;";

					boolean read;
					Cursor cursor = connector.executeReader(commandString, resourceCollectionInfo.getCollectionId());
					try
					{
						// If the row has vanished or was soft-deleted, both rule sets stay empty
						// and no link tables are read.
						read = cursor.moveToFirst();
						if (read)
						{
							ResourceFilterRules includeRules = new ResourceFilterRules();
							includeRules.setLibraryCatalogQuery(cursor.getString(2));
							filter.setIncludeRules(includeRules);

							ResourceFilterRules excludeRules = new ResourceFilterRules();
							excludeRules.setLibraryCatalogQuery(cursor.getString(3));
							filter.setExcludeRules(excludeRules);
						}
						else
						{
							Log.w("ResourceCollectionsManager", "Collection for collectionId " + resourceCollectionInfo.getCollectionId() + " no longer exists; returning empty list");
							filter.setIncludeRules(new ResourceFilterRules());
							filter.setExcludeRules(new ResourceFilterRules());
						}
					}
					finally
					{
						DatabaseUtility.closeQuietly(cursor);
					}

					if (read)
					{
						commandString = "SELECT IncludedRecordId, IncludedResourceId FROM IncludedResources WHERE ResourceCollectionId = ?;";

						// The lambda runs on a cursor already positioned on the first row, hence
						// the do-while. When there are no rows the result is null, which is
						// handled below. A NULL or 0 record id becomes null, meaning the resource
						// id has not been resolved to a record yet.
						List<Pair<Long, String>> includedPairs = connector.executeScalar(commandString, resultCursor ->
						{
							List<Pair<Long, String>> list = Lists.newArrayList();
							do
							{
								long recordId = resultCursor.getLong(0);
								list.add(Pair.create(recordId != 0 ? recordId : null, resultCursor.getString(1)));
							} while (resultCursor.moveToNext());

							return list;
						}, resourceCollectionInfo.getCollectionId());

						// Tries to resolve the unresolved resource ids through the catalog,
						// persisting any ids it finds.
						includedPairs = updateRecordIds(includedPairs == null ? Collections.emptyList() : includedPairs, connector, FilterCondition.Included);

						List<Long> includedRecordIds = Lists.newArrayList();
						List<String> unavailableResourceIds = Lists.newArrayList();
						// Splits the pairs into resolved ids and unavailable resources. For
						// example, (12, "A") and (null, "B") give record ids [12] and unavailable
						// ["B"].
						for (Pair<Long, String> pair : includedPairs)
						{
							if (pair.first != null)
								includedRecordIds.add(pair.first);
							else if (pair.second != null)
								unavailableResourceIds.add(pair.second);
						}

						filter.getIncludeRules().setRecordIds(includedRecordIds);
						filter.getIncludeRules().setUnavailableResourceIds(unavailableResourceIds);

						// The join supplies each nested collection's title and flag in
						// readCollectionInfo's column order. The IsDeleted test drops nested
						// collections that are soft-deleted.
						commandString = "SELECT IncludedCollections.IncludedCollectionId, ResourceCollections.Title, ResourceCollections.ExcludeFromParallelResources FROM IncludedCollections JOIN ResourceCollections ON IncludedCollections.IncludedCollectionId=ResourceCollections.ResourceCollectionId WHERE IncludedCollections.ResourceCollectionId = ? and IsDeleted <> 1;";

						Cursor cursor2 = connector.executeReader(commandString, resourceCollectionInfo.getCollectionId());
						try
						{
							List<ResourceCollectionInfo> includeCollections = Lists.newArrayList();
							while (cursor2.moveToNext())
								includeCollections.add(readCollectionInfo(cursor2));
							filter.getIncludeRules().setResourceCollections(includeCollections);
						}
						finally
						{
							DatabaseUtility.closeQuietly(cursor2);
						}

						// Same resolution as for included resources, applied to the exclusion
						// table.
						String command = "SELECT ExcludedRecordId, ExcludedResourceId FROM ExcludedResources WHERE ResourceCollectionId = ?;";

						List<Pair<Long, String>> excludedPairs = connector.executeScalar(command, resultCursor ->
						{
							List<Pair<Long, String>> list = Lists.newArrayList();
							do
							{
								long recordId = resultCursor.getLong(0);
								list.add(Pair.create(recordId != 0 ? recordId : null, resultCursor.getString(1)));
							} while (resultCursor.moveToNext());

							return list;
						}, resourceCollectionInfo.getCollectionId());

						excludedPairs = updateRecordIds(excludedPairs == null ? Collections.emptyList() : excludedPairs, connector, FilterCondition.Excluded);

						List<Long> excludedRecordIds = Lists.newArrayList();
						List<String> excludedUnavailableResourceIds = Lists.newArrayList();
						for (Pair<Long, String> pair : excludedPairs)
						{
							if (pair.first != null)
								excludedRecordIds.add(pair.first);
							else if (pair.second != null)
								excludedUnavailableResourceIds.add(pair.second);
						}

						filter.getExcludeRules().setRecordIds(excludedRecordIds);
						filter.getExcludeRules().setUnavailableResourceIds(excludedUnavailableResourceIds);

						// Excluded nested collections, read the same way as the included ones.
						String command3 = "SELECT ExcludedCollections. ExcludedCollectionId, ResourceCollections.Title, ResourceCollections.ExcludeFromParallelResources FROM ExcludedCollections JOIN ResourceCollections ON ExcludedCollections.ExcludedCollectionId=ResourceCollections.ResourceCollectionId WHERE ExcludedCollections.ResourceCollectionId = ? and IsDeleted <> 1;";

						Cursor cursor3 = connector.executeReader(command3, resourceCollectionInfo.getCollectionId());
						try
						{
							List<ResourceCollectionInfo> excludeCollections = Lists.newArrayList();
							while (cursor3.moveToNext())
								excludeCollections.add(readCollectionInfo(cursor3));
							filter.getExcludeRules().setResourceCollections(excludeCollections);
						}
						finally
						{
							DatabaseUtility.closeQuietly(cursor3);
						}
					}

					// Committing makes the record ids written back by updateRecordIds permanent.
					connector.commitTransaction();
				}
			}
			return filter;

			case TAG:
				{
					String tag = parameters.get("Tag");
					// Uses the prefetched tag map when it holds the tag, otherwise a blocking
					// catalog lookup. The package-level entry point always passes an empty map, so
					// calls through it always do the lookup.
					List<Long> recordIds = userTagsRecords != null && userTagsRecords.containsKey(tag) ? userTagsRecords.get(tag) : libraryCatalog.getRecordIdsByUserTagBlocking(tag);
					ResourceFilterRules includeRules = new ResourceFilterRules();
					includeRules.setRecordIds(recordIds);
					filter.setIncludeRules(includeRules);
				}
				return filter;

			case RATING:
				{
					// Throws if the Rating parameter is missing or not a number.
					double rating = Double.parseDouble(parameters.get("Rating"));
					List<Long> recordIds = libraryCatalog.getRecordIdsByRatingBlocking(rating);
					ResourceFilterRules includeRules = new ResourceFilterRules();
					includeRules.setRecordIds(recordIds);
					filter.setIncludeRules(includeRules);
				}
				return filter;

			case SERIES:
				{
					String seriesId = parameters.get("Series");
					List<Long> recordIds = libraryCatalog.getRecordIdsBySeriesBlocking(seriesId);
					ResourceFilterRules includeRules = new ResourceFilterRules();
					includeRules.setRecordIds(recordIds);
					filter.setIncludeRules(includeRules);
				}
				return filter;

			case SYSTEM:
				{
					String trait = parameters.get("Trait");
					List<Long> recordIds = libraryCatalog.getRecordIdsByTraitBlocking(trait);
					ResourceFilterRules includeRules = new ResourceFilterRules();
					includeRules.setRecordIds(recordIds);
					filter.setIncludeRules(includeRules);
				}
				return filter;
		}
	}

	/**
	 * Starts a fresh stalled-collection map on every call, so cycle tracking is scoped to one
	 * evaluation.
	 */
	ImmutableList<Long> evaluateAndCacheResourceFilter(WorkState workState, ResourceCollectionInfo resourceCollectionInfo)
	{
		return evaluateAndCacheResourceFilter(workState, resourceCollectionInfo, Maps.newHashMap(), ImmutableMap.of());
	}

	/**
	 * Order: return early if cancelled, then return a cache hit, then snapshot the version before
	 * the blocking evaluation, which runs outside the lock. A result is stored only if the work
	 * was not cancelled, since cancelled results can be partial, and only if no refresh changed
	 * the version meanwhile.
	 */
	private ImmutableList<Long> evaluateAndCacheResourceFilter(WorkState workState, ResourceCollectionInfo resourceCollectionInfo,
		Map<String, ImmutableList<Long>> stalledCollections, ImmutableMap<String, ImmutableList<Long>> userTagsRecords)
	{
		if (workState.isCancelled())
			return EMPTY_RECORD_ID_LIST;

		ImmutableList<Long> cachedRecordIds = tryGetCollectionRecordIdsFromCache(resourceCollectionInfo);
		if (cachedRecordIds != null)
			return cachedRecordIds;

		int currentCacheVersion;
		synchronized (LOCK)
		{
			currentCacheVersion = m_collectionRecordsCacheVersion;
		}

		ImmutableList<Long> recordIds = evaluateResourceFilter(workState, resourceCollectionInfo, stalledCollections, userTagsRecords);
		if (workState.isCancelled())
			return recordIds;

		synchronized (LOCK)
		{
			if (currentCacheVersion == m_collectionRecordsCacheVersion)
				m_collectionRecordsCache.put(resourceCollectionInfo.getCacheId(), recordIds);
		}

		return recordIds;
	}

	/**
	 * Returns null on a cache miss.
	 */
	private ImmutableList<Long> tryGetCollectionRecordIdsFromCache(ResourceCollectionInfo resourceCollectionInfo)
	{
		synchronized (LOCK)
		{
			return m_collectionRecordsCache.get(resourceCollectionInfo.getCacheId());
		}
	}

	/**
	 * Breaks include and exclude cycles. Before its rules are evaluated, a stored collection is
	 * entered in stalledCollections with an empty placeholder, so a reference back to it gets the
	 * placeholder instead of recursing forever. For example, if A includes B and B includes A, B
	 * sees A as empty, and A then gets B's records plus its own. The final result replaces the
	 * placeholder for reuse within the same evaluation, but nested results are never written to
	 * the shared cache.
	 */
	private ImmutableList<Long> evaluateResourceFilter(WorkState workState, ResourceCollectionInfo resourceCollectionInfo,
		Map<String, ImmutableList<Long>> stalledCollections, ImmutableMap<String, ImmutableList<Long>> userTagsRecords)
	{
		if (resourceCollectionInfo.exists())
		{
			ImmutableList<Long> cachedRecordIds = tryGetCollectionRecordIdsFromCache(resourceCollectionInfo);
			if (cachedRecordIds != null)
				return cachedRecordIds;

			if (stalledCollections.containsKey(resourceCollectionInfo.getCollectionId()))
				return stalledCollections.get(resourceCollectionInfo.getCollectionId());

			stalledCollections.put(resourceCollectionInfo.getCollectionId(), EMPTY_RECORD_ID_LIST);
		}

		if (workState.isCancelled())
			return EMPTY_RECORD_ID_LIST;

		ResourceFilter resourceFilter = getResourceFilter(resourceCollectionInfo, userTagsRecords);
		ImmutableList<Long> recordIds = evaluateResourceFilter(workState, resourceFilter, stalledCollections, userTagsRecords);

		if (resourceCollectionInfo.exists())
			stalledCollections.put(resourceCollectionInfo.getCollectionId(), recordIds);

		return recordIds;
	}

	/**
	 * Record order follows hash-set iteration, so it is not sorted.
	 */
	private ImmutableList<Long> evaluateResourceFilter(WorkState workState, ResourceFilter resourceFilter,
		Map<String, ImmutableList<Long>> stalledCollections, ImmutableMap<String, ImmutableList<Long>> userTagsRecords)
	{
		Set<Long> resultSet = evaluateResourceFilterToSet(workState, resourceFilter, stalledCollections, userTagsRecords);
		if (resultSet.isEmpty())
			return ImmutableList.of();
		else
			return ImmutableList.<Long>builder().addAll(resultSet).build();
	}

	/**
	 * Steps in order: union the included collections, add the include query's matches, remove the
	 * excluded collections, remove the exclude query's matches, add the explicit included ids,
	 * then remove the explicit excluded ids. Explicit ids therefore win: a record that matches the
	 * exclude query but is listed in the include ids stays, unless it is also in the exclude ids.
	 * Cancellation at any step yields an empty set.
	 */
	private Set<Long> evaluateResourceFilterToSet(WorkState workState, ResourceFilter resourceFilter,
		Map<String, ImmutableList<Long>> stalledCollections, ImmutableMap<String, ImmutableList<Long>> userTagsRecords)
	{
		if (workState.isCancelled())
			return Collections.emptySet();

		Set<Long> result = Sets.newHashSet();

		for (ResourceCollectionInfo include : resourceFilter.getIncludeRules().getResourceCollections())
		{
			if (workState.isCancelled())
				break;

			result.addAll(evaluateResourceFilter(workState, include, stalledCollections, userTagsRecords));
		}

		if (workState.isCancelled())
			return Collections.emptySet();

		LibraryCatalog libraryCatalog = CommonLogosServices.getLibraryCatalog();
		if (!StringUtility.isNullOrEmpty(resourceFilter.getIncludeRules().getLibraryCatalogQuery()))
		{
			String query = StringUtility.emptyIfNull(resourceFilter.getIncludeRules().getLibraryCatalogQuery());
			result.addAll(libraryCatalog.getRecordIdsMatchingQueryBlocking(query));
		}

		if (workState.isCancelled())
			return Collections.emptySet();

		for (ResourceCollectionInfo exclude : resourceFilter.getExcludeRules().getResourceCollections())
		{
			if (workState.isCancelled())
				break;

			result.removeAll(evaluateResourceFilter(workState, exclude, stalledCollections, userTagsRecords));
		}

		if (workState.isCancelled())
			return Collections.emptySet();

		if (!StringUtility.isNullOrEmpty(resourceFilter.getExcludeRules().getLibraryCatalogQuery()))
		{
			String query = StringUtility.emptyIfNull(resourceFilter.getExcludeRules().getLibraryCatalogQuery());
			result.removeAll(libraryCatalog.getRecordIdsMatchingQueryBlocking(query));
		}

		if (workState.isCancelled())
			return Collections.emptySet();

		result.addAll(resourceFilter.getIncludeRules().getRecordIds());
		result.removeAll(resourceFilter.getExcludeRules().getRecordIds());

		return result;
	}

	/**
	 * Cancels any pending refresh, unregisters the catalog listener and closes the database
	 * provider.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			Log.i("ResourceCollectionsManager", "Finalizing ResourceCollectionsManager singleton");
			m_handler.removeCallbacks(m_resourceCollectionsChangedRunnable);
			CommonLogosServices.getLibraryCatalog().removeLibraryCatalogUpdateListener(m_libraryListener);
			m_databaseProvider.close();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * Builds one repository and service pair over this database. The type factory gives Moshi the
	 * generic response types for the latest-items and submit calls, both parameterized by
	 * ResourceCollectionSyncItem.
	 */
	@Override
	public List<SyncClientComponents> initializeSyncClientComponents()
	{
		SyncClientRepository repository = new OurSyncClientRepository();
		Uri uri = Uri.parse(SYNC_URI);
		JsonSyncService.TypeFactory<ResourceCollectionSyncItem> typeFactory = new JsonSyncService.TypeFactory<ResourceCollectionSyncItem>()
		{
			@Override
			public Type getLatestItemsType()
			{
				return Types.newParameterizedType(SyncLatestItemsResult.class, ResourceCollectionSyncItem.class);
			}

			@Override
			public Type getSubmitItemsType()
			{
				return Types.newParameterizedType(SyncSubmitResult.class, ResourceCollectionSyncItem.class);
			}
		};

		JsonSyncService<ResourceCollectionSyncItem> jsonSyncService = new JsonSyncService<>(uri, repository.getClientId(), typeFactory);
		SyncClientComponents components = new SyncClientComponents(repository, jsonSyncService);
		return Lists.newArrayList(components);
	}

	/**
	 * Debounces refreshes: each call cancels the pending one and reschedules it 5 seconds out.
	 * Changes at 0 s and 3 s therefore lead to one refresh at 8 s.
	 */
	private void onResourceCollectionsChanged()
	{
		m_handler.removeCallbacks(m_resourceCollectionsChangedRunnable);
		m_handler.postDelayed(m_resourceCollectionsChangedRunnable, 5000L);
	}

	/**
	 * The reload, cache clear and version bump happen together under the lock, so in-flight
	 * evaluations that started earlier discard their results. The change event is emitted after
	 * the lock is released.
	 */
	private void applyResourceCollectionsChanged()
	{
		synchronized (LOCK)
		{
			ResourceCollectionsManagerExtKt.loadUserCollections(this);
			m_collectionRecordsCache.clear();
			m_collectionRecordsCacheVersion++;
		}

		ResourceCollectionsManagerFlow.INSTANCE.emitResourceCollectionsChanged();
	}

	/**
	 * Expects id, title and flag in columns 0 to 2; a flag value of 1 marks the collection as
	 * excluded from parallel resources.
	 */
	private ResourceCollectionInfo readCollectionInfo(Cursor cursor)
	{
		String collectionId = cursor.getString(0);
		String title = cursor.getString(1);
		boolean excludeFromParallelResources = cursor.getInt(2) == 1;
		return m_factory.newCollectionFromDatabase(collectionId, title, excludeFromParallelResources);
	}

	/**
	 * Returns the pairs in input order. Already-resolved pairs pass through, and pairs whose
	 * resource the catalog does not know stay unresolved. A found record id is written to every
	 * row with that resource id, not only this collection's rows, and is then returned in the
	 * pair.
	 */
	private List<Pair<Long, String>> updateRecordIds(List<Pair<Long, String>> values, IConnector connector, FilterCondition filterCondition)
	{
		ILibraryCatalog libraryCatalog = LogosServices.getLibraryCatalog();
		List<Pair<Long, String>> result = Lists.newArrayListWithCapacity(values.size());
		for (Pair<Long, String> pair : values)
		{
			if (pair.first != null)
			{
				result.add(pair); // Record ID resolved
			}
			else
			{
				com.solvolio.digitallibrary.IResourceInfo resourceInfo = libraryCatalog.getResourceBlocking(pair.second, ResourceFieldSet.NONE);
				if (resourceInfo == null)
				{
					result.add(pair); // Resource unavailable
				}
				else
				{
					String updateCommandString;
					if (filterCondition == FilterCondition.Included)
					{
						updateCommandString = "update IncludedResources set IncludedRecordId = ? where IncludedResourceId = ?;";
					}
					else
					{
						updateCommandString = "update ExcludedResources set ExcludedRecordId = ? where ExcludedResourceId = ?;";
					}
					connector.executeNonQuery(updateCommandString, resourceInfo.getRecordId(), pair.second);
					result.add(Pair.create(resourceInfo.getRecordId(), pair.second)); // Updated record ID
				}
			}
		}
		return result;
	}

	private static class ResourceCollectionsOpenHelper extends OurSQLiteOpenHelper
	{
		public ResourceCollectionsOpenHelper(Context context)
		{
			// Schema version 1; onCreate builds every table.
			super(context, "ResourceCollections.db", 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// Creates all tables and the sync info table in one transaction.
			db.beginTransaction();

			// Record-id columns are nullable so that rows synced with only a resource id can be
			// resolved later.
			String createStatements = "CREATE TABLE ResourceCollections (ResourceCollectionId GUID PRIMARY KEY,"
				+ "Title TEXT,"
				+ "IncludedLibraryCatalogQuery TEXT,"
				+ "ExcludedLibraryCatalogQuery TEXT,"
				+ "\tSyncState int not null,"
				+ "\tSyncDate text,"
				+ "IsDeleted int not null,"
				+ "ExcludeFromParallelResources int not null,"
				+ "SyncRevision Integer);"
				+ "CREATE INDEX ResourceCollections_Title ON ResourceCollections(Title);"
				+ "CREATE TABLE IncludedResources (ResourceCollectionId GUID NOT NULL,"
				+ "IncludedRecordId INTEGER,"
				+ "IncludedResourceId TEXT NOT NULL);"
				+ "CREATE TABLE IncludedCollections (ResourceCollectionId GUID NOT NULL,"
				+ "IncludedCollectionId GUID NOT NULL);"
				+ "CREATE TABLE ExcludedResources (ResourceCollectionId GUID NOT NULL,"
				+ "ExcludedRecordId INTEGER,"
				+ "ExcludedResourceId TEXT NOT NULL);"
				+ "CREATE TABLE ExcludedCollections (ResourceCollectionId GUID NOT NULL,"
				+ "ExcludedCollectionId GUID NOT NULL);";

			// execSQL runs one statement per call, so the script is split on semicolons. Java's
			// split drops the trailing empty piece after the last semicolon.
			for (String commandString : createStatements.split(";"))
				db.execSQL(commandString);

			SqliteSyncClientRepositoryUtility.createSyncInfoTable(db);
			db.setTransactionSuccessful();
			db.endTransaction();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}
	}

	/**
	 * The constant names are concatenated into table and column names by
	 * readCollectionOrResources, so renaming a constant changes the SQL.
	 */
	private enum FilterCondition
	{
		Included,
		Excluded
	}

	/**
	 * Also used in built table and column names, so these names must match the schema.
	 */
	private enum FilterType
	{
		Resource,
		Collection
	}

	/**
	 * Sync repository for the same database. The item schema tells the base class which table and
	 * columns hold the id, sync state, revision and deleted flag.
	 */
	private class OurSyncClientRepository extends SqliteSyncClientRepository<ResourceCollectionSyncItem>
	{
		private final SqliteSyncClientRepositoryItemSchema m_itemSchema;

		public OurSyncClientRepository()
		{
			m_itemSchema = new SqliteSyncClientRepositoryItemSchema("ResourceCollections",
				"ResourceCollectionId", "SyncState",
				"SyncRevision", "IsDeleted");
		}

		@Override
		public String getUserReadableName()
		{
			return ApplicationUtility.getApplicationContext().getString(R.string.resource_collections);
		}

		@Override
		public String getDatabaseName()
		{
			return m_databaseProvider.getDatabaseName();
		}

		@Override
		public String getSyncItemName()
		{
			return "ResourceCollections";
		}

		@Override
		protected IConnector createConnector()
		{
			return m_databaseProvider.createConnector();
		}

		@Override
		protected SqliteSyncClientRepositoryItemSchema getItemSchema()
		{
			return m_itemSchema;
		}

		/**
		 * Inserts a row marked deleted, with ExcludeFromParallelResources = 1, until an update
		 * writes real values. Throws unless exactly one row was inserted.
		 */
		@Override
		protected void createItem(String databaseId, SyncClientItemState state)
		{
			try (IConnector connector = m_databaseProvider.createConnector())
			{
				String commandString = "insert into ResourceCollections (ResourceCollectionId, SyncState, IsDeleted, ExcludeFromParallelResources)values (?,?, 1, 1)";

				connector.executeNonQuery(commandString, getItemDatabaseId(databaseId), state.getValue());
				if (connector.changes() != 1)
					throw new IllegalStateException("Failed to create resource use sync item");
			}
		}

		/**
		 * Returns null when no row exists. isParallel is the inverse of
		 * ExcludeFromParallelResources, and the resource and collection lists are filled from the
		 * link tables afterwards.
		 */
		@Override
		protected ResourceCollectionSyncItem readItem(String itemId)
		{
			ResourceCollectionSyncItem item;
			String databaseId = (String) getItemDatabaseId(itemId);
			try (IConnector connector = m_databaseProvider.createConnector())
			{
				String commandString = "select Title, IncludedLibraryCatalogQuery, ExcludedLibraryCatalogQuery, SyncDate, ExcludeFromParallelResources, SyncRevision, IsDeleted from ResourceCollections where ResourceCollectionId = ?";
				try (Cursor cursor = connector.executeReader(commandString, databaseId))
				{
					if (cursor.moveToFirst())
					{
						item = new ResourceCollectionSyncItem();
						item.setId(itemId);
						item.setTitle(cursor.getString(0));
						item.setIncludedQuery(cursor.getString(1));
						item.setExcludedQuery(cursor.getString(2));
						item.setModifiedDate(cursor.getString(3));
						item.setIsParallel(cursor.getInt(4) != 1);
						item.setRevisionNumber(cursor.getLong(5));
					}
					else
					{
						item = null;
					}
				}
			}

			if (item != null)
			{
				populateItemFromResourcesAndCollections(databaseId, item);
			}

			return item;
		}

		/**
		 * Items without a modified date are ignored. The rules are cleared first, then the row is
		 * rewritten (isParallel is stored inverted) and the link rows are reinserted. Throws
		 * unless exactly one row was updated.
		 */
		@Override
		protected void updateItem(ResourceCollectionSyncItem item, SyncClientItemState state)
		{
			if (StringUtility.isNullOrEmpty(item.getModifiedDate()))
				return;

			String itemDatabaseId = (String) getItemDatabaseId(item.getId());
			try (IConnector connector = m_databaseProvider.createConnector())
			{
				for (String commandString : SQL_CLEAR_COLLECTION_RULES)
					connector.executeNonQuery(commandString, itemDatabaseId);

				String commandString = "update ResourceCollections set Title = ?,IncludedLibraryCatalogQuery = ?,ExcludedLibraryCatalogQuery = ?,SyncState = ?,SyncDate = ?,IsDeleted = ?,ExcludeFromParallelResources = ?,SyncRevision = ? where ResourceCollectionId = ?";

				connector.executeNonQuery(commandString, item.getTitle(), item.getIncludedQuery(), item.getExcludedQuery(),
					state.getValue(), item.getModifiedDate(), item.isDeleted() ? 1 : 0, !item.isParallel() ? 1 : 0,
					item.getRevisionNumber(), itemDatabaseId);

				if (connector.changes() != 1)
					throw new IllegalStateException("Failed to update resource collection sync item");

				populateResourcesAndCollectionsFromItem(itemDatabaseId, item);
			}
		}

		/**
		 * Clears the rule columns and link rows before removing the row itself. Throws unless the
		 * final delete removed exactly one row.
		 */
		@Override
		protected void deleteItem(String databaseId)
		{
			try (IConnector connector = m_databaseProvider.createConnector())
			{
				String itemDatabaseId = (String) getItemDatabaseId(databaseId);
				for (String commandString : SQL_CLEAR_COLLECTION_RULES)
					connector.executeNonQuery(commandString, itemDatabaseId);

				String commandString = "delete from ResourceCollections where ResourceCollectionId = ?";
				connector.executeNonQuery(commandString, itemDatabaseId);

				if (connector.changes() != 1)
					throw new IllegalStateException("Failed to delete resource use sync item");
			}
		}

		/**
		 * Every reported change schedules the debounced refresh; the ids and operation id are not
		 * used.
		 */
		@Override
		protected void reportChangedItems(Iterable<String> databaseIds, String operationId)
		{
			onResourceCollectionsChanged();
		}

		private void populateItemFromResourcesAndCollections(String itemDatabaseId, ResourceCollectionSyncItem item)
		{
			item.setIncludedResourceIds(readCollectionOrResources(FilterCondition.Included, FilterType.Resource, itemDatabaseId));
			item.setExcludedResourceIds(readCollectionOrResources(FilterCondition.Excluded, FilterType.Resource, itemDatabaseId));
			item.setIncludedCollectionIds(readCollectionOrResources(FilterCondition.Included, FilterType.Collection, itemDatabaseId));
			item.setExcludedCollectionIds(readCollectionOrResources(FilterCondition.Excluded, FilterType.Collection, itemDatabaseId));
		}

		/**
		 * For Included and Resource the query becomes "select IncludedResourceId from
		 * IncludedResources where ResourceCollectionId = ?"; Excluded and Collection read
		 * ExcludedCollectionId from ExcludedCollections. Returns null rather than an empty list
		 * when there are no rows.
		 */
		private List<String> readCollectionOrResources(FilterCondition condition, FilterType type, String collectionId)
		{
			String commandString = "select " + condition.name() + type.name() + "Id from " + condition.name() + type.name() + "s" +
				" where ResourceCollectionId = ?";

			try (IConnector connector = m_databaseProvider.createConnector())
			{
				Cursor cursor = connector.executeReader(commandString, collectionId);
				try
				{
					List<String> values = Lists.newArrayList();
					while (cursor.moveToNext())
						values.add(cursor.getString(0));
					return values.isEmpty() ? null : values;
				}
				finally
				{
					DatabaseUtility.closeQuietly(cursor);
				}
			}
		}

		/**
		 * Deleted items get no link rows; since updateItem has already cleared them, a deleted
		 * collection ends up with no rules.
		 */
		private void populateResourcesAndCollectionsFromItem(String itemDatabaseId, ResourceCollectionSyncItem item)
		{
			if (item.isDeleted())
				return;

			addResources(itemDatabaseId, item.getIncludedResourceIds(), FilterCondition.Included);
			addResources(itemDatabaseId, item.getExcludedResourceIds(), FilterCondition.Excluded);
			addCollections(itemDatabaseId, item.getIncludedCollectionIds(), FilterCondition.Included);
			addCollections(itemDatabaseId, item.getExcludedCollectionIds(), FilterCondition.Excluded);
		}

		/**
		 * Stores resource ids with a NULL record id; updateRecordIds resolves them the next time
		 * the collection is evaluated. A null list adds nothing, and each value uses its own
		 * connector.
		 */
		private void addResources(String itemDatabaseId, List<String> values, FilterCondition condition)
		{
			if (values == null)
				return;

			for (String value : values)
			{
				try (IConnector connector = m_databaseProvider.createConnector())
				{
					String commandString;
					if (condition == FilterCondition.Excluded)
					{
						commandString = "INSERT INTO ExcludedResources (ResourceCollectionId, ExcludedRecordId, ExcludedResourceId) VALUES (?, ?, ?);";
					}
					else
					{
						commandString = "INSERT INTO IncludedResources (ResourceCollectionId, IncludedRecordId, IncludedResourceId) VALUES (?, ?, ?);";
					}

					connector.executeNonQuery(commandString, itemDatabaseId, null, value);
				}
			}
		}

		/**
		 * Stores nested collection ids as given, one insert and connector per value; a null list
		 * adds nothing.
		 */
		private void addCollections(String collectionId, List<String> values, FilterCondition condition)
		{
			if (values == null)
				return;

			for (String value : values)
			{
				try (IConnector connector = m_databaseProvider.createConnector())
				{
					String commandString;
					if (condition == FilterCondition.Excluded)
						commandString = "INSERT INTO ExcludedCollections (ResourceCollectionId, ExcludedCollectionId) VALUES (?, ?);";
					else
						commandString = "INSERT INTO IncludedCollections (ResourceCollectionId, IncludedCollectionId) VALUES (?, ?);";

					connector.executeNonQuery(commandString, collectionId, value);
				}
			}
		}
	}
}
