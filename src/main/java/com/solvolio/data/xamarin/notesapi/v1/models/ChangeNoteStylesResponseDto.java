/*
 * Empty response type: build() returns a new instance that carries no data.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class ChangeNoteStylesResponseDto {

  public static class Builder {
    public ChangeNoteStylesResponseDto build() {
      return new ChangeNoteStylesResponseDto();
    }
  }
}
