/*
 * Helpers that turn Android Cursor results into Java values. Shared Function instances read column
 * 0 of the current row. toScalar applies one of them to the first row, or yields a default, and
 * toList applies a row converter to each remaining row. readLargeStringScalerHack reads a text
 * column in fixed-size chunks through IConnector.executeScalar. None of these methods close the
 * cursor they are given.
 */
package com.solvolio.core.utility.database;

import android.database.Cursor;

import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

public final class CursorUtility
{
    /**
     * Each scalar reader reads column 0 of whichever row the cursor is on, keeps no state, and is
     * shared by every caller.
     */
    private static final Function<Cursor, byte[]> BLOB_SCALAR = new Function<Cursor, byte[]>()
    {
        public byte[] apply(Cursor input)
        {
            return input.getBlob(0);
        }
    };
    private static final Function<Cursor, Boolean> BOOLEAN_SCALAR = new Function<Cursor, Boolean>()
    {
        @Override
        public Boolean apply(Cursor input)
        {
            // Any nonzero integer maps to true and 0 maps to false.
            return input.getInt(0) != 0;
        }
    };
    private static final Function<Cursor, Integer> INTEGER_SCALAR = new Function<Cursor, Integer>()
    {
        @Override
        public Integer apply(Cursor input)
        {
            return input.getInt(0);
        }
    };
    private static final Function<Cursor, Long> LONG_SCALAR = new Function<Cursor, Long>()
    {
        @Override
        public Long apply(Cursor input)
        {
            return input.getLong(0);
        }
    };
    private static final Function<Cursor, String> STRING_SCALAR = new Function<Cursor, String>()
    {
        @Override
        public String apply(Cursor input)
        {
            return input.getString(0);
        }
    };

    public static boolean readLargeStringScalerHack(
        IConnector connector, StringBuilder builder, String columnName, String tableName, String criteria, Object... criteriaParameters)
    {
        // The builder is cleared first, so after a null chunk it holds only the chunks read before
        // that chunk.
        builder.setLength(0);

        // Slots 0 and 1 are reserved for the substr start and length, and the criteria parameters
        // follow from slot 2.
        Object[] parameters = new Object[criteriaParameters == null ? 2 : criteriaParameters.length + 2];
        if (criteriaParameters != null)
        {
            java.lang.System.arraycopy(criteriaParameters, 0, parameters, 2, criteriaParameters.length);
        }

        // Read the value in chunks; a short chunk marks the end.
        String query = "select substr(" + columnName + ", ?, ?) from " + tableName + " where " + criteria;
        int offset = 0;
        String section;
        do
        {
            // substr counts from 1 in SQLite, so offset 0 becomes start 1. A 600000-character
            // value comes back in chunks of 262144, 262144 and 75712, and the loop ends on the
            // short one. A value of exactly 524288 characters takes a third query to reach a short
            // chunk.
            parameters[0] = offset + 1;
            parameters[1] = 262144;
            section = connector.executeScalar(query, CursorUtility.toStringScalar(), parameters);
            if (section == null)
            {
                return false;
            }
            offset += section.length();
            builder.append(section);
        } while (section.length() == 262144);

        return true;
    }

    public static <T> T toScalar(Cursor cursor, T defaultValue, Function<Cursor, T> scalarConverter)
    {
        // Only the first row is read, and an empty cursor returns defaultValue.
        return cursor.moveToFirst() ? scalarConverter.apply(cursor) : defaultValue;
    }

    public static Long getLongOrNull(Cursor cursor, int index)
    {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    public static <T> List<T> toList(Cursor cursor, Function<Cursor, T> rowConverter)
    {
        ArrayList<T> rows = new ArrayList<>();
        // Iteration starts from the cursor's current position. A fresh cursor yields every row,
        // and one already moved forward skips the rows it has passed.
        while (cursor.moveToNext())
        {
            rows.add(rowConverter.apply(cursor));
        }
        return rows;
    }

    public static Function<Cursor, byte[]> toBlobScalar()
    {
        return BLOB_SCALAR;
    }

    public static Function<Cursor, Boolean> toBooleanScalar()
    {
        return BOOLEAN_SCALAR;
    }

    public static Function<Cursor, Integer> toIntegerScalar()
    {
        return INTEGER_SCALAR;
    }

    public static Function<Cursor, Long> toLongScalar()
    {
        return LONG_SCALAR;
    }

    public static Function<Cursor, String> toStringScalar()
    {
        return STRING_SCALAR;
    }

    private CursorUtility()
    {
    }
}
