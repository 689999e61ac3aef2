/*
 * Shows a dialog listing the media resources linked to a resource, and tapping one opens a
 * download dialog for it. newInstance stores only the resource ids in the arguments bundle.
 * onViewCreated reads them back, loads the full resource infos asynchronously from the library
 * catalog and installs an adapter on the list's thread. The click listener reads from whichever
 * adapter is current, so items can be tapped only once a list has been set. Each row shows the
 * narrator name when the resource has one and otherwise its abbreviated title.
 */
package com.solvolio.commonlogos.resourceinfo.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.ResourceFieldSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class MediaSourceChooserFragment extends DialogFragment {
    /**
     * Replaced rather than updated when loading completes; until onViewCreated sets or posts it,
     * the list has no items to click.
     */
    private MediaSourceChooserAdapter m_adapter;

    /**
     * Wraps the tapped resource in a one-element list, because MediaDownloadsFragment.newInstance
     * takes a list, and shows the new dialog from the activity's fragment manager.
     */
    private final AdapterView.OnItemClickListener m_mediaSourceClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            IResourceInfo mediaSource = m_adapter.getItem(position);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            MediaDownloadsFragment fragment = MediaDownloadsFragment.newInstance(
                    Lists.newArrayList(mediaSource));
            fragment.show(fragmentManager, "MediaDownloadFragment");
        }
    };

    public static MediaSourceChooserFragment newInstance(List<IResourceInfo> associatedMediaResourceInfos) {
        // Only ids go into the bundle, so the arguments can be kept across fragment recreation;
        // the full infos are looked up again in onViewCreated.
        ArrayList<String> associatedMediaResourceIds = IResourceInfoUtility.toResourceIds(associatedMediaResourceInfos);
        MediaSourceChooserFragment fragment = new MediaSourceChooserFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("AssociatedMediaResourceIds", associatedMediaResourceIds);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the fragment show its view inside the dialog built by onCreateDialog.
        setShowsDialog(true);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_downloads, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView listView = view.findViewById(R.id.media_downloads_list);
        listView.setOnItemClickListener(m_mediaSourceClicked);

        ILibraryCatalog libraryCatalog = LogosServices.getLibraryCatalog();

        ArrayList<String> associatedMediaResourceIds = getArguments().getStringArrayList("AssociatedMediaResourceIds");
        // If the id list is missing, an empty adapter is set at once and the catalog is not
        // called.
        if (associatedMediaResourceIds == null) {
            m_adapter = new MediaSourceChooserAdapter(getLayoutInflater(), Collections.emptyList());
            listView.setAdapter(m_adapter);
        } else {
            // The inflater is taken now, so the async callback does not call back into the
            // fragment for it.
            LayoutInflater layoutInflater = getLayoutInflater();
            libraryCatalog.getResourceInfosForResourceIdsAsync(associatedMediaResourceIds, ResourceFieldSet.ALL_FIELDS)
                    .thenAccept(loadedResourceInfos -> {
                        // Null entries in the loaded list are dropped, so the list can be shorter
                        // than the id list; for example, three ids with one null result give two
                        // rows.
                        List<IResourceInfo> resourceInfos = loadedResourceInfos.stream().filter(Objects::nonNull).collect(Collectors.toList());
                        // The callback may run off the UI thread, so the adapter swap is posted to
                        // the list view.
                        listView.post(() -> {
                            m_adapter = new MediaSourceChooserAdapter(layoutInflater, resourceInfos);
                            listView.setAdapter(m_adapter);
                        });
                    });
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getActivity());
        dialog.setTitle(getTitle());
        // A tap outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private String getTitle() {
        return ApplicationUtility.getApplicationContext().getString(R.string.media_downloads);
    }

    /**
     * Read-only adapter over a fixed list whose item ids are just positions.
     */
    private static class MediaSourceChooserAdapter extends BaseAdapter {
        private final LayoutInflater m_layoutInflater;
        private final List<IResourceInfo> m_resourceInfos;

        public MediaSourceChooserAdapter(LayoutInflater layoutInflater, List<IResourceInfo> resourceInfo) {
            m_layoutInflater = layoutInflater;
            m_resourceInfos = resourceInfo;
        }

        @Override
        public int getCount() {
            return m_resourceInfos.size();
        }

        @Override
        public IResourceInfo getItem(int position) {
            return m_resourceInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
            // Recycled rows are reused as they are, so the row layout's root must be a TextView
            // for both casts to hold.
            TextView textView = (view == null) ? (TextView) m_layoutInflater.inflate(R.layout.media_source_chooser_list_item, parent, false) : (TextView) view;
            IResourceInfo resourceInfo = m_resourceInfos.get(position);

            String narratorName = IResourceInfoUtility.getNarratorFromTraits(resourceInfo);

            String itemText;
            // TextUtils.isEmpty treats null as empty too, so a resource with no narrator falls
            // back to its abbreviated title.
            if (TextUtils.isEmpty(narratorName)) {
                itemText = IResourceInfoUtility.getBestAbbreviatedTitle(resourceInfo);
            } else {
                itemText = narratorName;
            }

            textView.setText(itemText);
            return textView;
        }
    }
}
