/*
 * Shows the user's groups for choosing one. On view creation the list holds a default group plus a
 * loading row, and a background task fetches joined groups. When the task finishes, the groups are
 * appended and the loading row disappears. Clicks go straight to the constructor's listener, where
 * the loading row's item is null.
 */
package com.solvolio.commonlogos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.solvolio.digitallibrary.web.AccountService;
import com.solvolio.digitallibrary.web.SearchableRelationship;
import com.solvolio.documents.contracts.accounts.Group;
import com.solvolio.documents.contracts.accounts.GroupResults;
import com.solvolio.utility.android.OurAsyncTask;

import java.util.List;

public class CommunityGroupChooserViewModel extends AbstractNoteViewModel {
  private BaseAdapter m_adapter;
  /**
   * Stays false until the load task posts its result. While false, the adapter shows an extra
   * loading row after the groups.
   */
  private boolean m_loadedGroups;
  private List<Group> m_groups;
  private LoadGroupsTask m_loadGroupsTask;
  private AdapterView.OnItemClickListener m_groupClickedListener;

  public CommunityGroupChooserViewModel(AdapterView.OnItemClickListener groupClickedListener) {
    m_groupClickedListener = groupClickedListener;
  }

  @Override
  protected void onCreateViewCore(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    setView(R.layout.groups_list, parent);
    setTitle(getContext().getString(R.string.groups_title));

    ListView groupList = (ListView) getView().findViewById(R.id.group_list);
    // The default group comes first, so it is shown before the fetch and even if the fetch returns
    // nothing.
    m_groups = Lists.newArrayList(GroupsUtility.createDefaultMyLansavioGroup(getContext()));
    groupList.setAdapter(m_adapter = createAdapter());
    groupList.setOnItemClickListener(m_groupClickedListener);

    // The task is kept so the destroy and close handlers can cancel it.
    m_loadGroupsTask = OurAsyncTask.execute(new LoadGroupsTask());
  }

  private BaseAdapter createAdapter() {
    return new BaseAdapter() {
      public int getCount() {
        // Example: with only the default group and no load yet, the count is 2, the group plus a
        // loading row; after a load returning 3 groups it is 4.
        return m_loadedGroups ? m_groups.size() : m_groups.size() + 1;
      }

      public Object getItem(int position) {
        // Any position past the groups is the loading row, which is represented as a null item.
        return position < m_groups.size() ? m_groups.get(position) : null;
      }

      public long getItemId(int position) {
        return position;
      }

      public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // One layout serves both group and loading rows, so each bind sets the visibility of all
        // three views on a reused row.
        if (convertView == null) {
          holder = new ViewHolder();
          view = getLayoutInflater().inflate(R.layout.note_list_item_loading, parent, false);
          view.setTag(holder);
          holder.titleText = (TextView) view.findViewById(R.id.note_list_item_loading_title);
          holder.statusMessage = (TextView) view.findViewById(R.id.status_message);
          holder.statusProgress = (ProgressBar) view.findViewById(R.id.status_progress);
        } else {
          view = convertView;
          holder = (ViewHolder) view.getTag();
        }

        Group item = (Group) getItem(position);
        if (item != null) {
          holder.titleText.setText(item.name);
          holder.titleText.setVisibility(View.VISIBLE);

          holder.statusMessage.setVisibility(View.GONE);
          holder.statusProgress.setVisibility(View.GONE);
        } else {
          holder.titleText.setVisibility(View.GONE);

          holder.statusMessage.setText(R.string.loading);
          holder.statusMessage.setVisibility(View.VISIBLE);
          holder.statusProgress.setVisibility(View.VISIBLE);
        }

        return view;
      }

      class ViewHolder {
        TextView titleText;
        TextView statusMessage;
        ProgressBar statusProgress;
      }
    };
  }

  @Override
  protected void onDestroyViewCore() {
    if (m_loadGroupsTask != null) {
      m_loadGroupsTask.cancel(true);
    }
  }

  @Override
  protected void onCloseCore() {
    if (m_loadGroupsTask != null) {
      m_loadGroupsTask.cancel(true);
    }
  }

  private final class LoadGroupsTask extends OurAsyncTask<Void, Void, List<Group>> {
    @Override
    protected List<Group> doInBackground(Void... params) {
      AccountService accountService = new AccountService();
      GroupResults groupResults = accountService.getGroups(null, null, null, SearchableRelationship.joinedRelationships(), 0, 100, null, null, null);
      accountService.close();

      // A null service result yields null, which onPostExecute treats as no extra groups.
      return groupResults != null ? groupResults.groups : null;
    }

    @Override
    protected void onPostExecute(List<Group> newGroups) {
      // Results that arrive after cancellation are dropped without touching the list or the
      // adapter.
      if (isCancelled()) {
        return;
      }

      // The flag is set even when the fetch returned null, so the loading row is removed and only
      // the default group remains.
      m_loadedGroups = true;
      if (newGroups != null) {
        m_groups.addAll(newGroups);
      }
      m_adapter.notifyDataSetChanged();

      // Clearing the reference keeps the destroy and close handlers from cancelling a task that
      // has already finished.
      m_loadGroupsTask = null;
    }
  }
}
