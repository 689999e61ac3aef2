/*
 * Subclassable SQLiteOpenHelper that always passes a null cursor factory, so the default one is
 * used.
 */
package com.solvolio.core.utility.database

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper

abstract class OurSQLiteOpenHelper(context: Context?, name: String?, version: Int) :
    SQLiteOpenHelper(context, name, null, version)
