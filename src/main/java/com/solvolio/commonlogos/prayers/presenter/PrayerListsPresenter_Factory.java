/*
 * Builds PrayerListsPresenter objects for Dagger from an IPrayerListsView plus the prayers DAO,
 * TodaysPrayerListManager, history manager, history repository and workspace manager. get resolves
 * the six providers in constructor order and hands them to the static newInstance, which creates a
 * new presenter on every call.
 */
package com.solvolio.commonlogos.prayers.presenter;

import com.solvolio.commonlogos.history.IHistoryManager;
import com.solvolio.commonlogos.prayers.model.PrayersDao;
import com.solvolio.commonlogos.prayers.model.TodaysPrayerListManager;
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListsView;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrayerListsPresenter_Factory implements Factory<PrayerListsPresenter> {
  private Provider<IPrayerListsView> viewProvider;

  private Provider<PrayersDao> prayersDaoProvider;

  /**
   * Supplies the TodaysPrayerListManager passed third, after the view and the DAO.
   */
  private Provider<TodaysPrayerListManager> todaysPrayerListManagerProvider;

  private Provider<IHistoryManager> historyManagerProvider;

  private Provider<HistoryRepository> historyRepositoryProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  /**
   * Each get call queries every provider once, left to right. A throwing provider stops
   * construction before the later providers are reached.
   */
  @Override
  public PrayerListsPresenter get() {
    return newInstance(viewProvider.get(), prayersDaoProvider.get(), todaysPrayerListManagerProvider.get(), historyManagerProvider.get(), historyRepositoryProvider.get(), workspaceManagerProvider.get());
  }

  public static PrayerListsPresenter newInstance(IPrayerListsView view, PrayersDao prayersDao,
      TodaysPrayerListManager todaysPrayerListManager, IHistoryManager historyManager,
      HistoryRepository historyRepository, IWorkspaceManager workspaceManager) {
    return new PrayerListsPresenter(view, prayersDao, todaysPrayerListManager, historyManager, historyRepository, workspaceManager);
  }
}
