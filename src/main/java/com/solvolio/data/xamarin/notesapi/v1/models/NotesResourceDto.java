/*
 * Identifies a resource by an id and a version string. Both are optional in the Builder and fixed
 * once the object is built.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NotesResourceDto {
  private String id;
  /**
   * version is a String, so two versions compare only by text equality, with no numeric ordering
   * implied here.
   */
  private String version;

  public NotesResourceDto(String id, String version) {
    this.id = id;
    this.version = version;
  }

  public static class Builder {
    private String id = null;
    private String version = null;

    public NotesResourceDto build(){
      return new NotesResourceDto(getId(),getVersion());
    }

    public String getId() {
      return this.id;
    }

    public String getVersion() {
      return this.version;
    }

    public void setId(String value) {
     this.id = value;
    }

    public void setVersion(String value) {
     this.version = value;
    }
  }

  public String getId() {
    return this.id;
  }

  public String getVersion() {
    return this.version;
  }
}
