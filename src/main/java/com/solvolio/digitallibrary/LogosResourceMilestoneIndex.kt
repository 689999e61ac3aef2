/*
 * Answers milestone and headword lookups for one resource by querying a read-only SQLite index
 * file. Reference tables named "References_" plus an encoded data type name map a stored reference
 * string to an indexed offset and length. Headword tables, whose names are listed in a Headwords
 * table, map headword keys to text segment offsets. Each public method opens its own connection,
 * queries, turns indexed offsets into positions and text ranges through the resource, and closes
 * the connection when its `use` block ends. Reference lookups try an exact match first and then a
 * cascade of fallbacks, and most SQLite errors are logged and become empty or null results.
 */
package com.solvolio.digitallibrary

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log
import com.solvolio.commonlogos.LogosServices
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.database.CursorUtility
import com.solvolio.core.utility.primitives.StringUtility
import com.solvolio.datatypes.CommonDataTypes
import com.solvolio.datatypes.IBibleDataType
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.datatypes.IDataTypeReferenceRange
import com.solvolio.datatypes.IDayOfYearDataType
import com.solvolio.datatypes.IDayOfYearReference
import com.solvolio.datatypes.IYearMonthDayReference
import com.solvolio.utility.asyncwork.WorkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

/**
 * Holds the indexed offset and length found for one reference; the fields are mutable so a range
 * lookup can widen the length of the start location in place.
 */
private class ResourceLocation {
    var offset: Int = 0
    var length: Int = 0
}

/**
 * Receives the resource whose indexed offsets the database describes and the path of that database
 * file; no connection is kept between calls, since every lookup opens and closes its own.
 */
class LogosResourceMilestoneIndex(private val resource: LogosResource, private val databasePath: String) : ResourceMilestoneIndex()
{
    companion object {
        private val TAG = LogosResourceMilestoneIndex::class.java.name
        /**
         * Matches runs of Unicode nonspacing marks; after NFD decomposition these are the
         * separated accents, so removing them folds accented letters to their base letters.
         */
        private val combiningMarksPattern = Pattern.compile("\\p{Mn}+")
    }

    /**
     * Inverse of getTableName: drops the "References_" prefix and decodes the rest; callers pass
     * names taken from the reference table queries or built by getTableName, so the prefix is
     * present.
     */
    private fun getDataTypeName(tableName: String): String
    {
        val encodedName = tableName.substring("References_".length)

        return StringUtility.sqlDecodeTableName(encodedName)
    }

    /**
     * The returned name is spliced into SQL text unquoted by every caller, so it is only as
     * well-formed as sqlEncodeTableName makes it.
     */
    private fun getTableName(dataTypeName: String) : String
    {
        val encodedDataTypeName = StringUtility.sqlEncodeTableName(dataTypeName)

        return String.format("References_%s", encodedDataTypeName)
    }

    /**
     * One name per reference table, in the order sqlite_master returns them; empty when the file
     * is missing, cannot be opened, or listing the tables fails.
     */
    override fun getDataTypeNames(): List<String>
        {
            val result = ArrayList<String>()

            openDatabase()?.use { db ->
                val referenceTables = getReferenceTableNames(db)
                referenceTables.forEach {
                    result.add(getDataTypeName(it))
                }
            }

            return result
        }
    
    /**
     * Works in two queries: first the start of the last milestone at or before indexedOffset, then
     * every milestone starting from there up to the range end. Example: milestones at 100 (length
     * 50), 160 and 230, request offset 120 length 60: the first query gives 100, the second
     * returns 100 and 160, and 230 is excluded because it starts at or after 180. Rows are then
     * kept only if their text range intersects the requested one.
     */
    @Suppress("DuplicatedCode")
    override fun getMilestonesInRange(dataTypeName: String, indexedOffset: Int, indexedLength: Int): List<Milestone>
    {
        // Exclusive upper bound for milestone start offsets; a milestone starting exactly here is
        // not returned.
        val endIndexedOffset = indexedOffset + indexedLength
        val dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
        // When the requested range cannot be mapped to a text range nothing is queried, since
        // there would be nothing to intersect with.
        val textRange = resource.createTextRangeFromIndexedOffset(indexedOffset, indexedLength, WorkState.NONE) ?: return emptyList()
        val milestones = ArrayList<Milestone>()

        openDatabase()?.use { db ->
            try {
                // An unknown data type names a table that does not exist, so the query throws
                // SQLiteException, which is caught below and leaves the list empty.
                val tableName = getTableName(dataTypeName)

                // Grab the indexed offset of the closest milestone at or before the provided one
                val query = "SELECT Reference, IndexedOffset, IndexedLength FROM $tableName WHERE " +
                    "IndexedOffset <= $indexedOffset ORDER BY IndexedOffset DESC LIMIT 1 "

                // If no milestone starts at or before indexedOffset, the search starts at
                // indexedOffset itself.
                val previousIndexedOffset = db.rawQuery(query, null)?.use {
                    // The first move on a fresh cursor lands on the single row; column 1 is
                    // IndexedOffset.
                    if (it.moveToNext())
                        it.getInt(1)
                    else
                        null
                } ?: indexedOffset

                // Grab all the milestones between the previous milestone and the end of the range
                val args = arrayOf(previousIndexedOffset.toString(), endIndexedOffset.toString())
                // The lower bound includes the preceding milestone, so a milestone that starts
                // before the range but still covers its beginning is found.
                val rangeQuery = "SELECT Reference, IndexedOffset, IndexedLength FROM $tableName WHERE " +
                    "IndexedOffset >= ? AND IndexedOffset < ? ORDER BY IndexedOffset ASC "
                db.rawQuery(rangeQuery, args)?.use {
                    while (it.moveToNext()) {
                        // The table stores references without their data type prefix (see
                        // getDataTypeData), so the prefix is put back before the data type manager
                        // loads the reference.
                        val reference = "${getDataTypeName(tableName)}.${it.getString(0)}"
                        val milestoneIndexedOffset = it.getInt(1)
                        val milestoneIndexedLength = it.getInt(2)
                        // The loaded reference is passed to Milestone as returned, without a null
                        // check here.
                        val dataTypeReference = dataTypeManager.tryLoadReference(reference)

                        val position = resource.createPositionFromIndexedOffset(milestoneIndexedOffset, WorkState.NONE)
                        val milestoneTextRange = resource.createTextRangeFromIndexedOffset(milestoneIndexedOffset, milestoneIndexedLength, WorkState.NONE)

                        if (position == null || milestoneTextRange == null) {
                            // The logged offset and length are those of the request, not those of
                            // the milestone row that failed.
                            Log.w(TAG, "Failed to create milestone.  DataType: $dataTypeName Offset: $indexedOffset" +
                                " Length: $indexedLength")

                            continue
                        }

                        // Since the range includes the previous milestone we want to filter out milestones
                        // that fall before our desired text range
                        if (textRange.intersect(milestoneTextRange))
                            // Milestones are added in ascending offset order, the order of the
                            // range query.
                            milestones.add(Milestone(dataTypeReference, position, milestoneTextRange))
                    }
                }
            } catch (e: SQLiteException) {
                // On an SQL error the milestones collected before the failure are still returned.
                Log.w(TAG, e)
            }
        }

        return milestones
    }

    override fun getMilestoneTextRange(dataTypeReference: IDataTypeReference, allowFallback: Boolean): ResourceTextRange?
    {
        // Returns null when the database file is missing or cannot be opened; otherwise the
        // private overload does the lookup with the opened connection.
        return openDatabase()?.use { getMilestoneTextRange(dataTypeReference, it, allowFallback) }
    }

    /**
     * Returns at most one milestone per reference table: the one whose start is closest at or
     * before the position. Example: Bible milestones at 100 and 200 and a second table with one at
     * 150; position 180 yields the Bible milestone at 100 and the one at 150. Its length is not
     * compared with the position, so a milestone that ends before the offset is still returned.
     */
    @Suppress("DuplicatedCode")
    @Throws(ResourcePositionLoadException::class)
    override fun getMilestonesAtPosition(position: ResourcePosition): List<Milestone>
    {
        val milestones = ArrayList<Milestone>()

        openDatabase()?.use { db ->
            val indexedOffset = position.indexedOffset
            getReferenceTableNames(db).forEach { tableName ->
                // Find the closest milestone at or before the offset
                val query = "SELECT Reference, IndexedOffset, IndexedLength FROM $tableName WHERE " +
                    "IndexedOffset <= ? ORDER BY IndexedOffset DESC LIMIT 1 "

                try {
                    db.rawQuery(query, arrayOf(indexedOffset.toString()))?.use {
                        if (it.moveToFirst()) {
                            val reference = "${getDataTypeName(tableName)}.${it.getString(0)}"
                            val milestoneIndexedOffset = it.getInt(1)
                            val milestoneIndexedLength = it.getInt(2)

                            val dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
                            val dataTypeReference = dataTypeManager.tryLoadReference(reference)
                            val milestonePosition = resource.createPositionFromIndexedOffset(milestoneIndexedOffset, WorkState.NONE)
                            val milestoneTextRange = resource.createTextRangeFromIndexedOffset(milestoneIndexedOffset, milestoneIndexedLength, WorkState.NONE)

                            if (milestonePosition == null || milestoneTextRange == null) {
                                Log.w(TAG, "Failed to create milestone. Offset: $indexedOffset")

                                // Skips only this table; the remaining reference tables are still
                                // searched.
                                return@forEach
                            }

                            milestones.add(Milestone(dataTypeReference, milestonePosition, milestoneTextRange))
                        }
                    }
                } catch (e: SQLiteException) {
                    // An error in one table is logged and the loop continues with the next table.
                    Log.w(TAG, e)
                }
            }
        }

        return milestones
    }

    /**
     * Returns every row, in every reference table, whose start equals the position exactly; one
     * table may contribute several milestones.
     */
    @Suppress("DuplicatedCode")
    @Throws(ResourcePositionLoadException::class)
    override fun getAllMilestonesStartingAtExactPosition(position: ResourcePosition): List<Milestone>
    {
        val milestones = ArrayList<Milestone>()

        openDatabase()?.use { db ->
            val indexedOffset = position.indexedOffset
            val referenceTables = getReferenceTableNames(db)
            val dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())

            referenceTables.forEach { tableName ->
                val query = "SELECT Reference, IndexedOffset, IndexedLength FROM $tableName WHERE IndexedOffset = ?"

                try {
                    db.rawQuery(query, arrayOf(indexedOffset.toString()))?.use { cursor ->
                        while(cursor.moveToNext()) {
                            val reference = "${getDataTypeName(tableName)}.${cursor.getString(0)}"
                            val milestoneIndexedOffset = cursor.getInt(1)
                            val milestoneIndexedLength = cursor.getInt(2)
                            val dataTypeReference = dataTypeManager.tryLoadReference(reference)
                            // Built from the requested offset, which equals the row's
                            // IndexedOffset because of the WHERE clause.
                            val referencePosition = resource.createPositionFromIndexedOffset(indexedOffset, WorkState.NONE)
                            val range = resource.createTextRangeFromIndexedOffset(milestoneIndexedOffset, milestoneIndexedLength, WorkState.NONE)

                            if (referencePosition == null || range == null) {
                                Log.w(TAG, "Failed to create milestone.  Offset: $indexedOffset")

                                continue
                            }

                            milestones.add(Milestone(dataTypeReference, referencePosition, range))
                        }
                    }
                } catch (e: SQLiteException) {
                    Log.w(TAG, e)
                }
            }
        }

        return milestones
    }

    /**
     * Tries two passes: an exact match on the normalized headword key, then a LIKE search for the
     * key anywhere in HeadwordKey. Within a pass the tables are read in order and rows by
     * ascending offset. The first row sets the result, and a row whose Headword equals the
     * original headword argument, compared in NFC, replaces it and ends that table. Example key:
     * "Wörter" with language "de" becomes "wörter", then NFD separates the umlaut, stripping marks
     * gives "worter", and w→v gives "vorter".
     */
    override fun getTextRangeFromHeadword(headword: String, language: String?): ResourceTextRange?
    {
        // Double quotes are removed before the key is built, but the exact-headword comparison
        // below uses the original argument.
        val normalizedHeadword = headword.replace("\"", "")

        return openDatabase()?.use { db ->
            // Try an exact key match first, then fall back to a substring match.
            val headwordKey = getHeadwordKeyForHeadword(normalizedHeadword, language)
            val headwordQueries = arrayOf(
                "select TextSegmentOffset, TextSegmentPastEnd, Headword from %s where HeadwordKey = ? order by TextSegmentOffset;",
                "select TextSegmentOffset, TextSegmentPastEnd, Headword from %s where HeadwordKey LIKE ? order by TextSegmentOffset;")
            // The second pass wraps the key in % so it may match inside a longer key; any % or _
            // inside the key itself also act as LIKE wildcards.
            val headwordQueryArguments = arrayOf(headwordKey, "%$headwordKey%")
            var result: ResourceTextRange? = null

            for ((index, baseQuery) in headwordQueries.withIndex()) {
                if (result != null) {
                    // An earlier query already found a match.
                    break
                }

                for (tableName in getHeadwordTableNamesInDatabase(db, language)) {
                    val query = String.format(baseQuery, tableName)

                    db.rawQuery(query, arrayOf(headwordQueryArguments[index]))?.use {
                        while (it.moveToNext()) {
                            val currentHeadword = it.getString(2)

                            // Unicode can compose some characters two ways.  To be as safe as possible,
                            // normalize them to NFC form before comparing.
                            val exactHeadwordMatch = Normalizer.normalize(currentHeadword, Normalizer.Form.NFC) ==
                                    Normalizer.normalize(headword, Normalizer.Form.NFC)

                            if (result == null || exactHeadwordMatch) {
                                val indexedOffset = it.getInt(0)
                                // TextSegmentPastEnd is exclusive, so the difference is the
                                // length: offsets 400 and 460 give a range of length 60.
                                val indexedLength = it.getInt(1) - indexedOffset

                                result = resource.createTextRangeFromIndexedOffset(indexedOffset, indexedLength, WorkState.NONE)
                            }

                            if (exactHeadwordMatch) {
                                // Leaves only the cursor's use block, ending the scan of this
                                // table; the check after it then stops the table loop.
                                return@use
                            }
                        }
                    }

                    // The first table that yields any range, exact or not, ends the search, so
                    // later tables are not consulted.
                    if (result != null) {
                        break
                    }
                }
            }

            // Returns from getTextRangeFromHeadword itself through the inline use block, which
            // still closes the database on the way out.
            return result
        }
    }

    /**
     * Runs on the IO dispatcher because it opens and queries the database. The pattern has quotes
     * removed, is turned into a quoted SQL literal by sqlEscapeString and is then NFD-normalized,
     * so the caller's own % and _ work as LIKE wildcards. Grouping by Headword gives one row per
     * distinct headword with its smallest offset. The limit is applied in each table's query and
     * again to the combined list; with a limit of 0 or below nothing is added, because size <
     * limit never holds.
     */
    override suspend fun getHeadwordOffsetsMatching(headwordPattern: String, language: String?, limit: Int): List<HeadwordOffset> {
        return withContext(Dispatchers.IO) {
            val db = openDatabase() ?: run {
                Log.e(TAG, "Error opening milestone database")
                // A missing or unopenable database yields an empty list, logged as an error.
                return@withContext emptyList()
            }

            db.use {
                // Escape and normalize the search pattern.
                val escapedHeadwordPattern = Normalizer.normalize(
                    DatabaseUtils.sqlEscapeString(
                        headwordPattern.replace(
                            "\"",
                            ""
                        )
                    ),
                    Normalizer.Form.NFD
                )

                val headwordOffsets = ArrayList<HeadwordOffset>()
                for (tableName in getHeadwordTableNamesInDatabase(db, language)) {
                    val query = String.format(
                        "select Headword, min(TextSegmentOffset) from %s where Headword LIKE %s group by Headword order by TextSegmentOffset limit %d;",
                        tableName,
                        escapedHeadwordPattern,
                        limit
                    )
                    db.rawQuery(query, null)?.use {
                        while (it.moveToNext()) {
                            val currentHeadword = it.getString(0)
                            val indexedOffset = it.getInt(1)

                            // Each headword table is queried separately, so cap the combined results at the limit.
                            if (headwordOffsets.size < limit) {
                                headwordOffsets.add(HeadwordOffset(currentHeadword, indexedOffset))
                            }
                        }
                    }
                }

                return@withContext headwordOffsets
            }
        }
    }

    /**
     * With a language and a matching row in Headwords, only that row's table is returned. A failed
     * language query returns an empty list without the fallback. No row or a null TableName falls
     * through to every headword table, as does a null or empty language.
     */
    private fun getHeadwordTableNamesInDatabase(db: SQLiteDatabase, language: String?): Iterable<String> {
        if (!language.isNullOrEmpty()) {
            try {
                db.rawQuery("select TableName from Headwords where Language = ?", arrayOf(language)).use {
                    if (it.moveToNext()) {
                        // Only the first row for the language is used.
                        it.getString(0)?.let { tableName -> return listOf(tableName) }
                    }
                }
            } catch (e: SQLiteException) {
                Log.w(TAG, e)
                return emptyList<String>()
            }

        }

        // Without a language, or without a table for it, use every headword table
        val tableNames = ArrayList<String>()
        try {
            db.rawQuery("select TableName from Headwords", null).use { cursor ->
                tableNames.addAll(CursorUtility.toList(cursor, CursorUtility.toStringScalar()))
            }
        } catch (e: SQLiteException) {
            // A failed listing is logged and yields an empty iterable.
            Log.w(TAG, e)
        }

        return tableNames
    }

    /**
     * Lowercasing happens only when a language is given, so without one the case is kept. The w→v
     * replacement runs last and replaces only lowercase 'w', so it depends on the lowercasing step
     * for uppercase input.
     */
    private fun getHeadwordKeyForHeadword(headword: String, language: String?): String {
        var headw = headword
        // Lowercase using the rules of the headword's language
        if (language != null) {
            headw = headw.lowercase(Locale(language))
        }
        headw = Normalizer.normalize(headw, Normalizer.Form.NFD)
        headw = combiningMarksPattern.matcher(headw).replaceAll("")
        headw = headw.replace('w', 'v')
        return headw
    }

    /**
     * Tries the exact and structural lookups first; only when they fail and allowFallback is set
     * does it search for a nearby reference. A null reference or connection yields null.
     */
    private fun getMilestoneTextRange(dtr: IDataTypeReference?, db: SQLiteDatabase?, allowFallback: Boolean): ResourceTextRange?
    {
        // Look for the reference itself, then optionally for a nearby one.
        if (dtr != null && db != null) {
            var location = getLocationForReference(dtr, db)

            if (location == null && allowFallback)
                location = getLocationNearReference(dtr, db)

            if (location != null) {
                return resource.createTextRangeFromIndexedOffset(location.offset, location.length, WorkState.NONE)
            }
        }

        return null
    }

    /**
     * Matches the stored Reference against the saved string with its data type prefix removed; for
     * a saved string "<type>.<rest>" only "<rest>" is compared. A missing table returns null
     * before querying, so absent data types cost no exception or log entry.
     */
    private fun getLocationForExactReference(dtr: IDataTypeReference, db: SQLiteDatabase): ResourceLocation?
    {
        val dataTypeName = dtr.dataType.name
        val reference = dtr.saveToString()
        var ref: ResourceLocation? = null

        val tableName = getTableName(dataTypeName)
        if (!doesTableExist(tableName, db)) {
            return null
        }

        val query = "SELECT IndexedOffset, IndexedLength FROM $tableName WHERE Reference = ? LIMIT 1"
        try {
            db.rawQuery(query, arrayOf(getDataTypeData(reference))).use {
                if (it.moveToFirst()) {
                    ref = ResourceLocation()
                    ref!!.offset = it.getInt(0)
                    ref!!.length = it.getInt(1)
                }
            }
        } catch (e: SQLiteException) {
            Log.w(TAG, e)
        }

        return ref
    }

    /**
     * The two LIKE patterns match a stored range that begins at the reference ("<rest>-…") or a
     * more detailed reference under it ("<rest>.…"); %% in the format string yields a literal %.
     * The query has no ORDER BY, so when several rows match, the one used is whichever SQLite
     * returns first.
     */
    private fun getLocationOfReferenceRangeStartOrMoreDetailedReference(dtr: IDataTypeReference, db: SQLiteDatabase): ResourceLocation?
    {
        val dataTypeName = dtr.dataType.name
        var ref: ResourceLocation? = null
        val tableName = getTableName(dataTypeName)

        if (!doesTableExist(tableName, db)) {
            return null
        }

        // Search for a milestone reference that starts with ours: either a range starting at it
        // or a more detailed reference.
        val query = "SELECT IndexedOffset, IndexedLength FROM $tableName WHERE Reference LIKE ? OR Reference LIKE ? LIMIT 1"
        val reference = dtr.saveToString()
        val dataTypeData = getDataTypeData(reference)
        val statementArguments = arrayOf(String.format("%s-%%", dataTypeData), String.format("%s.%%", dataTypeData))

        try {
            db.rawQuery(query, statementArguments)?.use {
                if (it.moveToFirst()) {
                    ref = ResourceLocation()
                    ref!!.offset = it.getInt(0)
                    ref!!.length = it.getInt(1)
                }
            }
        } catch (e: SQLiteException) {
            Log.w(TAG, e)
        }

        return ref
    }

    @Suppress("SameParameterValue")
    private fun getLocationForReference(dtr: IDataTypeReference, db: SQLiteDatabase, depth: Int = 0): ResourceLocation?
    {
        // Bounds the recursion. Conversion can move back and forth between two Bible data types,
        // since the other type of the converted reference may be the original, and a verse-less
        // reference expands into a range whose endpoints recurse again.
        if (depth >= 5) {
            return null
        }

        // First search for an exact match of the provided dtr.
        var location = getLocationForExactReference(dtr, db)

        if (location == null && dtr is IDataTypeReferenceRange) {
            val range = dtr

            // The range's start is located first; the end only widens it.
            location = getLocationForReference(range.startReference, db, depth + 1)
            if (location != null) {
                val endReference = range.endReference
                // An end reference without a verse stands for the whole chapter or book, so its
                // last verse is located to cover all of it.
                val lastReference = if (endReference is IBibleReference && endReference.verse == null)
                    endReference.bibleReferenceAtLastVerse else endReference

                getLocationForReference(lastReference, db, depth + 1)?.let {
                    // Widens the start location to the end of the end location: start at 100 with
                    // length 20 and end at 300 with length 40 give a length of 300 + 40 − 100 =
                    // 240. If the end is not found, the start's own length is kept.
                    location.length = it.offset + it.length - location.offset
                }
            }
        }

        val reference = dtr as? IBibleReference

        if (location == null && reference != null && reference.verse == null) {
            val range = CommonDataTypes.getInstance().bibleDataType.tryCreateReferenceRange(
                reference.bibleReferenceAtFirstVerse, reference.bibleReferenceAtLastVerse)
            if (range != null) {
                location = getLocationForReference(range, db, depth + 1)
            }
        }

        if (location == null && dtr is IBibleReference) {
            val bibleDataType = dtr.dataType as IBibleDataType
            val otherBibleDataType = getOtherBibleDataType(bibleDataType, db)
            if (otherBibleDataType != null) {
                val convertedReference = dtr.convertToBibleDataType(otherBibleDataType)
                if (convertedReference != null)
                    location = getLocationForReference(convertedReference, db, depth + 1)
            }
        }

        if (location == null) {
            Log.w(TAG, "Failed to get location of ${dtr.saveToString()}")
        }

        return location
    }

    @Suppress("SameParameterValue")
    private fun getLocationNearReference(dataTypeReference: IDataTypeReference, db: SQLiteDatabase): ResourceLocation?
    {
        // Search for the closest reference in this order:
        // 1) Nearby Bible verses: verse-1, verse+1, verse-2, verse+2, verse-3, verse+3
        // 2) References starting with this one
        // 3) The Bible chapter, then the Bible book
        // 4) References starting with the Bible chapter, then with the Bible book
        var location: ResourceLocation? = null
        
        val baseReference = when (dataTypeReference) {
            is IDataTypeReferenceRange -> dataTypeReference.startReference
            else -> dataTypeReference
        }
        
        if (baseReference is IBibleReference) {
            val bibleDataType = baseReference.dataType as IBibleDataType
            val otherBibleDataType = getOtherBibleDataType(bibleDataType, db)
            val bibleReference = baseReference
            
            if (bibleReference.verse != null) {
                // Create a list of bible references to look for in our milestone index:
                // verse-1, verse+1, verse-2, verse+2, verse-3, verse+3, each also in the other Bible data type
                val referencesToSearch = ArrayList<IBibleReference>()

                // For verse 5 the list becomes 4, 6, 3, 7, 2, 8, each followed by its conversion
                // to the other Bible data type when one exists and converts, so it holds at most
                // twelve references.
                var previousVerses = bibleReference.bibleReferenceAtPreviousVerse as IBibleReference?
                var nextVerses = bibleReference.bibleReferenceAtNextVerse as IBibleReference?

                for (i in 0..2) {
                    if (null != previousVerses) {
                        referencesToSearch.add(previousVerses)
                        otherBibleDataType?.let { otherBibleData ->
                            previousVerses!!.convertToBibleDataType(otherBibleData)?.let {
                                referencesToSearch.add(it)
                            }
                        }
                        // The guard stops after the third step so a fourth neighbour is never
                        // computed.
                        if (i < 2) {
                            previousVerses = previousVerses?.bibleReferenceAtPreviousVerse
                        }
                    }
                    if (null != nextVerses) {
                        referencesToSearch.add(nextVerses)
                        otherBibleDataType?.let { otherBibleData ->
                            nextVerses!!.convertToBibleDataType(otherBibleData)?.let {
                                referencesToSearch.add(it)
                            }
                        }
                        if (i < 2) {
                            nextVerses = nextVerses?.bibleReferenceAtNextVerse
                        }
                    }
                }

                // Exact lookups run in list order, so nearer verses win and the earlier verse wins
                // at equal distance.
                for (ref in referencesToSearch) {
                    if (null != location) {
                        break
                    }
                    location = getLocationForExactReference(ref, db)
                }
            }
            
            if (null == location) {
                location = getLocationOfReferenceRangeStartOrMoreDetailedReference(baseReference, db)
                if (null == location && otherBibleDataType != null) {
                    val convertedBaseReference = bibleReference.convertToBibleDataType(otherBibleDataType)
                    if (convertedBaseReference != null)
                        location = getLocationOfReferenceRangeStartOrMoreDetailedReference(convertedBaseReference, db)
                }
            }

            // The chapter-level lookup requires a verse so that the chapter is coarser than the
            // original; a chapter-only reference goes straight to the book.
            if (location == null && bibleReference.verse != null) {
                var testReference = CommonDataTypes.getInstance().bibleDataType.tryCreateReference(bibleReference.bibleDataType,
                    bibleReference.book, bibleReference.chapter)
                location = getLocationForExactReference(testReference, db)
                if (null == location && otherBibleDataType != null) {
                    val convertedReference = testReference.convertToBibleDataType(otherBibleDataType)
                    if (convertedReference != null)
                        location = getLocationForExactReference(convertedReference, db)
                }
            }

            // The book-level lookup requires a chapter, for the same reason.
            if (location == null && bibleReference.chapter != null) {
                var testReference = CommonDataTypes.getInstance().bibleDataType.tryCreateReference(bibleReference.bibleDataType,
                    bibleReference.book)
                location = getLocationForExactReference(testReference, db)
                if (null == location && otherBibleDataType != null) {
                    val convertedReference = testReference.convertToBibleDataType(otherBibleDataType)
                    if (convertedReference != null)
                        location = getLocationForExactReference(convertedReference, db)
                }
            }

            if (location == null && bibleReference.verse != null) {
                var testReference = CommonDataTypes.getInstance().bibleDataType.tryCreateReference(bibleReference.bibleDataType,
                    bibleReference.book, bibleReference.chapter)
                location = getLocationOfReferenceRangeStartOrMoreDetailedReference(testReference, db)
                if (null == location && otherBibleDataType != null) {
                    val convertedReference = testReference.convertToBibleDataType(otherBibleDataType)
                    if (convertedReference != null)
                        location = getLocationOfReferenceRangeStartOrMoreDetailedReference(convertedReference, db)
                }
            }

            if (location == null && bibleReference.chapter != null) {
                var testReference = CommonDataTypes.getInstance().bibleDataType.tryCreateReference(bibleReference.bibleDataType,
                    bibleReference.book)
                location = getLocationOfReferenceRangeStartOrMoreDetailedReference(testReference, db)
                if (null == location && otherBibleDataType != null) {
                    val convertedReference = testReference.convertToBibleDataType(otherBibleDataType)
                    if (convertedReference != null)
                        location = getLocationOfReferenceRangeStartOrMoreDetailedReference(convertedReference, db)
                }
            }
        } else if (baseReference is IDayOfYearReference) {
            // For day-of-year references the order is: a prefix search on the reference, the exact
            // day without its reading, the exact month, then prefix searches on the day and the
            // month.
            location = getLocationOfReferenceRangeStartOrMoreDetailedReference(baseReference, db)

            if (location == null && baseReference.reading != null) {
                var testReference = CommonDataTypes.getInstance().dayOfYearDataType.tryCreateReference(
                        baseReference.dataType as IDayOfYearDataType, baseReference.month, baseReference.day, null)
                location = getLocationForExactReference(testReference, db)
            }

            if (location == null && baseReference.day != null) {
                val testReference = CommonDataTypes.getInstance().dayOfYearDataType.tryCreateReference(
                    baseReference.dataType as IDayOfYearDataType, baseReference.month, null, null)
                location = getLocationForExactReference(testReference, db)
            }

            if (location == null && baseReference.reading != null) {
                var testReference = CommonDataTypes.getInstance().dayOfYearDataType.tryCreateReference(
                        baseReference.dataType as IDayOfYearDataType, baseReference.month, baseReference.day, null)
                location = getLocationOfReferenceRangeStartOrMoreDetailedReference(testReference, db)
            }

            if (location == null && baseReference.day != null) {
                var testReference = CommonDataTypes.getInstance().dayOfYearDataType.tryCreateReference(
                        baseReference.dataType as IDayOfYearDataType, baseReference.month, null, null)
                location = getLocationOfReferenceRangeStartOrMoreDetailedReference(testReference, db)
            }
        }
        else if (baseReference is IYearMonthDayReference) {
            var reference: IYearMonthDayReference = baseReference
            // Checks the ten days after the reference, D+1 through D+10, by exact match; the
            // reference itself is not checked here, and earlier days are never tried.
            for (i in 0..9) {
                // Try each of the following ten days until one matches exactly.
                if (null != location) {
                    break
                }

                reference = reference.tomorrow()
                location = getLocationForExactReference(reference, db)
            }
        }
        
        return location
    }

    /**
     * Returns the first Bible data type, in sqlite_master order, that has a reference table here
     * and differs from the given one; null when there is none or listing fails.
     */
    private fun getOtherBibleDataType(originalDataType: IBibleDataType, db: SQLiteDatabase): IBibleDataType?
    {
        var otherBibleDataType: IBibleDataType? = null
        try {
            val dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())

            val query = "SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'References_%'"
            db.rawQuery(query, null)?.use {
                while (it.moveToNext()) {
                    val tableName = it.getString(0)
                    val dataType = dataTypeManager.getDataType(getDataTypeName(tableName))

                    if (dataType is IBibleDataType && dataType != originalDataType) {
                        otherBibleDataType = dataType
                        break
                    }
                }
            }
        } catch (e: SQLiteException) {
            Log.w(TAG, e)
        }
        return otherBibleDataType
    }

    /**
     * Text after the first '.'; a string with no '.' is returned whole because indexOf gives -1
     * and the substring then starts at 0. Example: "a.b.c" gives "b.c".
     */
    private fun getDataTypeData(reference: String) = reference.substring(reference.indexOf('.') + 1)

    /**
     * On an SQL error the names gathered before the failure are returned.
     */
    private fun getReferenceTableNames(db: SQLiteDatabase): List<String> {
        val result = ArrayList<String>()

        try {
            // Grab all the reference tables in the database
            val query = "SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'References_%'"

            db.rawQuery(query, null)?.use {
                while (it.moveToNext()) {
                    result.add(it.getString(0))
                }
            }
        } catch (e: SQLiteException) {
            Log.w(TAG, e)
        }

        return result
    }

    /**
     * Opens a new read-only connection on every call without localized collators; the caller owns
     * it and must close it, which every caller does through use. A missing file or failed open
     * yields null with a warning.
     */
    private fun openDatabase(): SQLiteDatabase?
    {
        val file = File(databasePath)
        if (file.exists())
            try {
                return SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS or SQLiteDatabase.OPEN_READONLY)
            } catch (e: SQLiteException) {
                Log.w(TAG, e)
            }
        else
            Log.w(TAG, "Database file did not exist ${file.absolutePath}")

        return null
    }

    private fun doesTableExist(tableName: String, db: SQLiteDatabase): Boolean {
        try {
            // The table name is passed through sqlEscapeString, so it is compared as a quoted
            // string literal.
            val query = String.format("select 1 from sqlite_master where type='table' and name=%s", DatabaseUtils.sqlEscapeString(tableName))

            db.rawQuery(query, null)?.use {
                // True when at least one row exists; a null cursor or an SQL error falls through
                // to false.
                return it.moveToFirst()
            }
        } catch (e: SQLiteException) {
            Log.w(TAG, e)
        }

        return false
    }
}
