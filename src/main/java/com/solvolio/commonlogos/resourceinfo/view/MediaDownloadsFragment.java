/*
 * Shows a dialog listing the downloadable media files of one or more resources, under a header
 * that counts offline files and has buttons to download or remove them all. It acts as the view of
 * MediaDownloadsPresenter: the constructor creates the presenter with this fragment as its view.
 * onCreateView then hands the presenter the resource ids from the arguments and the injected
 * network monitor. Presenter state reaches the screen through the IMediaDownloadsView methods and
 * through the adapter, which asks the presenter for the count and for each row's
 * BaggageDisplayData. Row and header buttons call back into the presenter, and onDestroyView
 * cancels its work and unregisters it.
 */
package com.solvolio.commonlogos.resourceinfo.view;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.ApplicationActivity;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.resourceinfo.model.BaggageDisplayData;
import com.solvolio.commonlogos.resourceinfo.presenter.MediaDownloadsPresenter;
import com.solvolio.commonlogos.resourceinfo.viewinterface.IMediaDownloadsView;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.ResourceBaggageManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MediaDownloadsFragment extends Hilt_MediaDownloadsFragment implements IMediaDownloadsView {
        /**
         * Created in the constructor, so it exists before any lifecycle call and lives as long as
         * the fragment instance.
         */
        private final MediaDownloadsPresenter m_presenter;
        private MediaDownloadsFragment.MediaDownloadAdapter m_adapter;
        private TextView m_offlineCountTextView;
        private Button m_downloadAllButton;
        private Button m_removeAllButton;
        private View m_headerMain;
        private View m_headerLoading;
        private ApplicationActivity m_activity;
        /**
         * setDownloadButton switches the download-all button between this listener and
         * m_cancelAllClickListener.
         */
        private final View.OnClickListener m_downloadAllClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                m_presenter.downloadAll();
            }
        };
        private final View.OnClickListener m_removeAllClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                m_presenter.removeAll();
            }
        };
        private final View.OnClickListener m_cancelAllClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // The label changes at once to give feedback and stays until the next
                // setDownloadButton call resets the text and listener.
                m_downloadAllButton.setText(R.string.cancelling);
                m_presenter.cancelAll();
            }
        };
        /**
         * Keeps one decimal place and is used only for sizes that are not rounded to whole
         * numbers; 1.5 formats as "1.5".
         */
        private final NumberFormat m_numberFormatter;
        @Inject
        INetworkConnectivityMonitor m_networkMonitor;

        public MediaDownloadsFragment() {
            this.m_numberFormatter = new DecimalFormat("#0.0");
            this.m_presenter = new MediaDownloadsPresenter(this);
        }

        /**
         * Only the ids go into the Bundle, so the fragment can be recreated from its arguments; an
         * empty list yields an empty id list.
         */
        public static MediaDownloadsFragment newInstance(List<IResourceInfo> resources) {
            ArrayList<String> resourceIds = Lists.newArrayListWithCapacity(resources.size());
            for (IResourceInfo resourceInfo : resources) {
                resourceIds.add(resourceInfo.getResourceId());
            }

            MediaDownloadsFragment fragment = new MediaDownloadsFragment();
            Bundle args = new Bundle();
            args.putStringArrayList("ResourceIdList", resourceIds);
            fragment.setArguments(args);
            return fragment;
        }

        public static String getTitle() {
            return ApplicationUtility.getApplicationContext().getString(R.string.media_downloads);
        }

        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setShowsDialog(true);
        }

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Kept for inflating rows and checking connectivity; the cast requires the host
            // activity to be an ApplicationActivity.
            this.m_activity = (ApplicationActivity)this.getActivity();
            View rootView = inflater.inflate(R.layout.media_downloads, container, false);
            ListView baggageListView = (ListView)rootView.findViewById(R.id.media_downloads_list);
            // Inflated with the list as parent but not attached, so addHeaderView can add it; the
            // header then scrolls with the rows.
            View headerView = inflater.inflate(R.layout.media_downloads_header, baggageListView, false);
            this.m_headerMain = headerView.findViewById(R.id.header_main);
            this.m_headerLoading = headerView.findViewById(R.id.header_loading);
            this.m_offlineCountTextView = (TextView)headerView.findViewById(R.id.media_downloads_offline_count);
            this.m_downloadAllButton = (Button)headerView.findViewById(R.id.media_downloads_download_all_button);
            this.m_downloadAllButton.setOnClickListener(this.m_downloadAllClickListener);
            // Each header button gets a touch listener as well as its click listener; see
            // setButtonTouchListener.
            this.setButtonTouchListener(this.m_downloadAllButton);
            this.m_removeAllButton = (Button)headerView.findViewById(R.id.media_downloads_remove_all_button);
            this.m_removeAllButton.setOnClickListener(this.m_removeAllClickListener);
            this.setButtonTouchListener(this.m_removeAllButton);
            baggageListView.addHeaderView(headerView);
            this.m_adapter = new MediaDownloadsFragment.MediaDownloadAdapter();
            // ListView wraps the adapter behind the header, so positions passed to getView exclude
            // the header and match presenter indices.
            baggageListView.setAdapter(this.m_adapter);
            ArrayList<String> resourceIds = this.getArguments().getStringArrayList("ResourceIdList");
            // Loading starts only after the header views and adapter exist, because the view
            // methods the presenter drives write to them.
            this.m_presenter.loadAndRegister(resourceIds, this.m_networkMonitor);
            return rootView;
        }

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AppCompatDialog dialog = new AppCompatDialog(this.getActivity());
            dialog.setTitle(getTitle());
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public void onDestroyView() {
            super.onDestroyView();
            // The presenter cancels its work first and is then unregistered.
            this.m_presenter.cancel();
            this.m_presenter.unregister();
        }

        /**
         * Redraws the list from the presenter's data; the adapter keeps no copy of its own.
         */
        public void setBaggageList() {
            this.m_adapter.notifyDataSetChanged();
        }

        /**
         * Swaps the loading header for the main one, though with no offline files the text still
         * reads the loading string. Example: totalCount 10, offlineCount 3, offlineBytes 250000000
         * and totalBytes 1200000000 give the count line plus a size line with "250 MB" and "1 GB".
         * With totalBytes 0 the size line is left out.
         */
        public void setHeadingText(int totalCount, int offlineCount, long offlineBytes, long totalBytes) {
            this.m_headerLoading.setVisibility(View.GONE);
            this.m_headerMain.setVisibility(View.VISIBLE);
            String offlineText = null;
            if (offlineCount > 0) {
                offlineText = this.getString(R.string.media_downloads_offline_count, new Object[]{totalCount, offlineCount});
                if (totalBytes != 0L) {
                    offlineText = offlineText + "\n" + this.getString(R.string.media_download_statistics, new Object[]{this.getFileSizeUnitString(offlineBytes, true), this.getFileSizeUnitString(totalBytes, true)});
                }
            }

            this.m_offlineCountTextView.setText(offlineText == null ? this.getString(R.string.loading) : offlineText);
        }

        /**
         * While downloading, the same button shows cancel_all and cancels. Otherwise it shows
         * download_all and downloads everything. enabled is applied in both cases.
         */
        public void setDownloadButton(boolean enabled, boolean downloading) {
            if (downloading) {
                this.m_downloadAllButton.setText(this.getString(R.string.cancel_all));
                this.m_downloadAllButton.setOnClickListener(this.m_cancelAllClickListener);
            } else {
                this.m_downloadAllButton.setText(this.getString(R.string.download_all));
                this.m_downloadAllButton.setOnClickListener(this.m_downloadAllClickListener);
            }

            this.m_downloadAllButton.setEnabled(enabled);
        }

        public void setRemoveButton(boolean enabled) {
            this.m_removeAllButton.setEnabled(enabled);
        }

        /**
         * Marks the view selected on any touch and returns false, so the normal press and click
         * handling still runs. Row buttons clear this with setSelected(false) when rebound.
         */
        private void setButtonTouchListener(final View view) {
            view.setOnTouchListener((v, event) -> {
                view.setSelected(true);
                return false;
            });
        }

        /**
         * Converts bytes to decimal KB by integer division, then picks GB above 1000000 KB, MB
         * above 1000 KB, and KB otherwise. For 1500000 bytes, 1500 KB is above 1000, so the value
         * is 1.5 MB: "1.5 MB", or "2 MB" when integer is true. Below 1000 bytes the result is "0
         * KB", and exactly 1000000 bytes gives "1000 KB".
         */
        private String getFileSizeUnitString(long size, boolean integer) {
            size /= 1000L;
            String sizeUnit;
            if (size > 1000000L) {
                sizeUnit = " GB";
            } else if (size > 1000L) {
                sizeUnit = " MB";
            } else {
                sizeUnit = " KB";
            }

            float floatSize;
            if (size > 1000000L) {
                floatSize = (float)size / 1000000.0F;
            } else if (size > 1000L) {
                floatSize = (float)size / 1000.0F;
            } else {
                floatSize = (float)size;
            }

            // When integer is true the value is rounded to a whole number, as the header requests;
            // rows pass false and get one decimal place.
            String sizeValue = integer ? Integer.toString(Math.round(floatSize)) : this.m_numberFormatter.format((double)floatSize);
            return sizeValue + sizeUnit;
        }

        /**
         * Reads everything from the presenter on each call, so notifyDataSetChanged after the
         * presenter changes is enough to redraw.
         */
        private class MediaDownloadAdapter extends BaseAdapter {
            public int getCount() {
                return MediaDownloadsFragment.this.m_presenter.getBaggageCount();
            }

            public Object getItem(int i) {
                return MediaDownloadsFragment.this.m_presenter.getBaggageData(i);
            }

            public long getItemId(int i) {
                return (long)i;
            }

            public View getView(final int position, View view, ViewGroup viewGroup) {
                MediaDownloadsFragment.MediaDownloadAdapter.ViewHolder viewHolder;
                // Recycled rows keep their child views in a ViewHolder tag.
                if (view == null) {
                    view = LayoutInflater.from(MediaDownloadsFragment.this.m_activity).inflate(R.layout.media_download_list_item, viewGroup, false);
                    viewHolder = new MediaDownloadsFragment.MediaDownloadAdapter.ViewHolder();
                    viewHolder.trackTitle = (TextView)view.findViewById(R.id.media_download_track_title);
                    viewHolder.fileSize = (TextView)view.findViewById(R.id.media_download_file_size);
                    viewHolder.downloadButton = (ImageButton)view.findViewById(R.id.media_download_item_button);
                    viewHolder.progressBar = (ProgressBar)view.findViewById(R.id.media_download_progress_bar);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (MediaDownloadsFragment.MediaDownloadAdapter.ViewHolder)view.getTag();
                }

                BaggageDisplayData displayData = (BaggageDisplayData)this.getItem(position);
                viewHolder.trackTitle.setText(displayData.getTitle());
                // A file size of 0 shows an empty label rather than "0 KB".
                if (displayData.getFileSize() != 0L) {
                    viewHolder.fileSize.setText(MediaDownloadsFragment.this.getFileSizeUnitString(displayData.getFileSize(), false));
                } else {
                    viewHolder.fileSize.setText("");
                }

                // LOCAL rows get a trash button and REMOTE rows a download button. Each bind
                // replaces the click listener because the listener captures position.
                if (displayData.getDownloadState() == ResourceBaggageManager.FileDownloadState.LOCAL) {
                    this.setRemoveButton(viewHolder.downloadButton, position);
                } else if (displayData.getDownloadState() == ResourceBaggageManager.FileDownloadState.REMOTE) {
                    this.setDownloadButton(viewHolder.downloadButton, position);
                }

                // While DOWNLOADING, the button is hidden and the progress bar is shown in its
                // place; in every other state the button is visible.
                viewHolder.progressBar.setVisibility(displayData.getDownloadState() == ResourceBaggageManager.FileDownloadState.DOWNLOADING ? View.VISIBLE : View.GONE);
                viewHolder.downloadButton.setVisibility(displayData.getDownloadState() == ResourceBaggageManager.FileDownloadState.DOWNLOADING ? View.GONE : View.VISIBLE);
                return view;
            }

            private void setDownloadButton(ImageButton button, final int position) {
                TypedValue typedValue = new TypedValue();
                // The icon is tinted with the theme's secondary text colour; the attribute must
                // resolve to a colour resource for getColorStateList to find it.
                MediaDownloadsFragment.this.getActivity().getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true);
                int iconTintColor = ContextCompat.getColorStateList(button.getContext(), typedValue.resourceId).getDefaultColor();
                Drawable icon = ResourcesCompat.getDrawable(MediaDownloadsFragment.this.getResources(), R.drawable.ic_action_download, null);
                icon.setColorFilter(new PorterDuffColorFilter(iconTintColor, PorterDuff.Mode.SRC_IN));
                button.setImageDrawable(icon);
                button.setSelected(false);
                button.setOnClickListener((v) -> {
                    MediaDownloadsFragment.this.m_presenter.downloadBaggage(position);
                });
                MediaDownloadsFragment.this.setButtonTouchListener(button);
                // Downloading is offered only while a connection is reported. The state is read at
                // bind time, so it changes only when the row is rebound.
                button.setEnabled(ConnectivityUtility.isConnected(MediaDownloadsFragment.this.m_activity));
            }

            private void setRemoveButton(ImageButton button, final int position) {
                TypedValue typedValue = new TypedValue();
                MediaDownloadsFragment.this.getActivity().getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true);
                int iconTintColor = ContextCompat.getColorStateList(button.getContext(), typedValue.resourceId).getDefaultColor();
                Drawable icon = ResourcesCompat.getDrawable(MediaDownloadsFragment.this.getResources(), R.drawable.ic_menu_trash, null);
                icon.setColorFilter(new PorterDuffColorFilter(iconTintColor, PorterDuff.Mode.SRC_IN));
                button.setImageDrawable(icon);
                button.setSelected(false);
                // Removing needs no network, so this button is always enabled, which clears a
                // disabled state left by a recycled download row.
                button.setEnabled(true);
                button.setOnClickListener((v) -> {
                    MediaDownloadsFragment.this.m_presenter.removeBaggage(position);
                });
                MediaDownloadsFragment.this.setButtonTouchListener(button);
            }

            private class ViewHolder {
                TextView trackTitle;
                TextView fileSize;
                ProgressBar progressBar;
                ImageButton downloadButton;
            }
        }
    }
