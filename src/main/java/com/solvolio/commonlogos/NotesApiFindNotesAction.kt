/*
 * Calls findNotes with a request that is null in every argument except false in the fifth and
 * All_NOTE_FIELDS in the sixth. It logs the request and the response as JSON, and a null notes API
 * skips the call and logs null.
 */
package com.solvolio.commonlogos

import com.solvolio.data.xamarin.notesapi.v1.models.FindNotesRequestDto

internal object NotesApiFindNotesAction {
    fun run() {

        val requestDto = FindNotesRequestDto(null, null, null, null, false, DevelopmentToolsFragment.NotesApiTestUtility.All_NOTE_FIELDS, null, null, null, null, null, null, null, null, null, null)
        DevelopmentToolsFragment.NotesApiTestUtility.logJson("Calling findNotes", requestDto)
        val notesApi = CommonLogosServices.getNotesApi()
        val responseDto = notesApi?.findNotes(requestDto)
        DevelopmentToolsFragment.NotesApiTestUtility.logJson("Called findNotes", responseDto)
    }
}
