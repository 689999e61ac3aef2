/*
 * Mutable holder for one passage: a data type reference, a title and an optional body.
 */
package com.solvolio.commonlogos.passagelists.model

import com.solvolio.datatypes.IDataTypeReference

data class PassageData(
    var dataType: IDataTypeReference,
    var title: String,
    var body: String?
)
