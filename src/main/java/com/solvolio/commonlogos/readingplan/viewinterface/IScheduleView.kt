package com.solvolio.commonlogos.readingplan.viewinterface

/**
 * The picker of a new reading plan's schedule.
 */
interface IScheduleView : ICommonView
