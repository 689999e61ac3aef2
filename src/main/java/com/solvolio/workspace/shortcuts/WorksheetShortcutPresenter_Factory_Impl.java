/*
 * Adapts WorksheetShortcutPresenter_Factory to the presenter's Factory interface: create passes
 * the view and URI straight to the delegate's get and returns the new presenter.
 */
package com.solvolio.workspace.shortcuts;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WorksheetShortcutPresenter_Factory_Impl implements WorksheetShortcutPresenter.Factory {
  private WorksheetShortcutPresenter_Factory delegateFactory;

  @Override
  public WorksheetShortcutPresenter create(IWorksheetShortcutView worksheetShortcutView,
      String uri) {
    return delegateFactory.get(worksheetShortcutView, uri);
  }
}
