package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * The See Also section input.
 */
@JsonClass(generateAdapter = true)
public class SeeAlsoSectionInputDto
