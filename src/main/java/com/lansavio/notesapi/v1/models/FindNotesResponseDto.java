/*
 * Carries the result of a note search: the notes list with a more flag, a previous-notes list with
 * its own more flag, first and next note keys, a total, facet responses, an isStartMissing flag
 * and the user language. The constructor fixes all ten values. The nested Builder gathers them
 * through setters, each null until set, and its build forwards them in constructor order.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class FindNotesResponseDto {

  //region Fields

  private List<NoteDto> m_notes;
  /**
   * Each list has its own Boolean flag, m_moreNotes for m_notes and m_morePreviousNotes for
   * m_previousNotes; the class does not tie either flag to its list's size.
   */
  private Boolean m_moreNotes;
  private List<NoteDto> m_previousNotes;
  private Boolean m_morePreviousNotes;
  /**
   * Two String keys are held; neither is derived from the note lists here, so whoever builds the
   * response must set them.
   */
  private String m_firstNoteKey;
  private String m_nextNoteKey;
  /**
   * m_noteTotal is stored as given, not counted from m_notes, so it can differ from
   * getNotes().size().
   */
  private Integer m_noteTotal;
  private List<NoteFacetResponseDto> m_facets;
  private Boolean m_isStartMissing;
  private String m_userLanguage;

  //endregion

  //region Constructors

  public FindNotesResponseDto(List<NoteDto> notes, Boolean moreNotes, List<NoteDto> previousNotes, Boolean morePreviousNotes, String firstNoteKey, String nextNoteKey, Integer noteTotal, List<NoteFacetResponseDto> facets, Boolean isStartMissing, String userLanguage) {
    // Assignment is by reference with no checks, so lists passed in are shared with the caller and
    // null values stay null.
    m_notes = notes;
    m_moreNotes = moreNotes;
    m_previousNotes = previousNotes;
    m_morePreviousNotes = morePreviousNotes;
    m_firstNoteKey = firstNoteKey;
    m_nextNoteKey = nextNoteKey;
    m_noteTotal = noteTotal;
    m_facets = facets;
    m_isStartMissing = isStartMissing;
    m_userLanguage = userLanguage;
  }

  //endregion

  //region Properties

  public List<NoteDto> getNotes() {
    return m_notes;
  }

  public Boolean getMoreNotes() {
    return m_moreNotes;
  }

  public List<NoteDto> getPreviousNotes() {
    return m_previousNotes;
  }

  public Boolean getMorePreviousNotes() {
    return m_morePreviousNotes;
  }

  public String getFirstNoteKey() {
    return m_firstNoteKey;
  }

  public String getNextNoteKey() {
    return m_nextNoteKey;
  }

  public Integer getNoteTotal() {
    return m_noteTotal;
  }

  public List<NoteFacetResponseDto> getFacets() {
    return m_facets;
  }

  /**
   * Boxed Boolean: a null means the Builder never set it, and unboxing that null would throw
   * NullPointerException.
   */
  public Boolean getIsStartMissing() {
    return m_isStartMissing;
  }

  public String getUserLanguage() {
    return m_userLanguage;
  }

  //endregion

  //region Builder

  public static class Builder {
    private List<NoteDto> m_notes = null;
    private Boolean m_moreNotes = null;
    private List<NoteDto> m_previousNotes = null;
    private Boolean m_morePreviousNotes = null;
    private String m_firstNoteKey = null;
    private String m_nextNoteKey = null;
    private Integer m_noteTotal = null;
    private List<NoteFacetResponseDto> m_facets = null;
    private Boolean m_isStartMissing = null;
    private String m_userLanguage = null;

    public List<NoteDto> getNotes() { return m_notes; }
    public void setNotes(List<NoteDto> value) { m_notes = value; }

    public Boolean getMoreNotes() { return m_moreNotes; }
    public void setMoreNotes(Boolean value) { m_moreNotes = value; }

    public List<NoteDto> getPreviousNotes() { return m_previousNotes; }
    public void setPreviousNotes(List<NoteDto> value) { m_previousNotes = value; }

    public Boolean getMorePreviousNotes() { return m_morePreviousNotes; }
    public void setMorePreviousNotes(Boolean value) { m_morePreviousNotes = value; }

    public String getFirstNoteKey() { return m_firstNoteKey; }
    public void setFirstNoteKey(String value) { m_firstNoteKey = value; }

    public String getNextNoteKey() { return m_nextNoteKey; }
    public void setNextNoteKey(String value) { m_nextNoteKey = value; }

    public Integer getNoteTotal() { return m_noteTotal; }
    public void setNoteTotal(Integer value) { m_noteTotal = value; }

    public List<NoteFacetResponseDto> getFacets() { return m_facets; }
    public void setFacets(List<NoteFacetResponseDto> value) { m_facets = value; }

    public Boolean getIsStartMissing() { return m_isStartMissing; }
    public void setIsStartMissing(Boolean value) { m_isStartMissing = value; }

    public String getUserLanguage() { return m_userLanguage; }
    public void setUserLanguage(String value) { m_userLanguage = value; }

    public FindNotesResponseDto build() {
      // The ten positional arguments include several of the same type, so their order must follow
      // the constructor. Swapping getFirstNoteKey and getNextNoteKey would compile but mix up the
      // two keys.
      return new FindNotesResponseDto(getNotes(), getMoreNotes(), getPreviousNotes(), getMorePreviousNotes(), getFirstNoteKey(), getNextNoteKey(), getNoteTotal(), getFacets(), getIsStartMissing(), getUserLanguage());
    }
  }

  //endregion
}
