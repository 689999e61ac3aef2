/*
 * Builds PrayerListPresenter objects for Dagger from an IPrayerListView plus the prayers DAO,
 * TodaysPrayerListManager, history manager, history repository and workspace manager. get resolves
 * all six providers in constructor order, and the static newInstance creates a new presenter from
 * them on each call. Code that already holds the six objects can call newInstance directly.
 */
package com.solvolio.commonlogos.prayers.presenter;

import com.solvolio.commonlogos.history.IHistoryManager;
import com.solvolio.commonlogos.prayers.model.PrayersDao;
import com.solvolio.commonlogos.prayers.model.TodaysPrayerListManager;
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListView;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrayerListPresenter_Factory implements Factory<PrayerListPresenter> {
  private Provider<IPrayerListView> viewProvider;

  private Provider<PrayersDao> prayersDaoProvider;

  /**
   * Supplies the TodaysPrayerListManager passed as the third constructor argument, after the view
   * and the DAO.
   */
  private Provider<TodaysPrayerListManager> todaysPrayerListManagerProvider;

  private Provider<IHistoryManager> historyManagerProvider;

  private Provider<HistoryRepository> historyRepositoryProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  /**
   * Providers are read left to right. If one throws, the later ones are not asked and no presenter
   * is built.
   */
  @Override
  public PrayerListPresenter get() {
    return newInstance(viewProvider.get(), prayersDaoProvider.get(), todaysPrayerListManagerProvider.get(), historyManagerProvider.get(), historyRepositoryProvider.get(), workspaceManagerProvider.get());
  }

  public static PrayerListPresenter newInstance(IPrayerListView view, PrayersDao prayersDao,
      TodaysPrayerListManager todaysPrayerListManager, IHistoryManager historyManager,
      HistoryRepository historyRepository, IWorkspaceManager workspaceManager) {
    return new PrayerListPresenter(view, prayersDao, todaysPrayerListManager, historyManager, historyRepository, workspaceManager);
  }
}
