/*
 * Supplies a Moshi enum adapter for each of fifteen note, notebook and role enums used by the
 * notes API. Every provider creates an EnumJsonAdapter for its enum class and sets that enum's
 * unknown constant as the fallback. A string the enum does not define therefore decodes to unknown
 * instead of throwing. Each method carries EnumAdapterKey and returns the star-projected adapter
 * type, so all fifteen share one signature.
 */
package com.solvolio.data.xamarin.mobilenotesapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.xamarin.mobilenotesapi.models.AuthorFacet
import com.solvolio.data.xamarin.mobilenotesapi.models.DateFacet
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorKind
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetField
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteField
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteKind
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteSort
import com.solvolio.data.xamarin.mobilenotesapi.models.NotebookField
import com.solvolio.data.xamarin.mobilenotesapi.models.NotebookSort
import com.solvolio.data.xamarin.mobilenotesapi.models.NotesMarkupOverflow
import com.solvolio.data.xamarin.mobilenotesapi.models.NotesMarkupSource
import com.solvolio.data.xamarin.mobilenotesapi.models.Role
import com.squareup.moshi.adapters.EnumJsonAdapter

/**
 * Holds no state, so the providers can be called in any order and any number of times. Each call
 * returns a new adapter.
 */
public class EnumAdapterModule {
  /**
   * JvmName sets the JVM method name to this exact string, so Java and reflection see this name
   * instead of the one Kotlin would derive for the internal function.
   */
  @JvmName("provideNoteFieldAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideNoteFieldAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(NoteField::class.java).withUnknownFallback(NoteField.unknown)

  @JvmName("provideNoteSortAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideNoteSortAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(NoteSort::class.java).withUnknownFallback(NoteSort.unknown)

  @JvmName("provideNotesMarkupOverflowAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideNotesMarkupOverflowAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(NotesMarkupOverflow::class.java).withUnknownFallback(NotesMarkupOverflow.unknown)

  @JvmName("provideNotesMarkupSourceAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideNotesMarkupSourceAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(NotesMarkupSource::class.java).withUnknownFallback(NotesMarkupSource.unknown)

  /**
   * For example, a NoteKind string that matches none of its constants reads as NoteKind.unknown.
   * Writing NoteKind.unknown emits its own JSON name, like any other constant.
   */
  @JvmName("provideNoteKindAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideNoteKindAdapter(): EnumJsonAdapter<*> =
    EnumJsonAdapter.create(NoteKind::class.java).withUnknownFallback(NoteKind.unknown)

  @JvmName("provideNoteIndicatorAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideNoteIndicatorAdapter(): EnumJsonAdapter<*> =
    EnumJsonAdapter.create(NoteIndicator::class.java).withUnknownFallback(NoteIndicator.unknown)

  /**
   * The fallback covers only unrecognized strings. A JSON null or a non-string token still throws
   * instead of becoming NoteColor.unknown.
   */
  @JvmName("provideNoteColorAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideNoteColorAdapter(): EnumJsonAdapter<*> =
    EnumJsonAdapter.create(NoteColor::class.java).withUnknownFallback(NoteColor.unknown)

  @JvmName("provideNoteHighlightAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideNoteHighlightAdapter(): EnumJsonAdapter<*> =
    EnumJsonAdapter.create(NoteHighlight::class.java).withUnknownFallback(NoteHighlight.unknown)

  /**
   * withUnknownFallback takes a value of the enum passed to create, so a constant from another
   * enum would not compile here.
   */
  @JvmName("provideNoteFacetFieldAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideNoteFacetFieldAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(NoteFacetField::class.java).withUnknownFallback(NoteFacetField.unknown)

  @JvmName("provideNoteAnchorKindAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideNoteAnchorKindAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(NoteAnchorKind::class.java).withUnknownFallback(NoteAnchorKind.unknown)

  @JvmName("provideDateFacetAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideDateFacetAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(DateFacet::class.java).withUnknownFallback(DateFacet.unknown)

  @JvmName("provideAuthorFacetAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideAuthorFacetAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(AuthorFacet::class.java).withUnknownFallback(AuthorFacet.unknown)

  /**
   * NotebookField and NotebookSort get their own adapters, separate from NoteField and NoteSort,
   * so each accepts only its own enum's strings.
   */
  @JvmName("provideNotebookFieldAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideNotebookFieldAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(NotebookField::class.java).withUnknownFallback(NotebookField.unknown)

  @JvmName("provideNotebookSortAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideNotebookSortAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(NotebookSort::class.java).withUnknownFallback(NotebookSort.unknown)

  /**
   * Like the others, Role must define a constant named unknown, because this provider refers to it
   * directly.
   */
  @JvmName("provideRoleAdapter\$xamarin_release")
  @EnumAdapterKey
  internal fun provideRoleAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(Role::class.java).withUnknownFallback(Role.unknown)

}
