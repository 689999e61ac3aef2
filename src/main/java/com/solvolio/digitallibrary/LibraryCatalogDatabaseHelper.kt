/*
 * Keeps the library catalog in SQLite: a Records table with one row per resource, plus side tables
 * for the user's custom metadata, tag lookups, milestone indexes, alternate ids, embedded
 * resources and the catalog ETag. Service metadata enters through submitRecordTitleStubs and
 * submitRecords, which update a row by ResourceId, insert it when no row matched, and then reapply
 * the user's custom values in the same transaction. The user edit methods write Records and
 * CustomMetadata together inside one transaction, and rebuild TagsGroup when tags change, so the
 * lookup tables follow Records. Reads bind values as placeholders, split long id lists into chunks
 * of MAX_PARAMETERS, and turn rows into ResourceInfo through projectionFor and
 * createResourceInfoFromRecord, which must be given the same field set. Methods that return a
 * Cursor hand it to the caller still open.
 */
package com.solvolio.digitallibrary

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.core.database.sqlite.transaction
import com.google.common.collect.ImmutableList
import com.solvolio.core.utility.database.OurSQLiteOpenHelper
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.custommetadata.CustomMetadataSyncItem
import com.solvolio.digitallibrary.web.License
import com.solvolio.digitallibrary.web.MilestoneIndex
import com.solvolio.digitallibrary.web.ResourceMetadata
import com.solvolio.digitallibrary.web.ResourceTitleMetadata
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The library catalog's SQLite store (LibraryCatalog.db). One row of Records per resource, keyed
 * by `_id` (the record id, which may be reused after a delete) and unique by ResourceId. List
 * fields are joined with tabs, user tags with ';'. Download states and reasons are stored by enum
 * name. The suspending members run on the IO dispatcher; the `...Blocking` ones on the caller's
 * thread.
 */
class LibraryCatalogDatabaseHelper(
    @param:IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val openHelper: LibraryCatalogOpenHelper,
) : LibraryCatalogDao {

    /**
     * Opens LibraryCatalog.db at DATABASE_VERSION; a version change drops every table and
     * recreates it empty, leaving the catalog to be filled again.
     */
    class LibraryCatalogOpenHelper(context: Context) :
        OurSQLiteOpenHelper(context, DATABASE_NAME, DATABASE_VERSION) {

        /**
         * Creates all seven tables. `_id` is an integer primary key, so it is the SQLite rowid;
         * the unique ResourceId lets the update-by-ResourceId writes below touch at most one row.
         */
        override fun onCreate(db: SQLiteDatabase) {
            // InPrintLibrary and NeedsRefresh hold 0 or 1, AddedUtc and LastUpdatedUtc hold
            // integers, and DownloadState holds an enum name that defaults to NONE and is never
            // null, since the column is not null.
            db.execSQL("create table Records (" +
                "_id integer primary key, " +
                "ResourceId text not null unique, " +
                "Title text, AbbreviatedTitle text, SortTitle text, SearchText text, " +
                "Authors text, Copyright text, Description text, Languages text, Publishers text, " +
                "Subjects text, PublicationDate text, ElectronicPublicationDate text, Series text, " +
                "SupportedPlatforms text, Traits text, ReferenceSupersets text, Type text, Version text, " +
                "ResourceFileUrl text, AddedUtc integer, LastUpdatedUtc integer, " +
                "License integer not null default 0, InPrintLibrary integer not null default 0, " +
                "NeedsRefresh integer not null default 0, DownloadState text not null default 'NONE', " +
                "DownloadReason text, LastUse integer, CustomTitle text, CustomAbbreviatedTitle text, " +
                "UserRating real, UserSeriesTitle text, UserSeriesSortTitle text, UserTags text default '')")
            // CustomMetadata keeps the user's values by ResourceId apart from Records;
            // deleteRecords does not touch it, so the values remain after their record is deleted.
            db.execSQL("create table CustomMetadata (ResourceId text primary key, CustomTitle text, " +
                "CustomAbbreviatedTitle text, InPrintLibrary integer, UserRating real, UserSeriesTitle text, " +
                "UserTags text)")
            // The composite key allows one row per resource and tag; the Tag index serves the tag
            // lookups, which filter by Tag alone.
            db.execSQL("create table TagsGroup (ResourceId text not null, Tag text not null, " +
                "primary key (ResourceId, Tag))")
            db.execSQL("create index TagsGroup_Tag on TagsGroup (Tag)")
            // MilestoneIndexes has no key, so duplicate rows are possible; submitRecords deletes a
            // resource's rows before inserting its new list.
            db.execSQL("create table MilestoneIndexes (ResourceId text not null, DataType text, " +
                "Language text, Priority integer not null default 0)")
            db.execSQL("create index MilestoneIndexes_ResourceId on MilestoneIndexes (ResourceId)")
            // The index on AlternateId serves getResourceIdFromAlternateId, which searches by the
            // alternate id rather than by the key's leading ResourceId.
            db.execSQL("create table AlternateIds (ResourceId text not null, AlternateId text not null, " +
                "primary key (ResourceId, AlternateId))")
            db.execSQL("create index AlternateIds_AlternateId on AlternateIds (AlternateId)")
            db.execSQL("create table EmbeddedResources (ResourceId text primary key)")
            // Info holds the catalog ETag; setETag deletes before inserting, so it keeps a single
            // row.
            db.execSQL("create table Info (ETag text)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // The catalog is refetched from the library service, so older schemas are rebuilt.
            for (table in TABLES) {
                // TABLES must name every table onCreate makes, or the onCreate that follows fails
                // on a table that still exists.
                db.execSQL("drop table if exists $table")
            }
            onCreate(db)
        }
    }

    //region LibraryCatalogDao

    override suspend fun applyUserTag(tag: String, resourceIds: List<String>, add: Boolean): Int = onIo {
        // Adds or removes one tag for each listed resource and returns how many resources changed;
        // ids with no record are skipped, and adding a tag already present or removing an absent
        // one changes nothing for that id.
        val db = openHelper.writableDatabase
        var changed = 0
        db.transaction {
            for (resourceId in resourceIds) {
                // The lookup yields null when there is no row, which skips the id, and "" when
                // UserTags is null, which splits to an empty list.
                val current = db.query("Records", arrayOf("UserTags"), "ResourceId = ?", arrayOf(resourceId),
                    null, null, null).use { if (it.moveToFirst()) it.getString(0) ?: "" else null } ?: continue
                val tags = splitFields(current, ";").toMutableList()
                // Adding appends only when absent; removing drops the first match. Example: "a;b"
                // with add "c" becomes "a;b;c"; with remove "a" it becomes "b".
                val modified = if (add) !tags.contains(tag) && tags.add(tag) else tags.remove(tag)
                if (modified) {
                    val joinedTags = tags.joinToString(";")
                    db.update("Records", ContentValues().apply { put("UserTags", joinedTags) },
                        "ResourceId = ?", arrayOf(resourceId))
                    // The same joined text goes to CustomMetadata, whose row is created when
                    // missing, and TagsGroup is rebuilt so tag lookups see the change.
                    putCustomMetadataValue(db, resourceId, ContentValues().apply { put("UserTags", joinedTags) })
                    updateTagsGroupValues(db, resourceId, tags)
                    changed++
                }
            }
        }
        changed
    }

    override suspend fun deleteCustomMetadataItemWithId(resourceId: String): Boolean = onIo {
        // Clears the user's metadata for one resource: the CustomMetadata row is deleted, the user
        // columns of Records are nulled, UserTags becomes "" and the resource's TagsGroup rows go.
        // InPrintLibrary in Records is left as it is. Returns true only when a Records row was
        // updated.
        val db = openHelper.writableDatabase
        var changed = false
        db.transaction {
            db.delete("CustomMetadata", "ResourceId = ?", arrayOf(resourceId))
            val v = ContentValues().apply {
                putNull("CustomTitle")
                putNull("CustomAbbreviatedTitle")
                putNull("UserRating")
                putNull("UserSeriesTitle")
                putNull("UserSeriesSortTitle")
                put("UserTags", "")
            }
            changed = db.update("Records", v, "ResourceId = ?", arrayOf(resourceId)) > 0
            updateTagsGroupValues(db, resourceId, emptyList())
        }
        changed
    }

    override suspend fun deleteRecords(resourceIds: Iterable<String>): Boolean = onIo {
        // Deletes the records with their milestone, alternate id and tag rows, up to
        // MAX_PARAMETERS ids per statement, all in one transaction; CustomMetadata and
        // EmbeddedResources rows are kept. Returns true when any Records row was deleted, so false
        // for an empty list or only unknown ids.
        val db = openHelper.writableDatabase
        var deleted = 0
        db.transaction {
            for (chunk in resourceIds.chunked(MAX_PARAMETERS)) {
                val args = chunk.toTypedArray()
                val where = "ResourceId in (${placeholders(chunk.size)})"
                deleted += db.delete("Records", where, args)
                db.delete("MilestoneIndexes", where, args)
                db.delete("AlternateIds", where, args)
                db.delete("TagsGroup", where, args)
            }
        }
        deleted > 0
    }

    override suspend fun getAllResourceIds(): List<String> = onIo {
        // Records with a null SortTitle come first, since SQLite sorts nulls lowest.
        queryStrings("select ResourceId from Records order by SortTitle")
    }

    override suspend fun getAllResourcesMetadata(fields: ResourceFieldSet): Map<String, IResourceInfo> = onIo {
        // Keyed by ResourceId, so the map has no particular order.
        val result = HashMap<String, IResourceInfo>()
        openHelper.readableDatabase.query("Records", projectionFor(fields), null, null, null, null, null).use { cursor ->
            val resourceIdIndex = cursor.getColumnIndexOrThrow("ResourceId")
            while (cursor.moveToNext()) {
                result[cursor.getString(resourceIdIndex)] = createResourceInfoFromRecord(cursor, fields)
            }
        }
        result
    }

    override suspend fun getAlternateResourceIds(resourceId: String): MutableList<String> = onIo {
        queryStrings("select AlternateId from AlternateIds where ResourceId = ?", resourceId)
    }

    override suspend fun getAnyDownloadingResources(downloadReason: DownloadReason): List<String> = onIo {
        // The downloading state names follow the reason as extra parameters, in the order of their
        // placeholders.
        val states = DownloadState.getDownloadingSet().map { it.name }
        queryStrings("select ResourceId from Records where DownloadReason = ? and DownloadState in (${placeholders(states.size)})",
            downloadReason.name, *states.toTypedArray())
    }

    override suspend fun getAssociatedMediaResourceInfos(associatedMediaName: String, fields: ResourceFieldSet): List<ResourceInfo> = onIo {
        // The trait is matched whole: a media name "x" matches the trait "associated-media:x" but
        // not "associated-media:xy".
        queryInfos(fields, TRAIT_CLAUSE, arrayOf("associated-media:$associatedMediaName"))
    }

    override suspend fun getAudioInfos(fields: ResourceFieldSet): List<ResourceInfo> = onIo {
        queryInfos(fields, LibraryCatalogSqlHelper.getAudioClause(true), null)
    }

    override suspend fun getAudioSourceResourceIds(targetId: String): List<String> = onIo {
        // Uses the same whole-trait match, for the trait "audio-source:" plus the target id.
        queryStrings("select ResourceId from Records where $TRAIT_CLAUSE order by SortTitle", "audio-source:$targetId")
    }

    override suspend fun getBiblePrioritizedResourcesOfType(fields: ResourceFieldSet, type: CommonResourceType, boostedLocale: Locale, limit: Int): List<IResourceInfo> = onIo {
        // Resources in the boosted language come first, then those with the highest priority Bible
        // milestone index.
        val sql = "select ${projectionFor(fields).joinToString()} from Records where Type = ? and License = 1 " +
            "order by ((char(9) || Languages) like '%' || char(9) || ? || '%') desc, " +
            "(select max(Priority) from MilestoneIndexes m where m.ResourceId = Records.ResourceId and m.DataType like 'bible%') desc, " +
            "SortTitle limit ?"
        // Only rows with License = 1 are returned. The language test puts a tab before Languages
        // so each entry begins after a tab: "de\ten" becomes "\tde\ten", which matches "%\ten%"
        // for boosted "en"; it tests only the start of an entry. The test gives 1 or 0, and desc
        // puts 1 first. A resource with no Bible milestone index has a null priority, which sorts
        // after all others in descending order.
        openHelper.readableDatabase.rawQuery(sql, arrayOf(type.toString(), boostedLocale.language, limit.toString()))
            .use { readInfos(it, fields) }
    }

    override suspend fun getBibles(fields: ResourceFieldSet): Cursor = onIo {
        // Returns every Bible, whatever its license, as an open cursor sorted by SortTitle; the
        // caller must close it.
        openHelper.readableDatabase.query("Records", projectionFor(fields), "Type = ?",
            arrayOf(CommonResourceType.Bible.toString()), null, null, "SortTitle")
    }

    override suspend fun getEmbeddedResourceIds(): List<String> = onIo {
        queryStrings("select ResourceId from EmbeddedResources")
    }

    override suspend fun getFirstLocalResource(): String? = onIo {
        // The first by SortTitle among records in a local download state; null when there is none.
        val states = DownloadState.getLocalSet().map { it.name }
        queryStrings("select ResourceId from Records where DownloadState in (${placeholders(states.size)}) order by SortTitle limit 1",
            *states.toTypedArray()).firstOrNull()
    }

    override suspend fun getFirstResource(): String? = onIo {
        // Null only when Records is empty.
        queryStrings("select ResourceId from Records order by SortTitle limit 1").firstOrNull()
    }

    override suspend fun getFirstResourceOfType(resourceType: CommonResourceType): String? = onIo {
        queryStrings("select ResourceId from Records where Type = ? order by SortTitle limit 1", resourceType.toString())
            .firstOrNull()
    }

    override suspend fun getHighestPriorityLocalResource(dataTypeName: String): String? = onIo {
        val states = DownloadState.getLocalSet().map { it.name }
        // A resource with several indexes of the data type is joined once per index; its highest
        // Priority decides, and equal priorities fall back to SortTitle.
        queryStrings("select r.ResourceId from Records r join MilestoneIndexes m on m.ResourceId = r.ResourceId " +
            "where m.DataType = ? and r.DownloadState in (${placeholders(states.size)}) " +
            "order by m.Priority desc, r.SortTitle limit 1", dataTypeName, *states.toTypedArray()).firstOrNull()
    }

    override suspend fun getInPrintLibrary(resourceId: String): Boolean = onIo {
        // The integer column reads back as text, so true only for "1"; a missing record gives
        // false.
        queryStrings("select InPrintLibrary from Records where ResourceId = ?", resourceId).firstOrNull() == "1"
    }

    override suspend fun getLicensed(resourceId: String): Int = onIo {
        // A missing record gives UNOWNED's value; License is not null, so any found row converts
        // to an Int.
        queryStrings("select License from Records where ResourceId = ?", resourceId).firstOrNull()?.toInt()
            ?: License.UNOWNED.value
    }

    override suspend fun getLicensed(resourceIds: List<String>): Map<String, Int> = onIo {
        val result = HashMap<String, Int>()
        for (chunk in resourceIds.chunked(MAX_PARAMETERS)) {
            // Ids without a record are absent from the map, and duplicate input ids collapse into
            // one key.
            openHelper.readableDatabase.rawQuery("select ResourceId, License from Records where ResourceId in (${placeholders(chunk.size)})",
                chunk.toTypedArray()).use { cursor ->
                while (cursor.moveToNext()) {
                    result[cursor.getString(0)] = cursor.getInt(1)
                }
            }
        }
        result
    }

    override suspend fun getMilestoneDataTypes(resourceId: String): List<String> = onIo {
        // Indexes with a null DataType are left out.
        queryStrings("select DataType from MilestoneIndexes where ResourceId = ? and DataType is not null", resourceId)
    }

    override suspend fun getMilestoneIndexes(resourceId: String): List<MilestoneIndex> = onIo {
        openHelper.readableDatabase.rawQuery("select DataType, Language, Priority from MilestoneIndexes where ResourceId = ?",
            arrayOf(resourceId)).use { cursor ->
            val result = ArrayList<MilestoneIndex>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(MilestoneIndex(cursor.getString(0), cursor.getString(1), cursor.getInt(2)))
            }
            result
        }
    }

    override suspend fun getMostRecentlyUsedResource(resourceType: CommonResourceType): String? = onIo {
        // Records never used, with a null LastUse, are excluded; the latest LastUse wins.
        queryStrings("select ResourceId from Records where Type = ? and LastUse is not null order by LastUse desc limit 1",
            resourceType.toString()).firstOrNull()
    }

    override suspend fun getOpenableResourceIds(resourceIds: List<String>): List<String> = onIo {
        val openable = HashSet<String>()
        for (chunk in resourceIds.chunked(MAX_PARAMETERS)) {
            // Each chunk's ids come first and the local state names after, matching the order of
            // the placeholders in the SQL.
            openable += queryStrings("select ResourceId from Records where ResourceId in (${placeholders(chunk.size)}) and $OPENABLE_CLAUSE",
                *chunk.toTypedArray(), *LOCAL_STATE_NAMES)
        }
        // Filtering the input keeps the caller's order and any duplicates; the set only answers
        // membership.
        resourceIds.filter { it in openable }
    }

    override suspend fun getPreferredBibleCandidates(fields: ResourceFieldSet): Cursor = onIo {
        // Only Bibles with License = 1, as an open cursor the caller must close.
        openHelper.readableDatabase.query("Records", projectionFor(fields), "Type = ? and License = 1",
            arrayOf(CommonResourceType.Bible.toString()), null, null, "SortTitle")
    }

    override suspend fun getPrintLibraryResourceIds(): List<String> = onIo {
        queryStrings("select ResourceId from Records where InPrintLibrary = 1 order by SortTitle")
    }

    override suspend fun getPrioritizedResources(commonResourceType: CommonResourceType, dataTypeName: String?, limit: Int): List<IResourceInfo> = onIo {
        val fields = ResourceFieldSet.ALL_FIELDS
        // Licensed resources of the type, those with the highest priority milestone index (of the
        // data type, when one is given) first.
        val dataTypeClause = if (dataTypeName != null) " and m.DataType = ?" else ""
        // With a data type, the exists test drops resources without an index of it and the
        // priority subquery looks only at that type; without one, every licensed resource of the
        // type qualifies and those with no index at all sort last.
        val sql = "select ${projectionFor(fields).joinToString()} from Records where Type = ? and License = 1" +
            (if (dataTypeName != null) " and exists (select 1 from MilestoneIndexes m where m.ResourceId = Records.ResourceId$dataTypeClause)" else "") +
            " order by (select max(Priority) from MilestoneIndexes m where m.ResourceId = Records.ResourceId$dataTypeClause) desc, SortTitle limit ?"
        val args = if (dataTypeName != null) {
            // The data type is bound once per subquery: type T, data type D and limit 5 give the
            // arguments T, D, D, "5".
            arrayOf(commonResourceType.toString(), dataTypeName, dataTypeName, limit.toString())
        } else {
            arrayOf(commonResourceType.toString(), limit.toString())
        }
        openHelper.readableDatabase.rawQuery(sql, args).use { readInfos(it, fields) }
    }

    /**
     * The rating is bound as text such as "4.0"; compared with the REAL column it is given numeric
     * affinity, so it matches a stored 4.0.
     */
    override fun getRecordIdsByRatingBlocking(rating: Double): ImmutableList<Long> =
        queryRecordIds("UserRating = ?", rating.toString())

    /**
     * Matches either the service's series or the user's own series title, both bound to the same
     * value.
     */
    override fun getRecordIdsBySeriesBlocking(series: String): ImmutableList<Long> =
        queryRecordIds("Series = ? or UserSeriesTitle = ?", series, series)

    override fun getRecordIdsByTraitBlocking(trait: String): ImmutableList<Long> =
        queryRecordIds(TRAIT_CLAUSE, trait)

    /**
     * Reads through TagsGroup, so it sees only tags written by updateTagsGroupValues.
     */
    override fun getRecordIdsByUserTagBlocking(userTag: String): ImmutableList<Long> =
        queryRecordIds("ResourceId in (select ResourceId from TagsGroup where Tag = ?)", userTag)

    override fun getRecordIdsMatchingQueryBlocking(query: String): ImmutableList<Long> {
        val where = StringBuilder()
        val args = ArrayList<String>()
        appendFilter(where, args, query)
        // An empty query appends nothing, and the where "1" then selects every record id.
        return queryRecordIds(where.toString().ifEmpty { "1" }, *args.toTypedArray())
    }

    override suspend fun getRecords(operation: LibraryCatalogSearchOperation): Cursor = onIo {
        // Each clause that takes parameters adds them to args as it is appended, so the arguments
        // stay in placeholder order; keep that pairing when adding clauses. With no clause at all
        // the query has no where and returns every record, in the operation's sort order, as an
        // open cursor for the caller to close.
        val where = StringBuilder()
        val args = ArrayList<String>()
        appendFilter(where, args, operation.filter)
        LibraryCatalogSqlHelper.append(where, LibraryCatalogSqlHelper.getTypeClause(operation.types))
        operation.downloadStates?.let { states -> appendIn(where, args, "DownloadState", states.map { it.name }) }
        if (operation.isDownloadableOnly) {
            LibraryCatalogSqlHelper.append(where, "ResourceFileUrl is not null")
        }
        operation.resourceIdFilter?.let { appendIn(where, args, "ResourceId", it) }
        operation.recordIds?.let { recordIds -> appendIn(where, args, "_id", recordIds.map { it.toString() }) }
        val traitText = operation.traitText
        // Null or empty trait text adds no trait filter.
        if (!traitText.isNullOrEmpty()) {
            LibraryCatalogSqlHelper.append(where, TRAIT_CLAUSE)
            args.add(traitText)
        }
        LibraryCatalogSqlHelper.append(where, LibraryCatalogSqlHelper.getAudioClause(operation.isAudio))
        LibraryCatalogSqlHelper.append(where, LibraryCatalogSqlHelper.getLicensedClause(operation.includeUnlicensed()))
        LibraryCatalogSqlHelper.append(where, operation.facetClauses)
        openHelper.readableDatabase.query("Records", projectionFor(operation.fields), where.toString().ifEmpty { null },
            args.toTypedArray(), null, null, operation.sortColumn)
    }

    override suspend fun getResourceCount(): Int = onIo {
        // count(*) always yields one row, so first() has a value.
        queryStrings("select count(*) from Records").first().toInt()
    }

    override suspend fun getResourceIdFromAlternateId(alternateResourceId: String): String? = onIo {
        // If an alternate id maps to several resources, limit 1 returns one of them with no order
        // given.
        queryStrings("select ResourceId from AlternateIds where AlternateId = ? limit 1", alternateResourceId).firstOrNull()
    }

    override suspend fun getResourceInfo(resourceId: String, fields: ResourceFieldSet): IResourceInfo? = onIo {
        // ResourceId is unique, so at most one record matches; null when none does.
        queryInfos(fields, "ResourceId = ?", arrayOf(resourceId)).firstOrNull()
    }

    override suspend fun getResourceInfos(resourceType: CommonResourceType, includedDataTypeName: String): List<ResourceInfo> = onIo {
        // Records of the type with at least one milestone index of exactly that data type, with
        // all fields.
        queryInfos(ResourceFieldSet.ALL_FIELDS,
            "Type = ? and ResourceId in (select ResourceId from MilestoneIndexes where DataType = ?)",
            arrayOf(resourceType.toString(), includedDataTypeName))
    }

    override suspend fun getResourceInfos(recordIds: List<Long>, fields: ResourceFieldSet): List<IResourceInfo> = onIo {
        // Each chunk is sorted by SortTitle on its own, so the whole list is sorted only when it
        // fits one chunk; unknown record ids are dropped.
        recordIds.chunked(MAX_PARAMETERS).flatMap { chunk ->
            queryInfos(fields, "_id in (${placeholders(chunk.size)})", chunk.map { it.toString() }.toTypedArray())
        }
    }

    override suspend fun getResourceInfosForResourceIds(resourceIds: List<String>, fields: ResourceFieldSet): List<IResourceInfo> = onIo {
        // Same chunking as by record id: sorted within each chunk, unknown ids dropped.
        resourceIds.chunked(MAX_PARAMETERS).flatMap { chunk ->
            queryInfos(fields, "ResourceId in (${placeholders(chunk.size)})", chunk.toTypedArray())
        }
    }

    override suspend fun getResourceInfosForTag(userTag: String, fields: ResourceFieldSet): List<IResourceInfo> = onIo {
        queryInfos(fields, "ResourceId in (select ResourceId from TagsGroup where Tag = ?)", arrayOf(userTag))
    }

    override suspend fun getSortedResourcesNeedingRefresh(): List<String> = onIo {
        // Most recently used first; records never used have a null LastUse and sort after them,
        // then by SortTitle.
        queryStrings("select ResourceId from Records where NeedsRefresh = 1 order by LastUse desc, SortTitle")
    }

    override suspend fun getStringValues(query: String): List<String> = onIo {
        // Runs the given SQL as it is, with no parameters, keeping the non-null values of the
        // first column.
        queryStrings(query)
    }

    override suspend fun getValueCounts(query: String, params: Array<String>): ImmutableList<ValueCount> = onIo {
        // Expects the value in the first column and its count in the second; a null value becomes
        // "".
        openHelper.readableDatabase.rawQuery(query, params).use { cursor ->
            val builder = ImmutableList.builder<ValueCount>()
            while (cursor.moveToNext()) {
                builder.add(ValueCount(cursor.getString(0) ?: "", cursor.getInt(1)))
            }
            builder.build()
        }
    }

    override suspend fun hasCourseWare(): Boolean = onIo {
        // True when any licensed record is of either courseware type.
        queryStrings("select 1 from Records where Type in (?, ?) and License = 1 limit 1",
            CommonResourceType.CourseWareMedia.toString(), CommonResourceType.CourseWareText.toString()).isNotEmpty()
    }

    override suspend fun hasMilestonesLikeType(resourceId: String, dataType: String): Boolean = onIo {
        // dataType is used as a LIKE pattern, so the caller may pass % wildcards; without them
        // SQLite's LIKE matches whole text, ignoring ASCII case.
        queryStrings("select 1 from MilestoneIndexes where ResourceId = ? and DataType like ? limit 1", resourceId, dataType)
            .isNotEmpty()
    }

    override suspend fun isEmbeddedResource(resourceId: String): Boolean = onIo {
        queryStrings("select ResourceId from EmbeddedResources where ResourceId = ?", resourceId).isNotEmpty()
    }

    override suspend fun isOpenableResourceId(resourceId: String): Boolean = onIo {
        // The local state names fill OPENABLE_CLAUSE's placeholders after the resource id.
        queryStrings("select 1 from Records where ResourceId = ? and $OPENABLE_CLAUSE", resourceId, *LOCAL_STATE_NAMES)
            .isNotEmpty()
    }

    override suspend fun isRecognizedResourceId(resourceId: String, normalizedResourceId: String, libraryUpdateIsComplete: Boolean): Boolean = onIo {
        // Example: before the first complete update, with Records still empty, any id counts as
        // recognized; once any record exists or the update is complete, only ids found as given or
        // normalized do.
        if (queryStrings("select 1 from Records where ResourceId in (?, ?) limit 1", resourceId, normalizedResourceId).isNotEmpty()) {
            true
        } else {
            // Until an update has filled the catalog, an id missing from it may simply not be
            // fetched yet.
            !libraryUpdateIsComplete && queryStrings("select 1 from Records limit 1").isEmpty()
        }
    }

    override suspend fun isResourceLocal(resourceId: String): Boolean = onIo {
        queryStrings("select 1 from Records where ResourceId = ? and DownloadState in (${placeholders(LOCAL_STATE_NAMES.size)})",
            resourceId, *LOCAL_STATE_NAMES).isNotEmpty()
    }

    override suspend fun optimizeDatabase() = onIo {
        // SQLite cannot vacuum inside a transaction, so this must not run within one.
        openHelper.writableDatabase.execSQL("vacuum")
    }

    override suspend fun setAllMetadataNeedsRefresh() = onIo {
        // Marks every record, so getSortedResourcesNeedingRefresh lists them all until
        // submitRecords clears each flag.
        openHelper.writableDatabase.execSQL("update Records set NeedsRefresh = 1")
    }

    override suspend fun setDownloadState(recordId: Long, resourceId: String?, downloadState: DownloadState?, downloadReason: DownloadReason?): Boolean = onIo {
        // Only non-null arguments are written; with both null nothing is written and the result is
        // false. When resourceId is given the row must match both ids, so a record id reused by
        // another resource is left alone.
        val v = ContentValues()
        downloadState?.let { v.put("DownloadState", it.name) }
        downloadReason?.let { v.put("DownloadReason", it.name) }
        if (v.size() == 0) {
            false
        } else if (resourceId != null) {
            openHelper.writableDatabase.update("Records", v, "_id = ? and ResourceId = ?", arrayOf(recordId.toString(), resourceId)) > 0
        } else {
            openHelper.writableDatabase.update("Records", v, "_id = ?", arrayOf(recordId.toString())) > 0
        }
    }

    override suspend fun setDownloadStates(updates: List<DownloadStateUpdate>, downloadReason: DownloadReason): List<String> = onIo {
        val db = openHelper.writableDatabase
        val updated = ArrayList<String>()
        // Resources already downloading or installing are left as they are.
        val busyStates = (DownloadState.getDownloadingSet().map { it.name } + INSTALLING_STATE_NAMES).distinct()
        db.transaction {
            for (update in updates) {
                val v = ContentValues().apply {
                    put("DownloadState", update.downloadState.name)
                    put("DownloadReason", downloadReason.name)
                }
                // Example: record 7, resource "r" and busy states A and B give the arguments "7",
                // "r", "A", "B".
                val args = arrayOf(update.recordId.toString(), update.resourceId) + busyStates
                // A row in a busy state, or whose record id and resource id no longer match, is
                // skipped and left out of the result, which lists the updated ids in input order.
                if (db.update("Records", v, "_id = ? and ResourceId = ? and DownloadState not in (${placeholders(busyStates.size)})", args) > 0) {
                    updated.add(update.resourceId)
                }
            }
        }
        updated
    }

    override suspend fun setETag(eTag: String): Unit = onIo {
        val db = openHelper.writableDatabase
        db.transaction {
            // Deleting first keeps Info to the one row just inserted.
            db.delete("Info", null, null)
            db.insertOrThrow("Info", null, ContentValues().apply { put("ETag", eTag) })
        }
    }

    override suspend fun setEmbeddedResource(resourceId: String, isEmbedded: Boolean) = onIo {
        val db = openHelper.writableDatabase
        if (isEmbedded) {
            // Marking an id already present is ignored rather than failing.
            db.insertWithOnConflict("EmbeddedResources", null, ContentValues().apply { put("ResourceId", resourceId) },
                SQLiteDatabase.CONFLICT_IGNORE)
        } else {
            db.delete("EmbeddedResources", "ResourceId = ?", arrayOf(resourceId))
        }
        Unit
    }

    override suspend fun setInPrintLibrary(resourceId: String, inPrintLibrary: Boolean): Boolean = onIo {
        val db = openHelper.writableDatabase
        var changed = false
        db.transaction {
            // A Boolean put into ContentValues is stored as 1 or 0.
            val v = ContentValues().apply { put("InPrintLibrary", inPrintLibrary) }
            changed = db.update("Records", v, "ResourceId = ?", arrayOf(resourceId)) > 0
            // Kept with the custom metadata, so a later metadata refresh does not undo it.
            putCustomMetadataValue(db, resourceId, v)
        }
        changed
    }

    override suspend fun setLastUse(resourceId: String, useDate: Date) = onIo {
        openHelper.writableDatabase.update("Records", ContentValues().apply { put("LastUse", useDate.time) },
            "ResourceId = ?", arrayOf(resourceId))
        Unit
    }

    override suspend fun submitRecordTitleStubs(metadatas: Iterable<ResourceTitleMetadata>) = onIo {
        val db = openHelper.writableDatabase
        // Seconds since the epoch, narrowed to Int.
        val nowUtc = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toInt()
        db.transaction {
            for (stub in metadatas) {
                val v = ContentValues().apply {
                    put("Title", stub.title)
                    put("AbbreviatedTitle", stub.abbreviatedTitle)
                    // Falls back to a sort title built from the title when the stub has none; with
                    // both null the column is null.
                    put("SortTitle", stub.sortTitle ?: stub.title?.let { LibraryCatalogSqlHelper.createSortTitle(it) })
                    put("SearchText", stub.searchText)
                    put("License", stub.license)
                    put("Version", stub.version)
                    put("InPrintLibrary", stub.inPrintLibrary)
                    // A stub lacks the full metadata, which is to be fetched again.
                    put("NeedsRefresh", true)
                }
                // A zero update count means no record yet, so the insert adds the key, the added
                // and updated times and a download state from the license. An existing record
                // keeps its times and has its state changed only while it is NONE or REMOTE.
                if (db.update("Records", v, "ResourceId = ?", arrayOf(stub.resourceId)) == 0) {
                    v.put("ResourceId", stub.resourceId)
                    v.put("AddedUtc", nowUtc)
                    v.put("LastUpdatedUtc", nowUtc)
                    v.put("DownloadState", initialDownloadState(stub.license).name)
                    db.insertOrThrow("Records", null, v)
                } else {
                    updateUnavailableDownloadState(db, stub.resourceId, stub.license)
                }
                // Null or empty alternate ids are skipped; the normalized form is stored, and a
                // pair already present is ignored.
                stub.resourceIdAsAlternate?.takeIf { it.isNotEmpty() }?.let { alternateId ->
                    db.insertWithOnConflict("AlternateIds", null, ContentValues().apply {
                        put("ResourceId", stub.resourceId)
                        put("AlternateId", LibraryCatalog.normalizeAlternateResourceId(alternateId))
                    }, SQLiteDatabase.CONFLICT_IGNORE)
                }
            }
            // Only each stub's resource id and print flag reach the custom metadata task, which
            // runs inside the same transaction.
            SetCustomMetadataOnRecordsTask(metadatas.map { stub ->
                ResourceMetadata().apply {
                    resourceId = stub.resourceId
                    inPrintLibrary = stub.inPrintLibrary
                }
            }, db, this@LibraryCatalogDatabaseHelper).run()
        }
    }

    override suspend fun submitRecords(metadatas: Iterable<ResourceMetadata>) = onIo {
        val db = openHelper.writableDatabase
        db.transaction {
            for (metadata in metadatas) {
                // Only the first title, abbreviated title and description are kept; a missing
                // license counts as UNOWNED.
                val title = metadata.titles?.firstOrNull()?.value
                val abbreviatedTitle = metadata.abbreviatedTitles?.firstOrNull()?.value
                val license = metadata.license?.value ?: License.UNOWNED.value
                val v = ContentValues().apply {
                    put("Title", title)
                    put("AbbreviatedTitle", abbreviatedTitle)
                    // List fields are tab-joined; a null list stores null.
                    put("Authors", joinFields(metadata.authors))
                    put("Copyright", metadata.copyright)
                    put("Description", metadata.descriptions?.firstOrNull()?.content)
                    put("Languages", joinFields(metadata.languages))
                    put("Publishers", joinFields(metadata.publishers))
                    put("PublicationDate", metadata.publicationDate)
                    put("ElectronicPublicationDate", metadata.electronicPublicationDate)
                    put("Series", metadata.series)
                    put("SupportedPlatforms", joinFields(metadata.supportedPlatforms))
                    put("Traits", joinFields(metadata.traits))
                    put("ReferenceSupersets", joinFields(metadata.referenceSupersets))
                    put("Type", metadata.resourceType)
                    put("Version", metadata.version)
                    put("ResourceFileUrl", metadata.resourceFileUrl?.toString())
                    put("AddedUtc", metadata.addedUtc)
                    put("LastUpdatedUtc", metadata.lastUpdatedUtc)
                    put("License", license)
                    // A null print flag is stored as false.
                    put("InPrintLibrary", metadata.inPrintLibrary == true)
                    put("NeedsRefresh", false)
                }
                // Update first; on zero rows the insert adds the key, the sort and search texts
                // and the initial download state. An existing record has its state adjusted by the
                // license only while it is NONE or REMOTE.
                if (db.update("Records", v, "ResourceId = ?", arrayOf(metadata.resourceId)) == 0) {
                    v.put("ResourceId", metadata.resourceId)
                    // The sort and search texts of a known record come with its title stub.
                    v.put("SortTitle", title?.let { LibraryCatalogSqlHelper.createSortTitle(it) })
                    // Example: title "Foo", abbreviated title "F" and authors "A" and "B" give
                    // "Foo F A B"; null parts are dropped.
                    v.put("SearchText", listOfNotNull(title, abbreviatedTitle, joinFields(metadata.authors, " "))
                        .joinToString(" "))
                    v.put("DownloadState", initialDownloadState(license).name)
                    db.insertOrThrow("Records", null, v)
                } else {
                    updateUnavailableDownloadState(db, metadata.resourceId, license)
                }
                // A null list leaves the stored indexes alone; an empty list deletes them all.
                metadata.milestoneIndexes?.let { milestoneIndexes ->
                    db.delete("MilestoneIndexes", "ResourceId = ?", arrayOf(metadata.resourceId))
                    for (milestoneIndex in milestoneIndexes) {
                        db.insertOrThrow("MilestoneIndexes", null, ContentValues().apply {
                            put("ResourceId", metadata.resourceId)
                            put("DataType", milestoneIndex.dataType)
                            put("Language", milestoneIndex.language)
                            put("Priority", milestoneIndex.priority)
                        })
                    }
                }
            }
            // The user's own titles, tags, rating, series and print flag win over the service's.
            SetCustomMetadataOnRecordsTask(metadatas, db, this@LibraryCatalogDatabaseHelper).run()
        }
    }

    override suspend fun updateCustomMetadataForItem(item: CustomMetadataSyncItem): Boolean = onIo {
        // Returns true only when a Records row exists for the item; the CustomMetadata row is
        // written either way.
        val resourceId = item.id
        val db = openHelper.writableDatabase
        val tags = item.tags?.joinToString(";")
        var changed = false
        db.transaction {
            // CONFLICT_REPLACE swaps the whole row, so any value the item leaves null is stored
            // null, the print flag included.
            db.insertWithOnConflict("CustomMetadata", null, ContentValues().apply {
                put("ResourceId", resourceId)
                put("CustomTitle", item.title)
                put("CustomAbbreviatedTitle", item.abbrev)
                put("InPrintLibrary", item.inPrintLibrary)
                put("UserRating", item.rating?.toDouble())
                put("UserSeriesTitle", item.series)
                put("UserTags", tags)
            }, SQLiteDatabase.CONFLICT_REPLACE)
            val v = ContentValues().apply {
                put("CustomTitle", item.title)
                put("CustomAbbreviatedTitle", item.abbrev)
                // In Records a null print flag keeps the current value, while the other user
                // columns are overwritten, null ones too.
                item.inPrintLibrary?.let { put("InPrintLibrary", it) }
                put("UserRating", item.rating?.toDouble())
                put("UserSeriesTitle", item.series)
                // A null or empty series gives a null sort title.
                put("UserSeriesSortTitle", item.series?.takeIf { it.isNotEmpty() }?.let { LibraryCatalogSqlHelper.createSortTitle(it) })
                put("UserTags", tags ?: "")
            }
            changed = db.update("Records", v, "ResourceId = ?", arrayOf(resourceId)) > 0
            // TagsGroup is rebuilt only for an existing record, from the tags split on ";"; null
            // tags give no rows.
            if (changed) {
                updateTagsGroupValues(db, resourceId, splitFields(tags, ";"))
            }
        }
        changed
    }

    //endregion

    /**
     * Replaces the resource's rows in TagsGroup, the table the user tag lookups read, with one
     * row per distinct non-empty tag.
     */
    fun updateTagsGroupValues(db: SQLiteDatabase, resourceId: String, tags: List<String>) {
        // Deleting first makes this a full replace, so tags gone from the list lose their rows.
        // Example: "a", "", "a", "b" inserts "a" and "b".
        db.delete("TagsGroup", "ResourceId = ?", arrayOf(resourceId))
        for (tag in tags.filter { it.isNotEmpty() }.distinct()) {
            db.insertWithOnConflict("TagsGroup", null, ContentValues().apply {
                put("ResourceId", resourceId)
                put("Tag", tag)
            }, SQLiteDatabase.CONFLICT_IGNORE)
        }
    }

    /**
     * Runs the block on the injected IO dispatcher; the caller suspends until it returns.
     */
    private suspend fun <T> onIo(block: suspend () -> T): T = withContext(ioDispatcher) { block() }

    /**
     * Reads the first column of each row as text; null values are skipped, so the list can be
     * shorter than the row count. Each call returns a new list.
     */
    private fun queryStrings(sql: String, vararg args: String): MutableList<String> =
        openHelper.readableDatabase.rawQuery(sql, args).use { cursor ->
            val result = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                cursor.getString(0)?.let { result.add(it) }
            }
            result
        }

    /**
     * The where text is spliced into the SQL, and its values are bound from args.
     */
    private fun queryRecordIds(where: String, vararg args: String): ImmutableList<Long> =
        openHelper.readableDatabase.rawQuery("select _id from Records where $where", args).use { cursor ->
            val builder = ImmutableList.builder<Long>()
            while (cursor.moveToNext()) {
                builder.add(cursor.getLong(0))
            }
            builder.build()
        }

    /**
     * Sorted by SortTitle; args may be null for a clause without parameters.
     */
    private fun queryInfos(fields: ResourceFieldSet, where: String, args: Array<String>?): List<ResourceInfo> =
        openHelper.readableDatabase.query("Records", projectionFor(fields), where, args, null, null, "SortTitle")
            .use { readInfos(it, fields) }

    /**
     * Reads forward from the cursor's position; the new cursors passed here start before the first
     * row.
     */
    private fun readInfos(cursor: Cursor, fields: ResourceFieldSet): List<ResourceInfo> {
        val result = ArrayList<ResourceInfo>(cursor.count)
        while (cursor.moveToNext()) {
            result.add(createResourceInfoFromRecord(cursor, fields))
        }
        return result
    }

    /**
     * Stores a user value in the resource's CustomMetadata row, creating the row when missing.
     */
    private fun putCustomMetadataValue(db: SQLiteDatabase, resourceId: String, values: ContentValues) {
        // Update first; on zero rows it inserts a copy of the values with the key added, so the
        // caller's ContentValues is not changed.
        if (db.update("CustomMetadata", values, "ResourceId = ?", arrayOf(resourceId)) == 0) {
            db.insertOrThrow("CustomMetadata", null, ContentValues(values).apply { put("ResourceId", resourceId) })
        }
    }

    /**
     * A record that is not on the device follows its license between NONE and REMOTE.
     */
    private fun updateUnavailableDownloadState(db: SQLiteDatabase, resourceId: String, license: Int) {
        // Example: an owned license turns a NONE row into REMOTE, and any other license turns
        // REMOTE into NONE; rows in any other state are not touched.
        db.update("Records", ContentValues().apply { put("DownloadState", initialDownloadState(license).name) },
            "ResourceId = ? and DownloadState in (?, ?)", arrayOf(resourceId, DownloadState.NONE.name, DownloadState.REMOTE.name))
    }

    private fun initialDownloadState(license: Int): DownloadState =
        if (license == License.OWNED.value) DownloadState.REMOTE else DownloadState.NONE

    private fun appendFilter(where: StringBuilder, args: MutableList<String>, filter: String) {
        // An empty filter adds no clause and no argument.
        if (filter.isEmpty()) return
        val attribute = LibraryCatalogSqlHelper.getSearchAttrFromFilter(filter)
        val searchText = LibraryCatalogSqlHelper.removeFilterPrefix(filter, attribute)
        // The column comes from the filter's prefix and is spliced in; only the search text is
        // bound.
        LibraryCatalogSqlHelper.append(where, "$attribute like ? escape '\\'")
        // Example: "50%_off" becomes "%50\%\_off%", so % and _ match literally. Backslashes are
        // doubled first, else the ones added for % and _ would be doubled too.
        args.add("%" + searchText.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%")
    }

    private fun appendIn(where: StringBuilder, args: MutableList<String>, column: String, values: List<String>) {
        // Values go into args in the same order as their placeholders.
        LibraryCatalogSqlHelper.append(where, "$column in (${placeholders(values.size)})")
        args.addAll(values)
    }

    companion object {
        private const val DATABASE_NAME = "LibraryCatalog.db"
        /**
         * Raising this drops and recreates every table on the next open.
         */
        private const val DATABASE_VERSION = 1
        /**
         * Read by onUpgrade to drop each table before recreating it.
         */
        private val TABLES = listOf("Records", "CustomMetadata", "TagsGroup", "MilestoneIndexes", "AlternateIds",
            "EmbeddedResources", "Info")

        /**
         * Lists of ids are queried in chunks of this many parameters.
         */
        private const val MAX_PARAMETERS = 500

        /**
         * The tab that joins list columns; TRAIT_CLAUSE and the language test depend on it as
         * char(9).
         */
        private const val FIELD_SEPARATOR = "\t"

        /**
         * Matches a whole trait of the tab-joined Traits column against the one parameter.
         */
        private const val TRAIT_CLAUSE = "instr(char(9) || Traits || char(9), char(9) || ? || char(9)) > 0"

        /**
         * Computed once when the companion is initialized.
         */
        private val LOCAL_STATE_NAMES = DownloadState.getLocalSet().map { it.name }.toTypedArray()
        /**
         * Every state whose isInstalling is true, by name.
         */
        private val INSTALLING_STATE_NAMES = DownloadState.values().filter { it.isInstalling }.map { it.name }

        /**
         * Owned, or already on the device; takes the local state names as parameters.
         */
        private val OPENABLE_CLAUSE = "(License = 1 or DownloadState in (${placeholders(LOCAL_STATE_NAMES.size)}))"

        /**
         * getValue throws for a field with no entry, so every field of a ResourceFieldSet used
         * here needs a column.
         */
        private val FIELD_COLUMNS: Map<ResourceField, String> = EnumMap<ResourceField, String>(ResourceField::class.java).apply {
            put(ResourceField.ABBREVIATED_TITLE, "AbbreviatedTitle")
            put(ResourceField.ADDED_UTC, "AddedUtc")
            put(ResourceField.AUTHORS, "Authors")
            put(ResourceField.COPYRIGHT, "Copyright")
            put(ResourceField.DESCRIPTION, "Description")
            put(ResourceField.DOWNLOAD_STATE, "DownloadState")
            put(ResourceField.DOWNLOAD_REASON, "DownloadReason")
            put(ResourceField.IN_PRINT_LIBRARY, "InPrintLibrary")
            put(ResourceField.LANGUAGES, "Languages")
            put(ResourceField.LAST_UPDATED_UTC, "LastUpdatedUtc")
            put(ResourceField.LICENSE, "License")
            put(ResourceField.NEEDS_REFRESH, "NeedsRefresh")
            put(ResourceField.REFERENCE_SUPERSETS, "ReferenceSupersets")
            put(ResourceField.RESOURCE_ID, "ResourceId")
            put(ResourceField.RESOURCE_FILE_URL, "ResourceFileUrl")
            put(ResourceField.SERIES, "Series")
            put(ResourceField.SORT_TITLE, "SortTitle")
            put(ResourceField.SUPPORTED_PLATFORMS, "SupportedPlatforms")
            put(ResourceField.TITLE, "Title")
            put(ResourceField.TRAITS, "Traits")
            put(ResourceField.TYPE, "Type")
            put(ResourceField.USER_RATING, "UserRating")
            put(ResourceField.CUSTOM_TITLE, "CustomTitle")
            put(ResourceField.CUSTOM_ABBREVIATED_TITLE, "CustomAbbreviatedTitle")
            put(ResourceField.USER_TAGS, "UserTags")
            put(ResourceField.USER_SERIES_SORT_TITLE, "UserSeriesSortTitle")
            put(ResourceField.USER_SERIES_TITLE, "UserSeriesTitle")
            put(ResourceField.VERSION, "Version")
        }

        /**
         * Example: 3 gives "?,?,?"; 0 gives "".
         */
        private fun placeholders(count: Int): String = List(count) { "?" }.joinToString(",")

        /**
         * The record id and resource id are always selected: list adapters need `_id`, and callers
         * read ResourceId by name.
         */
        private fun projectionFor(fields: ResourceFieldSet): Array<String> =
            (listOf("_id", "ResourceId") + fields.fields.map { FIELD_COLUMNS.getValue(it) }).distinct().toTypedArray()

        /**
         * A null array stays null, so the column is stored null rather than "".
         */
        private fun joinFields(values: Array<String>?, separator: String = FIELD_SEPARATOR): String? =
            values?.joinToString(separator)

        /**
         * Reads the requested fields of the cursor's current row. License and UserRating are read
         * as text, which is how ResourceInfo expects them.
         */
        @JvmStatic
        fun createResourceInfoFromRecord(cursor: Cursor, fields: ResourceFieldSet): ResourceInfo {
            // Holds only the requested fields; null columns map to null.
            val values = EnumMap<ResourceField, Any?>(ResourceField::class.java)
            for (field in fields.fields) {
                // Throws when the field's column was not selected, so the cursor must come from a
                // projection covering these fields.
                val index = cursor.getColumnIndexOrThrow(FIELD_COLUMNS.getValue(field))
                values[field] = if (cursor.isNull(index)) null else when (field) {
                    // The added and updated times are read as Int.
                    ResourceField.ADDED_UTC, ResourceField.LAST_UPDATED_UTC -> cursor.getInt(index)
                    // valueOf throws IllegalArgumentException for a stored name not in the enum.
                    ResourceField.DOWNLOAD_STATE -> DownloadState.valueOf(cursor.getString(index))
                    ResourceField.DOWNLOAD_REASON -> DownloadReason.valueOf(cursor.getString(index))
                    // Stored 0 or 1 becomes a Boolean.
                    ResourceField.IN_PRINT_LIBRARY, ResourceField.NEEDS_REFRESH -> cursor.getInt(index) != 0
                    else -> cursor.getString(index)
                }
            }
            // `_id` must be in the projection, which projectionFor always ensures.
            return ResourceInfo(cursor.getLong(cursor.getColumnIndexOrThrow("_id")), values)
        }

        /**
         * Splits a tab-joined list field. Null or empty text gives an empty list.
         */
        @JvmStatic
        fun splitFields(value: String?): List<String> = splitFields(value, FIELD_SEPARATOR)

        /**
         * Example: "a;;b" with ";" gives "a", "", "b"; a trailing separator leaves an empty last
         * item, which updateTagsGroupValues drops. Returns a mutable list either way.
         */
        @JvmStatic
        fun splitFields(value: String?, separator: String): List<String> =
            if (value.isNullOrEmpty()) ArrayList() else value.split(separator).toMutableList()

        /**
         * Makes text safe inside a quoted LIKE pattern, whichever quote the pattern uses: each
         * quote character becomes the one-character wildcard `_`, which still matches it.
         */
        @JvmStatic
        fun getEscapedForLike(text: String): String = text.replace('\'', '_').replace('"', '_')
    }
}
