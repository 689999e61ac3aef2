/*
 * Serves a preview's display fields directly from its arguments and loads a key article on
 * request. It publishes loading progress and the result through state flows for observers.
 */
package com.solvolio.factbook

import com.solvolio.commonlogos.wordlookup.model.KeyArticle
import com.solvolio.commonlogos.wordlookup.presenter.IFactbookDataFactory
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class FactbookPreviewPresenter constructor(
  @IODispatcher
  private val ioDispatcher: CoroutineDispatcher,
  private val factbookDataFactory: IFactbookDataFactory,
  private val factbook: FactbookPreviewArgs
) {

  /**
   * Starts as true, so observers show loading before the first fetch finishes.
   */
  private val _isLoading = MutableStateFlow(true)
  val isLoading: Flow<Boolean> = _isLoading

  private val _keyArticle = MutableStateFlow<KeyArticle?>(null)
  val keyArticle: Flow<KeyArticle?> = _keyArticle

  val iconName
    get() = factbook.icon

  val title
    get() = factbook.title

  val subtitle
    get() = factbook.subtitle

  val description
    get() = factbook.descriptionRichText

  /**
   * Looks up the article on the IO dispatcher only when a reference exists. A missing reference or
   * a failed lookup gives a null article.
   */
  suspend fun fetchKeyArticle() {
    _isLoading.emit(true)
    val keyArticle = factbook.reference?.let { reference ->
      withContext(ioDispatcher) {
        factbookDataFactory.getFactbookArticle(factbook.selectedText, reference).getOrNull()?.keyArticle
      }
    }
    // The article is emitted before loading ends, so a collector that sees false already has the
    // result.
    _keyArticle.emit(keyArticle)
    _isLoading.emit(false)
  }

  interface Factory {
    fun create(factbook: FactbookPreviewArgs): FactbookPreviewPresenter
  }
}
