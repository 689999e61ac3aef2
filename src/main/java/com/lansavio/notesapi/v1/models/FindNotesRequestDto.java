/*
 * Collects every option of a note search in one value: sort, facet filters, note id filters, query
 * text, trashed flag, NoteField list, two limits, a start position, a total flag, facet requests,
 * language, tzoMinutes, facet find text, resource and anchor settings. The constructor sets all
 * sixteen values once, and they are exposed only through getters. The nested Builder mirrors all
 * sixteen as null-defaulting fields with getters and setters, and its build forwards them
 * positionally. A caller can therefore set only what a search needs and leave the rest null.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class FindNotesRequestDto {

  //region Fields

  private NoteSort m_sort;
  /**
   * m_filters and m_filterNoteIds are separate lists; nothing here combines them or checks whether
   * either is empty.
   */
  private List<NoteFacetFilterDto> m_filters;
  private List<String> m_filterNoteIds;
  private String m_query;
  private Boolean m_isTrashed;
  private List<NoteField> m_noteFields;
  /**
   * Two separate limits are kept, m_noteLimit and m_previousNoteLimit, each a boxed Integer that
   * may be null; no range is enforced on either.
   */
  private Integer m_noteLimit;
  private Integer m_previousNoteLimit;
  /**
   * m_start is a nested FindNotesStartDto holding a note key and a note id; the request stores the
   * reference and never looks inside it.
   */
  private FindNotesStartDto m_start;
  private Boolean m_noteTotalField;
  /**
   * m_facets holds NoteFacetRequestDto entries, a different type from the NoteFacetFilterDto
   * entries in m_filters.
   */
  private List<NoteFacetRequestDto> m_facets;
  /**
   * m_userLanguage and m_tzoMinutes are passed through unchanged, with no format or range check on
   * either.
   */
  private String m_userLanguage;
  private Integer m_tzoMinutes;
  private String m_facetFindText;
  private NotesResourceDto m_resource;
  /**
   * m_anchorSettings has the same NoteAnchorSettingsDto type as the field in EditNotesRequestDto,
   * so one settings object can be given to both requests.
   */
  private NoteAnchorSettingsDto m_anchorSettings;

  //endregion

  //region Constructors

  public FindNotesRequestDto(NoteSort sort, List<NoteFacetFilterDto> filters, List<String> filterNoteIds, String query, Boolean isTrashed, List<NoteField> noteFields, Integer noteLimit, Integer previousNoteLimit, FindNotesStartDto start, Boolean noteTotalField, List<NoteFacetRequestDto> facets, String userLanguage, Integer tzoMinutes, String facetFindText, NotesResourceDto resource, NoteAnchorSettingsDto anchorSettings) {
    // Each parameter is assigned to its matching field with no validation or copying, so null
    // lists stay null and the caller's lists are shared.
    m_sort = sort;
    m_filters = filters;
    m_filterNoteIds = filterNoteIds;
    m_query = query;
    m_isTrashed = isTrashed;
    m_noteFields = noteFields;
    m_noteLimit = noteLimit;
    m_previousNoteLimit = previousNoteLimit;
    m_start = start;
    m_noteTotalField = noteTotalField;
    m_facets = facets;
    m_userLanguage = userLanguage;
    m_tzoMinutes = tzoMinutes;
    m_facetFindText = facetFindText;
    m_resource = resource;
    m_anchorSettings = anchorSettings;
  }

  //endregion

  //region Properties

  public NoteSort getSort() {
    return m_sort;
  }

  public List<NoteFacetFilterDto> getFilters() {
    return m_filters;
  }

  public List<String> getFilterNoteIds() {
    return m_filterNoteIds;
  }

  public String getQuery() {
    return m_query;
  }

  public Boolean getIsTrashed() {
    return m_isTrashed;
  }

  public List<NoteField> getNoteFields() {
    return m_noteFields;
  }

  public Integer getNoteLimit() {
    return m_noteLimit;
  }

  public Integer getPreviousNoteLimit() {
    return m_previousNoteLimit;
  }

  public FindNotesStartDto getStart() {
    return m_start;
  }

  /**
   * Despite the name, this holds a Boolean flag, and it is null when the Builder never set it.
   */
  public Boolean getNoteTotalField() {
    return m_noteTotalField;
  }

  public List<NoteFacetRequestDto> getFacets() {
    return m_facets;
  }

  public String getUserLanguage() {
    return m_userLanguage;
  }

  /**
   * Returns the boxed Integer, which is null when unset; arithmetic on it without a null check
   * would throw NullPointerException.
   */
  public Integer getTzoMinutes() {
    return m_tzoMinutes;
  }

  public String getFacetFindText() {
    return m_facetFindText;
  }

  public NotesResourceDto getResource() {
    return m_resource;
  }

  public NoteAnchorSettingsDto getAnchorSettings() {
    return m_anchorSettings;
  }

  //endregion

  //region Builder

  public static class Builder {
    /**
     * Every Builder field starts as null, so a fresh Builder builds a request whose sixteen
     * getters all return null.
     */
    private NoteSort m_sort = null;
    private List<NoteFacetFilterDto> m_filters = null;
    private List<String> m_filterNoteIds = null;
    private String m_query = null;
    private Boolean m_isTrashed = null;
    private List<NoteField> m_noteFields = null;
    private Integer m_noteLimit = null;
    private Integer m_previousNoteLimit = null;
    private FindNotesStartDto m_start = null;
    private Boolean m_noteTotalField = null;
    private List<NoteFacetRequestDto> m_facets = null;
    private String m_userLanguage = null;
    private Integer m_tzoMinutes = null;
    private String m_facetFindText = null;
    private NotesResourceDto m_resource = null;
    private NoteAnchorSettingsDto m_anchorSettings = null;

    public NoteSort getSort() { return m_sort; }
    public void setSort(NoteSort value) { m_sort = value; }

    public List<NoteFacetFilterDto> getFilters() { return m_filters; }
    public void setFilters(List<NoteFacetFilterDto> value) { m_filters = value; }

    public List<String> getFilterNoteIds() { return m_filterNoteIds; }
    public void setFilterNoteIds(List<String> value) { m_filterNoteIds = value; }

    public String getQuery() { return m_query; }
    public void setQuery(String value) { m_query = value; }

    public Boolean getIsTrashed() { return m_isTrashed; }
    public void setIsTrashed(Boolean value) { m_isTrashed = value; }

    public List<NoteField> getNoteFields() { return m_noteFields; }
    public void setNoteFields(List<NoteField> value) { m_noteFields = value; }

    public Integer getNoteLimit() { return m_noteLimit; }
    public void setNoteLimit(Integer value) { m_noteLimit = value; }

    public Integer getPreviousNoteLimit() { return m_previousNoteLimit; }
    public void setPreviousNoteLimit(Integer value) { m_previousNoteLimit = value; }

    public FindNotesStartDto getStart() { return m_start; }
    public void setStart(FindNotesStartDto value) { m_start = value; }

    public Boolean getNoteTotalField() { return m_noteTotalField; }
    public void setNoteTotalField(Boolean value) { m_noteTotalField = value; }

    public List<NoteFacetRequestDto> getFacets() { return m_facets; }
    public void setFacets(List<NoteFacetRequestDto> value) { m_facets = value; }

    public String getUserLanguage() { return m_userLanguage; }
    public void setUserLanguage(String value) { m_userLanguage = value; }

    public Integer getTzoMinutes() { return m_tzoMinutes; }
    public void setTzoMinutes(Integer value) { m_tzoMinutes = value; }

    public String getFacetFindText() { return m_facetFindText; }
    public void setFacetFindText(String value) { m_facetFindText = value; }

    public NotesResourceDto getResource() { return m_resource; }
    public void setResource(NotesResourceDto value) { m_resource = value; }

    public NoteAnchorSettingsDto getAnchorSettings() { return m_anchorSettings; }
    public void setAnchorSettings(NoteAnchorSettingsDto value) { m_anchorSettings = value; }

    /**
     * With sixteen positional arguments, several sharing the types String, Integer, Boolean or
     * List, a reordered call still compiles. The order here must therefore follow the
     * constructor's parameter list, for example getNoteLimit before getPreviousNoteLimit.
     */
    public FindNotesRequestDto build() {
      return new FindNotesRequestDto(getSort(), getFilters(), getFilterNoteIds(), getQuery(), getIsTrashed(), getNoteFields(), getNoteLimit(), getPreviousNoteLimit(), getStart(), getNoteTotalField(), getFacets(), getUserLanguage(), getTzoMinutes(), getFacetFindText(), getResource(), getAnchorSettings());
    }
  }

  //endregion
}
