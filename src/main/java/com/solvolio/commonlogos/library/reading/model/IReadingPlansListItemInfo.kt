package com.solvolio.commonlogos.library.reading.model

/**
 * A row of the reading plans list: a plan or a drill-down entry.
 */
interface IReadingPlansListItemInfo
