/*
 * Lets the user build a user-defined reference range inside a ViewFlipper supplied as the
 * container. Tapping the add-range row opens a default resource on a background runner, then
 * pushes a full-screen bible reference picker as the next flipper child. Each reference picked is
 * added to the adapter, and the picker view is then removed again. Done wraps the trimmed title
 * and the adapter's references in a CollectionReferenceRange, hands it to ReferenceRangeManager
 * and runs the finished callback. onCreateView must run first, because every listener uses the
 * adapter, flipper and title fields it sets.
 */
package com.solvolio.commonlogos.search.referencerange;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.versepicker.viewmodel.FullScreenBibleReferencePickerViewModel;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.utility.RunnableOfT;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.AsyncWorkUnit;
import com.solvolio.utility.android.BundleUtility;
import com.solvolio.utility.android.QueuedAsyncTaskRunner;
import com.solvolio.utility.android.StandardViewModel;

/**
 * Maintains the logic for creating a reference range.
 */
public class ReferenceRangeBuilderViewModel extends StandardViewModel {

    private final Runnable m_finishedAddingRangeCallback;
    private final RunnableOfT<String> m_setTitleCallback;

    private Button m_doneButton;
    private Button m_cancelButton;
    private TextView m_titleTextView;

    private ListView m_referenceRangeList;
    private ReferenceRangeBuilderAdapter m_adapter;
    private ViewFlipper m_viewFlipper;
    private FullScreenBibleReferencePickerViewModel m_bibleReferencePickerViewModel;

    /**
     * One queued runner serves every add-range tap; pairing cancelAll with submit lets only the
     * most recent load reach the picker.
     */
    private QueuedAsyncTaskRunner<AsyncWorkUnit<?>> m_runner;

    /**
     * Constructs a new ReferenceRangeBuilderViewModel with the specified arguments and callbacks.
     * @param setTitleCallback A {@link com.solvolio.utility.RunnableOfT}{@literal <String>} for
     *     setting the title of the window representing this view.
     * @param finishedAddingRangeCallback A {@link java.lang.Runnable} that may be used to close
     *     the window representing this view.
     */
    public ReferenceRangeBuilderViewModel(
            RunnableOfT<String> setTitleCallback, Runnable finishedAddingRangeCallback) {
        m_setTitleCallback = setTitleCallback;
        m_finishedAddingRangeCallback = finishedAddingRangeCallback;
        m_runner = new QueuedAsyncTaskRunner<>("ReferenceRangeBuilderViewModelRunner");
    }

    @Override
    protected void onCreateViewCore(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setView(R.layout.add_reference_range, container);
        View view = getView();
        // The container must be a ViewFlipper or this cast throws; the picker's view is later
        // pushed onto it after the builder's own view.
        m_viewFlipper = (ViewFlipper)container;

        m_adapter = new ReferenceRangeBuilderAdapter(getContext());

        m_referenceRangeList = (ListView)view.findViewById(R.id.range_list);
        m_referenceRangeList.setAdapter(m_adapter);
        m_referenceRangeList.setOnItemClickListener(m_addRangeClickListener);

        m_titleTextView = (TextView)view.findViewById(R.id.range_collection_title);
        m_doneButton = (Button)view.findViewById(R.id.done_button);
        m_doneButton.setOnClickListener(m_doneClickListener);
        m_cancelButton = (Button)view.findViewById(R.id.cancel_button);
        m_cancelButton.setOnClickListener(m_cancelClickListener);

        // The add-range title is set here and set again whenever the picker is removed, because
        // the picker replaces it with its own title through the same callback.
        m_setTitleCallback.run(getContext().getString(R.string.add_range));
    }

    /**
     * Should be called when the Back button is pressed.
     * @return True if the bible reference picker is currently active and the back was handled, false
     *     if the back was not handled.
     */
    public boolean backPressed() {
        // A non-null picker field means the picker is the visible flipper child. showPrevious runs
        // before removing the last child, so the builder is on screen before the picker's view is
        // taken away. Setting the field back to null makes the next back press return false,
        // leaving it to the caller.
        if (m_bibleReferencePickerViewModel != null) {
            m_viewFlipper.showPrevious();
            m_viewFlipper.removeViewAt(m_viewFlipper.getChildCount() - 1);
            m_setTitleCallback.run(getContext().getString(R.string.add_range));

            getViewModelManager().unsubscribeFromLifecycleCallbacks(m_bibleReferencePickerViewModel);
            m_bibleReferencePickerViewModel.close();
            m_bibleReferencePickerViewModel = null;
            return true;
        }
        return false;
    }

    private final AdapterView.OnItemClickListener m_addRangeClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the add-range row reacts; taps on rows that hold references do nothing.
            if (position == m_adapter.getAddRangeButtonPosition()) {
                m_runner.cancelAll();
                m_runner.submit(loadPreferredResource());
            }
        }
    };

    private final View.OnClickListener m_doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A blank or whitespace-only title becomes null, and saveUserDefinedRanges then writes
            // no title key for that range.
            String viewTitle = m_titleTextView.getText().toString().trim();
            if (StringUtility.isNullOrEmpty(viewTitle)) {
                viewTitle = null;
            }
            // The true flag matches the user-defined ranges the manager loads. If the manager
            // treats the range as new and the adapter holds no references, nothing is stored, but
            // the finished callback still runs.
            CollectionReferenceRange newCollection = new CollectionReferenceRange(viewTitle,
                                                           m_adapter.getReferences(),
                                                           true);
            ReferenceRangeManager.getInstance().addOrUpdateUserDefinedReferenceRange(newCollection);
            m_finishedAddingRangeCallback.run();
        }
    };

    private final View.OnClickListener m_cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            m_finishedAddingRangeCallback.run();
        }
    };

    private AsyncWorkUnit<Resource> loadPreferredResource() {
        return new AsyncWorkUnit<Resource>() {
            @Override
            protected Resource doInBackground() {
                return CommonLogosServices.getOpenResourceHelper().openBestAvailableDefaultResource(true);
            }

            @Override
            protected void onPostExecute(Resource result) {

                // Fallback resource id, used when no default resource could be opened.
                String referenceResourceId = "LLS:LEB";
                if (result != null) {
                    referenceResourceId = result.getResourceId();
                }

                // Checked after the background open, so a result from a cancelled earlier tap
                // cannot push a second picker.
                if (!getWorkState().isCancelled()) {

                    launchBibleReferencePicker(referenceResourceId);
                }
             }
        };
    }

    private void launchBibleReferencePicker(String referenceResourceId) {

        Context context = getContext();

        // With no context, for example after detaching, no picker is created and the picker field
        // keeps its previous value.
        if (context == null) {

            return;
        }

        // Set-up runs in this order: context attach, create, create view into the flipper,
        // lifecycle subscription, then showNext to display the new child. The same order is used
        // where the builder itself is launched.
        m_bibleReferencePickerViewModel = new FullScreenBibleReferencePickerViewModel(
                referenceResourceId, m_setTitleCallback, null, m_referenceSelectedCallback);
        m_bibleReferencePickerViewModel.setNumberOfColumns(1);
        m_bibleReferencePickerViewModel.enableMultipleSelectBook();
        m_bibleReferencePickerViewModel.onContextAttach(context);
        m_bibleReferencePickerViewModel.onCreate(null);
        m_bibleReferencePickerViewModel.onCreateView(getLayoutInflater(), m_viewFlipper,
                    BundleUtility.getSubBundle(null, "FullScreenBibleReferencePickerViewModel"));
        getViewModelManager().subscribeToPostCreationLifecycleCallbacks(m_bibleReferencePickerViewModel,
                "FullScreenBibleReferencePickerViewModel");

        m_viewFlipper.showNext();
    }

    private final RunnableOfT<IBibleReference> m_referenceSelectedCallback =
            new RunnableOfT<IBibleReference>() {
        @Override
        public void run(IBibleReference selectedReference) {
            // A null selection still removes the picker, so the user returns to the builder
            // without a reference being added.
            if (selectedReference != null)
                m_adapter.addBibleReference(selectedReference);
            m_viewFlipper.showPrevious();
            m_viewFlipper.removeViewAt(m_viewFlipper.getChildCount() - 1);
            m_setTitleCallback.run(getContext().getString(R.string.add_range));

            // This teardown repeats the one in backPressed; change both together so the field, the
            // flipper children and the lifecycle subscription stay consistent.
            getViewModelManager().unsubscribeFromLifecycleCallbacks(m_bibleReferencePickerViewModel);
            m_bibleReferencePickerViewModel.close();
            m_bibleReferencePickerViewModel = null;
        }
    };
}
