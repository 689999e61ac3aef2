/*
 * Describes one library catalog search as a set of final fields read through getters: text filter,
 * sort column, resource types, download states, ids, trait text, audio and licensing flags, and
 * facet clauses. Values are gathered in the nested Builder, whose setters return the builder for
 * chaining. build fills in defaults for a null filter, sort column, field set or type set before
 * creating the operation. Because the constructor is private, the non-null getters rely on that
 * normalization in build.
 */
package com.solvolio.digitallibrary;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.library.models.CommonResourceType;

import java.util.EnumSet;
import java.util.List;

public final class LibraryCatalogSearchOperation {
    private final @NonNull String m_filter;
    private final @NonNull String m_sortColumn;
    private final boolean m_downloadableOnly;
    private final @NonNull ResourceFieldSet m_fields;
    /**
     * An immutable copy of the builder's id list, so later changes to that list do not reach this
     * operation. Null means no id filter was set.
     */
    private final @Nullable ImmutableList<String> m_resourceIdFilter;
    /**
     * Stored as given, not copied, so this is the same mutable set the caller passed to setTypes,
     * or a fresh empty set.
     */
    private final @NonNull EnumSet<CommonResourceType> m_types;
    /**
     * Null when never set, which keeps it distinct from an empty set.
     */
    private final @Nullable EnumSet<DownloadState> m_downloadStates;
    /**
     * Stored by reference, like the type set.
     */
    private final @Nullable List<Long> m_recordIds;
    private final @Nullable String m_traitText;
    private final boolean m_audio;
    private final boolean m_includeUnlicensed;
    private final @Nullable String m_facetClauses;

    /**
     * Reached only through Builder.build, which has already replaced a null filter, sort column,
     * field set or type set.
     */
    private LibraryCatalogSearchOperation(@NonNull String filter,
                                          @NonNull String sortColumn,
                                          boolean downloadableOnly,
                                          @NonNull ResourceFieldSet fields,
                                          @Nullable ImmutableList<String> resourceIdFilter,
                                          @NonNull EnumSet<CommonResourceType> types,
                                          @Nullable EnumSet<DownloadState> downloadStates,
                                          @Nullable List<Long> recordIds,
                                          @Nullable String traitText,
                                          boolean isAudio,
                                          boolean includeUnlicensed,
                                          @Nullable String facetClauses) {
        m_filter = filter;
        m_sortColumn = sortColumn;
        m_downloadableOnly = downloadableOnly;
        m_fields = fields;
        m_resourceIdFilter = resourceIdFilter;
        m_types = types;
        m_downloadStates = downloadStates;
        m_recordIds = recordIds;
        m_traitText = traitText;
        m_audio = isAudio;
        m_includeUnlicensed = includeUnlicensed;
        m_facetClauses = facetClauses;
    }

    public @NonNull String getFilter() {
        return m_filter;
    }

    public @NonNull String getSortColumn() {
        return m_sortColumn;
    }

    public boolean isDownloadableOnly() {
        return m_downloadableOnly;
    }

    public @NonNull ResourceFieldSet getFields() {
        return m_fields;
    }

    public @Nullable ImmutableList<String> getResourceIdFilter() {
        return m_resourceIdFilter;
    }

    public @NonNull EnumSet<CommonResourceType> getTypes() {
        return m_types;
    }

    public @Nullable EnumSet<DownloadState> getDownloadStates() {
        return m_downloadStates;
    }

    public @Nullable List<Long> getRecordIds() {
        return m_recordIds;
    }

    public @Nullable String getTraitText() {
        return m_traitText;
    }

    public boolean isAudio() {
        return m_audio;
    }

    public boolean includeUnlicensed() {
        return m_includeUnlicensed;
    }

    @Nullable
    public String getFacetClauses() {
        return m_facetClauses;
    }

    @SuppressWarnings("unused")
    public static class Builder {
        private @Nullable String m_filter;
        private @Nullable String m_sortColumn;
        private boolean m_downloadableOnly;
        private @Nullable ResourceFieldSet m_fields;
        private @Nullable List<String> m_resourceIdFilter;
        private @Nullable EnumSet<CommonResourceType> m_types;
        private @Nullable EnumSet<DownloadState> m_downloadStates;
        private @Nullable List<Long> m_recordIds;
        private @Nullable String m_traitText;
        private boolean m_audio;
        private boolean m_includeUnlicensed;
        private @Nullable String m_facetClauses;

        public Builder() {
            // Starts from the same defaults that reset applies.
            reset();
        }

        @NonNull
        public Builder reset() {
            // Defaults: empty filter, sort by "SortTitle", no fields, no type restriction, and no
            // id, download-state or record-id filter.
            m_filter = "";
            m_sortColumn = "SortTitle";
            m_downloadableOnly = false;
            m_fields = ResourceFieldSet.NONE;
            m_resourceIdFilter = null;
            m_types = EnumSet.noneOf(CommonResourceType.class);
            m_downloadStates = null;
            m_recordIds = null;

            return this;
        }

        @NonNull
        public Builder setFilter(@Nullable String filter) {
            // Null is allowed here and becomes an empty string in build.
            m_filter = filter;
            return this;
        }

        @NonNull
        public Builder setSortColumn(@NonNull String sortColumn) {
            // build still falls back to "SortTitle" if a null gets through despite the annotation.
            m_sortColumn = sortColumn;
            return this;
        }

        @NonNull
        public Builder setDownloadableOnly(boolean downloadableOnly) {
            m_downloadableOnly = downloadableOnly;
            return this;
        }

        @NonNull
        public Builder setFields(@NonNull ResourceFieldSet fields) {
            m_fields = fields;
            return this;
        }

        @NonNull
        public Builder setResourceIdFilter(@Nullable List<String> resourceIdFilter) {
            // The list is copied only at build time, so changes made to it between this call and
            // build are included.
            m_resourceIdFilter = resourceIdFilter;
            return this;
        }

        @NonNull
        public Builder setTypes(@NonNull EnumSet<CommonResourceType> types) {
            // Passed through to the operation without copying.
            m_types = types;
            return this;
        }

        @NonNull
        public Builder setDownloadStates(@NonNull EnumSet<DownloadState> downloadStates) {
            m_downloadStates = downloadStates;
            return this;
        }

        @NonNull
        public Builder setRecordIds(@NonNull List<Long> recordIds) {
            m_recordIds = recordIds;
            return this;
        }

        @NonNull
        public Builder setTraitText(@NonNull String traitText) {
            m_traitText = traitText;
            return this;
        }

        @NonNull
        public Builder setAudio(boolean isAudio) {
            m_audio = isAudio;
            return this;
        }

        @NonNull
        public Builder setUnlicensed(boolean includeUnlicensed) {
            // This value is read back through includeUnlicensed().
            m_includeUnlicensed = includeUnlicensed;
            return this;
        }

        @NonNull
        public Builder setFacetClauses(@Nullable String facetClauses) {
            // Null clears any earlier clauses.
            m_facetClauses = facetClauses;
            return this;
        }

        @NonNull
        public LibraryCatalogSearchOperation build() {
            // Normalizes the four non-null fields and snapshots the id list. ImmutableList.copyOf
            // throws NullPointerException if that list holds a null entry. Building twice from one
            // builder gives separate operations that still share the same type, download-state and
            // record-id collections.
            return new LibraryCatalogSearchOperation(
                    StringUtility.emptyIfNull(m_filter),
                    m_sortColumn != null ? m_sortColumn : "SortTitle",
                    m_downloadableOnly,
                    m_fields != null ? m_fields : ResourceFieldSet.NONE,
                    m_resourceIdFilter != null ? ImmutableList.copyOf(m_resourceIdFilter) : null,
                    m_types != null ? m_types : EnumSet.noneOf(CommonResourceType.class),
                    m_downloadStates,
                    m_recordIds,
                    m_traitText,
                    m_audio,
                    m_includeUnlicensed,
                    m_facetClauses);
        }
    }
}
