/*
 * Closed set of group ids used by ChartGroupDto.id and ChartGroupInfoDto.orderedIds; its JSON
 * mapping comes from the Moshi instance.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ChartGroupId {
    Pentateuch,
    HistoryOT,
    Poetry,
    MajorProphets,
    MinorProphets,
    Gospels,
    HistoryNT,
    PaulineLetters,
    GeneralEpistles,
    Apocalypse,
    Neviim,
    Ketuvim,
    Apocrypha,
    Deuterocanon,
    unknown;
}
