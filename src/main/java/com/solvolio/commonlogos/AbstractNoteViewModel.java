/*
 * Stores a view model's title and pushes each new title to a navigator when one has been set.
 */
package com.solvolio.commonlogos;

import com.solvolio.utility.android.StandardViewModel;

public abstract class AbstractNoteViewModel extends StandardViewModel {
  private String m_title;
  private NoteViewModelNavigator m_navigator;

  public interface NoteViewModelNavigator {
    void setTitle(String title);
  }

  public final void setNavigator(NoteViewModelNavigator navigator) {
    m_navigator = navigator;
  }

  /**
   * The title is kept even when no navigator is set, but a navigator set afterwards is not sent
   * the earlier title.
   */
  protected final void setTitle(String title) {
    m_title = title;
    if (m_navigator != null) {
      m_navigator.setTitle(title);
    }
  }

  public final String getTitle() {
    return m_title;
  }
}
