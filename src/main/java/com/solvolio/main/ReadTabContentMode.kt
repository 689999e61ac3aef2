package com.solvolio.main

/** Determines what the Read tab displays based on selection state and open tabs. */
enum class ReadTabContentMode {
    /** Selected with open tabs. */
    AdvancedSelected,

    /** Selected with no open tabs. */
    Normal,

    /** Not selected. */
    AdvancedUnselected,
}
