/*
 * Names the resource properties a ResourceFieldSet can select. ResourceFieldSet.ALL_FIELDS is
 * built from values(), so a newly added constant joins it automatically.
 */
package com.solvolio.digitallibrary;

public enum ResourceField {
    ABBREVIATED_TITLE,
    ADDED_UTC,
    AUTHORS,
    COPYRIGHT,
    DESCRIPTION,
    DOWNLOAD_STATE,
    DOWNLOAD_REASON,
    IN_PRINT_LIBRARY,
    LANGUAGES,
    LAST_UPDATED_UTC,
    LICENSE,
    NEEDS_REFRESH,
    REFERENCE_SUPERSETS,
    RESOURCE_ID,
    RESOURCE_FILE_URL,
    SERIES,
    SORT_TITLE,
    SUPPORTED_PLATFORMS,
    TITLE,
    TRAITS,
    TYPE,
    USER_RATING,
    CUSTOM_TITLE,
    CUSTOM_ABBREVIATED_TITLE,
    USER_TAGS,
    USER_SERIES_SORT_TITLE,
    USER_SERIES_TITLE,
    VERSION
}
