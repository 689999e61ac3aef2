/*
 * Fulfils the presenter Factory interface by passing the view from each create call straight to
 * the delegate factory.
 */
package com.solvolio.notes.viewpresenter;

import com.solvolio.notes.viewinterface.INoteListView;

public final class NoteListPresenter_Factory_Impl implements NoteListPresenter.Factory {
  private NoteListPresenter_Factory delegateFactory;

  @Override
  public NoteListPresenter create(INoteListView view) {
    return delegateFactory.get(view);
  }
}
