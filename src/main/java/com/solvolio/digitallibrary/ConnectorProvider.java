/*
 * Adapts a SQLiteOpenHelper to the IConnector interfaces. Each createConnector call returns a new
 * Connector over the same helper, and closing the provider closes that helper. A Connector fetches
 * the writable database on first use and caches it, and every statement, query and transaction
 * goes through getConnection. beginTransaction returns a Scope built around endTransaction, and
 * commitTransaction must run before that end, because SQLite rolls back a transaction that was
 * never marked successful.
 */
package com.solvolio.digitallibrary;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.google.common.base.Function;
import com.solvolio.core.utility.database.CursorUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.database.IConnectorProvider;
import com.solvolio.core.utility.database.Scope;

/**
 * Hands out connectors to the database of an open helper.
 */
public final class ConnectorProvider implements IConnectorProvider
{
    public ConnectorProvider(SQLiteOpenHelper openHelper)
    {
        m_openHelper = openHelper;
    }

    public IConnector createConnector()
    {
        return new Connector(m_openHelper);
    }

    public String getDatabaseName()
    {
        return m_openHelper.getDatabaseName();
    }

    @Override
    public void close()
    {
        m_openHelper.close();
    }

    private static final class Connector implements IConnector
    {
        Connector(SQLiteOpenHelper openHelper)
        {
            m_openHelper = openHelper;
        }

        @Override
        public Scope beginTransaction()
        {
            final SQLiteDatabase db = getConnection();
            db.beginTransaction();
            return new Scope(db::endTransaction);
        }

        @Override
        public int changes()
        {
            return m_changes;
        }

        @Override
        public void close()
        {
            // Only drops the cached reference; the helper keeps the database, and the next call
            // fetches it again.
            m_database = null;
        }

        @Override
        public void commitTransaction()
        {
            // Marks the open transaction successful; it commits only when endTransaction then
            // runs.
            getConnection().setTransactionSuccessful();
        }

        @Override
        public void executeNonQuery(String query, Object... parameters)
        {
            SQLiteStatement statement = getConnection().compileStatement(query);
            try
            {
                // Bind indexes are 1-based, so parameters[0] binds to the first placeholder.
                for (int i = 0; i < parameters.length; i++)
                    DatabaseUtils.bindObjectToProgram(statement, i + 1, parameters[i]);
                // Kept for changes(), which reports the last executeNonQuery; executeReader leaves
                // it untouched.
                m_changes = statement.executeUpdateDelete();
            }
            finally
            {
                statement.close();
            }
        }

        @Override
        public Cursor executeReader(String query, final Object... parameters)
        {
            // Binding happens in the cursor factory, since no selection arguments are passed to
            // rawQueryWithFactory.
            return getConnection().rawQueryWithFactory((db, driver, editTable, sqliteQuery) -> {
                for (int i = 0; i < parameters.length; i++)
                    DatabaseUtils.bindObjectToProgram(sqliteQuery, i + 1, parameters[i]);
                return new SQLiteCursor(driver, editTable, sqliteQuery);
            }, query, null, null);
        }

        @Override
        public <T> T executeScalar(String query, Function<Cursor, T> scalarCallback, Object... parameters)
        {
            Cursor cursor = executeReader(query, parameters);
            try
            {
                return CursorUtility.toScalar(cursor, null, scalarCallback);
            }
            finally
            {
                // Closed even when the callback throws, because the scalar has already been read.
                cursor.close();
            }
        }

        @Override
        public SQLiteDatabase getConnection()
        {
            // Fetched once and reused until close clears it.
            if (m_database == null)
                m_database = m_openHelper.getWritableDatabase();
            return m_database;
        }

        @Override
        public Scope openConnection()
        {
            getConnection();
            // The database is already open from the line above; the Scope gets no action to run.
            return new Scope(null);
        }

        private final SQLiteOpenHelper m_openHelper;
        private SQLiteDatabase m_database;
        private int m_changes;
    }

    private final SQLiteOpenHelper m_openHelper;
}
