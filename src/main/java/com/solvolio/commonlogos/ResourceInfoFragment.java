package com.solvolio.commonlogos;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.lansavio.account.OurAccountManager;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.solvolio.digitallibrary.DownloadState;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.JavaResourceInfoUtility;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.LibraryCatalogUpdateListener;
import com.solvolio.digitallibrary.LibraryCatalogUpdateProgress;
import com.solvolio.digitallibrary.LibraryCatalogUpdateState;
import com.solvolio.digitallibrary.PreferencesManager;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceInfo;
import com.solvolio.digitallibrary.ResourceManager;
import com.solvolio.digitallibrary.ResourceSyncManager;
import com.solvolio.digitallibrary.SyncedResourceDownloadUtility;
import com.solvolio.richtext.RichTextSerializer;
import com.solvolio.utility.OurPredicate;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.ApplicationUtility;
import com.solvolio.utility.android.DialogUtility;
import com.solvolio.utility.android.NetworkConnectivityMonitor;
import com.solvolio.utility.android.OurAsyncTask;
import com.solvolio.utility.android.RichText;
import com.solvolio.richtext.RichTextToSpannedSettings;

import java.util.Collections;
import java.util.List;

/**
 * The resource info fragment.<p/>
 */
public class ResourceInfoFragment extends DialogFragment {

    /**
     * Holds two lists for the associated media: audio sources for an audio target, and media found
     * by associated media name. loadAssociatedMediaInfo builds it, and
     * setAssociatedMediaResourceInfos stores a filtered copy.
     */
    private class MediaResourceInfos {
        public final List<ResourceInfo> audioSourceResourceInfos;
        public final List<ResourceInfo> associatedMediaResourceInfos;

        public MediaResourceInfos(List<ResourceInfo> audioSourceResourceInfos,
                                  List<ResourceInfo> associatedMediaResourceInfos)
        {
            this.audioSourceResourceInfos = audioSourceResourceInfos;
            this.associatedMediaResourceInfos = associatedMediaResourceInfos;
        }
    }

    /**
     * Keeps infos whose media caching is disabled. Their titles are listed in the download notice
     * as media that this screen cannot download.
     */
    private final OurPredicate<ResourceInfo> m_onlineOnlyResourceInfoFilter =
            new OurPredicate<ResourceInfo>() {
                @Override
                public boolean apply(ResourceInfo info) {
                    return !IResourceInfoUtility.isMediaCachingEnabled(info);
                }
            };

    /**
     * Keeps infos that are downloadable and have media caching enabled. An info with caching
     * enabled that is not downloadable passes neither this filter nor the online-only one, so it
     * appears nowhere.
     */
    private final OurPredicate<ResourceInfo> m_downloadableMediaInfoFilter =
            new OurPredicate<ResourceInfo>() {
                @Override
                public boolean apply(ResourceInfo info) {
                    return JavaResourceInfoUtility.isDownloadable(info) && IResourceInfoUtility.isMediaCachingEnabled(info);
                }
            };

    /**
     * Set by a cast in onCreate, so the hosting activity must be an ApplicationActivity.
     */
    private ApplicationActivity m_activity;

    private String m_resourceId;

    /**
     * Stays null until a catalog lookup finds the resource. While it is null,
     * updateFromLibraryCatalog treats the next lookup as the first load.
     */
    private ResourceInfo m_resourceInfo;
    private NetworkConnectivityMonitor m_networkMonitor;
    private LibraryCatalogUpdateListener m_libraryCatalogUpdateListener;
    private ProgressBar m_progressBar;
    private BroadcastReceiver m_downloadProgressReceiver;
    /**
     * Kept only so onDestroy can cancel a refresh that is still running.
     */
    private OurAsyncTask<?, ?, ?> m_updateMetadataTask;

    /**
     * Built on the first tap of the Downloading button and reused on later taps.
     * updateFromLibraryCatalog dismisses it on every refresh.
     */
    private AlertDialog m_cancelDownloadDialog = null;

    // State for keeping track of any associated media infos that are not included in m_resourceInfo.
    private MediaResourceInfos m_associatedMediaResourceInfos;
    /**
     * Read by updateMediaDownloadsButton to find which audio source the user chose for this
     * resource.
     */
    private PreferencesManager m_prefManager;

    /**
     * Creates a new instance of this fragment for the given resource id.
     * @param resourceId The ResourceId of the resource whose info is to be shown
     * @return The new fragment instance
     */
    public static ResourceInfoFragment newInstance(String resourceId) {
        // The id is stored under the "ResourceInfo" key, which onCreate reads back.
        ResourceInfoFragment fragment = new ResourceInfoFragment();
        Bundle args = new Bundle();
        args.putString("ResourceInfo", resourceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On create.
     * @param savedInstanceState The saved instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the fragment show as the dialog that onCreateDialog builds, rather than being
        // embedded in a layout.
        setShowsDialog(true);

        m_activity = (ApplicationActivity) getActivity();
        // With no arguments the id is empty, and onCreateView then takes it from the activity's
        // intent URI.
        m_resourceId = (String) (getArguments() != null ? getArguments().getSerializable("ResourceInfo") : "");
        m_prefManager = (PreferencesManager) LogosServices.getPreferencesManager(m_activity.getApplicationContext());
    }

    /**
     * Inflates the view.
     * @param inflater The layout inflater.
     * @param container The view group container.
     * @param savedInstanceState The saved instance state.
     * @return The view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // This covers a launch from a URI: the resource id is parsed from the activity's intent
        // data.
        if (StringUtility.isNullOrEmpty(m_resourceId)) {
            Uri uri = m_activity.getIntent().getData();
            m_resourceId = LogosUriUtility.getLogosResResourceId(uri);
        }

        // Inflated with the container for layout parameters but not attached to it; the dialog
        // fragment attaches the returned view itself.
        final View view = LayoutInflater.from(m_activity)
                .inflate(R.layout.resource_info, container, false);

        CoverImageView coverImageView = view.findViewById(R.id.resource_info_cover);
        // The cover starts as the dark no-cover placeholder until updateCoverImage loads the real
        // cover asynchronously.
        coverImageView.setUseDarkNoCover();
        coverImageView.setResource(null);

        // Created here but registered only in onResume and removed in onPause. Each callback is
        // posted to the UI thread before it touches any view.
        m_libraryCatalogUpdateListener = new LibraryCatalogUpdateListener() {

            @Override
            public void onResourceInfoUpdated(final List<String> resourceIdsToUpdate) {
                m_activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only refresh the views if this resource was updated.
                        if (m_resourceInfo != null && resourceIdsToUpdate.contains(m_resourceId)) {
                            updateFromLibraryCatalog(view);
                        }
                    }
                });
            }

            // Progress of the catalog as a whole is ignored; only per-resource updates refresh
            // this dialog.
            @Override
            public void onLibraryCatalogUpdated(LibraryCatalogUpdateState state,
                                                LibraryCatalogUpdateProgress progress) {
            }
        };

        m_progressBar = view.findViewById(R.id.progressBar);
        // Created here but only started in onResume, so connectivity changes are watched only
        // while the dialog is resumed.
        m_networkMonitor = new NetworkConnectivityMonitor(m_activity);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Touching outside the dialog cancels it.
        Dialog dialog = new AppCompatDialog(m_activity);
        dialog.setTitle(getResources().getString(R.string.resource_info));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Logs a view of this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen view together with the resource id.
        TrackerUtility.sendView("/resourceInfo", m_resourceId);
    }

    /**
     * On resume.<p/>
     * Starts monitoring the network, refreshes the views and listens for catalog updates and download progress.
     */
    @Override
    public void onResume() {
        super.onResume();

        m_activity.hideSoftKeyboard();

        // Only a change between connected and disconnected refreshes the button, because
        // updateDownloadButton reads isConnected and never the Wi-Fi flags.
        m_networkMonitor.startMonitoring(new NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener() {
            @Override
            public void onNetworkConnectivityChanged(boolean wasConnected, boolean isConnected,
                                                        boolean wasWifi, boolean isWifi) {
                if (wasConnected != isConnected) {
                    updateDownloadButton(getView());
                }
            }
        });

        // Views are filled before the listener is registered, so the first update does not wait
        // for a catalog callback.
        updateFromLibraryCatalog(getView());
        CommonLogosServices.getLibraryCatalog().addLibraryCatalogUpdateListener(m_libraryCatalogUpdateListener);

        // Progress broadcasts for other resources are ignored. The "progress" float is scaled by
        // 10000 in updateProgressBar, so 0.25 becomes 2500.
        m_downloadProgressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String resourceId = intent.getExtras().getString("ResourceId");
                if (resourceId != null && resourceId.equals(m_resourceId)) {
                    float progress = intent.getExtras().getFloat("progress");
                    updateProgressBar(progress);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(ResourceDownloadService.getProgressAction());
        m_activity.registerReceiver(m_downloadProgressReceiver, intentFilter);

        // Replaces the indeterminate bar just set by updateFromLibraryCatalog with a determinate
        // value of 100 (0.01 × 10000) while a download is in progress. When nothing is
        // downloading, the bar stays hidden.
        updateProgressBar(0.01f);
    }

    /**
     * On pause.<p/>
     * Stops monitoring the network and removes the library catalog listener and download progress receiver.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Undoes each registration made in onResume, so no callback reaches the views while the
        // dialog is paused.
        m_networkMonitor.stopMonitoring();
        if (m_libraryCatalogUpdateListener != null) {
            CommonLogosServices.getLibraryCatalog()
                    .removeLibraryCatalogUpdateListener(m_libraryCatalogUpdateListener);
        }
        m_activity.unregisterReceiver(m_downloadProgressReceiver);
    }

    /**
     * On destroy.<p/>
     * Cancels the update metadata task if it is still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(m_updateMetadataTask != null) {
            // Requests cancellation with false, which does not interrupt a running background
            // step, and drops the reference.
            m_updateMetadataTask.cancel(false);
            m_updateMetadataTask = null;
        }
    }

    /**
     * Update the UI from library catalog.<p/>
     * If a resource is not in the library catalog don't show the info window.<p/>
     * @param view The view.
     */
    private void updateFromLibraryCatalog(View view) {
        TextView titleTextView = view.findViewById(R.id.resource_info_title);
        // Captured before the lookup so that a call made while the info is still unknown counts as
        // the first load. That call loads associated media and may start a refresh, and later
        // calls skip both.
        boolean infoWasUnknown = (m_resourceInfo == null);

        m_resourceInfo = (ResourceInfo) LogosServices.getLibraryCatalog().getResourceInfo(m_resourceId, ResourceFieldSet.ALL_FIELDS);
        if (infoWasUnknown) {
            loadAssociatedMediaInfo();
        }

        // Closes any open cancel-download confirmation, because the download state it asked about
        // may have changed.
        dismissCancelDownloadDialog();

        // If the resource is not in the catalog, the dialog closes. The update calls below still
        // run, and the button and progress methods handle a null info.
        if(m_resourceInfo == null) {
            dismiss();
        }
        else {
            titleTextView.setText(IResourceInfoUtility.getBestTitle(m_resourceInfo));

            TextView authorsView = view.findViewById(R.id.resource_info_authors);
            // Authors are shown one per line; with no authors the view is hidden.
            if (!m_resourceInfo.getAuthors().isEmpty()) {
                authorsView.setVisibility(View.VISIBLE);
                authorsView.setText(StringUtility.join(m_resourceInfo.getAuthors(), "\n"));
            }
            else {
                authorsView.setVisibility(View.GONE);
            }

            TextView subtitleView = view.findViewById(R.id.resource_info_subtitle);
            // The series, when non-empty, serves as the subtitle.
            if (m_resourceInfo.getSeries().length() != 0) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(m_resourceInfo.getSeries());
            }
            else {
                subtitleView.setVisibility(View.GONE);
            }

            TextView descriptionView = view.findViewById(R.id.description);
            String description = m_resourceInfo.getDescription();

            // Show the description only if it has any content that can be parsed.
            Spanned spanned = null;
            if (!Strings.isNullOrEmpty(description)) {
                RichTextToSpannedSettings settings = new RichTextToSpannedSettings();
                // Font sizes in the rich text are ignored, so the description uses the text view's
                // own size.
                settings.ignoreFontSize = true;
                spanned = RichText.fromRichText(description, RichTextSerializer.defaultInstance(), settings, null);
                if (spanned != null) {
                    descriptionView.setText(spanned);
                }
                else {
                    Log.w("ResourceInfoFragment", "Error parsing description");
                }
            }
            // The description is hidden both when it is empty and when parsing failed.
            if (spanned == null) {
                descriptionView.setVisibility(View.GONE);
            }
            else {
                descriptionView.setVisibility(View.VISIBLE);
            }

            TextView copyrightView = view.findViewById(R.id.copyright);
            String copyright = m_resourceInfo.getCopyright();
            if (!StringUtility.isNullOrEmpty(copyright)) {
                copyrightView.setVisibility(View.VISIBLE);
                copyrightView.setText(copyright);
            }
            else {
                copyrightView.setVisibility(View.GONE);
            }

            TextView supportInfoView = view.findViewById(R.id.supportInfo);
            String resourceVersion = m_resourceInfo.getVersion();
            // An installed version is looked up only when the download state is local.
            String installedVersion = m_resourceInfo.getDownloadState().isLocal() ? ResourceManager.getInstance().getInstalledResourceVersion(m_resourceInfo.getResourceId()) : null;

            // For local resources, also show the version of the installed file.
            if (installedVersion != null) {
                // A catalog version A with installed version B is shown as "A / B". Remote
                // resources show only A.
                resourceVersion += " / " + installedVersion;
            }

            // Support text has the resource id on the first line and the version text on the
            // second.
            supportInfoView.setText(m_resourceInfo.getResourceId() + "\n" + resourceVersion);

            // On first load, refresh the metadata if it needs a refresh or the resource isn't downloadable
            // for a signed-in user.
            if(infoWasUnknown && (m_resourceInfo.needsRefresh() ||
                    (OurAccountManager.getInstance().isAuthenticated() && !JavaResourceInfoUtility.isDownloadable(m_resourceInfo)))) {
                // The working dialog and the task start only on the first load, so later catalog
                // updates do not start another refresh.
                startRefreshingMetadata();
            }
        }

        // These calls run even when the resource was not found. Most of them check for a null info
        // or for missing media infos themselves.
        updateDownloadButton(view);
        updateCoverImage(view);
        // show an indeterminate progress bar if the resource is downloading
        updateProgressBar(null);
        updateCustomMetadataViews(view);
        updateMediaDownloadsButton(view);
    }

    /**
     * Sets the visibility, enabled state, label and action of the download and update buttons from
     * the download state, downloadability, connectivity and embedded status. It then builds a
     * notice whose parts are joined by newlines and ends with any online-only associated media
     * titles.
     */
    private void updateDownloadButton(View view) {
        Button downloadButton = (Button) view.findViewById(R.id.resource_info_download_button);
        Button updateButton = (Button) view.findViewById(R.id.resource_info_update_button);
        TextView downloadNoticeView = (TextView) view.findViewById(R.id.resource_info_download_notice);
        String downloadNoticeText = "";
        String textSep = "\n";

        if (m_resourceInfo != null) {
            DownloadState downloadState = m_resourceInfo.getDownloadState();

            // For a remote resource only the main button is shown. It acts as Buy, as a disabled
            // Download, or as an enabled Download.
            if (downloadState == DownloadState.REMOTE) {
                updateButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                if (!JavaResourceInfoUtility.isDownloadable(m_resourceInfo)) {
                    // Not downloadable: offer to buy it if in-app purchasing is allowed.
                    boolean canPurchaseInApp = LogosServices.getInAppPurchasingManager(ApplicationUtility.getApplicationContext())
                            .allowInAppPurchasing();
                    // Not downloadable: the button is enabled only when in-app purchasing is
                    // allowed, and the not-downloadable notice appears either way.
                    downloadButton.setEnabled(canPurchaseInApp);
                    downloadNoticeText = getString(R.string.resource_info_not_downloadable);
                    if (canPurchaseInApp) {
                        setBuyButton(downloadButton);
                    } else {
                        setDownloadButton(downloadButton);
                    }
                }
                else if (!m_networkMonitor.isConnected()) {
                    // Downloadable but offline: Download is disabled and the network failure
                    // message is shown.
                    downloadButton.setEnabled(false);
                    downloadNoticeText = getString(R.string.network_failed_message);
                    setDownloadButton(downloadButton);
                }
                else {
                    downloadButton.setEnabled(true);
                    setDownloadButton(downloadButton);
                }
            }
            else {
                LibraryCatalog libraryCatalog = CommonLogosServices.getLibraryCatalog();
                // For a new version, both buttons are shown. Update is enabled only when the
                // resource is downloadable and the device is online, and the main button becomes
                // Remove, disabled for embedded resources. For an embedded resource while offline,
                // the notice reads the network message, then a newline, then the not-removable
                // message.
                if (downloadState == DownloadState.NEW_VERSION_AVAILABLE) {
                    boolean isEmbedded = libraryCatalog.isEmbeddedResource(
                            m_resourceInfo.getResourceId());

                    updateButton.setVisibility(View.VISIBLE);

                    if (!JavaResourceInfoUtility.isDownloadable(m_resourceInfo)) {
                        updateButton.setEnabled(false);
                        downloadNoticeText = getString(R.string.resource_info_not_updatable);
                    }
                    else if (!m_networkMonitor.isConnected()) {
                        updateButton.setEnabled(false);
                        downloadNoticeText = getString(R.string.network_failed_message);
                    }
                    else {
                        updateButton.setEnabled(true);
                    }
                    setUpdateButton(updateButton);

                    downloadButton.setVisibility(View.VISIBLE);
                    if (isEmbedded) {
                        downloadButton.setEnabled(false);
                        if (downloadNoticeText.length() != 0) {
                            downloadNoticeText += textSep;
                        }
                        downloadNoticeText +=
                                getString(R.string.resource_info_not_removable_embedded);
                    } else {
                        downloadButton.setEnabled(true);
                    }
                    setRemoveButton(downloadButton);
                }
                else if (downloadState == DownloadState.LOCAL) {
                    // For a local resource the update button is hidden, and Remove is disabled
                    // only for resources embedded in the app.
                    boolean isEmbedded = libraryCatalog.isEmbeddedResource(
                            m_resourceInfo.getResourceId());

                    updateButton.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    if (isEmbedded) {
                        downloadButton.setEnabled(false);
                        downloadNoticeText =
                                getString(R.string.resource_info_not_removable_embedded);
                    } else {
                        downloadButton.setEnabled(true);
                    }
                    setRemoveButton(downloadButton);
                }
                else if (downloadState.isDownloading() && !downloadState.isInstalling()) {
                    updateButton.setVisibility(View.GONE);
                    downloadButton.setEnabled(true);
                    downloadButton.setVisibility(View.VISIBLE);
                    setDownloadingButton(downloadButton);
                }
                else {
                    updateButton.setVisibility(View.GONE);
                    downloadButton.setEnabled(true);
                    downloadButton.setVisibility(View.VISIBLE);
                    setInstallingButton(downloadButton);
                }
            }

            // Media that is streamed online only is listed in the notice, because this screen does
            // not download it.
            List<ResourceInfo> associatedMediaInfos = getOnlineOnlyAssociatedMediaResourceInfos();
            List<String> associatedMediaTitles = Lists.newArrayList();
            for (IResourceInfo associatedMediaInfo : associatedMediaInfos) {
                associatedMediaTitles.add(IResourceInfoUtility.getBestTitle(associatedMediaInfo));
            }
            if (!associatedMediaTitles.isEmpty()) {
                // Titles are joined with a bare comma, so "A" and "B" become "A,B".
                String titlesString = Joiner.on(',').join(associatedMediaTitles);

                if (downloadNoticeText.length() != 0) {
                    downloadNoticeText += textSep;
                }
                downloadNoticeText +=
                        getString(R.string.resource_info_media_not_downloadable, titlesString);
            }

            if (downloadNoticeText.length() != 0) {
                downloadNoticeView.setText(downloadNoticeText);
                downloadNoticeView.setVisibility(View.VISIBLE);
            } else {
                downloadNoticeView.setVisibility(View.GONE);
            }
        }
        else {
            // With no info, both buttons and the notice are hidden.
            updateButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            downloadNoticeView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the blue background and the selected state, with no touch listener. A tap opens the
     * store for this resource, with "resourceInfo" as the source.
     */
    private void setBuyButton(Button button) {
        button.setBackgroundResource(R.drawable.btn_blue_enabled);
        button.setSelected(true);
        button.setText(R.string.buy);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreActivity.startStoreActivityForResource(getActivity(),
                        "resourceInfo", m_resourceId);
            }
        });
    }

    /**
     * A tap records a download event and starts a user download of the resource.
     */
    private void setDownloadButton(Button button) {
        button.setBackgroundResource(R.drawable.download_button_selector);
        button.setText(R.string.download);
        button.setSelected(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackerUtility.sendEvent("Library",
                        "Download Book", "resourceId", m_resourceInfo.getResourceId());
                SyncedResourceDownloadUtility.startUserDownload(m_resourceInfo.getResourceId());
            }
        });
        setButtonTouchListener(button);
    }

    /**
     * A tap starts a user download, the same call Download uses, but records no event.
     */
    private void setUpdateButton(Button button) {
        button.setBackgroundResource(R.drawable.download_button_selector);
        button.setText(R.string.update);
        button.setSelected(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SyncedResourceDownloadUtility.startUserDownload(m_resourceInfo.getResourceId());
            }
        });
        setButtonTouchListener(button);
    }

    /**
     * A tap asks for confirmation before cancelling. The dialog is built once and shown again on
     * later taps.
     */
    private void setDownloadingButton(Button button) {
        button.setBackgroundResource(R.drawable.download_button_selector);
        button.setText(R.string.downloading);
        button.setSelected(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (m_cancelDownloadDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.download_cancel_confirm_message)
                            .setCancelable(true)
                            .setPositiveButton(R.string.dialog_yes_button_caption, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // On Yes, the current download state is read again, fetching
                                    // only that field, because it may have changed since the
                                    // button was set.
                                    IResourceInfo infoWithDownloadState =
                                            CommonLogosServices.getLibraryCatalog()
                                                    .getResourceInfo(m_resourceInfo.getRecordId(),
                                                            new ResourceFieldSet(ResourceField.DOWNLOAD_STATE));
                                    if (infoWithDownloadState != null) {
                                        // Only a plain DOWNLOADING state also removes the sync
                                        // manager's record of a manual download. Both downloading
                                        // states then request the cancel.
                                        if (infoWithDownloadState.getDownloadState() == DownloadState.DOWNLOADING) {
                                            ResourceSyncManager.getInstance().deleteForManuallyDownloadedResource(m_resourceInfo.getResourceId());
                                        }
                                        if (infoWithDownloadState.getDownloadState() == DownloadState.DOWNLOADING
                                                || infoWithDownloadState.getDownloadState() == DownloadState.DOWNLOADING_UPDATE) {
                                            ResourceDownloadManager.getInstance()
                                                    .startCancelDownloadingResource(m_resourceInfo.getResourceId());
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(R.string.dialog_no_button_caption, null);
                    m_cancelDownloadDialog = builder.create();
                }
                m_cancelDownloadDialog.show();
            }
        });
        setButtonTouchListener(button);
    }

    private void setInstallingButton(Button button) {
        button.setBackgroundResource(R.drawable.download_button_selector);
        button.setText(R.string.resource_info_installing);
        button.setSelected(false);
        // Clears the click listener, so a tap does nothing while the resource installs.
        button.setOnClickListener(null);
    }

    /**
     * A tap asks for confirmation. On Yes, it records the event, removes the manual-download sync
     * record, attempts the uninstall and removes any download notification for this id.
     */
    private void setRemoveButton(Button button) {
        button.setBackgroundResource(R.drawable.remove_button_selector);
        button.setText(R.string.remove);
        button.setSelected(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(m_activity)
                        .setMessage(R.string.resource_info_uninstall_confirm)
                        .setPositiveButton(R.string.dialog_yes_button_caption, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                TrackerUtility.sendEvent("Library",
                                        "Remove Book", "resourceId", m_resourceInfo.getResourceId());
                                ResourceSyncManager.getInstance().deleteForManuallyDownloadedResource(m_resourceId);
                                CommonLogosServices.getLibraryCatalog().tryUninstallResource(m_resourceId);
                                LogosServices.getResourceDownloadNotificationManager(m_activity.getApplicationContext())
                                        .removeNotification(m_resourceId);
                            }
                        })
                        .setNegativeButton(R.string.dialog_no_button_caption, null)
                        .show();
            }
        });
        setButtonTouchListener(button);
    }

    /**
     * Marks the button as selected as soon as it is touched.
     */
    private void setButtonTouchListener(final Button button) {
        // Returning false leaves the touch to the normal click handling. The selected look lasts
        // until the next button setter calls setSelected(false).
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                button.setSelected(true);
                return false;
            }
        });
    }

    /**
     * Shows the bar only while the info's state is in the downloading set, and otherwise hides it
     * and resets it to determinate. A null progress gives the indeterminate style, and a value is
     * scaled by 10000, so 0.5 sets 5000.
     */
    private void updateProgressBar(Float progress) {
        boolean isDownloading = (m_resourceInfo != null && DownloadState.getDownloadingSet().contains(m_resourceInfo.getDownloadState()));
        if (!isDownloading) {
            m_progressBar.setVisibility(View.GONE);
            m_progressBar.setIndeterminate(false);
        }
        else {
            m_progressBar.setVisibility(View.VISIBLE);
            m_progressBar.setIndeterminate(progress == null);
            if (progress != null) {
                m_progressBar.setProgress((int) (progress * 10000));
            }
        }
    }

    private void updateCoverImage(View root) {
        CoverImageView coverImageView = (CoverImageView) root.findViewById(R.id.resource_info_cover);
        // Loads the cover off the UI thread, replacing the placeholder set in onCreateView.
        coverImageView.setResourceAsync(m_resourceInfo);
    }

    /**
     * Applies user-specific metadata on top of the catalog fields and must run after the title is
     * set, because a custom title overwrites the best title.
     */
    private void updateCustomMetadataViews(View root) {
        if (m_resourceInfo == null) {
            return;
        }

        // We want to show the customTitle if there is one
        String customTitle = m_resourceInfo.getCustomTitle();
        Double rating = m_resourceInfo.getRating();
        // Tags are joined with "; ", so tags a and b show as "a; b".
        String userTags = StringUtility.join(m_resourceInfo.getUserTags(), "; ");

        // only show the rating bar when there is a rating
        if(rating != null && rating > 0) {
            RatingBar ratingBar = root.findViewById(R.id.rating_bar_info);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(rating.floatValue());
        }

        TextView userTagsTextView = root.findViewById(R.id.user_tags_textview);
        if(!Strings.isNullOrEmpty(userTags)) {
            userTagsTextView.setVisibility(View.VISIBLE);
            userTagsTextView.setText(userTags);
        }
        else {
            userTagsTextView.setVisibility(View.GONE);
        }

        if(!Strings.isNullOrEmpty(customTitle)) {
            TextView titleTextView = root.findViewById(R.id.resource_info_title);
            titleTextView.setText(customTitle);
        }
    }

    /**
     * Runs a manual update of the resource and its license in the background behind a working
     * dialog. The task does not touch the detail views itself.
     */
    private void startRefreshingMetadata() {
        m_updateMetadataTask = OurAsyncTask.execute(new OurAsyncTask<Void, Void, Boolean>() {
            private ProgressDialog m_updatingDialog;

            @Override
            protected void onPreExecute() {
                m_updatingDialog = DialogUtility.createWorkingDialog(m_activity, true);
                m_updatingDialog.setMessage(getString(R.string.resource_info_updating));
                m_updatingDialog.show();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                LibraryCatalog catalog = CommonLogosServices.getLibraryCatalog();
                catalog.manuallyUpdateResourceAndLicense(m_resourceId, getWorkState());
                // The refresh succeeded if the resource no longer needs a refresh.
                ResourceInfo resInfo = catalog.getResourceInfo(
                        m_resourceId, new ResourceFieldSet(ResourceField.NEEDS_REFRESH));
                boolean refreshWasATotalSuccess = (resInfo != null && !resInfo.needsRefresh());

                return refreshWasATotalSuccess;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // The failure alert appears only if the working dialog was still open. A dialog
                // the user already closed means no alert.
                if (m_updatingDialog.isShowing()) {
                    m_updatingDialog.dismiss();
                    if (success != null && !success) {
                        new AlertDialog.Builder(m_activity)
                                .setMessage(R.string.resource_info_update_failed)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }
                }
            }
        }, new Void[0]);
    }

    /**
     * Dismisses the dialog but keeps the instance, so setDownloadingButton reuses it.
     */
    private void dismissCancelDownloadDialog() {
        if (m_cancelDownloadDialog != null && m_cancelDownloadDialog.isShowing()) {
            m_cancelDownloadDialog.dismiss();
        }
    }

    /**
     * Shows the media button only when there is downloadable associated media, and sets its label
     * and the chooser it opens. Past the early return, m_associatedMediaResourceInfos is non-null,
     * because the downloadable list is empty whenever it is null.
     */
    private void updateMediaDownloadsButton(View view) {
        Button mediaDownloadsButton = view.findViewById(R.id.media_downloads_button);

        // Only have a media downloads button if there are any downloadable associated media infos
        boolean haveDownloadableAssociatedMedia =
                !getDownloadableAssociatedMediaResourceInfos().isEmpty();
        mediaDownloadsButton.setVisibility(haveDownloadableAssociatedMedia ? View.VISIBLE : View.GONE);
        if (!haveDownloadableAssociatedMedia) {
            return;
        }

        // An audio target with more than one audio source is labeled with a narrator and the audio
        // source chooser title. The narrator defaults to the first source's and is replaced by
        // that of the source saved in preferences, if that source is in the list.
        if (IResourceInfoUtility.isAudioTarget(m_resourceInfo)
                && m_associatedMediaResourceInfos.audioSourceResourceInfos.size() > 1)
        {
            // Set the button text to show the selected narrator
            String narrator = IResourceInfoUtility.getNarratorFromTraits(
                    m_associatedMediaResourceInfos.audioSourceResourceInfos.get(0));

            String selectedAudioSourceId = m_prefManager.getAudioSourceResourceId(m_resourceId);
            if (selectedAudioSourceId != null) {
                for (ResourceInfo audioSourceResourceInfo :
                        m_associatedMediaResourceInfos.audioSourceResourceInfos)
                {
                    if (audioSourceResourceInfo.getResourceId().equals(selectedAudioSourceId))
                    {
                        narrator = IResourceInfoUtility.getNarratorFromTraits(
                                audioSourceResourceInfo);
                    }
                }
            }

            mediaDownloadsButton.setText(narrator + "\n" + AudioSourceChooserFragment.getTitle());
        }
        else {
            // Otherwise use the media downloads title
            mediaDownloadsButton.setText(MediaDownloadsFragment.getTitle());
        }

        mediaDownloadsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser is picked at tap time, so it reflects the media infos current at
                // that moment.
                DialogFragment mediaChooserFragment = getBestMediaChooserFragment();
                if (mediaChooserFragment != null) {
                    mediaChooserFragment.show(getActivity().getSupportFragmentManager(), "MediaChooserFragment");
                }
                else {
                    Log.e("ResourceInfoFragment", "Couldn't find an appropriate media chooser fragment to show");
                }
            }
        });
    }

    /**
     * Picks the chooser in this order: the audio source chooser when an audio target has more than
     * one audio source, with the full unfiltered audio list; otherwise a source chooser for two or
     * more downloadable media; otherwise the downloads screen for exactly one; otherwise null. Two
     * downloadable media and no audio sources give MediaSourceChooserFragment.
     */
    private DialogFragment getBestMediaChooserFragment() {
        List<ResourceInfo> downloadableAssociatedMediaResourceInfos =
                getDownloadableAssociatedMediaResourceInfos();

        if (IResourceInfoUtility.isAudioTarget(m_resourceInfo)
                && m_associatedMediaResourceInfos.audioSourceResourceInfos.size() > 1)
        {
            return AudioSourceChooserFragment.newInstance(
                    m_resourceId, m_associatedMediaResourceInfos.audioSourceResourceInfos);
        }
        else if (downloadableAssociatedMediaResourceInfos.size() > 1) {
            return MediaSourceChooserFragment.newInstance(
                    downloadableAssociatedMediaResourceInfos);
        }
        else if (!downloadableAssociatedMediaResourceInfos.isEmpty()) {
            return MediaDownloadsFragment.newInstance(
                    downloadableAssociatedMediaResourceInfos);
        }
        return null;
    }

    /**
     * Returns at once when the resource has no associated media name, is not an audio target and
     * is not a media type.
     */
    private void loadAssociatedMediaInfo() {
        if (TextUtils.isEmpty(IResourceInfoUtility.getAssociatedMediaName(m_resourceInfo))
                && !IResourceInfoUtility.isAudioTarget(m_resourceInfo)
                && !IResourceInfoUtility.isMediaResourceType(m_resourceInfo))
        {
            return;
        }

        // A media-type resource serves as its own single associated media, and only if it could
        // have external baggage. No background work is done for it.
        if (IResourceInfoUtility.isMediaResourceType(m_resourceInfo)) {
            if (IResourceInfoUtility.couldHaveExternalBaggage(m_resourceInfo)) {
                // This ResourceInfo is itself a media ResourceInfo, so our associated MediaResourceInfos
                // are really just this ResourceInfo. Just set this immediately.
                MediaResourceInfos associatedMediaResourceInfos = new MediaResourceInfos(
                        Lists.<ResourceInfo>newArrayList(),
                        Lists.newArrayList(m_resourceInfo));
                setAssociatedMediaResourceInfos(associatedMediaResourceInfos);
            }
            return;
        }

        // Load the associated resource information on a background thread.
        final String ourResourceId = m_resourceId;
        final String audioTargetId = IResourceInfoUtility.getAudioTargetId(m_resourceInfo);
        final String associatedMediaName = IResourceInfoUtility.getAssociatedMediaName(m_resourceInfo);
        OurAsyncTask.execute(new OurAsyncTask<Void, Void, MediaResourceInfos>() {
            @Override
            protected MediaResourceInfos doInBackground(Void... params) {
                LibraryCatalog libraryCatalog = CommonLogosServices.getLibraryCatalog();
                List<ResourceInfo> associatedMediaResourceInfos = Lists.newArrayList();
                List<ResourceInfo> audioSourceResourceInfos = Lists.newArrayList();

                // Media named by the associated media name are collected first.
                if (associatedMediaName != null) {
                    associatedMediaResourceInfos.addAll(
                            libraryCatalog.getAssociatedMediaResourceInfos(associatedMediaName, ResourceFieldSet.ALL_FIELDS));
                }
                if (audioTargetId != null) {
                    for (String resourceId : libraryCatalog.getAudioSourceResourceIds(audioTargetId)) {
                        ResourceInfo resourceInfo = libraryCatalog.getResourceInfo(
                                resourceId, ResourceFieldSet.ALL_FIELDS);
                        // An audio source already found in the associated media list is skipped,
                        // so it appears in only one list. Ids the catalog cannot resolve are
                        // skipped too.
                        if (resourceInfo != null
                                && !JavaResourceInfoUtility.foundIn(associatedMediaResourceInfos, resourceInfo))
                        {
                            audioSourceResourceInfos.add(resourceInfo);
                        }
                    }
                }

                // The resource itself is removed from both lists, so it never shows as its own
                // media.
                IResourceInfoUtility.remove(associatedMediaResourceInfos, ourResourceId);
                IResourceInfoUtility.remove(audioSourceResourceInfos, ourResourceId);
                return new MediaResourceInfos(audioSourceResourceInfos, associatedMediaResourceInfos);
            }

            @Override
            protected void onPostExecute(MediaResourceInfos result) {
                // A result with both lists empty is dropped, leaving the field as it was.
                if (result != null && (!result.associatedMediaResourceInfos.isEmpty()
                        || !result.audioSourceResourceInfos.isEmpty()))
                {
                    setAssociatedMediaResourceInfos(result);
                }
            }
        }, new Void[0]);
    }

    /**
     * Ignores null and the instance already stored. It keeps copies of both lists that hold only
     * infos which could have external baggage.
     */
    private void setAssociatedMediaResourceInfos(MediaResourceInfos associatedMediaResourceInfos) {
        if (associatedMediaResourceInfos != null
                && m_associatedMediaResourceInfos != associatedMediaResourceInfos)
        {
            // Keep only ResourceInfos that could have external baggage.
            OurPredicate<ResourceInfo> couldHaveExternalBaggagePred = new OurPredicate<ResourceInfo>() {
                @Override
                public boolean apply(ResourceInfo resInfo) {
                    return IResourceInfoUtility.couldHaveExternalBaggage(resInfo);
                }
            };

            m_associatedMediaResourceInfos =
                    new MediaResourceInfos(
                            Lists.newArrayList(Iterables.filter(associatedMediaResourceInfos.audioSourceResourceInfos, couldHaveExternalBaggagePred)),
                            Lists.newArrayList(Iterables.filter(associatedMediaResourceInfos.associatedMediaResourceInfos, couldHaveExternalBaggagePred)));

            // Refreshes the buttons only while the fragment is attached, has a view and is
            // resumed. Otherwise the next onResume refresh picks up the stored infos.
            if (getActivity() != null && getView() != null && isResumed()) {
                updateMediaDownloadsButton(getView());
                updateDownloadButton(getView());
            }
        }
    }

    /**
     * Associated media come first, then audio sources, each filtered to online-only. The list is
     * empty until media infos are stored.
     */
    private List<ResourceInfo> getOnlineOnlyAssociatedMediaResourceInfos() {
        if (m_associatedMediaResourceInfos == null) {
            return Collections.emptyList();
        }

        return Lists.newArrayList(
                Iterables.concat(
                        Iterables.filter(m_associatedMediaResourceInfos.associatedMediaResourceInfos, m_onlineOnlyResourceInfoFilter),
                        Iterables.filter(m_associatedMediaResourceInfos.audioSourceResourceInfos, m_onlineOnlyResourceInfoFilter)));
    }

    /**
     * Associated media come first, then audio sources. This order is the order passed to
     * MediaSourceChooserFragment and MediaDownloadsFragment.
     */
    private List<ResourceInfo> getDownloadableAssociatedMediaResourceInfos() {
        if (m_associatedMediaResourceInfos == null) {
            return Collections.emptyList();
        }

        return Lists.newArrayList(
                Iterables.concat(
                        Iterables.filter(m_associatedMediaResourceInfos.associatedMediaResourceInfos, m_downloadableMediaInfoFilter),
                        Iterables.filter(m_associatedMediaResourceInfos.audioSourceResourceInfos, m_downloadableMediaInfoFilter)));
    }
}
