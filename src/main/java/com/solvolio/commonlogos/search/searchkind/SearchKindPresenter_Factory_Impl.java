/*
 * Adapts SearchKindPresenter_Factory to the SearchKindPresenter.Factory interface, so code asking
 * for that interface gets presenters whose create call goes straight to the delegate's get.
 */
package com.solvolio.commonlogos.search.searchkind;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SearchKindPresenter_Factory_Impl implements SearchKindPresenter.Factory {
  private final SearchKindPresenter_Factory delegateFactory;

  SearchKindPresenter_Factory_Impl(SearchKindPresenter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SearchKindPresenter create(ISearchKindView searchKindView) {
    return delegateFactory.get(searchKindView);
  }
}
