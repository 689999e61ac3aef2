/*
 * One run of compared text, pairing its run type with the characters it covers.
 */
package com.solvolio.commonlogos.guides.textcomparison3.model

data class CompareRun(val type: CompareRunType, val text: String)
