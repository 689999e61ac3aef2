/*
 * Declares a closeable database connection: transactions and connections are opened as Scope
 * values, queries run with varargs parameters, and the underlying SQLiteDatabase can be fetched
 * directly.
 */
package com.solvolio.core.utility.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Function;

import java.io.Closeable;

public interface IConnector extends Closeable
{
    Scope beginTransaction();

    int changes();
    void close();
    void commitTransaction();

    void executeNonQuery(String query, Object... parameters);
    Cursor executeReader(String query, Object... parameters);
    <T> T executeScalar(String query, Function<Cursor, T> scalarCallback, Object... parameters);

    SQLiteDatabase getConnection();

    Scope openConnection();
}
