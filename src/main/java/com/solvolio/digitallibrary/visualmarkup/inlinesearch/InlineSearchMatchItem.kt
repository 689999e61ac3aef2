package com.solvolio.digitallibrary.visualmarkup.inlinesearch

import com.solvolio.digitallibrary.LogosResourceTextRange

/**
 * One matched term of an inline search: the matched text and the id of the query term it matched.
 */
data class InlineSearchMatchItem(
    val textRange: LogosResourceTextRange,
    val termId: Int,
)
