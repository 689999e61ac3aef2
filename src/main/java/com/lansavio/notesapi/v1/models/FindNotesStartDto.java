/*
 * Pairs a note key string with a note id string, set in the constructor or through the nested
 * Builder; FindNotesRequestDto holds it as its start value.
 */
package com.lansavio.notesapi.v1.models;

public class FindNotesStartDto {

  //region Fields

  private String m_noteKey;
  private String m_noteId;

  //endregion

  //region Constructors

  public FindNotesStartDto(String noteKey, String noteId) {
    // Neither value is checked, so both, one or neither may be set.
    m_noteKey = noteKey;
    m_noteId = noteId;
  }

  //endregion

  //region Properties

  public String getNoteKey() {
    return m_noteKey;
  }

  public String getNoteId() {
    return m_noteId;
  }

  //endregion

  //region Builder

  public static class Builder {
    private String m_noteKey = null;
    private String m_noteId = null;

    public String getNoteKey() { return m_noteKey; }
    public void setNoteKey(String value) { m_noteKey = value; }

    public String getNoteId() { return m_noteId; }
    public void setNoteId(String value) { m_noteId = value; }

    public FindNotesStartDto build() {
      return new FindNotesStartDto(getNoteKey(), getNoteId());
    }
  }

  //endregion
}
