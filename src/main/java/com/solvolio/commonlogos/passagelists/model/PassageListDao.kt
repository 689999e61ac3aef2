/*
 * Wraps the passage-list API calls: each suspend method builds the matching request DTO from its
 * arguments, sends it through the injected PassageListsApi and unwraps the result with getOrThrow.
 * The two calls that add content also report to the NewDocumentTracker under the "PassageList"
 * tag, while reads, removals and updates go straight to the API.
 */
package com.solvolio.commonlogos.passagelists.model

import com.solvolio.data.tracking.documents.NewDocumentTracker
import com.solvolio.data.xamarin.passagelistsapi.client.PassageListsApi
import com.solvolio.data.xamarin.passagelistsapi.models.AddPassageListItemsRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.AddPassageListItemsResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.CreatePassageListFromReferencesRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.CreatePassageListFromReferencesResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.GetPassageListRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.GetPassageListResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.GetPassageListsRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.GetPassageListsResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.PassageListItemDto
import com.solvolio.data.xamarin.passagelistsapi.models.RemovePassageListItemsRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.RemovePassageListItemsResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.SortOrder
import com.solvolio.data.xamarin.passagelistsapi.models.UpdatePassageListRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.UpdatePassageListResponseDto

class PassageListDao(private val passageListsApi: PassageListsApi, private val newDocumentTracker: NewDocumentTracker) {

    suspend fun addPassageListItems(id: String, items: List<PassageListItemDto>?) :
            AddPassageListItemsResponseDto {
        // Registration happens before the request, so the id is reported even if the API call then
        // fails.
        newDocumentTracker.registerNewContent(id, "PassageList")
        return passageListsApi.addPassageListItems(AddPassageListItemsRequestDto(id, items)).getOrThrow()
    }

    suspend fun createPassageListFromReferences(title: String, resourceIds: List<String>,
                                                references: List<String>):
            CreatePassageListFromReferencesResponseDto {
        // Tracking waits for the response because the new list's id only becomes known from what
        // the API returns.
        val response = passageListsApi.createPassageListFromReferences(
            CreatePassageListFromReferencesRequestDto(title, resourceIds, references)).getOrThrow()
        // If the response has no list, or the list has no id, nothing is tracked and the response
        // is still returned.
        response.passageList?.id?.let {
            // The id is first created as a new document and then registered as content, using the
            // same "PassageList" tag as addPassageListItems.
            newDocumentTracker.createNewDocument(it)
            newDocumentTracker.registerNewContent(it, "PassageList")
        }
        return response
    }

    suspend fun getPassageList(id: String?, sort: SortOrder?): GetPassageListResponseDto {
        return passageListsApi.getPassageList(GetPassageListRequestDto(id, sort)).getOrThrow()
    }

    suspend fun getPassageLists(): GetPassageListsResponseDto {
        // The request is always built with the fixed argument 1, so callers cannot vary it.
        return passageListsApi.getPassageLists(GetPassageListsRequestDto(1)).getOrThrow()
    }

    /**
     * Unlike adding items, removal does not notify the tracker, and the nullable id and references
     * are forwarded as given.
     */
    suspend fun removePassageListItems(id: String?, references: List<String>?):
            RemovePassageListItemsResponseDto {
        return passageListsApi.removePassageListItems(RemovePassageListItemsRequestDto(id, references)).getOrThrow()
    }

    /**
     * Updates also skip the tracker, and all three nullable arguments go into the request without
     * a check here.
     */
    suspend fun updatePassageList(id: String?, title: String?, resourceIds: List<String>?):
            UpdatePassageListResponseDto {
        return passageListsApi.updatePassageList(UpdatePassageListRequestDto(id, title, resourceIds)).getOrThrow()
    }
}
