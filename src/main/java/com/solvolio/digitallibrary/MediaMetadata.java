/*
 * Holds the metadata for one media item, built from parallel arrays passed to the constructor.
 * Null list arrays become empty lists. Attribute names and values are paired by index into a map,
 * and alternate-source rows are grouped by key into one flattened iterable. After construction it
 * only reads; getPrimaryDescription and getPrimaryTitle each pick one entry from their lists.
 */
package com.solvolio.digitallibrary;

import androidx.annotation.Nullable;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solvolio.utility.UsedByNative;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@UsedByNative
public final class MediaMetadata {
    private final int m_article;
    private final List<String> m_copyrights;
    private final List<String> m_credits;
    private final List<String> m_descriptions;
    /**
     * A concatenated view over the source lists grouped per key; the order between groups follows
     * HashMap iteration order.
     */
    private final Iterable<String> m_altSources;
    private final List<String> m_references;
    private final Map<String, String> m_mediaAttributes;
    private final List<String> m_titles;
    private final int m_videoLength;
    private final String m_name;
    private final String m_thumbnailName;

    public MediaMetadata(int article, String name, String thumbnailName, String[] titles, String[] copyrights, String[] credits, String[] descriptions, String[][] altSources, String[] references, String[] mediaAttributes, String[] mediaAttributesValues, int videoLength) {
        m_article = article;
        m_name = name;
        m_thumbnailName = thumbnailName;
        m_videoLength = videoLength;

        // Arrays.asList wraps the given array as a fixed-size list; a null array becomes an
        // immutable empty list.
        m_titles = titles != null ? Arrays.asList(titles) : Collections.emptyList();
        m_copyrights = copyrights != null ? Arrays.asList(copyrights) : Collections.emptyList();
        m_credits = credits != null ? Arrays.asList(credits) : Collections.emptyList();
        m_descriptions = descriptions != null ? Arrays.asList(descriptions) : Collections.emptyList();
        m_references = references != null ? Arrays.asList(references) : Collections.emptyList();

        m_mediaAttributes = Maps.newHashMap();
        // Names and values are matched by position, so mediaAttributesValues needs at least as
        // many entries as mediaAttributes. A pair with a null name or value is skipped, and a
        // repeated name keeps the last value.
        if (mediaAttributes != null && mediaAttributesValues != null) {
            for (int i = 0; i < mediaAttributes.length; i++) {
                if (mediaAttributes[i] != null && mediaAttributesValues[i] != null) {
                    m_mediaAttributes.put(mediaAttributes[i], mediaAttributesValues[i]);
                }
            }
        }

        Map<String, List<String>> alternateSources = Maps.newHashMap();
        String currentKey = null;
        List<String> currentSources = null;
        if (altSources != null) {
            // Each row is {key, source}. Consecutive rows with the same key reuse the current list
            // without a map lookup; a key that appears again later appends to its existing list.
            // For example, rows (a,x), (a,y), (b,z), (a,w) give a → [x, y, w] and b → [z].
            for (int i = 0; i < altSources.length; i++) {
                if (!altSources[i][0].equals(currentKey)) {
                    currentKey = altSources[i][0];
                    currentSources = alternateSources.get(currentKey);
                    if (currentSources == null) {
                        currentSources = Lists.newArrayList();
                        alternateSources.put(currentKey, currentSources);
                    }
                }
                if (currentSources != null) {
                    currentSources.add(altSources[i][1]);
                }
            }
        }

        m_altSources = Iterables.concat(alternateSources.values());
    }

    public String getName() {
        return m_name;
    }

    public int getArticle() {
        return m_article;
    }

    public String getThumbnailName() {
        return m_thumbnailName;
    }

    public List<String> getCopyrights() {
        return m_copyrights;
    }

    public List<String> getCredits() {
        return m_credits;
    }

    public List<String> getDescriptions() {
        return m_descriptions;
    }

    public Iterable<String> getAltSources() {
        return m_altSources;
    }

    /// Returns the longest description that mentions the en-US locale (case-insensitive), or null if none does
    @Nullable
    public String getPrimaryDescription() {
        // Returns null for an empty list. The loop keeps a candidate only if it contains "en-US"
        // and is longer than the current choice; when lengths are equal, the earlier one stays.
        if (getDescriptions().isEmpty()) {
            return null;
        }

        String description = null;
        final Pattern pattern = Pattern.compile("en-US", Pattern.CASE_INSENSITIVE);
        for (String currentDescription : getDescriptions()) {
            if (description == null || currentDescription.length() > description.length()) {
                if (pattern.matcher(currentDescription).find()) {
                    description = currentDescription;
                }
            }
        }
        return description;
    }

    public List<String> getReferences() {
        return m_references;
    }

    public List<String> getTitles() {
        return m_titles;
    }

    public int getVideoLength() {
        return m_videoLength;
    }

    public String getPrimaryTitle() {
        // The first title counts as primary; returns null when there are no titles.
        if (getTitles().isEmpty()) {
            return null;
        }
        return m_titles.get(0);
    }

    public String getMediaAttribute(String key) {
        // Returns null for any name that was missing or skipped in the constructor.
        return m_mediaAttributes.get(key);
    }
}
