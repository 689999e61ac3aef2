/*
 * Keeps one process-wide store of highlighting data: a SQLite database whose CustomStyle table
 * holds user palettes and styles, plus shared preferences holding the active style path and a
 * most-recently-used list. Style paths resolve first against the system palette; otherwise they
 * split into a palette name and title that select a CustomStyle row, whose stored markup XML is
 * parsed into a style. Creating a highlight passes the range to the note edit helper, then records
 * its style as active, which reorders the recent list. The nested sync repository reads and writes
 * CustomStyle rows and flags the cached palette list for reloading after each write.
 */
package com.solvolio.documents.contracts.highlighting;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.resourcedisplay.IHighlightingManager;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.database.CursorUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.database.OurSQLiteOpenHelper;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.data.sync.SyncLatestItemsResult;
import com.solvolio.data.sync.SyncSubmitResult;
import com.solvolio.data.sync.client.ISyncClientComponentsProvider;
import com.solvolio.data.sync.client.ISyncClientRepository;
import com.solvolio.data.sync.client.SyncClientComponents;
import com.solvolio.data.sync.client.SyncClientItemState;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepository;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryItemSchema;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryUtility;
import com.solvolio.data.sync.webservice.JsonSyncService;
import com.solvolio.digitallibrary.ConnectorProvider;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkup;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupCustomStyle;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupPalette;
import com.solvolio.documents.contracts.notes.NoteMarkupUtility;
import com.solvolio.documents.digitallibrary.visualmarkup.VisualMarkupCustomPalette;
import com.solvolio.notes.model.HighlightNotebookManager;
import com.solvolio.resourcedisplay.ResourceNoteEditHelper;
import com.solvolio.utility.injection.CommonLogosServices;
import com.squareup.moshi.Types;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Closeable;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.text.Collator;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The canonical editor for a user's highlighted text ranges.
 */
public final class HighlightingManager
    implements IHighlightingManager, ISyncClientComponentsProvider, Closeable
{
    /**
     * Hands out connectors to highlighting.db; the nested sync repository shares it, and close()
     * closes it.
     */
    private ConnectorProvider m_database;
    private final SharedPreferences m_preferences;

    /**
     * Loaded from preferences at construction and written back there whenever
     * setActiveMarkupStylePath changes it.
     */
    private String m_activeMarkupStylePath;
    /**
     * Lazy cache of the recent-styles preference, rebuilt by getMostRecentlyUsedStylePaths after
     * setActiveMarkupStylePath clears it.
     */
    private String[] m_mruStylePaths;

    /**
     * Built once when the class loads, by appending the sync path to the base URI's highlighting
     * styles service.
     */
    private static final String SYNC_URI = LogosBaseUri.getBaseUri().highlightingStylesSyncService + "styles/sync";

    /**
     * Created eagerly when the class loads, so the application context must already be available
     * then, because the constructor uses it for the database and preferences.
     */
    private static final HighlightingManager s_instance = new HighlightingManager();
    public static HighlightingManager getInstance()
    {
        return s_instance;
    }

    /**
     * Singleton; use getInstance().
     */
    private HighlightingManager()
    {
        // The open helper creates the schema when highlighting.db is first created; see onCreate
        // below.
        m_database = new ConnectorProvider(new HighlightingManagerOpenHelper(ApplicationUtility.getApplicationContext(), "highlighting.db"));

        m_preferences = ApplicationUtility.getApplicationContext().getSharedPreferences(
            "com.solvolio.documents.contracts.highlighting.HighlightingManager", Context.MODE_PRIVATE);
        // Falls back to the fallback style's path when no active style has been stored yet, so
        // getActiveMarkupStyle has a path to resolve on first run.
        m_activeMarkupStylePath = m_preferences.getString(ACTIVE_MARKUP_STYLE_PATH_KEY, VisualMarkupPalette.getFallbackStyle().getStylePath());
    }

    @Override
    public boolean createHighlightForTextRange(ResourceTextRange textRange, VisualMarkupNamedStyle markupStyle)
    {
        // A missing range creates nothing and reports false; every other call reports true.
        if (textRange == null)
            return false;

        if (markupStyle == null)
        {
            // A null style is only logged: the highlight is still created, but the active style is
            // left unchanged below.
            Log.i("HighlightingManager", "setting a nil markupStyle on a new highlight");
        }

        // The markup data supplies the style path stored with the highlight, which goes into the
        // notebook the notebook manager reports as actual.
        NoteMarkupUtility.ParamForMarkupStyle markupData = NoteMarkupUtility.getMarkupAttributesForMarkupStyle(markupStyle);
        HighlightNotebookManager highlightNotebookManager = getHighlightNotebookManager();
        String actualHighlightNotebookFolder = highlightNotebookManager.getActualNotebookId();

        ResourceNoteEditHelper editHelper = ResourceNoteEditHelper.INSTANCE;
        editHelper.createHighlightForTextRange(
            textRange, markupData.outStylePath, markupStyle, actualHighlightNotebookFolder);

        // Recording the style as active also moves it to the front of the recent-styles list.
        if (markupStyle != null)
            setActiveMarkupStylePath(markupStyle.getStylePath());

        return true;
    }

    /**
     * Returns a style of the markup for the given style path, which may be a system
     * style path or a custom one, and it will be properly handled.
     * @param stylePath Either a system style path or a custom style path
     * @return Markup style for the given path, or null if invalid
     */
    @Override
    public VisualMarkupNamedStyle getStyleByStylePath(String stylePath)
    {
        // System styles take precedence, so a custom path equal to a system path never reaches the
        // database.
        VisualMarkupNamedStyle markupStyle = VisualMarkupPalette.getSystemStyleByPath(stylePath);

        if (markupStyle == null)
        {
            // We couldn't find a system style, so this must be a custom style.
            List<String> parts = decodeParts(stylePath);
            // A custom path must split into exactly a palette and a title, e.g.
            // Mine/Bright\/Yellow gives palette Mine and title Bright/Yellow; a path with more or
            // fewer parts yields null.
            if (parts.size() != 2)
                return null;

            String paletteName = parts.get(0);
            String title = parts.get(1);

            // Still null when no undeleted row matches or its markup fails to parse.
            markupStyle = getCustomStyle(paletteName, title);
        }

        return markupStyle;
    }

    @Override
    public void setActiveMarkupStylePath(String activeMarkupStylePath) {
        boolean changed = false;
        // Only the compare and assignment are locked; the preference writes below run outside the
        // lock, and only when the path really changed, so re-selecting the active style writes
        // nothing.
        synchronized(this) {
            if (!this.m_activeMarkupStylePath.equals(activeMarkupStylePath)) {
                m_activeMarkupStylePath = activeMarkupStylePath;
                changed = true;
            }
        }

        if (changed) {
            // Clears the cached array so the next getMostRecentlyUsedStylePaths call reads the
            // updated preference.
            m_mruStylePaths = null;
            List<String> newMru = Lists.newArrayList(m_preferences.getString("RECENT_STYLES_KEY", "").split("--;--", 16));
            // Removing before inserting keeps each path once: with stored A, B, C and B made
            // active, the list becomes B, A, C.
            newMru.remove(m_activeMarkupStylePath);
            newMru.add(0, m_activeMarkupStylePath);
            // Drops the oldest entries from the end so at most 20 paths are stored.
            while (newMru.size() > 20) {
                newMru.remove(newMru.size() - 1);
            }
            // Entries are joined with the same separator used when splitting; both edits are
            // applied asynchronously.
            m_preferences.edit().putString("RECENT_STYLES_KEY", StringUtility.join(newMru, "--;--")).apply();
            m_preferences.edit().putString(ACTIVE_MARKUP_STYLE_PATH_KEY, m_activeMarkupStylePath).apply();
        }
    }

    private List<VisualMarkupCustomPalette> palettes;
    private boolean palettesTableUpdated = false;

    /**
     * Returns the cached list unless it has never been built or a sync repository write has set
     * palettesTableUpdated since the last build.
     */
    public List<VisualMarkupCustomPalette> getCustomMarkupPalettes()
    {
        if (palettes == null || palettesTableUpdated)
        {
            palettes = Lists.newArrayList();

            IConnector connector = m_database.createConnector();

            Cursor paletteCursor = null;
            try
            {
                List<String> paletteNames = Lists.newArrayList();
                // Only palettes with at least one undeleted style appear, in palette-name order;
                // names are collected first so this cursor is fully read before the per-palette
                // queries run.
                paletteCursor = connector.executeReader(
                        "select distinct PaletteName from CustomStyle where IsDeleted = 0 " +
                                "order by PaletteName");

                while (paletteCursor.moveToNext())
                {
                    paletteNames.add(paletteCursor.getString(0));
                }

                for (String paletteName : paletteNames)
                {
                    // Each palette opens its own connector to load its styles.
                    palettes.add(new VisualMarkupCustomPalette(paletteName,
                            getCustomStylesforCustomPaletteName(paletteName)));
                }
            }
            finally
            {
                if (paletteCursor != null)
                    paletteCursor.close();

                connector.close();
            }

            // Cleared after the rebuild so later calls reuse the list until the next repository
            // write.
            palettesTableUpdated = false;
        }

        return this.palettes;
    }

    /**
     * Loads the undeleted styles of one palette, skipping any whose markup cannot be read or
     * parsed, and sorts them by plain title.
     */
    private List<VisualMarkupNamedStyle> getCustomStylesforCustomPaletteName(String paletteName)
    {
        IConnector connector = m_database.createConnector();

        List<VisualMarkupNamedStyle> result = Lists.newArrayList();

        Cursor cursor = null;
        try
        {
            cursor = connector.executeReader("select Id, Title, ImportVersion from CustomStyle " +
                    "where PaletteName = ? and IsDeleted = 0", paletteName);
            while (cursor.moveToNext())
            {
                String styleId = cursor.getString(0);
                String title = cursor.getString(1);
                String importVersion = cursor.getString(2);

                StringBuilder markupXml = new StringBuilder();
                String rawMarkupXml = null;
                // If the markup column cannot be read, rawMarkupXml stays null and the style is
                // skipped because parsing then fails.
                if (CursorUtility.readLargeStringScalerHack(connector, markupXml, "ResourceMarkup",
                    "CustomStyle", "id = ?", styleId)) {
                    rawMarkupXml = markupXml.toString();
                }

                VisualMarkupCustomStyle customStyle = createCustomMarkupStyle(styleId, paletteName, title,
                        importVersion, rawMarkupXml);
                if (customStyle != null)
                    result.add(customStyle);
            }

            // Sort by plain title, ignoring case differences.
            Collator coll = Collator.getInstance();
            // Secondary strength ignores case but still tells accented letters apart, so apple and
            // Apple compare equal while apple and äpple do not.
            coll.setStrength(Collator.SECONDARY);

            Context context = ApplicationUtility.getApplicationContext();
            // Titles are compared by their plain text for the application context, not by the raw
            // Title column.
            result.sort((c1, c2) -> {
                return coll.compare(c1.getPlainTitle(context), c2.getPlainTitle(context));
            });
        }
        finally
        {
            if (cursor != null)
                cursor.close();
            connector.close();
        }

        return result;
    }

    /**
     * Looks up one undeleted style by palette name and title and builds it from its stored markup.
     */
    private VisualMarkupCustomStyle getCustomStyle(final String paletteName, final String title)
    {
        final IConnector connector = m_database.createConnector();
        try
        {
            Log.i("HighlightingManager", "Trying to get palette name " + paletteName  + " and title " + title);
            // The lambda maps the matching row's Id and ImportVersion, then reads the markup
            // separately by Id.
            return connector.executeScalar("select Id, ImportVersion from CustomStyle " +
                            "where PaletteName = ? and Title = ? and IsDeleted = 0",  (cursor ->
                    {
                        String styleId = cursor.getString(0);
                        String importVersion = cursor.getString(1);

                        StringBuilder markupXml = new StringBuilder();
                        String rawMarkupXml = null;
                        if (CursorUtility.readLargeStringScalerHack(connector, markupXml, "ResourceMarkup",
                                "CustomStyle", "id = ?", styleId)) {
                            rawMarkupXml = markupXml.toString();
                        }

                        Log.i("HighlightingManager", "Got markup: " + rawMarkupXml);

                        return createCustomMarkupStyle(styleId, paletteName, title, importVersion,
                                rawMarkupXml);
                    }), paletteName, title);
        }

        finally
        {
            // Closed in finally, after the lambda is done with the connector, even if mapping or
            // parsing throws.
            connector.close();
        }
    }

    /**
     * markupXml may be empty or null; a style is only created if the markup parses.
     */
    private static VisualMarkupCustomStyle createCustomMarkupStyle(String styleId, String paletteName,
                                                                  String title, String importVersion, String markupXml)
    {
        // Stays null when any parse step throws, which makes this method return null.
        ResourceMarkup markup = null;
        try
        {
            // A new factory and parser are made on each call, so no parser state carries over
            // between styles.
            XmlPullParserFactory s_factory = XmlPullParserFactory.newInstance();
            XmlPullParser s_parser = s_factory.newPullParser();

            // Null markup is read as empty input, so nextTag finds no element and the parse fails
            // into the catch below.
            s_parser.setInput(new StringReader(markupXml == null ? "" : markupXml));
//          Seek to the first element - technically, we don't know how long the XML preamble is.
            s_parser.nextTag();

            markup = ResourceMarkup.createFromXml(s_parser);
        }
        catch (XmlPullParserException | IOException | XmlReadException ex)
        {
            // Parse errors are logged with the offending XML and not rethrown, so callers only see
            // a null style.
            Log.e("HighlightingManager", String.format("Exception parsing resource markup: %s", markupXml), ex);
        }

        if (markup != null)
        {
            VisualMarkupCustomStyle result = new VisualMarkupCustomStyle(styleId, paletteName,
                    title, importVersion, markup);
            return result;
        }
        return null;
    }

    /**
     * Splits a style path on '/' into its parts, where a backslash escapes the next character.
     */
    private static List<String> decodeParts(String path)
    {
        // Characters accumulate here until an unescaped slash closes the part.
        StringBuilder part = new StringBuilder();
        List<String> result = Lists.newArrayList();

        boolean nextEscaped = false;
        for (int i = 0; i < path.length(); i++)
        {
            // An escaped character is copied literally, so \/ keeps a slash inside a part and a
            // doubled backslash keeps one backslash.
            if (nextEscaped) {
                part.append(path.charAt(i));
                nextEscaped = false;
            }
            else if (path.charAt(i) == '\\')
            {
                nextEscaped = true;
            }
            else if (path.charAt(i) == '/')
            {
                // Empty parts are kept: a/ gives a and an empty title, and a//b gives three parts.
                result.add(part.toString());
                part = new StringBuilder();
            }
            else
                part.append(path.charAt(i));
        }

        // A trailing lone backslash escapes nothing, so the path is rejected with an exception
        // rather than silently trimmed.
        if (nextEscaped)
            throw new IllegalStateException("Style path ended with a backslash.");

        // The last part is always added, so a path with no slash gives a list of one part.
        result.add(part.toString());
        return result;
    }

    /**
     * Statements that create the highlighting database schema.
     */
    private static final String[] SQL_CREATE_SCHEMA = {
        "create table Info (Version integer not null);",
        "create table Markup ( ResourceId text not null, ResourceVersion text not null, SavedTextRange text not null," +
            " MarkupStyleName text not null, SyncId text not null, SyncState integer not null, SyncDate text, IsDeleted integer not null, ImportId text);",
        "create index Markup_ResourceId on Markup(ResourceId);",
        "create index Markup_SyncId on Markup(SyncId);",
        "create index Markup_ImportId on Markup(ImportId);",

        "create table CustomStyle ( Id text primary key not null, PaletteName text not null, Title text not null," +
            " ImportVersion text, ResourceMarkup text not null, SyncState integer not null, ModifiedDate text,"
            + " SyncRevision integer, IsDeleted integer not null);",
        "create index CustomStyle_PaletteName on CustomStyle(PaletteName);",
        "create index CustomStyle_Title on CustomStyle(Title);",

        // A way for someone to bind a keyboard shortcut to a particular style.
        "create table StyleShortcut ( Key text primary key not null, StyleId text not null, SyncState integer not null, SyncDate text, IsDeleted integer not null);",

        // Initial data is updated to the latest version.
        String.format(Locale.US, "insert into Info (Version) values (%d);", HighlightingManagerOpenHelper.DATABASE_VERSION)
    };

    @Override
    public VisualMarkupNamedStyle getActiveMarkupStyle()
    {
        // With no stored path the fallback style is used; otherwise the result is null when the
        // stored path no longer resolves, for instance after its custom style was deleted.
        if (StringUtility.isNullOrEmpty(m_activeMarkupStylePath))
            return VisualMarkupPalette.getFallbackStyle();

        return getStyleByStylePath(m_activeMarkupStylePath);
    }

    public String[] getMostRecentlyUsedStylePaths()
    {
        // Read once from preferences and reused until setActiveMarkupStylePath clears it; the
        // returned array is the cached one, so callers must not modify it.
        if (m_mruStylePaths == null)
        {
            m_mruStylePaths = m_preferences.getString("RECENT_STYLES_KEY", "")
                    .split("--;--", 16);
        }

        return m_mruStylePaths;
    }

    @Override
    public List<VisualMarkupNamedStyle> getRecentStyles() {
        // Paths that no longer resolve to a style are dropped, keeping the remaining entries in
        // recent-first order.
        return Arrays.stream(getMostRecentlyUsedStylePaths())
                .map(this::getStyleByStylePath)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public String getActiveMarkupStylePath() {
        return m_activeMarkupStylePath;
    }

    private HighlightNotebookManager getHighlightNotebookManager() {
        // Fetched from the dependency graph on each call instead of being stored in a field.
        return EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(), CommonLogosServices.class
        ).highlightNotebookManager();
    }

    @Override
    public List<SyncClientComponents> initializeSyncClientComponents()
    {
        // One sync component pairs the CustomStyle repository with a JSON service at SYNC_URI.
        SyncClientComponents[] components = new SyncClientComponents[1];

        // Init Repository
        ISyncClientRepository repository = new HighlightingSyncClientRepository();

        // Init Service
        JsonSyncService.TypeFactory typeFactory = new JsonSyncService.TypeFactory<HighlightingStyleSyncItem>() {
            @Override
            public Type getLatestItemsType()
            {
                // Moshi needs the full generic type to deserialize the result's items as
                // HighlightingStyleSyncItem.
                return Types.newParameterizedType(SyncLatestItemsResult.class, HighlightingStyleSyncItem.class);
            }

            @Override
            public Type getSubmitItemsType()
            {
                return Types.newParameterizedType(SyncSubmitResult.class, HighlightingStyleSyncItem.class);
            }
        };

        Uri syncUri = Uri.parse(SYNC_URI);
        // The repository's client ID is passed to the service together with the sync URI and the
        // type factory.
        JsonSyncService syncService = new JsonSyncService<HighlightingStyleSyncItem>(syncUri, repository.getClientId(), typeFactory);

        components[0] = new SyncClientComponents(repository, syncService);
        return Lists.newArrayList(components);
    }

    @Override
    public void close()
    {
        m_database.close();
    }

    /**
     * Sync repository for the custom highlighting styles stored in the CustomStyle table.
     */
    private class HighlightingSyncClientRepository extends SqliteSyncClientRepository<HighlightingStyleSyncItem>
    {
        /**
         * Maps the repository's generic columns onto CustomStyle: table, id, sync state, revision
         * and deleted-flag columns.
         */
        private SqliteSyncClientRepositoryItemSchema m_itemSchema
            = new SqliteSyncClientRepositoryItemSchema("CustomStyle", "Id", "SyncState", "SyncRevision", "IsDeleted");

        public HighlightingSyncClientRepository()
        {
        }

        @Override
        public String getUserReadableName()
        {
            return ApplicationUtility.getApplicationContext().getString(R.string.custom_markup_styles);
        }

        @Override
        public String getDatabaseName()
        {
            // Uses the same database file as the manager, so synced rows are exactly what the
            // palette queries read.
            return m_database.getDatabaseName();
        }

        @Override
        public String getSyncItemName()
        {
            return "HighlightingStyles";
        }

        @Override
        protected IConnector createConnector()
        {
            return m_database.createConnector();
        }

        @Override
        protected SqliteSyncClientRepositoryItemSchema getItemSchema()
        {
            return m_itemSchema;
        }

        @Override
        protected void createItem(String id, SyncClientItemState syncState)
        {
            // Inserts a placeholder that satisfies the not-null columns and is marked deleted, so
            // palette queries ignore it until updateItem writes the real values.
            getConnector().executeNonQuery(
                    "insert into CustomStyle (Id, PaletteName, Title, ResourceMarkup, SyncState, IsDeleted) values (?, '', '', '', ?, 1)",
                    id, syncState.getValue());

            // Each write flags the palette cache so getCustomMarkupPalettes reloads on its next
            // call.
            palettesTableUpdated = true;
        }

        @Override
        protected HighlightingStyleSyncItem readItem(final String id)
        {
            final IConnector connector = getConnector();
            return connector.executeScalar("select PaletteName, Title, ImportVersion, ModifiedDate, SyncRevision, IsDeleted from CustomStyle " +
                    "where Id = ?", cursor ->
                {
                        HighlightingStyleSyncItem result = new HighlightingStyleSyncItem();
                        result.setId(id);

                        // ImportVersion is carried in importDate and ResourceMarkup in format;
                        // updateItem writes them back to the same columns.
                        result.palette = cursor.getString(0);
                        result.title = cursor.getString(1);
                        result.importDate = cursor.getString(2);
                        result.setModifiedDate(cursor.getString(3));

                        // A null SyncRevision stays null rather than becoming zero.
                        result.setRevisionNumber(cursor.isNull(4) ? null : cursor.getLong(4));
                        result.setIsDeleted(cursor.getInt(5) != 0);

                        StringBuilder formatSB = new StringBuilder();
                        // If the markup cannot be read, format is left unset on the item.
                        if (CursorUtility.readLargeStringScalerHack(connector, formatSB,
                            "ResourceMarkup", "CustomStyle", "id = ?", id)) {
                            result.format = formatSB.toString();
                        }

                        return result;
                }, id);
        }

        @Override
        protected void updateItem(HighlightingStyleSyncItem item, SyncClientItemState syncState)
        {
            getConnector().executeNonQuery(
                    "update CustomStyle set PaletteName = ?, Title = ?, ImportVersion = ?, ResourceMarkup = ?, " +
                            "SyncState = ?, ModifiedDate = ?, SyncRevision = ?, IsDeleted = ? " +
                            "where Id = ?",
                    item.palette,
                    item.title,
                    item.importDate,
                    item.format,
                    syncState.getValue(),
                    item.getModifiedDate(),
                    item.getRevisionNumber(),
                    item.isDeleted(),
                    item.getId());

            palettesTableUpdated = true;
        }

        @Override
        protected void deleteItem(String id)
        {
            // Removes the row outright, unlike createItem's deleted placeholder.
            getConnector().executeNonQuery("delete from CustomStyle where Id = ?", id);

            palettesTableUpdated = true;
        }

        @Override
        protected boolean isItemDeleted(String id)
        {
            // True only when the stored IsDeleted value is exactly 1.
            return getConnector().executeScalar(
                "select IsDeleted from CustomStyle where Id = ?",
                CursorUtility.toIntegerScalar(),
                id
).intValue() == 1;
        }
    }

    /**
     * Open helper for the highlighting database.
     */
    private static final class HighlightingManagerOpenHelper extends OurSQLiteOpenHelper
    {
        /**
         * Also written into the Info table when the schema is created.
         */
        private static final int DATABASE_VERSION = 1;

        public HighlightingManagerOpenHelper(Context context, String name)
        {
            super(context, name, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            Log.i("HighlightingManager", "Creating highlighting schema");

            // Statements run in array order, so each table exists before its indexes, and the Info
            // row records the version.
            for (String sql : SQL_CREATE_SCHEMA)
            {
                db.execSQL(sql);
            }

            // The sync bookkeeping table is created alongside the schema, using the name declared
            // below.
            SqliteSyncClientRepositoryUtility.createSyncInfoTable(db, SYNC_INFO_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            Log.i("HighlightingManager", String.format("Upgrading schema from version %d to %d", oldVersion, newVersion));
        }

        private static final String SYNC_INFO_TABLE = "SyncInfo";
    }

    /**
     * Preference key for the active style path, read in the constructor and written by
     * setActiveMarkupStylePath.
     */
    private static final String ACTIVE_MARKUP_STYLE_PATH_KEY = "ACTIVE_MARKUP_STYLE_PATH_KEY";
}
