/*
 * Gives a shorter view of a notebook than NotebookDto: external id, creation stamp and author,
 * import id, trash flag, title and Role. It leaves out revision, modification, the delete flag and
 * the note count. It is filled once through the constructor, usually from the nested Builder whose
 * fields default to null, and is then read through getters only.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NotebookHeadingDto {
  private String externalId;
  private String created;
  private String createdBy;
  private String importId;
  /**
   * A boxed Boolean, so null means the flag was never set and is distinct from false.
   */
  private Boolean isTrashed;
  private String title;
  private Role role;

  /**
   * Takes seven values by position, five of them Strings: externalId, created, createdBy, importId
   * and title. Swapping two of these still compiles, so both callers and build must keep this
   * order.
   */
  public NotebookHeadingDto(String externalId, String created, String createdBy, String importId, Boolean isTrashed, String title, Role role) {
    this.externalId = externalId;
    this.created = created;
    this.createdBy = createdBy;
    this.importId = importId;
    this.isTrashed = isTrashed;
    this.title = title;
    this.role = role;
  }

  public static class Builder {
    private String externalId = null;
    private String created = null;
    private String createdBy = null;
    private String importId = null;
    private Boolean isTrashed = null;
    private String title = null;
    private Role role = null;

    public NotebookHeadingDto build(){
      // Forwards the builder's current values in the constructor's order. Headings built earlier
      // keep their values when setters are called afterwards, so one Builder can produce several
      // headings.
      return new NotebookHeadingDto(getExternalId(),getCreated(),getCreatedBy(),getImportId(),getIsTrashed(),getTitle(),getRole());
    }

    public String getCreated() {
      return this.created;
    }

    public String getCreatedBy() {
      return this.createdBy;
    }

    public String getExternalId() {
      return this.externalId;
    }

    public String getImportId() {
      return this.importId;
    }

    public Boolean getIsTrashed() {
      return this.isTrashed;
    }

    public Role getRole() {
      return this.role;
    }

    public String getTitle() {
      return this.title;
    }

    public void setCreated(String value) {
     this.created = value;
    }

    public void setCreatedBy(String value) {
     this.createdBy = value;
    }

    public void setExternalId(String value) {
     this.externalId = value;
    }

    public void setImportId(String value) {
     this.importId = value;
    }

    public void setIsTrashed(Boolean value) {
     this.isTrashed = value;
    }

    public void setRole(Role value) {
     this.role = value;
    }

    public void setTitle(String value) {
     this.title = value;
    }
  }

  public String getCreated() {
    return this.created;
  }

  public String getCreatedBy() {
    return this.createdBy;
  }

  public String getExternalId() {
    return this.externalId;
  }

  public String getImportId() {
    return this.importId;
  }

  public Boolean getIsTrashed() {
    return this.isTrashed;
  }

  public Role getRole() {
    return this.role;
  }

  public String getTitle() {
    return this.title;
  }
}
