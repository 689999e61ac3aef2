/*
 * A list screen where the user picks the preferred Bible from the library catalog's candidates,
 * shown either as a dialog or as a navigator screen. The choice is saved to the key link manager
 * and the settings model. The list is loaded in the background by PreferredBibleLoader under
 * loader id 15, and the current preferred Bible is marked active and scrolled into view. User
 * changes and local non-sync update broadcasts reset the active id and restart the loader. Picking
 * a resource that is not downloadable opens a prompt offering online use or the store.
 */
package com.solvolio.commonlogos.preferredbible;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.collect.Lists;
import com.solvolio.architecture.BackButtonLifecycleObserver;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.DataUpdateUtility;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.StoreActivity;
import com.solvolio.commonlogos.app.AppFeature;
import com.solvolio.commonlogos.app.AppFeatureInfo;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.JavaResourceInfoUtility;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceInfo;
import com.solvolio.navigation.ScreenNavigator;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.ApplicationUtility;
import com.solvolio.utility.android.DatabaseUtility;
import com.solvolio.utility.android.OurAsyncTaskLoader;
import com.solvolio.utility.android.WindowUtility;
import com.solvolio.workspace.IWorkspaceModalFragment;

import java.util.List;

import kotlin.Unit;

public final class PreferredBibleFragment extends ResourceListFragment implements IWorkspaceModalFragment
{
    public static PreferredBibleFragment newInstance()
    {
        return new PreferredBibleFragment();
    }

    /**
     * Returns the best title of the preferred Bible. If no id is set it returns that null or empty
     * id, and if the catalog has no info for the id it returns the raw id instead of a title.
     */
    public static String getPreferredBibleTitle()
    {
        String preferredBibleId =
            LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).getPreferredBibleResourceId();

        if (!StringUtility.isNullOrEmpty(preferredBibleId))
        {
            // The lookup requests only the title and custom title fields.
            IResourceInfo resourceInfo = LogosServices.getLibraryCatalog().getResourceInfo(preferredBibleId,
                new ResourceFieldSet(ResourceField.TITLE, ResourceField.CUSTOM_TITLE));

            if (resourceInfo != null)
                preferredBibleId = IResourceInfoUtility.getBestTitle(resourceInfo);
        }

        return preferredBibleId;
    }

    public PreferredBibleFragment()
    {
        super();
        // The arguments are set in the constructor so that an instance the framework recreates
        // through this no-argument constructor gets the same list options.
        this.setArguments(
            ResourceListFragment.getArguments(ResourceListFragment.SearchBarOption.INLINE, true));
        setScrollActiveResourceIntoView(true);
    }

    @Override
    public void initializeToolbar(Toolbar toolbar) {
        // The cast and the get call require the product configuration's feature map to hold an
        // entry for PREFERRED_BIBLE.
        toolbar.setTitle(
                ((AppFeatureInfo) CommonLogosServices.getProductConfiguration().getAppFeatureInfoMap().get(AppFeature.PREFERRED_BIBLE)).getTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow downloads the active resource if needed before going back; the
                // system back handler registered in onViewCreated only goes back.
                downloadActiveResourceIfNeeded();
                ScreenNavigator.get(getContext()).goBack();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null)
        {
            getDialog().setTitle(R.string.preferred_bible);
        }

        // A fresh creation uses initLoader and a restored one uses restartLoader, forcing a reload
        // after recreation.
        updateActiveResourceId(savedInstanceState == null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer is added to this fragment's lifecycle, so the back handling lasts only as
        // long as the fragment does.
        BackButtonLifecycleObserver backButtonLifecycleObserver = new BackButtonLifecycleObserver(getActivity(), () -> {
            ScreenNavigator.get(getContext()).goBack();
            return Unit.INSTANCE;
        });
        getLifecycle().addObserver(backButtonLifecycleObserver);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Paired with the unregister in onPause, so the receiver is live only while the fragment
        // is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
            m_nonSyncUpdateReceiver, DataUpdateUtility.getNonSyncUpdateIntentFilter());
    }

    @Override
    public void onPause()
    {
        super.onPause();

        WindowUtility.hideSoftKeyboard(getContext(), getActivity().getWindow());
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(m_nonSyncUpdateReceiver);
    }

    @Override
    protected String getEmptyViewText()
    {
        return getString(R.string.no_resources);
    }

    @Override
    protected void onUserChanged()
    {
        super.onUserChanged();
        // The active id and the list are both reloaded through restartLoader, since they are read
        // again from the key link manager and the catalog.
        updateActiveResourceId();
    }

    @Override
    protected void onResourceInfoSelected(int position, ResourceInfo resourceInfo)
    {
        // The choice is always written to the key link manager, but to the settings model only
        // while the fragment is still attached to an activity.
        LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).setPreferredBibleResourceId(resourceInfo.getResourceId());
        Context appContext  = getActivity() != null ? getActivity().getApplicationContext() : null;
        if (appContext != null)
            LogosServices.getSettingsModel(appContext).setPreferredBibleResourceId(resourceInfo.getResourceId());
        // The choice is saved even when the resource is not downloadable; the purchase prompt
        // follows. Otherwise dialog mode just dismisses, and screen mode goes back with an app
        // command that opens the chosen resource.
        if(!JavaResourceInfoUtility.isDownloadable(resourceInfo)) {
            askToPurchase(resourceInfo);
        }
        else if (getShowsDialog())
            {
                dismiss();
            }
            else
            {
                String resourceCommand = ResourcePanelUtility.createLogos4AppCommand(resourceInfo.getResourceId(), null, null).toString();
                ScreenNavigator navigator = ScreenNavigator.get(getContext());
                if (navigator != null) {
                    navigator.goBackWithResult(resourceCommand);
                }
            }
    }
    private void askToPurchase(IResourceInfo resourceInfo) {
        // The navigator is looked up once and captured by every button handler; it may be null, so
        // each use checks it.
        ScreenNavigator screenNavigator = ScreenNavigator.get(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.offline_access);
        builder.setMessage(getString(R.string.purchase_resource_message, resourceInfo.getTitle()));
        // "Use online" closes the picker the same way as a plain selection of a downloadable
        // resource.
        builder.setNegativeButton(getString(R.string.use_online), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (getShowsDialog()) {
                    dismiss();
                } else
                {
                    String resourceCommand = ResourcePanelUtility.createLogos4AppCommand(resourceInfo.getResourceId(), null, null).toString();
                    if (screenNavigator != null) {
                        screenNavigator.goBackWithResult(resourceCommand);
                    }
                }
            }
        });
        builder.setPositiveButton(getString(R.string.learn_more), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (getShowsDialog()) {
                    dismiss();
                } else
                {
                    String resourceCommand = ResourcePanelUtility.createLogos4AppCommand(resourceInfo.getResourceId(), null, null).toString();
                    if (screenNavigator != null) {
                        screenNavigator.goBackWithResult(resourceCommand);
                    }
                }
                // "Learn more" first closes the picker like "use online", then opens the store for
                // this resource with "PreferredBiblePicker" as the source argument.
                StoreActivity.startStoreActivityForResource(getActivity(), "PreferredBiblePicker", resourceInfo.getResourceId());
            }
        });

        // Cancelling the prompt always goes back with the resource command, even in dialog mode,
        // where dismiss is not called.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                String resourceCommand = ResourcePanelUtility.createLogos4AppCommand(resourceInfo.getResourceId(), null, null).toString();
                if (screenNavigator != null) {
                    screenNavigator.goBackWithResult(resourceCommand);
                }
            }
        });

        builder.show();
    }

    private void updateActiveResourceId()
    {
        updateActiveResourceId(false);
    }

    private void updateActiveResourceId(boolean initialUpdate)
    {
        // The active id is set before loading so the list can mark it when the data arrives.
        setActiveResourceId(
            LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).getPreferredBibleResourceId());

        // True only from onActivityCreated with no saved state; user changes and broadcasts pass
        // false and so restart the loader.
        if (initialUpdate)
            getActivity().getSupportLoaderManager().initLoader(15, null, m_loaderCallbacks);
        else
            getActivity().getSupportLoaderManager().restartLoader(15, null, m_loaderCallbacks);
    }

    /**
     * The callbacks go to the activity's loader manager, so loader id 15 is shared across the
     * activity and outlives a recreated fragment.
     */
    private final LoaderManager.LoaderCallbacks<List<ResourceInfo>> m_loaderCallbacks =
        new LoaderManager.LoaderCallbacks<List<ResourceInfo>>()
        {
            @Override
            public Loader<List<ResourceInfo>> onCreateLoader(int id, Bundle args)
            {
                return new PreferredBibleLoader(getActivity());
            }

            @Override
            public void onLoadFinished(Loader<List<ResourceInfo>> loader, List<ResourceInfo> data)
            {
                // Ignores results from any loader other than id 15.
                if (loader.getId() != 15)
                    return;

                // Results can arrive after the fragment is detached, when getString and the views
                // are no longer usable.
                if (PreferredBibleFragment.this.isAdded() == false)
                    return;

                // A null result shows an empty list and returns before the empty-view text is set.
                if (data == null)
                {
                    setResourceInfos(Lists.<ResourceInfo>newArrayList());
                    return;
                }

                setResourceInfos(data);
                // Scrolling is re-enabled on every load so the active Bible is brought into view
                // again after each reload.
                setScrollActiveResourceIntoView(true);
                scrollActiveResourceIntoViewIfPossible(false);

                getEmptyView().setText(getEmptyViewText());
            }

            @Override
            public void onLoaderReset(Loader<List<ResourceInfo>> loader)
            {
                // Intentionally empty
            }
        };

    /**
     * Any non-sync update broadcast resets the active id and reloads the whole list.
     */
    private final BroadcastReceiver m_nonSyncUpdateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            updateActiveResourceId();
        }
    };

    private static class PreferredBibleLoader extends OurAsyncTaskLoader<List<ResourceInfo>>
    {
        public PreferredBibleLoader(Context context)
        {
            super(context);
        }

        @Override
        public String getLoadingStartedIntentAction()
        {
            return null;
        }

        @Override
        public String getLoadingFinishedIntentAction()
        {
            return null;
        }

        @Override
        public List<ResourceInfo> loadInBackgroundCore()
        {
            List<ResourceInfo> resources = Lists.newArrayList();
            Cursor preferredBibleCandidates =
                CommonLogosServices.getLibraryCatalog().getPreferredBibleCandidates(RESOURCE_FIELDS);
            try
            {
                // Rows that createResourceInfoFromRecord turns into null are skipped, so the list
                // can hold fewer entries than the cursor.
                while (preferredBibleCandidates.moveToNext())
                {
                    ResourceInfo resource = LibraryCatalog.createResourceInfoFromRecord(preferredBibleCandidates,
                        RESOURCE_FIELDS);
                    if (resource != null)
                        resources.add(resource);
                }
            }
            finally
            {
                // The cursor is closed in finally, so it is released even when reading a row
                // throws.
                DatabaseUtility.closeQuietly(preferredBibleCandidates);
            }

            return resources;
        }

        /**
         * The same field set is passed to the query and to row conversion, so the conversion reads
         * only columns the query returned.
         */
        private static final ResourceFieldSet RESOURCE_FIELDS =
            new ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.VERSION, ResourceField.TITLE,
                ResourceField.SORT_TITLE, ResourceField.DOWNLOAD_STATE, ResourceField.SUPPORTED_PLATFORMS,
                ResourceField.ABBREVIATED_TITLE, ResourceField.AUTHORS, ResourceField.CUSTOM_TITLE,
                ResourceField.CUSTOM_ABBREVIATED_TITLE);
    }
}
