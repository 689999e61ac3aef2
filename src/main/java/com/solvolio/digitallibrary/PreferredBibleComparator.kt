/*
 * Orders resources so preferred Bibles come first in preference order, with unlisted resources
 * after them and equal to each other.
 */
package com.solvolio.digitallibrary

class PreferredBibleComparator(keyLinkManager: IKeyLinkManager) : Comparator<IResourceInfo> {
    /**
     * Falls back to the single preferred id when the list is null.
     */
    private val preferredBibles =
        keyLinkManager.getPreferredBibleResourceIds() ?: listOf(keyLinkManager.getPreferredBibleResourceId())

    override fun compare(a: IResourceInfo, b: IResourceInfo): Int {
        val aIndex = preferredBibles.indexOf(a.resourceId)
        val bIndex = preferredBibles.indexOf(b.resourceId)

        if (aIndex == -1 && bIndex == -1) return 0
        // With preferences [A, B], A sorts before B (0 vs 1), and any listed id sorts before
        // unlisted X.
        if (aIndex == -1) return 1
        if (bIndex == -1) return -1
        return aIndex.compareTo(bIndex)
    }
}
