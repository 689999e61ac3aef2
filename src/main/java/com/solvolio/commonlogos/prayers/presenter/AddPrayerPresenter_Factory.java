/*
 * Builds AddPrayerPresenter objects for Dagger by joining an IAddPrayerView with the prayers DAO,
 * history manager, history repository and workspace manager. get resolves the five providers, and
 * newInstance passes the values in the same order to the constructor, giving a new presenter per
 * call.
 */
package com.solvolio.commonlogos.prayers.presenter;

import com.solvolio.commonlogos.history.IHistoryManager;
import com.solvolio.commonlogos.prayers.model.PrayersDao;
import com.solvolio.commonlogos.prayers.viewinterface.IAddPrayerView;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddPrayerPresenter_Factory implements Factory<AddPrayerPresenter> {
  private Provider<IAddPrayerView> viewProvider;

  private Provider<PrayersDao> prayersDaoProvider;

  private Provider<IHistoryManager> historyManagerProvider;

  private Provider<HistoryRepository> historyRepositoryProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  /**
   * Arguments must follow the constructor's parameter order. IHistoryManager and HistoryRepository
   * are distinct types, so swapping them fails to compile rather than mixing them silently.
   */
  @Override
  public AddPrayerPresenter get() {
    return newInstance(viewProvider.get(), prayersDaoProvider.get(), historyManagerProvider.get(), historyRepositoryProvider.get(), workspaceManagerProvider.get());
  }

  public static AddPrayerPresenter newInstance(IAddPrayerView view, PrayersDao prayersDao,
      IHistoryManager historyManager, HistoryRepository historyRepository,
      IWorkspaceManager workspaceManager) {
    return new AddPrayerPresenter(view, prayersDao, historyManager, historyRepository, workspaceManager);
  }
}
