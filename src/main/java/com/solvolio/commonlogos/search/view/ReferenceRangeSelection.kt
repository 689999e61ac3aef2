/*
 * Unpacks the references and title from a reference-range argument bundle and reports them
 * together to the presenter as the selected result.
 */
package com.solvolio.commonlogos.search.view

import android.os.Bundle

import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFragment

internal suspend fun SearchFragment.selectReferenceRange(refRangeArgs: Bundle) {
    val refs = ReferenceRangeFragment.getReferenceRangeRefs(refRangeArgs)
    val title = ReferenceRangeFragment.getReferenceRangeTitle(refRangeArgs)
    presenter.onReferenceRangeResultSelected(refs, title)
}
