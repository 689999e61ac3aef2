/*
 * Lets the user choose which Bible the KeyLinks open, stores that choice, and then closes the
 * screen in one of three ways. View creation, each non-sync app-model update and a change of user
 * all call updateActiveResourceId. That method marks the stored Bible as the active row and
 * reloads the candidate list asynchronously from the library catalog. Picking a row goes through
 * onResourceInfoSelected, which saves the id and then either offers a purchase for a Bible that
 * cannot be downloaded or leaves the screen. Leaving means dismissing when shown as a dialog,
 * handing back a command string when the arguments ask for a result, or navigating back otherwise.
 * The static getPreferredBibleTitle serves callers that need only the stored Bible's title.
 */
package com.solvolio.preferences.bible;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import com.solvolio.workspace.IWorkspaceModalFragment;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.AppModelFlow;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.StoreProhibited;
import com.solvolio.commonlogos.app.AppFeature;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility;
import com.solvolio.core.android.KeyboardUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.JavaResourceInfoUtility;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceInfo;
import com.solvolio.utility.android.BackButtonLifecycleObserver;
import com.solvolio.utility.navigation.ScreenNavigator;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;

/**
 * A fragment that allows a user to pick the preferred Bible for the KeyLinks.
 */
@AndroidEntryPoint
public final class PreferredBibleFragment extends Hilt_PreferredBibleFragment implements IWorkspaceModalFragment {

    public static PreferredBibleFragment newInstance()
    {
        return new PreferredBibleFragment();
    }

    /**
     * Delivers a display title for the stored preferred Bible to titleConsumer. With an id, the
     * catalog is queried for just the title fields, and the consumer gets the best title, or the
     * raw id if no resource comes back. With a null or empty id, the consumer receives that same
     * value at once. In the lookup case the consumer runs when the future completes, so it need
     * not run on the calling thread.
     */
    public static void getPreferredBibleTitle(Consumer<String> titleConsumer) {

        final String preferredBibleResourceId = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).getPreferredBibleResourceId();

        if (!StringUtility.isNullOrEmpty(preferredBibleResourceId)) {
            LogosServices.getLibraryCatalog().getResourceAsync(
                    preferredBibleResourceId,
                    new ResourceFieldSet(ResourceField.TITLE, ResourceField.CUSTOM_TITLE)).thenAccept(resource -> {
                if (resource != null) {
                    titleConsumer.accept(IResourceInfoUtility.getBestTitle(resource));
                } else {
                    titleConsumer.accept(preferredBibleResourceId);
                }
            });
        } else {
            titleConsumer.accept(preferredBibleResourceId);
        }
    }

    /**
     * Set by field injection (see PreferredBibleFragment_MembersInjector) and used for every
     * navigation back, with or without a result string.
     */
    @Inject
    ScreenNavigator screenNavigator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are completed before the base class's onCreate runs, so the
        // RequiresAuthentication default is already present then.
        setScrollActiveResourceIntoView(true);
        ensureArguments();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeToolbar(@NonNull Toolbar toolbar) {
        toolbar.setTitle(AppFeature.PREFERRED_BIBLE.getTitleId());
        // The toolbar's back arrow downloads the active Bible if needed before leaving, a step the
        // system back path below does not take.
        toolbar.setNavigationOnClickListener(v -> {
            downloadActiveResourceIfNeeded();
            closeScreen();
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is set here only when shown as a dialog; as a full screen the embedded toolbar
        // carries the title instead.
        if (getDialog() != null) {
            getDialog().setTitle(R.string.preferred_bible);
        }
        updateActiveResourceId();

        initializeEmbeddedToolbarIfNeeded(view);

        // System back closes the screen through the same closeScreen path as the toolbar, but
        // without the download step.
        BackButtonLifecycleObserver observer = new BackButtonLifecycleObserver(getActivity(), () -> {
            closeScreen();
            return Unit.INSTANCE;
        });
        getLifecycle().addObserver(observer);

        // Each non-sync app-model update refreshes the active row and reloads the list, and
        // collection is tied to the view lifecycle owner rather than the fragment's.
        FlowUtilitiesKt.collectLatestInLifecycle(AppModelFlow.INSTANCE.getNonSyncUpdate(), getViewLifecycleOwner(),
                nonSyncUpdate -> {
                    updateActiveResourceId();
                    return Unit.INSTANCE;
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();

        KeyboardUtility.hideSoftKeyboard(getActivity());
    }

    @Override
    protected void onUserChanged()
    {
        super.onUserChanged();

        // Reloads the active marker and the candidate list for the new user.
        updateActiveResourceId();
    }

    @Override
    protected void onResourceInfoSelected(int position, @NonNull ResourceInfo resourceInfo)
    {
        // The choice is stored in two places: always in the KeyLink manager, and in the settings
        // model only while the fragment is still attached to an activity.
        LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
                .setPreferredBibleResourceId(resourceInfo.getResourceId());

        Context applicationContext = null;

        Context activity = getActivity();
        if (activity != null) {
            applicationContext = activity.getApplicationContext();
        }
        if (applicationContext != null) {
            LogosServices.getSettingsModel(applicationContext).setPreferredBibleResourceId(resourceInfo.getResourceId());
        }

        // A Bible that cannot be downloaded stays selected; the user is only asked whether to buy
        // it, and the dialog's buttons then decide how the screen closes.
        if (!JavaResourceInfoUtility.isDownloadable(resourceInfo))
            askToPurchase(resourceInfo);
        else {
            // Exit mode: a dialog is dismissed, a result-returning screen hands back an app
            // command built from the resource id alone, and any other screen goes through
            // closeScreen.
            if (getShowsDialog())
                dismiss();
            else if (returnsSelectionResult()) {
                String resultArgument = ResourcePanelUtility.createLogos4AppCommand(resourceInfo.getResourceId(), null, null).toString();
                screenNavigator.goBackWithResult(resultArgument);
            } else {
                closeScreen();
            }
        }
    }

    /**
     * Offers a purchase for a Bible without offline access. Both buttons close the screen in the
     * same three modes as a normal selection, and Learn more then also opens the store for this
     * resource, tagged with the PreferredBiblePicker source. Cancelling returns the result when
     * one is requested and otherwise calls closeScreen.
     */
    private void askToPurchase(final @NonNull IResourceInfo resourceInfo)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.offline_access);
        builder.setMessage(getString(R.string.purchase_resource_message, resourceInfo.getTitle()));
        builder.setNegativeButton(getString(R.string.use_online), (di, i) -> {
            if (getShowsDialog())
                dismiss();
            else if (returnsSelectionResult()) {
                String resultArgument = ResourcePanelUtility.createLogos4AppCommand(resourceInfo.getResourceId(), null, null).toString();
                screenNavigator.goBackWithResult(resultArgument);
            } else {
                closeScreen();
            }
        });
        builder.setPositiveButton(getString(R.string.learn_more), (di, i) -> {
            if (getShowsDialog())
                dismiss();
            else if (returnsSelectionResult()) {
                String resultArgument = ResourcePanelUtility.createLogos4AppCommand(resourceInfo.getResourceId(), null, null).toString();
                screenNavigator.goBackWithResult(resultArgument);
            } else {
                closeScreen();
            }

            StoreProhibited.startStoreActivityForResource(getActivity(), "PreferredBiblePicker", resourceInfo.getResourceId());
        });
        builder.setOnCancelListener(di -> {
            if (returnsSelectionResult()) {
                String resultArgument = ResourcePanelUtility.createLogos4AppCommand(resourceInfo.getResourceId(), null, null).toString();
                screenNavigator.goBackWithResult(resultArgument);
            } else {
                closeScreen();
            }
        });
        builder.show();
    }

    private void closeScreen() {
        if (getShowsDialog())
            dismiss();
        else if (returnsSelectionResult())
            screenNavigator.goBack();
        else
            screenNavigator.goBack();
    }

    /**
     * The layout's toolbar is made visible and wired up only for a full screen; a dialog uses its
     * window title, and a result-returning screen leaves the toolbar as inflated.
     */
    private void initializeEmbeddedToolbarIfNeeded(@NonNull View view)
    {
        if (!getShowsDialog() && !returnsSelectionResult())
        {
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
            initializeToolbar(toolbar);
        }
    }

    /**
     * Reads the mode from the arguments through PreferredBibleScreen; with no arguments the screen
     * never returns a result.
     */
    private boolean returnsSelectionResult() {
        Bundle args = getArguments();
        if (args != null) {
            PreferredBibleScreen target = PreferredBibleScreen.fromArgs(args);
            return (target.getReturnsSelectionResult());
        } else {
            return false;
        }
    }

    /**
     * Adds RequiresAuthentication=true only when that key is absent, so a caller that passed false
     * keeps false. A missing bundle is replaced by a new one, so getArguments is non-null
     * afterwards.
     */
    private void ensureArguments()
    {
        Bundle args = getArguments();
        if (args == null)
            args = new Bundle();

        if (!args.containsKey("RequiresAuthentication"))
            args.putBoolean("RequiresAuthentication", true);

        setArguments(args);
    }

    private void updateActiveResourceId()
    {
        // The stored id becomes the active row before the reload starts, so the rows that arrive
        // later can be scrolled to it.
        setActiveResourceId(LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).getPreferredBibleResourceId());

        updatePreferredBibles();
    }

    /**
     * One field set serves both the catalog query and the per-row parsing in
     * updatePreferredBibles, which keeps the cursor's columns in step with what
     * createResourceInfoFromRecord reads.
     */
    private static final ResourceFieldSet RESOURCE_FIELDS = new ResourceFieldSet(
            ResourceField.RESOURCE_ID,
            ResourceField.VERSION,
            ResourceField.TITLE,
            ResourceField.SORT_TITLE,
            ResourceField.DOWNLOAD_STATE,
            ResourceField.SUPPORTED_PLATFORMS,
            ResourceField.LICENSE,
            ResourceField.ABBREVIATED_TITLE,
            ResourceField.AUTHORS,
            ResourceField.CUSTOM_TITLE,
            ResourceField.CUSTOM_ABBREVIATED_TITLE);

    private void updatePreferredBibles()
    {
        // Loads the Bible candidates asynchronously and replaces the whole list with the rows that
        // come back.
        final CompletableFuture<Cursor> future = CommonLogosServices.getLibraryCatalog().getPreferredBibleCandidatesAsync(RESOURCE_FIELDS);

        future.thenAccept(cursor -> {
            List<ResourceInfo> newResourceInfos = Lists.newArrayList();

            // try-with-resources closes the cursor even when the fragment has been detached and
            // the rows are thrown away.
            try (cursor) {
                while (cursor.moveToNext()) {
                    newResourceInfos.add(LibraryCatalog.createResourceInfoFromRecord(cursor, RESOURCE_FIELDS));
                }
            }
            // The query can finish after the fragment has been removed, so in that case the result
            // is dropped instead of updating the views of a detached fragment.
            if (!isAdded())
                return;

            setResourceInfos(newResourceInfos);
            // Scrolling to the active Bible is re-armed for the new rows and then attempted right
            // away.
            setScrollActiveResourceIntoView(true);
            scrollActiveResourceIntoViewIfPossible(false);
            getEmptyView().setText(getEmptyViewText());
        });
    }
}
