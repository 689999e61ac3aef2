/*
 * Reads optional parts of a search response DTO and logs an error naming each part that is
 * missing, while still returning the value, null included, to the caller. Resources are read only
 * when the summary exists. A missing summary therefore logs once and yields null without a second
 * log.
 */
package com.solvolio.commonlogos.search.model

import android.util.Log

import com.solvolio.data.network.librarysearchapi.models.ResourceMetadataDto
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryDto
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceDto

class DtoChecker {
	companion object {
		private val TAG = DtoChecker::class.java.name
	}

	/**
	 * Examples:
	 * ```
	 * val summary = DtoChecker().getLSSummary(response)
	 * if (DtoChecker().getLSSummary(response) != null) ...
	 * ```
	 */
	fun getLSSummary(response: SearchResponseDto): SearchSummaryDto? = logIfNull(response.summary, "summary")

	/**
	 * Examples:
	 * ```
	 * val resources = DtoChecker().getLSResources(response)
	 * if (DtoChecker().getLSResources(response) != null) ...
	 * ```
	 */
	fun getLSResources(response: SearchResponseDto): List<SearchSummaryResourceDto>? = getLSSummary(response)?.let { logIfNull(it.resources, "resources") }

	/**
	 * Unlike resources, the metadata sits directly on the response, so it is checked without going
	 * through the summary.
	 */
	fun getLSMetadatas(response: SearchResponseDto): List<ResourceMetadataDto>? = logIfNull(response.resourceMetadatas, "metadatas")

	/**
	 * The method is generic so callers keep the exact nullable type. It never throws or
	 * substitutes a default; it only logs under the class-name tag.
	 */
	fun <T> logIfNull(obj: T, propertyName: String): T {
		if (obj == null) Log.e(TAG, "Missing ${propertyName}.")
		return obj
	}
}
