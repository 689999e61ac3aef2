/*
 * Declares the notes service contract. Each operation takes one request DTO and returns a
 * ServiceResultOfT wrapping the matching response DTO, so callers handle one result type whatever
 * the call. The operations cover notebooks, notes, markup, search, tag autocomplete, sync items,
 * sync transfer and note styles. For createNotebooks, createNotes, editNotebooks and
 * createSyncItems, the response adds a list of nested ServiceResultOfT values, one per list entry,
 * on top of the outer result for the whole call.
 */
package com.solvolio.data.xamarin.notesapi.v1.client;

import com.solvolio.data.xamarin.facility.ServiceResultOfT;
import com.solvolio.data.xamarin.notesapi.v1.models.AutocompleteTagsRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.AutocompleteTagsResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.ChangeNoteStylesRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.ChangeNoteStylesResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.CreateNotebooksRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.CreateNotebooksResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.CreateNotesRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.CreateNotesResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.CreateSyncItemsRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.CreateSyncItemsResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.EditNotebooksRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.EditNotebooksResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.EditNotesRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.EditNotesResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.FindNotebooksRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.FindNotebooksResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.FindNotesRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.FindNotesResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.GetNoteStyleStatusesRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.GetNoteStyleStatusesResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.GetNotebooksRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.GetNotebooksResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.GetNotesMarkupRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.GetNotesMarkupResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.GetNotesRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.GetNotesResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.GetSyncItemsRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.GetSyncItemsResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.GetSyncServerInfoRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.GetSyncServerInfoResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.SyncDownRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.SyncDownResponseDto;
import com.solvolio.data.xamarin.notesapi.v1.models.SyncUpRequestDto;
import com.solvolio.data.xamarin.notesapi.v1.models.SyncUpResponseDto;

public interface INotesApi {

  ServiceResultOfT<GetNotebooksResponseDto> getNotebooks(GetNotebooksRequestDto requestDto);

  /**
   * The request carries notebook DTOs, operation DTOs, a NotebookField list and a user language
   * string. The response holds one nested ServiceResultOfT<NotebookDto> per list entry.
   */
  ServiceResultOfT<CreateNotebooksResponseDto> createNotebooks(
      CreateNotebooksRequestDto requestDto);

  /**
   * Unlike createNotebooks, the request pairs a list of notebook ids with one NotebookOperationDto
   * rather than a list of operations. Results come back as nested NotebookDto results.
   */
  ServiceResultOfT<EditNotebooksResponseDto> editNotebooks(EditNotebooksRequestDto requestDto);

  ServiceResultOfT<GetNotesResponseDto> getNotes(GetNotesRequestDto requestDto);

  /**
   * The request carries note DTOs, operation DTOs, a NoteField list and one NoteAnchorSettingsDto.
   * The response lists one nested ServiceResultOfT<NoteDto> per entry.
   */
  ServiceResultOfT<CreateNotesResponseDto> createNotes(CreateNotesRequestDto requestDto);

  ServiceResultOfT<EditNotesResponseDto> editNotes(EditNotesRequestDto requestDto);

  ServiceResultOfT<GetNotesMarkupResponseDto> getNotesMarkup(GetNotesMarkupRequestDto requestDto);

  ServiceResultOfT<FindNotesResponseDto> findNotes(FindNotesRequestDto requestDto);

  ServiceResultOfT<FindNotebooksResponseDto> findNotebooks(FindNotebooksRequestDto requestDto);

  /**
   * Sends a text and an Integer limit, and either stays null if the Builder never sets it. The
   * response wraps a list of NoteTagDto.
   */
  ServiceResultOfT<AutocompleteTagsResponseDto> autocompleteTags(
      AutocompleteTagsRequestDto requestDto);

  /**
   * The request names a server id and a client id as strings, adds an Integer schema, and carries
   * a SyncItemDto list. Each entry gets its own nested result in the response.
   */
  ServiceResultOfT<CreateSyncItemsResponseDto> createSyncItems(
      CreateSyncItemsRequestDto requestDto);

  ServiceResultOfT<GetSyncItemsResponseDto> getSyncItems(GetSyncItemsRequestDto requestDto);

  ServiceResultOfT<GetSyncServerInfoResponseDto> getSyncServerInfo(
      GetSyncServerInfoRequestDto request);

  ServiceResultOfT<SyncDownResponseDto> syncDown(SyncDownRequestDto requestDto);

  ServiceResultOfT<SyncUpResponseDto> syncUp(SyncUpRequestDto requestDto);

  ServiceResultOfT<GetNoteStyleStatusesResponseDto> getNoteStyleStatuses(
      GetNoteStyleStatusesRequestDto requestDto);

  /**
   * The response DTO has no fields, so only the outer ServiceResultOfT carries anything back.
   */
  ServiceResultOfT<ChangeNoteStylesResponseDto> changeNoteStyles(
      ChangeNoteStylesRequestDto requestDto);
}
