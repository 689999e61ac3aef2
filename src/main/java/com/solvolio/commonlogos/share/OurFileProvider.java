/*
 * Wraps the file provider's query results so each returned cursor has a `_data` column. The
 * `_data` column is filled with null when the base result lacks it. A `mime_type` column, guessed
 * from the URI's extension, is added when the base result lacks it and a type is found. `query`
 * copies every base row into a `MatrixCursor`, appending any added columns after the original
 * ones, and then closes the base cursor.
 */
package com.solvolio.commonlogos.share;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.google.common.collect.Lists;

import java.util.List;

public class OurFileProvider extends FileProvider {
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
    if (cursor == null)
      return null;

    String[] baseColumnNames = cursor.getColumnNames();
    List<String> columnNames = Lists.newArrayList(baseColumnNames);

    boolean hasDataColumn = false;
    boolean hasMimeTypeColumn = false;
    for (String columnName : baseColumnNames)
    {
      if ("_data".equals(columnName))
        hasDataColumn = true;
      else if ("mime_type".equals(columnName))
        hasMimeTypeColumn = true;
    }

    if (!hasDataColumn)
      columnNames.add("_data");

    String mimeType = null;
    if (!hasMimeTypeColumn)
    {
      mimeType = getMimeType(uri);
      if (mimeType != null)
        columnNames.add("mime_type");
    }

    // Added columns come after the base ones, so for any original column the index `i` names the
    // same column in the source cursor.
    MatrixCursor result = new MatrixCursor(columnNames.toArray(new String[0]), cursor.getCount());
    // Rewinding first makes the first `moveToNext` land on row 0, whatever position the base
    // cursor was left in.
    cursor.moveToPosition(-1);
    while (cursor.moveToNext())
    {
      MatrixCursor.RowBuilder row = result.newRow();
      for (int i = 0; i < columnNames.size(); i++)
      {
        String columnName = columnNames.get(i);
        if (!hasDataColumn && columnName.equals("_data"))
          row.add(null);
        else if (!hasMimeTypeColumn && columnName.equals("mime_type"))
          row.add(mimeType);
        else
          row.add(cursor.getString(i));
      }
    }

    cursor.close();
    return result;
  }

  private String getMimeType(Uri uri)
  {
    String uriString = uri.toString();
    // Takes the text after the last dot in the whole URI string; for example, `.../notes.pdf`
    // gives `pdf`. No dot, a trailing dot, or an extension unknown to `MimeTypeMap` all yield
    // null.
    int slashI = uriString.lastIndexOf('.');
    if (slashI == -1 || slashI == uriString.length() - 1)
      return null;

    String extension = uriString.substring(slashI + 1);
    MimeTypeMap myMime = MimeTypeMap.getSingleton();
    if (!myMime.hasExtension(extension))
      return null;

    return myMime.getMimeTypeFromExtension(extension);
  }
}
