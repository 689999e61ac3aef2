/*
 * Pairs a morphology field title with an optional data-type reference.
 */
package com.solvolio.insights.wordinfo.models

import com.solvolio.datatypes.IDataTypeReference

data class MorphField(val title: String, val reference: IDataTypeReference?)
