/*
 * Sends a createNotes request built from NotesApiTestUtility's sample notes and all note fields,
 * logging both the request and the response as JSON. If getNotesApi returns null, no call is made
 * and null is logged as the response.
 */
package com.solvolio.commonlogos

import com.solvolio.data.xamarin.notesapi.v1.models.CreateNotesRequestDto

internal object NotesApiCreateNotesAction {
    fun run() {
        val requestDto = CreateNotesRequestDto(
            DevelopmentToolsFragment.NotesApiTestUtility.SAMPLE_NOTES,
            null,
            DevelopmentToolsFragment.NotesApiTestUtility.All_NOTE_FIELDS,
            null
        )
        DevelopmentToolsFragment.NotesApiTestUtility.logJson("Calling createNotes", requestDto)
        val notesApi = CommonLogosServices.getNotesApi()
        val responseDto = notesApi?.createNotes(requestDto)
        DevelopmentToolsFragment.NotesApiTestUtility.logJson("Called createNotes", responseDto)
    }
}
