package com.solvolio.commonlogos.search.referencerange;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.RunnableOfT;
import com.solvolio.utility.android.BundleUtility;
import com.solvolio.utility.android.StandardViewModel;

/**
 * Provides a navigation window menu model for the reference range collection.
 */
public class ReferenceRangeViewModel extends StandardViewModel {

    private final RunnableOfT<Integer> m_referenceRangeSelectedCallback;
    private final Runnable m_dismissCallback;
    private final RunnableOfT<String> m_setTitleCallback;

    private ReferenceRangeAdapter m_referenceRangeAdapter;

    private ListView m_referenceRangeList;
    private ViewFlipper m_viewFlipper;
    private View m_addRangeButton;

    private ReferenceRangeBuilderViewModel m_referenceRangeBuilderModel;

    /**
     * Constructs a new ReferenceRangeViewModel with the specified parameters and callbacks.
     * @param adapter A {@link com.solvolio.commonlogos.search.referencerange.ReferenceRangeAdapter}
     *     representing a list of available reference ranges.
     * @param referenceRangeSelectedCallback A {@link com.solvolio.utility.RunnableOfT}{@literal <Integer>}
     *     for handling the selection of a particular reference range.
     * @param dismissCallback A {@link java.lang.Runnable} that may be used to close the window
     *     representing this view.
     * @param setTitleCallback A {@link com.solvolio.utility.RunnableOfT}{@literal <String>} for
     *     setting the title of the window representing this view.
     */
    public ReferenceRangeViewModel(ReferenceRangeAdapter adapter,
                                   RunnableOfT<Integer> referenceRangeSelectedCallback,
                                   Runnable dismissCallback,
                                   RunnableOfT<String> setTitleCallback) {
        m_referenceRangeAdapter = adapter;
        m_dismissCallback = dismissCallback;
        m_setTitleCallback = setTitleCallback;
        m_referenceRangeSelectedCallback = referenceRangeSelectedCallback;
    }

    @Override
    protected void onCreateViewCore(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setView(R.layout.reference_range_list, container);
        // The container must be a ViewFlipper. The list is looked up in the flipper's subtree, not
        // only in this view.
        m_viewFlipper = (ViewFlipper)container;
        m_referenceRangeList = (ListView)m_viewFlipper.findViewById(R.id.reference_range_listview);
        m_referenceRangeList.setAdapter(m_referenceRangeAdapter);
        m_referenceRangeList.setOnItemClickListener(m_listItemClickListener);
        m_referenceRangeList.setOnItemLongClickListener(m_listItemLongClickListener);

        m_setTitleCallback.run(getContext().getString(R.string.passages));
    }

    @Override
    protected void onCloseCore() {
        // The adapter is released on close, so the list listeners must not run after this point.
        m_referenceRangeAdapter = null;
    }

    /**
     * Sets the add range button for the current view; clicking it opens the reference range builder.
     * @param addRangeButton A {@link android.view.View} representing the add range button.
     */
    public void setAddRangeButton(View addRangeButton) {
        m_addRangeButton = addRangeButton;
        // setAddRangeButton must be called before toggleAddRangeVisibility, which dereferences the
        // button.
        m_addRangeButton.setOnClickListener(m_addRangeClickListener);
    }

    /**
     * Toggles the visibility of the add range button.
     */
    public void toggleAddRangeVisibility() {
        // The button is hidden while the builder is shown and restored when it closes. The calls
        // in the add-range click handler and in backPressed must stay paired.
        if (m_addRangeButton.getVisibility() == View.VISIBLE) {
            m_addRangeButton.setVisibility(View.GONE);
        } else {
            m_addRangeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This should be called when the back button is pressed.
     * @return True if the back action was handled by this view, otherwise false and the back
     *     event should be handled by the parent ViewModel.
     */
    public boolean backPressed() {
        if (m_referenceRangeBuilderModel != null) {
            // The reference range builder view is active and needs to handle this one.
            if (!m_referenceRangeBuilderModel.backPressed()) {
                m_viewFlipper.showPrevious();
                // Show the previous child before removing the last one, so the flipper is not left
                // displaying a removed view.
                m_viewFlipper.removeViewAt(m_viewFlipper.getChildCount() - 1);

                m_setTitleCallback.run(getContext().getString(R.string.passages));
                getViewModelManager().unsubscribeFromLifecycleCallbacks(m_referenceRangeBuilderModel);
                m_referenceRangeBuilderModel.close();
                m_referenceRangeBuilderModel = null;
                toggleAddRangeVisibility();
            }
            // While the builder exists, back is always consumed, whether it closed the picker or
            // the builder.
            return true;
        }
        return false;
    }

    private AdapterView.OnItemClickListener m_listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The selection callback runs before the window is dismissed.
            m_referenceRangeSelectedCallback.run(position);
            m_dismissCallback.run();
        }
    };

    private AdapterView.OnItemLongClickListener m_listItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // Only user-defined rows can be deleted. Returning false leaves the long press
            // unconsumed.
            if (!m_referenceRangeAdapter.isPositionForUserDefinedRange(position)) {
                return false;
            }

            //Put up an alert dialog, check if they want to delete.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.delete_range)
                   .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // The position captured when the long press happened is the one removed when
                    // the user confirms.
                    m_referenceRangeAdapter.remove(position);
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Nothing to do.
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }
    };

    private View.OnClickListener m_addRangeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new builder is created on every tap, using the same lifecycle order as the
            // builder's own picker launch.
            m_referenceRangeBuilderModel = new ReferenceRangeBuilderViewModel(m_setTitleCallback,
                                m_finishedAddingRangeCallback);
            m_referenceRangeBuilderModel.onContextAttach(getContext());
            m_referenceRangeBuilderModel.onCreate(null);
            m_referenceRangeBuilderModel.onCreateView(getLayoutInflater(), m_viewFlipper,
                    BundleUtility.getSubBundle(null, "ReferenceRangeBuilderViewModel"));
            getViewModelManager().subscribeToPostCreationLifecycleCallbacks(m_referenceRangeBuilderModel,
                    "ReferenceRangeBuilderViewModel");

            // This shows the builder's view, which onCreateView just added as the flipper's last
            // child.
            m_viewFlipper.showNext();
            toggleAddRangeVisibility();
        }
    };

    private final Runnable m_finishedAddingRangeCallback = new Runnable() {
        @Override
        public void run() {
            // The builder calls this from Done or Cancel, when no picker is open. Refreshing first
            // lets the list show the saved range, and backPressed then closes the builder and
            // restores the add button.
            m_referenceRangeAdapter.refreshAllReferenceRanges();
            backPressed();
        }
    };
}
