package com.solvolio.datatypes;

import android.util.Log;
import android.util.Pair;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.library.models.CommonResourceType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Simple utility methods for generic reference/data type operations.
 */
public final class DataTypeUtility implements IDataTypeUtility {
    /**
     * Gets the data type manager instance.
     *
     * @return The data type manager instance.
     */
    public static IDataTypeManager getDataTypeManagerInstance() {
        return LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());
    }

    /**
     * Gets today's date as a reference.
     *
     * @param resourceType The resource type; lectionaries use a year/month/day reference,
     *                     everything else a day of year reference.
     * @return The reference.
     */
    public static IDataTypeReference getTodayReference(CommonResourceType resourceType) {
        String dataTypeName;

        // Both branches read the clock through Calendar.getInstance(), so the result follows the
        // device's default time zone.
        if (resourceType == CommonResourceType.BibleLectionary) {
            dataTypeName = "ymd";
            java.util.Calendar rightNow = Calendar.getInstance();
            // Calendar.MONTH counts from 0, hence the +1. For example, month index 0 with day 7
            // renders ".1.7".
            dataTypeName += "." + rightNow.get(Calendar.YEAR) + "." + (rightNow.get(Calendar.MONTH) + 1) + "." + rightNow.get(Calendar.DAY_OF_MONTH);
        } else {
            dataTypeName = "dayofyear";
            java.util.Calendar rightNow = Calendar.getInstance();
            // The third segment is AM_PM + 1, so AM (0) becomes 1 and PM (1) becomes 2.
            dataTypeName += "." + (rightNow.get(Calendar.MONTH) + 1) + "." + rightNow.get(Calendar.DAY_OF_MONTH) + "." + (rightNow.get(Calendar.AM_PM) + 1);
        }

        IDataTypeManager dtm = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());

        // Returns null if the manager cannot load the built string.
        return dtm.tryLoadReference(dataTypeName);
    }

    /**
     * Gets the references starting point.
     * Will simply reference itself if not a range.
     *
     * @param reference The reference to get the start.
     * @return The reference starting point.
     */
    public static <T extends IDataTypeReference> T getStartPoint(T reference) {
        if (reference instanceof IDataTypeReferenceRange) {
            // The cast is unchecked because of erasure. A start reference that is not a T only
            // fails where the caller uses it.
            return (T) ((IDataTypeReferenceRange) reference).getStartReference();
        }

        return reference;
    }

    /**
     * Renders the reference string for the reference for uri schemes.
     * This only includes the actual reference representation for the data type.
     *
     * @param dtr       The reference.
     * @return A simple unformatted string representation of the reference.
     */
    public static String renderForUri(final IDataTypeReference dtr) {
        if (dtr == null) {
            // Null is rejected with IllegalArgumentException before it can reach the data type
            // lookup.
            throw new IllegalArgumentException("dtr");
        }

        return dtr.getDataType().renderReferenceForUri(dtr);
    }

    /**
     * Attempts to load a reference from the uri string information.
     *
     * @param referenceString The reference string to try to load.
     * @return The resulting reference or null if it could not be parsed.
     */
    public static IDataTypeReference tryLoadReferenceFromUri(String referenceString) {
        IDataTypeReference dtr = null;

        IDataTypeManager dtm = getDataTypeManagerInstance();

        // A null string throws NullPointerException here. The split uses the first dot only, so
        // "a.b.c" gives alias "a" and text "b.c".
        int index = referenceString.indexOf(".");

        if (index != -1) {
            IDataType dataType = dtm.findDataTypeByAlias(referenceString.substring(0, index));

            if (dataType != null && dataType.canParse()) {
                // Locale.US keeps URI parsing the same on every device locale, matching the fixed
                // format that saveForUri writes.
                IDataTypeFormatInfo formatInfo = dataType.getFormatInfo(Locale.US);

                // attempt to parse the string, if the format is wrong this will fail and we will attempt to load the old style reference
                dtr = formatInfo.parseReference(referenceString.substring(index + 1));
            }
        }

        // Covers a string with no dot, an unknown alias, a type that cannot parse, and a failed
        // parse.
        if (dtr == null) {
            try {
                dtr = dtm.tryLoadReference(referenceString);
            } catch (NumberFormatException ex) {
                // Only NumberFormatException is swallowed and the method then returns null; any
                // other exception from the manager propagates.
                Log.w(TAG, ex);
            }
        }

        return dtr;
    }

    /**
     * Saves the reference for uri scheme representation.
     * This includes the informative data type data that allows it to be easily recreated on another device or instance.
     * Different data types may support further formatting information.
     *
     * @param dtr The reference.
     * @return A saved string representation of the reference.
     */
    public static String saveForUri(final IDataTypeReference dtr) {
        if (dtr == null) {
            throw new IllegalArgumentException("reference");
        }

        IDataType dataType = dtr.getDataType();

        if (dataType.canParse()) {
            // Yields "alias.rendered", which tryLoadReferenceFromUri splits at the first dot. The
            // URI alias therefore must not contain a dot, or the round trip falls back to the
            // saved-string path.
            return dataType.getUriAlias() + "." + renderForUri(dtr);
        } else {
            // Types that cannot parse are saved whole; tryLoadReferenceFromUri reads them back
            // through its fallback to the manager.
            return dtr.saveToString();
        }
    }

    /**
     * Attempts to create an approximated reference range from the given list of references.
     * Will only use Bible references.  Will attempt to convert data types if necessary.
     *
     * @param references the set of references to approximate
     * @return A range of bible references or null if it could not be created.
     */
    public static IBibleReference tryCreateApproximatedBibleReferenceRangeWithConversion(
            final List<? extends IDataTypeReference> references) {
        Pair<IBibleReference, IBibleReference> approximatedRange =
                obtainApproximatedRange(references, IBibleReference.class);

        IBibleReference bibleReferenceRange = null;

        // second is only set after first, so a non-null second guarantees a non-null first.
        if (approximatedRange.second != null) {
            // Use the entire range.
            bibleReferenceRange = approximatedRange.first.getBibleDataType().tryCreateReferenceRangeWithConversion(
                    approximatedRange.first, approximatedRange.second);
        }

        // When a range is unable to be created, just return the first found reference.
        if (bibleReferenceRange == null && approximatedRange.first != null) {
            bibleReferenceRange = approximatedRange.first;
        }

        // Null when the list holds no IBibleReference, including when it is empty. A null list
        // throws in obtainApproximatedRange.
        return bibleReferenceRange;
    }

    @Override
    public IBibleReference createBibleReferenceRange(List<? extends IDataTypeReference> references) {
        return tryCreateApproximatedBibleReferenceRangeWithConversion(references);
    }

    /**
     * Attempts to create an approximated reference range from the given references from a non-generic data
     * All references should be from the same data type name.
     * A range one range per data type name will be returned.
     *
     * @param references the set of references to approximate
     * @return approximated map of each data type name to a reference range if possible. The key is the data type name and the value is the reference(s).
     */
    public static Map<String, List<IDataTypeReference>> tryCreateApproximatedNumericReferenceRange(final List<IDataTypeReference> references) {
        // First, bin the references into sets of the same data type name.
        Map<String, List<IDataTypeReference>> binnedReferences = new HashMap<>();

        for (IDataTypeReference reference : references) {
            IDataType dataType = reference.getDataType();

            // Ignore generic data types here, that makes no sense.
            // Also ignore hidden
            if (dataType.isGeneric() || dataType.isHidden()) {
                // References that are skipped here never appear in the result. A list made up only
                // of such references yields an empty map.
                continue;
            }

            String dataTypeName = dataType.getName();

            List<IDataTypeReference> binnedReference = binnedReferences.get(dataTypeName);
            if (binnedReference == null) {
                binnedReference = Lists.newArrayList();
                binnedReferences.put(dataTypeName, binnedReference);
            }

            binnedReference.add(reference);
        }

        // Now, create approximated ranges for each data type name.
        // If there is only one of a particular data type, then just add that single reference to
        // the result map.
        Map<String, List<IDataTypeReference>> retRangesPerDataTypeName = new HashMap<>();

        for (String dataTypeName : binnedReferences.keySet()) {
            List<IDataTypeReference> binnedReference = binnedReferences.get(dataTypeName);

            if (binnedReference.size() == 1) {
                // The single-entry list is stored as-is, so it is the same list object as the bin.
                retRangesPerDataTypeName.put(dataTypeName, binnedReference);
                continue;
            }

            // Technically, there can be a mix of different data type references here.
            // So, get the data type from the first reference.
            IDataTypeReference firstReference = binnedReference.get(0);
            IDataType dataType = firstReference.getDataType();
            // Only references of the first reference's runtime class, or its subclasses, take
            // part. Others in the same bin are ignored.
            Pair<? extends IDataTypeReference, ? extends IDataTypeReference> approximatedRange = obtainApproximatedRange(
                    binnedReference, firstReference.getClass());

            IDataTypeReference range;

            if (approximatedRange.second != null) {
                // Use the entire range, e.g. 3:15-5:2.
                String endRef = approximatedRange.second.saveToString();
                // Drops everything up to and including the end's first dot. For example, "x.1.2"
                // and "x.3.4" join as "x.1.2-3.4". If that text fails to load, range is null and
                // becomes the bin's only entry.
                range = dataType.tryLoadReference(approximatedRange.first.saveToString() + "-" + endRef.substring(endRef.indexOf(".") + 1));
            } else {
                range = approximatedRange.first;
            }

            retRangesPerDataTypeName.put(dataTypeName, Lists.newArrayList(range));
        }

        return retRangesPerDataTypeName;
    }

    /**
     * Obtains the best possible approximated reference range from the given references.
     * If no Bible reference exists, then just delegate to
     * tryCreateApproximatedNumericReferenceRange.
     *
     * @param references the references to use
     * @return the best approximated reference to use.
     */
    public static IDataTypeReference bestAttachmentReferenceFromReferences(
            final List<IDataTypeReference> references) {

        // Null and empty lists return null before any lookup.
        if (references == null || references.isEmpty()) {
            return null;
        }

        // Bible references take priority; the numeric path runs only when no Bible reference is
        // present.
        IDataTypeReference reference = tryCreateApproximatedBibleReferenceRangeWithConversion(
                references);

        if (reference == null) {
            Map<String, List<IDataTypeReference>> map = tryCreateApproximatedNumericReferenceRange(
                    references);

            if (map != null) {
                // HashMap order is unspecified, so when several data types qualify, which one is
                // picked is not defined.
                Iterator<String> it = map.keySet().iterator();
                if (it.hasNext()) {
                    String dataTypeName = it.next();
                    reference = map.get(dataTypeName).get(0);
                }
            }
        }

        return reference;
    }

    public static String toDebugString(final IDataTypeReference dataTypeReference) {
        if (dataTypeReference == null) {
            // Renders null as the text "null" instead of throwing.
            return String.valueOf(dataTypeReference);
        }

        return dataTypeReference.saveToString();
    }

    /**
     * Obtains the approximated range given the set of references.
     * The first matching reference becomes the start and the last matching
     * reference (if different from the first) becomes the end.
     *
     * @param references the set of references to examine.
     * @param classToLimit this method will return references that are a subclass
     *                     of this reference type.
     * @param <T> the subclass of IDataTypeReference to obtain
     * @return a Pair containing the first reference and the second reference of
     * the approximated range of references.  second can be null if only one
     * reference exists or if there are no references.
     */
    private static <T extends IDataTypeReference> Pair<T, T> obtainApproximatedRange(
            final List<? extends IDataTypeReference> references,
            final Class<T> classToLimit) {
        // The end is the last match in list order, not the greatest value; nothing is sorted. Any
        // later match, even one equal to the first, becomes the end. With zero or one match the
        // end stays null.
        T firstReference = null;
        T lastReference = null;

        for (IDataTypeReference reference : references) {
            if (classToLimit.isInstance(reference)) {
                if (firstReference == null) {
                    firstReference = classToLimit.cast(reference);
                } else {
                    lastReference = classToLimit.cast(reference);
                }
            }
        }

        return Pair.create(firstReference, lastReference);
    }

    /**
     * The trace tag.
     */
    private static final String TAG = DataTypeUtility.class.getName();
}
