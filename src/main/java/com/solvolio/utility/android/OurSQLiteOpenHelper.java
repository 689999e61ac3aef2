package com.solvolio.utility.android;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

/** The Class OurSQLiteOpenHelper. With this, version is set by subclass */
public abstract class OurSQLiteOpenHelper extends SQLiteOpenHelper {

  /**
   * Instantiates a new our sQ lite open helper.
   *
   * @param context the context
   * @param name the name
   * @param version the version
   */
  public OurSQLiteOpenHelper(@Nullable Context context, @Nullable String name, int version) {
    // A null CursorFactory makes SQLite use its default cursors.
    super(context, name, null, version);
  }
}
