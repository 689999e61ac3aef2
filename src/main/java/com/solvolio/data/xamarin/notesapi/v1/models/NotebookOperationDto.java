/*
 * Pairs a NotebookDto with a list of NotebookField constants whose strings match the notebook's
 * property names, naming the properties an operation sets. It is built through the nested Builder
 * and read through getters.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class NotebookOperationDto {
  private NotebookDto notebook;
  /**
   * The list is stored as passed, not copied. Null, empty or repeated entries are all accepted
   * without any check here.
   */
  private List<NotebookField> fieldsToSet;

  public NotebookOperationDto(NotebookDto notebook, List<NotebookField> fieldsToSet) {
    this.notebook = notebook;
    this.fieldsToSet = fieldsToSet;
  }

  public static class Builder {
    private NotebookDto notebook = null;
    private List<NotebookField> fieldsToSet = null;

    public NotebookOperationDto build(){
      return new NotebookOperationDto(getNotebook(),getFieldsToSet());
    }

    public List<NotebookField> getFieldsToSet() {
      return this.fieldsToSet;
    }

    public NotebookDto getNotebook() {
      return this.notebook;
    }

    public void setFieldsToSet(List<NotebookField> value) {
     this.fieldsToSet = value;
    }

    public void setNotebook(NotebookDto value) {
     this.notebook = value;
    }
  }

  public List<NotebookField> getFieldsToSet() {
    return this.fieldsToSet;
  }

  public NotebookDto getNotebook() {
    return this.notebook;
  }
}
