/*
 * Describes a notebook in full: id and revision, creation and modification stamps with their
 * authors, trash and delete flags, title, import id, note count, document id and the caller's
 * Role. The nested Builder holds the same thirteen fields, each null until set, and build passes
 * them all at once to the constructor. The built object offers only getters. Its property names
 * match the strings of NotebookField one for one, and NotebookOperationDto pairs a notebook with a
 * list of those fields.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NotebookDto {
  private String id;
  private String revision;
  /**
   * created and modified are kept as Strings, so no date parsing or format check takes place here.
   * They hold whatever text the caller supplies.
   */
  private String created;
  private String modified;
  private String createdBy;
  private String modifiedBy;
  /**
   * isTrashed and isDeleted are boxed Booleans with three states: true, false, or null when never
   * set. Using a null one directly in an if condition throws NullPointerException on unboxing.
   */
  private Boolean isTrashed;
  private Boolean isDeleted;
  private String title;
  private String importId;
  /**
   * noteCount is null rather than 0 when it is not set.
   */
  private Integer noteCount;
  private String documentId;
  private Role role;

  /**
   * Takes all thirteen values by position, nine of them Strings. Swapping two Strings, such as
   * created and modified, still compiles and silently stores each value in the wrong field.
   */
  public NotebookDto(String id, String revision, String created, String modified, String createdBy, String modifiedBy, Boolean isTrashed, Boolean isDeleted, String title, String importId, Integer noteCount, String documentId, Role role) {
    this.id = id;
    this.revision = revision;
    this.created = created;
    this.modified = modified;
    this.createdBy = createdBy;
    this.modifiedBy = modifiedBy;
    this.isTrashed = isTrashed;
    this.isDeleted = isDeleted;
    this.title = title;
    this.importId = importId;
    this.noteCount = noteCount;
    this.documentId = documentId;
    this.role = role;
  }

  public static class Builder {
    private String id = null;
    private String revision = null;
    private String created = null;
    private String modified = null;
    private String createdBy = null;
    private String modifiedBy = null;
    private Boolean isTrashed = null;
    private Boolean isDeleted = null;
    private String title = null;
    private String importId = null;
    private Integer noteCount = null;
    private String documentId = null;
    private Role role = null;

    public NotebookDto build(){
      // Forwards the builder's fields in exactly the constructor's order. Because nine parameters
      // share the String type, a change to that order must be made here and in the constructor
      // together, or values land in the wrong fields.
      return new NotebookDto(getId(),getRevision(),getCreated(),getModified(),getCreatedBy(),getModifiedBy(),getIsTrashed(),getIsDeleted(),getTitle(),getImportId(),getNoteCount(),getDocumentId(),getRole());
    }

    public String getCreated() {
      return this.created;
    }

    public String getCreatedBy() {
      return this.createdBy;
    }

    public String getDocumentId() {
      return this.documentId;
    }

    public String getId() {
      return this.id;
    }

    public String getImportId() {
      return this.importId;
    }

    public Boolean getIsDeleted() {
      return this.isDeleted;
    }

    public Boolean getIsTrashed() {
      return this.isTrashed;
    }

    public String getModified() {
      return this.modified;
    }

    public String getModifiedBy() {
      return this.modifiedBy;
    }

    public Integer getNoteCount() {
      return this.noteCount;
    }

    public String getRevision() {
      return this.revision;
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

    public void setDocumentId(String value) {
     this.documentId = value;
    }

    public void setId(String value) {
     this.id = value;
    }

    public void setImportId(String value) {
     this.importId = value;
    }

    public void setIsDeleted(Boolean value) {
     this.isDeleted = value;
    }

    public void setIsTrashed(Boolean value) {
     this.isTrashed = value;
    }

    public void setModified(String value) {
     this.modified = value;
    }

    public void setModifiedBy(String value) {
     this.modifiedBy = value;
    }

    public void setNoteCount(Integer value) {
     this.noteCount = value;
    }

    public void setRevision(String value) {
     this.revision = value;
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

  public String getDocumentId() {
    return this.documentId;
  }

  public String getId() {
    return this.id;
  }

  public String getImportId() {
    return this.importId;
  }

  public Boolean getIsDeleted() {
    return this.isDeleted;
  }

  public Boolean getIsTrashed() {
    return this.isTrashed;
  }

  public String getModified() {
    return this.modified;
  }

  public String getModifiedBy() {
    return this.modifiedBy;
  }

  public Integer getNoteCount() {
    return this.noteCount;
  }

  public String getRevision() {
    return this.revision;
  }

  public Role getRole() {
    return this.role;
  }

  public String getTitle() {
    return this.title;
  }
}
