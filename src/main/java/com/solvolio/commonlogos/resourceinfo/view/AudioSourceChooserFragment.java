/*
 * Shows a dialog that lists the audio resources able to narrate one surface resource and lets the
 * user pick one, marking the pick with a checkmark. newInstance stores the surface id and source
 * ids in the arguments. onCreate loads the resource infos asynchronously from the library catalog;
 * on the main thread it fills m_audioResourceInfos and derives m_selectedResourceIndex from the
 * stored preference. The adapter reads that shared list and index, and a row tap writes the new
 * choice to the preferences manager. m_preferenceListener is registered only between onResume and
 * onPause and moves the checkmark when that preference changes.
 */
package com.solvolio.commonlogos.resourceinfo.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.google.common.base.Verify;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.PreferencesChangedListener;
import com.solvolio.digitallibrary.PreferencesManager;
import com.solvolio.digitallibrary.ResourceFieldSet;

import java.util.ArrayList;
import java.util.List;

public class AudioSourceChooserFragment extends DialogFragment {
        private PreferencesManager m_preferencesManager;
        private String m_surfaceResourceId;
        private List<IResourceInfo> m_audioResourceInfos;
        /**
         * Position in m_audioResourceInfos of the checked row. It starts at 0 and stays unchanged
         * when a stored id matches no loaded resource.
         */
        private int m_selectedResourceIndex;
        private AudioSourceChooserAdapter m_adapter;
        /**
         * Reacts only to the key that holds this surface's audio source and ignores other
         * preference changes. A null stored id leaves the index alone, but the list is still
         * redrawn.
         */
        private final PreferencesChangedListener m_preferenceListener = new PreferencesChangedListener() {
            @Override
            public void onPreferencesChanged(IPreferencesManager preferencesManager, String key) {
                // The cast requires the notifying manager to be a PreferencesManager, which
                // onCreate also assumes.
                PreferencesManager audioPrefManager = (PreferencesManager)preferencesManager;
                String id = audioPrefManager.getAudioSourceResourceIdKey(m_surfaceResourceId);
                if (key.equals(id)) {
                    String resourceId = audioPrefManager.getAudioSourceResourceId(m_surfaceResourceId);
                    if (resourceId != null) {
                        updateSelectedResourceId(resourceId);
                    }

                    if (m_adapter != null) {
                        m_adapter.notifyDataSetChanged();
                    }
                }
            }
        };

        /**
         * Only the resource ids go into the Bundle, so the fragment can be recreated from its
         * arguments; onCreate fetches the full infos again.
         */
        public static AudioSourceChooserFragment newInstance(String surfaceResourceId, List<IResourceInfo> sources) {
            ArrayList<String> list = IResourceInfoUtility.toResourceIds(sources);
            AudioSourceChooserFragment fragment = new AudioSourceChooserFragment();
            Bundle args = new Bundle();
            args.putString("SurfaceResourceId", surfaceResourceId);
            args.putStringArrayList("SourceIds", list);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Uses the application context, so the title can be read before the fragment is attached.
         */
        public static String getTitle() {
            return ApplicationUtility.getApplicationContext().getString(R.string.selected_narrator);
        }

        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setShowsDialog(true);
            // Expects the arguments set by newInstance; getArguments() is null on a fragment built
            // any other way.
            this.m_surfaceResourceId = this.getArguments().getString("SurfaceResourceId");
            this.m_audioResourceInfos = Lists.newArrayList();
            this.m_preferencesManager = (PreferencesManager)LogosServices.getPreferencesManager();
            ArrayList<String> resourceIds = this.getArguments().getStringArrayList("SourceIds");
            // The callback may run off the main thread, so it only checks the result and hands the
            // list to the main looper, where the adapter reads it.
            LogosServices.getLibraryCatalog().getResourceInfosForResourceIdsAsync(resourceIds, ResourceFieldSet.ALL_FIELDS).thenAccept((list) -> {
                // An empty result throws here, so nothing is posted and the dialog stays empty.
                Verify.verify(!list.isEmpty());
                new Handler(Looper.getMainLooper()).post(() -> {
                    this.m_audioResourceInfos.addAll(list);
                    // If no source has been stored for this surface yet, the first entry is shown
                    // as selected.
                    String selectedResourceId = this.m_preferencesManager.getAudioSourceResourceId(this.m_surfaceResourceId);
                    if (selectedResourceId != null) {
                        this.updateSelectedResourceId(selectedResourceId);
                    } else {
                        this.m_selectedResourceIndex = 0;
                    }

                    // The view may not exist yet when the load finishes; in that case
                    // onViewCreated later builds the adapter over the already filled list.
                    if (this.m_adapter != null) {
                        this.m_adapter.notifyDataSetChanged();
                    }
                });
            });
        }

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.media_downloads, container, false);
        }

        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The media_downloads layout is reused only for its ListView.
            this.m_adapter = new AudioSourceChooserAdapter();
            ListView listView = (ListView)view.findViewById(R.id.media_downloads_list);
            listView.setAdapter(this.m_adapter);
        }

        /**
         * DialogFragment places the view from onCreateView inside this dialog; a touch outside it
         * dismisses the dialog.
         */
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AppCompatDialog dialog = new AppCompatDialog(this.getActivity());
            dialog.setTitle(getTitle());
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * Registering only while resumed keeps a paused fragment from receiving preference
         * callbacks; onPause removes the same listener instance.
         */
        public void onResume() {
            super.onResume();
            this.m_preferencesManager.addPreferencesChangedListener(this.m_preferenceListener);
        }

        public void onPause() {
            super.onPause();
            this.m_preferencesManager.removePreferencesChangedListener(this.m_preferenceListener);
        }

        /**
         * Searches the list linearly by resource id, and the first match wins; with no match the
         * previous index is kept. For ids [a, b, c] and stored id "b", the index becomes 1.
         */
        private void updateSelectedResourceId(String storeResourceId) {
            for(int i = 0; i < this.m_audioResourceInfos.size(); ++i) {
                IResourceInfo info = this.m_audioResourceInfos.get(i);
                if (info.getResourceId().equals(storeResourceId)) {
                    this.m_selectedResourceIndex = i;
                    break;
                }
            }

        }

        /**
         * Binds one row per loaded resource. Count and items come straight from the fragment's
         * list, so the adapter must only be used on the main thread, where that list is filled.
         */
        private class AudioSourceChooserAdapter extends BaseAdapter {
            @Override
            public int getCount() {
                return m_audioResourceInfos.size();
            }

            @Override
            public IResourceInfo getItem(int position) {
                return m_audioResourceInfos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View listRow;
                AudioSourceChooserFragment.AudioSourceChooserAdapter.ViewHolder viewholder;
                // Rows are recycled; a new row caches its child views in a ViewHolder tag so later
                // binds skip findViewById.
                if (convertView == null) {
                    listRow = LayoutInflater.from(getActivity()).inflate(R.layout.audio_source_chooser_list_item, parent, false);
                    viewholder = new AudioSourceChooserFragment.AudioSourceChooserAdapter.ViewHolder();
                    viewholder.container = listRow.findViewById(R.id.audio_source_item_container);
                    viewholder.checkmark = (ImageView)listRow.findViewById(R.id.audio_source_chooser_checkmark);
                    viewholder.narrator = (TextView)listRow.findViewById(R.id.audio_source_chooser_narrator_view);
                    viewholder.detailButton = listRow.findViewById(R.id.listview_detail_button);
                    listRow.setTag(viewholder);
                } else {
                    listRow = convertView;
                    viewholder = (AudioSourceChooserFragment.AudioSourceChooserAdapter.ViewHolder)convertView.getTag();
                }

                IResourceInfo resourceInfo = m_audioResourceInfos.get(position);
                viewholder.narrator.setText(IResourceInfoUtility.getNarratorFromTraits(resourceInfo));
                // INVISIBLE rather than GONE keeps the checkmark's space, so the narrator text
                // does not shift between selected and unselected rows.
                if (position == m_selectedResourceIndex) {
                    viewholder.checkmark.setVisibility(View.VISIBLE);
                } else {
                    viewholder.checkmark.setVisibility(View.INVISIBLE);
                }

                // The detail button appears only when media caching is enabled for that resource,
                // and it opens the download list for just that one resource.
                viewholder.detailButton.setVisibility(IResourceInfoUtility.isMediaCachingEnabled(resourceInfo) ? View.VISIBLE : View.INVISIBLE);
                // Listeners are replaced on every bind because the lambdas capture position and
                // resourceInfo, and a recycled row may now show another item.
                viewholder.detailButton.setOnClickListener(view -> {
                    MediaDownloadsFragment.newInstance(Lists.newArrayList(new IResourceInfo[]{resourceInfo})).show(getActivity().getSupportFragmentManager(), "MediaDownloadFragment");
                });
                viewholder.container.setOnClickListener(view -> {
                    // Tapping the row that is already selected does nothing. Otherwise the choice
                    // is stored first, then the local index and the list are updated at once,
                    // without waiting for the preference callback.
                    if (position != m_selectedResourceIndex) {
                        IResourceInfo sourceAudioResource = m_adapter.getItem(position);
                        m_preferencesManager.setAudioSourceResourceId(m_surfaceResourceId, sourceAudioResource.getResourceId());
                        m_selectedResourceIndex = position;
                        m_adapter.notifyDataSetChanged();
                    }

                });
                return listRow;
            }

            private class ViewHolder {
                View container;
                ImageView checkmark;
                TextView narrator;
                View detailButton;
            }
        }
    }
