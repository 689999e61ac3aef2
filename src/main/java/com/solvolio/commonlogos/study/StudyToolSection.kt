package com.solvolio.commonlogos.study

/** A titled section of related study tools. */
data class StudyToolSection(val id: String, val title: String, val tools: List<StudyToolUiItem>)
