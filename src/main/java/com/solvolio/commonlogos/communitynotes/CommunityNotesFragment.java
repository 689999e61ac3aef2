/*
 * Panel that shows community notes through a CommunityNotesModel and applies location requests to
 * it. The model is built in onCreate, attached to the view in onActivityCreated, detached in
 * onDestroyView and closed in onDestroy. Requests given to makePendingRequest are held and applied
 * only while the views are interactive, so a request made before the view exists is applied once
 * it is restored.
 */
package com.solvolio.commonlogos.communitynotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvolio.architecture.BackButtonLifecycleObserver;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.resourcedisplay.CommunityNotesRequest;
import com.solvolio.commonlogos.resourcedisplay.ReferenceCommunityNotesRequest;
import com.solvolio.commonlogos.resourcedisplay.ResourceOffsetCommunityNotesRequest;
import com.solvolio.navigation.ScreenNavigator;

import kotlin.Unit;

public final class CommunityNotesFragment extends Fragment {
    public static CommunityNotesFragment newInstance() {
        return new CommunityNotesFragment();
    }

    /**
     * True only from onViewStateRestored until onDestroyView; processPendingRequest does nothing
     * while it is false.
     */
    private boolean m_viewsInteractive;
    private CommunityNotesModel m_model;
    /**
     * Kept after being applied, so the latest request is applied again each time the view is
     * restored.
     */
    private CommunityNotesRequest m_pendingRequest;

    public void makePendingRequest(CommunityNotesRequest request) {
        m_pendingRequest = request;
        processPendingRequest();
    }

    @Override
    public void onStart() {
        super.onStart();
        TrackerUtility.sendView("/read/communityNotesPanel");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_model = new CommunityNotesModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_notes, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses while this fragment is active make the screen navigator go back; the lambda
        // returns Unit to fit the Kotlin callback type.
        BackButtonLifecycleObserver observer = new BackButtonLifecycleObserver(getActivity(), () -> {
            com.solvolio.commonlogos.CommonLogosServices.getScreenNavigator(getActivity()).goBack();
            return Unit.INSTANCE;
        });
        getLifecycle().addObserver(observer);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attaches after the activity exists and passes the saved state so the model can restore
        // itself.
        m_model.attachFragment(this, getView(), savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        m_viewsInteractive = true;
        processPendingRequest();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The model writes its own state into the bundle, which later comes back to
        // attachFragment.
        m_model.saveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        m_viewsInteractive = false;
        m_model.detachFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (m_model != null) {
            m_model.close();
        }
        // After destruction getModel returns null.
        m_model = null;
    }

    public CommunityNotesModel getModel() {
        return m_model;
    }

    private void processPendingRequest() {
        if (m_viewsInteractive && m_pendingRequest != null) {
            // A reference request sets the location by resource, visible references and requested
            // reference; an offset request sets it by resource and offset; any other request type
            // is ignored.
            if (m_pendingRequest instanceof ReferenceCommunityNotesRequest) {
                ReferenceCommunityNotesRequest referenceRequest =
                        (ReferenceCommunityNotesRequest) m_pendingRequest;
                m_model.setLocation(referenceRequest.getResource(),
                        referenceRequest.getVisibleReferences(),
                        referenceRequest.getRequestedReference());
            } else if (m_pendingRequest instanceof ResourceOffsetCommunityNotesRequest) {
                ResourceOffsetCommunityNotesRequest offsetRequest =
                        (ResourceOffsetCommunityNotesRequest) m_pendingRequest;
                m_model.setLocation(offsetRequest.getResource(), offsetRequest.getOffset());
            }
        }
    }
}
