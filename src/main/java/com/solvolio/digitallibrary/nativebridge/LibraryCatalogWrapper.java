/*
 * Adapts the app's library catalog to the native ILibraryCatalog interface. Type-name queries are
 * translated into a CommonResourceType and answered with the ids of matching resources. Info
 * queries translate the native Field set into a ResourceFieldSet, fetch the resource info, and
 * copy the loaded fields into a native Info. Two static helpers do the translation in each
 * direction.
 */
package com.solvolio.digitallibrary.nativebridge;

import com.solvolio.data.library.models.CommonResourceType;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;

import lansavio.digitallibrarynative.ILibraryCatalog;
import lansavio.digitallibrarynative.resources.Field;
import lansavio.digitallibrarynative.resources.Info;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class LibraryCatalogWrapper implements ILibraryCatalog {
	public LibraryCatalogWrapper(com.solvolio.digitallibrary.ILibraryCatalog libraryCatalog) {
	    m_catalog = libraryCatalog;
    }

    @Override
    public String[] resourcesByType(String resourceType) {
        // A type name the enum does not recognize gives an empty array rather than null or an
        // exception.
        CommonResourceType type = CommonResourceType.getByTypeName(resourceType);
        if (type == null)
            return new String[0];

        List<String> ids = new ArrayList<String>();
        // Only the RESOURCE_ID field is requested, because ids are all this method returns.
        for (IResourceInfo info : m_catalog.getInfoForResourcesWithType(type, ResourceFieldSet.RESOURCE_ID)) {
            ids.add(info.getResourceId());
        }
        return ids.toArray(new String[0]);
    }

    @Override
    public Info infoForResource(String resourceId, Set<Field> fields) {
        // Every requested field goes through mapField, so one unmapped Field constant makes the
        // whole call throw.
        Collection<ResourceField> catalogFields = new ArrayList<ResourceField>();
        for (Field field : fields) {
            catalogFields.add(mapField(field));
        }
        ResourceFieldSet fieldsSet = new ResourceFieldSet(catalogFields);
        // A null info is passed on as is; mapResourceInfo turns it into an empty Info.
        IResourceInfo info = m_catalog.getResourceInfo(resourceId, fieldsSet);
        return mapResourceInfo(info);
    }

    /**
     * Copies a value only when its field is in the info's own field set, so fields that were not
     * loaded keep Info's defaults. Eleven fields are copied here. Others, such as AUTHORS or
     * DESCRIPTION, can be requested through mapField but are not copied onto the result.
     */
    private static Info mapResourceInfo(IResourceInfo info) {
        Info mapped = new Info();
        if (info == null)
            return mapped;

        // Checks the fields the returned info actually carries, not the set that was requested.
        ResourceFieldSet fieldSet = info.fields();
        if (fieldSet.hasField(ResourceField.ABBREVIATED_TITLE))
            mapped.AbbreviatedTitle = info.getAbbreviatedTitle();

        if (fieldSet.hasField(ResourceField.CUSTOM_ABBREVIATED_TITLE))
            mapped.UserAbbreviatedTitle = info.getCustomAbbreviatedTitle();

        if (fieldSet.hasField(ResourceField.CUSTOM_TITLE))
            mapped.UserTitle = info.getCustomTitle();

        if (fieldSet.hasField(ResourceField.USER_RATING))
            mapped.UserRating = info.getRating();

        if (fieldSet.hasField(ResourceField.RESOURCE_ID))
            mapped.ResourceId = info.getResourceId();

        if (fieldSet.hasField(ResourceField.TITLE))
            mapped.Title = info.getTitle();

        if (fieldSet.hasField(ResourceField.TRAITS))
            mapped.Traits = info.getTraits();

        if (fieldSet.hasField(ResourceField.LANGUAGES))
            mapped.Languages = Arrays.asList(info.getLanguages());

        if (fieldSet.hasField(ResourceField.SERIES))
            mapped.Series = info.getSeries();

        if (fieldSet.hasField(ResourceField.TYPE))
            mapped.Type = info.getType();

        if (fieldSet.hasField(ResourceField.VERSION))
            mapped.Version = info.getVersion();

        return mapped;
    }

    /**
     * Maps each native Field to the ResourceField of the same name.
     */
    private static ResourceField mapField(Field field) {
        switch (field) {
            case ABBREVIATED_TITLE:
                return ResourceField.ABBREVIATED_TITLE;
            case AUTHORS:
                return ResourceField.AUTHORS;
            case COPYRIGHT:
                return ResourceField.COPYRIGHT;
            case DESCRIPTION:
                return ResourceField.DESCRIPTION;
            case DOWNLOAD_STATE:
                return ResourceField.DOWNLOAD_STATE;
            case DOWNLOAD_REASON:
                return ResourceField.DOWNLOAD_REASON;
            case LANGUAGES:
                return ResourceField.LANGUAGES;
            case NEEDS_REFRESH:
                return ResourceField.NEEDS_REFRESH;
            case REFERENCE_SUPERSETS:
                return ResourceField.REFERENCE_SUPERSETS;
            case RESOURCE_ID:
                return ResourceField.RESOURCE_ID;
            case RESOURCE_FILE_URL:
                return ResourceField.RESOURCE_FILE_URL;
            case SERIES:
                return ResourceField.SERIES;
            case SORT_TITLE:
                return ResourceField.SORT_TITLE;
            case SUPPORTED_PLATFORMS:
                return ResourceField.SUPPORTED_PLATFORMS;
            case TITLE:
                return ResourceField.TITLE;
            case TRAITS:
                return ResourceField.TRAITS;
            case TYPE:
                return ResourceField.TYPE;
            case USER_RATING:
                return ResourceField.USER_RATING;
            case CUSTOM_TITLE:
                return ResourceField.CUSTOM_TITLE;
            case CUSTOM_ABBREVIATED_TITLE:
                return ResourceField.CUSTOM_ABBREVIATED_TITLE;
            case USER_TAGS:
                return ResourceField.USER_TAGS;
            case USER_SERIES_SORT_TITLE:
                return ResourceField.USER_SERIES_SORT_TITLE;
            case USER_SERIES_TITLE:
                return ResourceField.USER_SERIES_TITLE;
            case VERSION:
                return ResourceField.VERSION;
        }

        // Reached for any constant without a case above; a null field throws a
        // NullPointerException at the switch instead.
        throw new RuntimeException("Unexpected field value: " + field.name());
    }

    private final com.solvolio.digitallibrary.ILibraryCatalog m_catalog;
}
