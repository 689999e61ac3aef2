/*
 * Drives a subscription storefront screen by choosing a marketing info entry, fetching the store
 * product for its SKU, and publishing the selection, term options, savings percent and URL as
 * state flows. Marketing infos come from the caller or are fetched once in loadSubscription, and
 * the tier and term selectors return without change until that list is set. Every selection path
 * ends in selectSubscription, run in viewModelScope. Two collectors on the purchase authority
 * follow finished and in-progress purchases of the selected product, and a finished one switches
 * the URL to the confirmation URL.
 */
package com.solvolio.store.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.data.network.mobileapi.models.SubscriptionTerm
import com.solvolio.data.network.mobileapi.models.SubscriptionTier
import com.solvolio.data.store.AppStoreRepository
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.store.PurchaseAuthority
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.InterstitialResult
import com.solvolio.data.store.models.MarketingInfo
import com.solvolio.data.store.models.StoreResult
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.data.tracking.ampli.ampli
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * When appStoreRepository is null, every selection takes the failure branch and no savings percent
 * is computed.
 */
class SubscriptionViewModel
@AssistedInject
internal constructor(
    // Optional; when null the VM queries the repository for all marketing info
    @Assisted private var marketingInfos: List<MarketingInfo>?,
    @Assisted private var source: StorefrontShowSubscription.Source,
    private val purchaseAuthority: PurchaseAuthority,
    private val appStoreRepository: AppStoreRepository?,
    private val logosStoreRepository: LogosStoreRepository,
) : ViewModel() {
  // Taken from the selected marketing info; it reaches url only after a purchase of the tracked
  // subscription succeeds.
  private var confirmationUrl: String? = null

  private val _selectedSubscription = MutableStateFlow<InAppProduct.Subscription?>(null)
  val selectedSubscription: StateFlow<InAppProduct.Subscription?> = _selectedSubscription

  private val _savingsPercent = MutableStateFlow<Int?>(null)
  val savingsPercent: StateFlow<Int?> = _savingsPercent

  private val _termOptions = MutableStateFlow<List<SubscriptionTerm>>(listOf())
  val termOptions: StateFlow<List<SubscriptionTerm>> = _termOptions

  private val _selectedTerm = MutableStateFlow<SubscriptionTerm?>(null)
  val selectedTerm: StateFlow<SubscriptionTerm?> = _selectedTerm

  private val _url = MutableStateFlow<String?>(null)
  val url: StateFlow<String?> = _url

  val error = MutableStateFlow<InterstitialResult.Failure?>(null)
  val isLoading = MutableStateFlow(false)

  private val _purchaseSuccess = MutableStateFlow(false)
  val purchaseSuccess: StateFlow<Boolean> = _purchaseSuccess

  init {
    loadSubscription()

    // Reports the SKUs of marketingInfos as they stand here, or a null array when the list is
    // null.
    ampli.storefrontShowSubscription(this.source, null, this.marketingInfos?.map { it.sku }?.toTypedArray())

    viewModelScope.launch {
      purchaseAuthority.purchaseResult.collectLatest { result ->
        if (result !is StoreResult.Success) {
          return@collectLatest
        }

        // With nothing selected the id is null, so any successful purchase is ignored.
        if (result.value != _selectedSubscription.value?.id) {
          // They just purchased a different subscription, ignore it
          return@collectLatest
        }

        // They just purchased the subscription this VM is tracking, emit the success state
        _purchaseSuccess.emit(true)
        // Switch to the confirmation URL
        _url.emit(confirmationUrl)
      }
    }

    // Mark the selected subscription by whether a purchase of it is in progress
    viewModelScope.launch {
      purchaseAuthority.purchasesInProgress.collectLatest { purchasesInProgress ->
        val selectedSubscription = _selectedSubscription.value
        // Checks the selected id against the in-progress set, so the loading flag is true only
        // while that exact product is being bought.
        val selected = purchasesInProgress.contains(selectedSubscription?.id)
        // After a successful purchase the subscription is left as it is, so its loading flag is no
        // longer changed.
        if (!_purchaseSuccess.value) {
          _selectedSubscription.emit(selectedSubscription?.copy(loading = selected))
        }
      }
    }
  }

  // Null when nothing is selected or no marketing info shares the selected SKU.
  val priceUSD: BigDecimal?
    get() = marketingInfos?.firstOrNull { info -> info.sku == selectedSubscription.value?.sku }?.priceUSD

  // Clears url first because selectSubscription only sets the marketing URL when url is null; a
  // list that is null or empty leads to the failure state.
  fun loadSubscription() {
    viewModelScope.launch {
      isLoading.value = true
      error.value = null
      _url.value = null

      if (marketingInfos == null) {
        marketingInfos = logosStoreRepository.getMarketingInfos()
      }

      val initiallySelectedSubscription =
          marketingInfos?.firstOrNull { info -> info.isInitiallySelected }
              ?: marketingInfos?.firstOrNull()

      selectSubscription(initiallySelectedSubscription)
    }
  }

  // The tier must match an enum name exactly; an unknown name, or no info for that tier with the
  // current term, leaves the selection unchanged.
  fun selectTier(tierName: String) {
    // Keep the selected term if possible, falling back to monthly
    val selectedTerm: SubscriptionTerm = selectedTerm.value ?: SubscriptionTerm.monthly

    val newTier = SubscriptionTier.entries.firstOrNull { it.name == tierName } ?: return

    val nextSub = marketingInfos?.firstOrNull { it.tier == newTier && it.term == selectedTerm } ?: return

    viewModelScope.launch { selectSubscription(nextSub) }
  }

  // Keeps the tier of the current SKU's info, or of the first info, and does nothing when that
  // tier has no entry for the term.
  fun selectTerm(term: SubscriptionTerm) {
    val currentSubIdentifier =
        marketingInfos?.firstOrNull { it.sku == selectedSubscription.value?.sku }
            ?: marketingInfos?.firstOrNull()
            ?: return

    val selectedMonthlyPrice = marketingInfos?.firstOrNull { it.term == term && it.tier == currentSubIdentifier.tier }
    if (selectedMonthlyPrice == null) return

    viewModelScope.launch { selectSubscription(selectedMonthlyPrice) }
  }

  private suspend fun selectSubscription(marketingInfo: MarketingInfo?) {
    // A null info, a null repository or a non-success result all lead to the failure branch below.
    val selectedSubscriptionResult = marketingInfo?.sku?.let { appStoreRepository?.getSubscription(it) }
    if (selectedSubscriptionResult !is StoreResult.Success) {
      error.value = InterstitialResult.Failure.ServerError
      _savingsPercent.value = null
      _termOptions.value = emptyList()
      _selectedTerm.value = null
      _selectedSubscription.value = null
      _url.value = null
      isLoading.value = false
      return
    }

    // Reaching here means marketingInfo was non-null, since only then can the result be a success.
    _selectedSubscription.value = selectedSubscriptionResult.value
    _selectedTerm.value = marketingInfo.term
    _savingsPercent.value = calculateSavingsPercent(marketingInfo.tier)
    // Lists the terms of every info in the same tier, in list order, with duplicates kept.
    _termOptions.value =
        marketingInfos?.filter { it.tier == marketingInfo.tier }?.map { it.term }
            ?: emptyList()

    // Later selections keep the URL already shown; only loadSubscription or the failure branch
    // clear it.
    if (_url.value == null) {
      _url.value = marketingInfo.marketingURL
    }
    confirmationUrl = marketingInfo.confirmationUrl

    error.value = null
  }

  // Returns null unless the tier has both monthly and annual infos and the store returns positive
  // prices for both.
  private suspend fun calculateSavingsPercent(tier: SubscriptionTier): Int? {
    val monthlySku =
        marketingInfos?.firstOrNull { it.tier == tier && it.term == SubscriptionTerm.monthly }?.sku
            ?: return null
    val annualSku =
        marketingInfos?.firstOrNull { it.tier == tier && it.term == SubscriptionTerm.annually }?.sku
            ?: return null

    val repository = appStoreRepository ?: return null
    val monthlyPriceObj = repository.getSubscriptionPrice(monthlySku) ?: return null
    val monthlyPriceMicros = monthlyPriceObj.priceAmountMicros

    val annualPrice = repository.getSubscriptionPrice(annualSku)
    val annualPriceMicros = annualPrice?.priceAmountMicros ?: return null

    if (monthlyPriceMicros <= 0 || annualPriceMicros <= 0) {
      return null
    }

    // Rounded percentage saved by paying annually instead of twelve monthly payments
    val monthlyYearlyPriceMicros = monthlyPriceMicros * 12
    val difference = monthlyYearlyPriceMicros - annualPriceMicros
    // Rounds the percentage half up with integers, for example monthly 9_990_000 gives 119_880_000
    // a year; against an annual price of 99_990_000 the difference is 19_890_000, and
    // (3_978_000_000 + 119_880_000) / 239_760_000 = 17.
    val savingAmountMicros = (difference * 100 * 2 + monthlyYearlyPriceMicros) / (2 * monthlyYearlyPriceMicros)
    // A saving of zero or less, where annual costs as much or more, gives null.
    return savingAmountMicros.toInt().takeIf { it > 0 }
  }

  @AssistedFactory
  interface Factory {
    /**
     * The caller passes marketing infos and source; Dagger supplies the purchase authority and
     * repositories.
     */
    fun create(
        marketingInfos: List<MarketingInfo>?,
        source: StorefrontShowSubscription.Source,
    ): SubscriptionViewModel
  }
}
