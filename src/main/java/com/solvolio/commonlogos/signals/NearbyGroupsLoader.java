/*
 * Loads Proclaim groups near a location for an Android loader. It pages through the account
 * service, then drops groups the user ignores or auto-follows and groups without coordinates.
 * While registered, it listens for `ProclaimGroupManager` preference changes through a
 * `ProclaimGroupPreferenceObserver` built around this loader. A null location returns an empty
 * list without contacting the service.
 */
package com.solvolio.commonlogos.signals;

import android.content.Context;
import android.location.Location;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.proclaim.ProclaimGroupPreferenceObserver;
import com.solvolio.digitallibrary.web.AccountService;
import com.solvolio.digitallibrary.web.SearchableRelationship;
import com.solvolio.documents.contracts.accounts.Group;
import com.solvolio.documents.contracts.accounts.GroupKind;
import com.solvolio.documents.contracts.accounts.GroupResults;
import com.solvolio.utility.android.OurAsyncTaskLoader;

import java.util.EnumSet;
import java.util.List;

public class NearbyGroupsLoader extends OurAsyncTaskLoader<List<Group>> {
  private final Location m_location;
  /**
   * Non-null only between `registerObserver` and `unregisterObserver`.
   */
  private ProclaimGroupPreferenceObserver m_observer;

  public NearbyGroupsLoader(Context context, Location location) {
    super(context);
    m_location = location;
  }

  @Override
  public List<Group> loadInBackgroundCore() {
    // Without a location there is nothing to search near
    if (m_location == null) {
      return Lists.newArrayList();
    }

    // Set up current bootstrap values
    final List<String> currentIgnored = ProclaimGroupManager.getInstance().getIgnoredGroupIds();
    // Both lists are read once per load, so changes made during paging are not seen by the filter
    // below.
    final List<String> currentManualFollowBootstrap = ProclaimGroupManager.getInstance().getAutoFollowGroupIds();

    List<Group> entireList = Lists.newArrayList();
    AccountService accountService = new AccountService();

    // Keep requesting pages until all records are retrieved
    GroupResults submission;
    do {
      // The offset passed is the number of groups already collected, so each call asks for the
      // next page.
      submission = accountService.getGroups(
          null,
          null,
          null,
          EnumSet.noneOf(SearchableRelationship.class),
          entireList.size(),
          100,
          10,
          m_location,
          EnumSet.of(GroupKind.PROCLAIM));
      if (submission != null && submission.getGroups() != null) {
        entireList.addAll(submission.getGroups());
      }
    } while (submission != null && submission.getGroups() != null && !submission.getGroups().isEmpty() && entireList.size() < submission.getTotal());
    accountService.close();

    // Filter out ignored/autofollow groups and groups without coordinates
    Iterable<Group> stillNearby = Iterables.filter(entireList, new com.google.common.base.Predicate<Group>() {
      @Override
      public boolean apply(Group input) {
        // Ids are compared as strings because the preference lists hold string ids.
        if (currentIgnored.contains(String.valueOf(input.getGroupId()))) {
          return false;
        }

        if (currentManualFollowBootstrap.contains(String.valueOf(input.getGroupId()))) {
          return false;
        }

        return input.getLatitude() !=  null && input.getLongitude() != null;
      }
    });
    
    // `Iterables.filter` returns a lazy view; copying it runs the filter once, here on the loader
    // thread.
    return Lists.newArrayList(stillNearby);
  }

  @Override
  public String getLoadingStartedIntentAction() {
    return "NearbyGroupsLoader.LOADING_START";
  }

  @Override
  public String getLoadingFinishedIntentAction() {
    return "NearbyGroupsLoader.LOADING_STOP";
  }

  @Override
  protected void registerObserver() {
    super.registerObserver();
    // The null check stops repeated registration from adding a second listener. Clearing the field
    // on unregister lets a later registration add a fresh one.
    if (m_observer == null) {
      m_observer = new ProclaimGroupPreferenceObserver(this);
      ProclaimGroupManager.getInstance().addProclaimGroupPreferenceListener(m_observer);
    }
  }

  @Override
  protected void unregisterObserver() {
    super.unregisterObserver();
    if (m_observer != null) {
      ProclaimGroupManager.getInstance().removeProclaimGroupPreferenceListener(m_observer);
      m_observer = null;
    }
  }
}
