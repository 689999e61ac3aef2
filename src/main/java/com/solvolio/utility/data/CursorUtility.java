/*
 * Turns Android Cursor rows into Java values through shared mapping functions that read column 0,
 * and reads a long text column in pieces. toScalar maps only the first row, and toList maps every
 * row from the cursor's current position onward. readLargeStringScalerHack runs repeated substr
 * queries through an IConnector, using the string mapper, and appends each piece until a short
 * piece marks the end.
 */
package com.solvolio.utility.data;

import android.database.Cursor;

import com.google.common.base.Function;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.utility.OurFunction;

import java.util.ArrayList;
import java.util.List;

/** Cursor utility relying only on basic Android APIs. */
public final class CursorUtility {

    public static Function<Cursor, byte[]> toBlobScalar() {
        return BLOB_SCALAR;
    }

    public static Function<Cursor, Boolean> toBooleanScalar() {
        return BOOLEAN_SCALAR;
    }

    public static Function<Cursor, Integer> toIntegerScalar() {
        return INTEGER_SCALAR;
    }

    public static Function<Cursor, Long> toLongScalar() {
        return LONG_SCALAR;
    }

    public static Function<Cursor, String> toStringScalar() {
        return STRING_SCALAR;
    }

    public static boolean readLargeStringScalerHack(
        IConnector toConnector,
        StringBuilder out_value,
        String columnName,
        String from,
        String where,
        Object... args) {
        // Each query asks for at most 262,144 characters.
        final int cChunkLength = 256 * 1024;
        out_value.setLength(0);
        // The first two argument slots are kept for the substr start and length, and the caller's
        // arguments move up by two; they must match the placeholders in the where text, which come
        // after substr's two.
        final Object[] rArgs = new Object[args == null ? 2 : args.length + 2];
        if (args != null) {
            System.arraycopy(args, 0, rArgs, 2, args.length);
        }
        int cOffset = 0;
        String value;
        do {
            // SQLite's substr counts from 1, hence the offset plus one.
            rArgs[0] = cOffset + 1;
            rArgs[1] = cChunkLength;
            value = toConnector.executeScalar(
                "select substr(" + columnName + ", ?, ?) from " + from + " where " + where,
                CursorUtility.toStringScalar(),
                rArgs
            );
            // Null means no row or a null column; the builder may then already hold pieces
            // appended earlier.
            if (value == null) {
                return false;
            }
            cOffset += value.length();
            out_value.append(value);
        }
        while (value.length() == cChunkLength);
        return true;
    }

    public static <T> T toScalar(Cursor rs, T nullValue, Function<Cursor, T> mapper) {
        // An empty cursor gives the caller's fallback value.
        if (rs.moveToFirst() == false) {
            return nullValue;
        }
        return mapper.apply(rs);
    }

    public static Long getLongOrNull(Cursor rs, int index) {
        // The null check keeps a NULL column apart from a stored 0.
        return rs.isNull(index) ? null : rs.getLong(index);
    }

    public static <T> List<T> toList(Cursor rs, Function<Cursor, T> mapper) {
        List<T> list = new ArrayList<>();
        // A fresh cursor sits before its first row, so all rows are read; rows before an
        // already-advanced position are skipped.
        while (rs.moveToNext()) {
            T value = mapper.apply(rs);
            list.add(value);
        }
        return list;
    }

    private static final Function<Cursor, byte[]> BLOB_SCALAR = new OurFunction<Cursor, byte[]>() {
        @Override
        public byte[] apply(Cursor rs) {
            return rs.getBlob(0);
        }
    };
    private static final Function<Cursor, Boolean> BOOLEAN_SCALAR = new OurFunction<Cursor, Boolean>() {
        @Override
        public Boolean apply(Cursor rs) {
            // Any non-zero integer reads as true.
            return rs.getInt(0) != 0;
        }
    };
    private static final Function<Cursor, Integer> INTEGER_SCALAR = new OurFunction<Cursor, Integer>() {
        @Override
        public Integer apply(Cursor rs) {
            return rs.getInt(0);
        }
    };
    private static final Function<Cursor, Long> LONG_SCALAR = new OurFunction<Cursor, Long>() {
        @Override
        public Long apply(Cursor rs) {
            return rs.getLong(0);
        }
    };
    private static final Function<Cursor, String> STRING_SCALAR = new OurFunction<Cursor, String>() {
        @Override
        public String apply(Cursor rs) {
            return rs.getString(0);
        }
    };

    /**
     * The private constructor keeps this holder of static helpers from being instantiated.
     */
    private CursorUtility() {
    }
}
