/*
 * Wraps one library-catalog record as a record id plus a map from ResourceField to raw value, and
 * exposes typed getters over that map. Every getter reads through the private PropertyBag, which
 * throws when the requested field was not loaded, so callers must fetch a record with every field
 * they intend to read. List- and URI-valued getters run a conversion function on the raw value
 * once and cache the result per field inside the bag. The static ensureGetFieldString asks the
 * catalog for a single field of a resource and passes the string to a callback when it arrives.
 */
package com.solvolio.digitallibrary;

import com.google.common.base.Function;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.web.ResourceService;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public final class ResourceInfo implements IResourceInfo
{
    /**
     * Shared conversion for multi-value fields such as authors, languages, platforms, traits and
     * reference supersets, applied through PropertyBag.getComputedValue.
     */
    private static final Function<String, List<String>> s_splitFields =
        LibraryCatalogDatabaseHelper::splitFields;
    /**
     * User tags are split on ";" instead of with the default splitFields separator.
     */
    private static final Function<String, List<String>> s_tagsSplitFields =
        s -> LibraryCatalogDatabaseHelper.splitFields(s, ";");

    /**
     * Converts the stored resource file URL string into a URI; the result is cached per record, so
     * the conversion runs at most once per instance.
     */
    private static final Function<String, URI> s_toResourceFileURI = s -> ResourceService.normalizeResourceUri(s, null);

    private final long m_nRecordId;
    /**
     * Null when the constructor got a null or empty map; then fields() returns
     * ResourceFieldSet.NONE and the field getters throw IllegalStateException.
     */
    private final PropertyBag m_propertyBag;

    /**
     * Requests only the one field, so the resulting ResourceInfo holds exactly that key. The
     * checks and the callback run inside the continuation when the lookup completes, not before
     * this method returns, and the callback runs only for a found record with a non-null value.
     */
    public static void ensureGetFieldString(String resourceId, ResourceField field, Consumer<String> callback)
            throws IllegalStateException
    {
        LogosServices.getLibraryCatalog().getResourceAsync(resourceId, new ResourceFieldSet(field))
                .thenAccept(resourceInfo ->
                {
                    if (resourceInfo == null)
                    {
                        throw new IllegalStateException("Could not locate field " + field + " for resource + " + resourceId);
                    }

                    // Cast to ResourceInfo to reach the private bag; getValue itself would throw
                    // IllegalArgumentException if the field were absent.
                    String value = (String)((ResourceInfo)resourceInfo).getPropertyBag().getValue(field);
                    if (value == null)
                    {
                        throw new IllegalStateException(field + " is null for resource " + resourceId);
                    }

                    callback.accept(value);
                });
    }

    public ResourceInfo(long nRecordId, Map<ResourceField, Object> dictPropertyBag)
    {
        m_nRecordId = nRecordId;
        // An empty map is treated like null because PropertyBag rejects empty maps.
        m_propertyBag = dictPropertyBag == null || dictPropertyBag.isEmpty() ? null : new PropertyBag(dictPropertyBag);
    }

    @Override
    public String getAbbreviatedTitle()
    {
        return (String)getPropertyBag().getValue(ResourceField.ABBREVIATED_TITLE);
    }

    @Override
    public List<String> getAuthors()
    {
        return getPropertyBag().getComputedValue(ResourceField.AUTHORS, s_splitFields);
    }

    @Override
    public int getAddedUtc()
    {
        // Casting the Object to int unboxes it, so a stored null raises NullPointerException
        // rather than returning 0.
        return (int)getPropertyBag().getValue(ResourceField.ADDED_UTC);
    }

    @Override
    public String getCopyright()
    {
        return (String)getPropertyBag().getValue(ResourceField.COPYRIGHT);
    }

    @Override
    public String getDescription()
    {
        return (String)getPropertyBag().getValue(ResourceField.DESCRIPTION);
    }

    @Override
    public DownloadState getDownloadState()
    {
        return (DownloadState)getPropertyBag().getValue(ResourceField.DOWNLOAD_STATE);
    }

    public DownloadReason getDownloadReason()
    {
        return (DownloadReason)getPropertyBag().getValue(ResourceField.DOWNLOAD_REASON);
    }

    @Override
    public String getLanguage()
    {
        List<String> languages = getPropertyBag().getComputedValue(ResourceField.LANGUAGES, s_splitFields);
        // Only the first parsed language is returned; a null or empty list gives null.
        return languages == null || languages.isEmpty() ? null : languages.get(0);
    }

    @Override
    public int getLastUpdatedUtc()
    {
        return (int)getPropertyBag().getValue(ResourceField.LAST_UPDATED_UTC);
    }

    @Override
    public String getResourceId()
    {
        return (String)getPropertyBag().getValue(ResourceField.RESOURCE_ID);
    }

    @Override
    public String getResourceFileUrl()
    {
        return (String)getPropertyBag().getValue(ResourceField.RESOURCE_FILE_URL);
    }

    @Override
    public URI getResourceFileUri()
    {
        // Cached under the same field key in the separate computed-value map, so
        // getResourceFileUrl keeps returning the raw string.
        return getPropertyBag().getComputedValue(ResourceField.RESOURCE_FILE_URL, s_toResourceFileURI);
    }

    @Override
    public String getResourceVersion()
    {
        // The version is parsed from the resource file URI, so it is null whenever that URI is
        // null.
        URI resourceFileUri = getResourceFileUri();
        if (null != resourceFileUri)
        {
            return LibraryCatalog.parseResourceVersion(resourceFileUri);
        }
        return null;
    }

    @Override
    public String getSeries()
    {
        return (String)getPropertyBag().getValue(ResourceField.SERIES);
    }

    @Override
    public String getSortTitle()
    {
        return (String)getPropertyBag().getValue(ResourceField.SORT_TITLE);
    }

    @Override
    public List<String> getSupportedPlatforms()
    {
        return getPropertyBag().getComputedValue(ResourceField.SUPPORTED_PLATFORMS, s_splitFields);
    }

    @Override
    public String getTitle()
    {
        return (String)getPropertyBag().getValue(ResourceField.TITLE);
    }

    @Override
    public List<String> getTraits()
    {
        return getPropertyBag().getComputedValue(ResourceField.TRAITS, s_splitFields);
    }

    @Override
    public List<IDataTypeReference> getReferenceSupersets(IDataTypeManager dataTypeManager)
    {
        List<IDataTypeReference> references = new ArrayList<>();
        // Ids that tryLoadReference cannot resolve come back null and are skipped, so the result
        // can be shorter than the stored id list.
        for (String supersetId : getPropertyBag().<String, List<String>>getComputedValue(ResourceField.REFERENCE_SUPERSETS, s_splitFields))
        {
            IDataTypeReference reference = dataTypeManager.tryLoadReference(supersetId);
            if (reference != null)
            {
                references.add(reference);
            }
        }

        return references;
    }

    @Override
    public List<IDataTypeReference> getReferenceSupersets()
    {
        // Overload that resolves ids with the application-wide data type manager.
        IDataTypeManager dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());
        return getReferenceSupersets(dataTypeManager);
    }

    @Override
    public String getType()
    {
        return (String)getPropertyBag().getValue(ResourceField.TYPE);
    }

    @Override
    public Double getRating() {
        String rating = (String)getPropertyBag().getValue(ResourceField.USER_RATING);
        // The rating is stored as a decimal string; a missing value yields 0.0 rather than null.
        return rating != null ? Double.parseDouble(rating) : 0.0;
    }

    @Override
    public String getCustomTitle()
    {
        return (String)getPropertyBag().getValue(ResourceField.CUSTOM_TITLE);
    }

    @Override
    public String getBestTitle()
    {
        String customTitle = getCustomTitle();
        // A custom title overrides the catalog title only when non-empty; null or "" falls back to
        // getTitle.
        if (StringUtility.isNullOrEmpty(customTitle))
        {
            return getTitle();
        }
        return customTitle;
    }

    @Override
    public String getCustomAbbreviatedTitle()
    {
        return (String)getPropertyBag().getValue(ResourceField.CUSTOM_ABBREVIATED_TITLE);
    }

    @Override
    public String getBestAbbreviatedTitle()
    {
        String customAbbrvTitle = getCustomAbbreviatedTitle();
        // Same fallback rule as getBestTitle, applied to the abbreviated titles.
        if (StringUtility.isNullOrEmpty(customAbbrvTitle))
        {
            return getAbbreviatedTitle();
        }
        return customAbbrvTitle;
    }

    @Override
    public List<String> getUserTags()
    {
        return getPropertyBag().getComputedValue(ResourceField.USER_TAGS, s_tagsSplitFields);
    }

    public String getUserSeriesSortTitle()
    {
        return (String)getPropertyBag().getValue(ResourceField.USER_SERIES_SORT_TITLE);
    }

    public String getUserSeriesTitle()
    {
        return (String)getPropertyBag().getValue(ResourceField.USER_SERIES_TITLE);
    }

    @Override
    public String getBestSeriesTitle()
    {
        String bestTitle = getUserSeriesTitle();
        // A non-empty user series title wins; otherwise the catalog series is returned.
        if (!StringUtility.isNullOrEmpty(bestTitle))
        {
            return bestTitle;
        }
        return getSeries();
    }

    @Override
    public String getVersion()
    {
        return (String)getPropertyBag().getValue(ResourceField.VERSION);
    }

    @Override
    public boolean isInReadLater() {
        // Read-later membership is derived from the semicolon-split user tags, not from a
        // dedicated field.
        return ReadLaterHelper.INSTANCE.containsReadLaterTag(getUserTags());
    }

    @Override
    public int license()
    {
        // The license is stored as a string; a null or non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        return Integer.parseInt((String)getPropertyBag().getValue(ResourceField.LICENSE));
    }

    @Override
    public boolean isInPrintLibrary()
    {
        // Unboxing cast; a stored null throws NullPointerException.
        return (Boolean) getPropertyBag().getValue(ResourceField.IN_PRINT_LIBRARY);
    }

    @Override
    public boolean needsRefresh()
    {
        return (boolean)getPropertyBag().getValue(ResourceField.NEEDS_REFRESH);
    }

    @Override
    public ResourceFieldSet fields()
    {
        // Builds a field set from the keys actually loaded, which is what callers can read without
        // an exception.
        return m_propertyBag != null ? new ResourceFieldSet(m_propertyBag.getFields()) : ResourceFieldSet.NONE;
    }

    @Override
    public long getRecordId()
    {
        return m_nRecordId;
    }

    @Override
    public Map<ResourceField, Object> getDictValues()
    {
        // Returns the bag's backing map, which is the same map passed to the constructor.
        return m_propertyBag.getDictValues();
    }

    //region Private Methods

    private PropertyBag getPropertyBag()
    {
        // Every field getter funnels through here, so a record built with no values fails with one
        // consistent exception.
        if (m_propertyBag == null)
        {
            throw new IllegalStateException("RecordInfo was not initialized with any property values.");
        }
        return m_propertyBag;
    }

    /**
     * Inner class holding the raw values and a lazily created cache of converted values keyed by
     * field.
     */
    private class PropertyBag
    {
        /**
         * Created on the first getComputedValue call; records read only through getValue never
         * allocate it.
         */
        HashMap<ResourceField, Object> m_dictComputedValues;
        final Map<ResourceField, Object> m_dictPropertyBag;

        private PropertyBag(Map<ResourceField, Object> dictPropertyBag)
        {
            if (dictPropertyBag == null || dictPropertyBag.isEmpty())
            {
                throw new IllegalArgumentException();
            }
            // Keeps the caller's map by reference.
            m_dictPropertyBag = dictPropertyBag;
        }

        public Set<ResourceField> getFields()
        {
            return m_dictPropertyBag.keySet();
        }

        @SuppressWarnings("unchecked")
        public <T>T getValue(ResourceField field)
        {
            // containsKey, not a null check, separates a field that was never loaded (exception)
            // from one loaded with a null value (returns null).
            if (!m_dictPropertyBag.containsKey(field))
            {
                throw new IllegalArgumentException("The ResourceInfo was not initialized with a value for the specified ResourceField: " + field);
            }

            return (T)m_dictPropertyBag.get(field);
        }

        public <TSource, T>T getComputedValue(ResourceField field, Function<TSource,T> getValue)
        {
            if (m_dictComputedValues == null)
            {
                m_dictComputedValues = new HashMap<>();
            }

            // Keyed by containsKey, so a converted null is also cached and the function is not run
            // again; for example, authors loaded as null are passed once to splitFields and that
            // result is stored.
            if (!m_dictComputedValues.containsKey(field))
            {
                // Reads through getValue, so an unloaded field throws before conversion and
                // nothing is cached for it.
                TSource value = getValue(field);
                T computedValue = getValue.apply(value);
                m_dictComputedValues.put(field, computedValue);
            }

            //noinspection unchecked
            return (T)m_dictComputedValues.get(field);
        }

        public Map<ResourceField, Object> getDictValues() {
            return m_dictPropertyBag;
        }
    }

    //endregion
}
