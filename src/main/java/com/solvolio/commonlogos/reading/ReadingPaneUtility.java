/*
 * Static helpers for reading panels: build a parameter map from a document's kind, id and title,
 * send a tapped URI either to the external browser or to the workspace manager, and pick a
 * resource to open in a panel. The resource choice tries its sources in turn: the caller's
 * candidate, then the layout's first resource or the preferred Bible, then the best available
 * default. It checks the work state for cancellation after each of the first two steps, so
 * cancelled work returns null instead of going on.
 */
package com.solvolio.commonlogos.reading;

import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.solvolio.commonlogos.CommonUrlUtility;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.ReadLayout;
import com.solvolio.commonlogos.documents.IDocumentInfo;
import com.solvolio.commonlogos.resourcedisplay.IReadingPanelFragment;
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments;
import com.solvolio.core.android.IntentUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.digitallibrary.LogosRefUri;
import com.solvolio.digitallibrary.LogosResUri;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.utility.asyncwork.WorkState;
import com.solvolio.utility.injection.CommonLogosServices;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.hilt.android.EntryPointAccessors;

public final class ReadingPaneUtility {
    /**
     * Copies the document's kind name, id and title into a new dictionary, one entry each.
     */
    public static ParametersDictionary generateDocumentParameters(IDocumentInfo documentInfo) {
        ParametersDictionary parameters = new ParametersDictionary();
        parameters.put("", documentInfo.getDocumentKind().getName());
        parameters.put("Id", documentInfo.getDocumentId());
        parameters.put("title", documentInfo.getTitle());
        return parameters;
    }

    /**
     * Returns false only when the fragment or the URI is null. Any other URI counts as handled and
     * returns true, even a private URI that parses as neither a reference nor a resource URI and
     * so goes nowhere.
     */
    public static boolean dispatchUri(IReadingPanelFragment readingPanelFragment, Uri uri) {
        if (uri == null || readingPanelFragment == null) {
            return false;
        }

        FragmentActivity activity = readingPanelFragment.getFragment().getActivity();

        if (!CommonUrlUtility.isKnownPrivateUri(uri)) {
            // Unknown URIs are opened in the external browser.
            IntentUtility.openUrlInBrowser(activity, uri.toString());
        }
        else {
            LogosRefUri refUri = LogosRefUri.tryCreate(uri);
            LogosResUri resUri = LogosResUri.tryCreate(uri);
            // A reference URI wins over a resource URI when both parse, and that object's own Uri
            // is what the workspace receives.
            Uri workspaceUri = refUri != null ? refUri.getUri() : resUri != null ? resUri.getUri() : null;
            CommonLogosServices services = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(), CommonLogosServices.class);
            IWorkspaceManager workspaceManager = services.workspaceManager();

            if (workspaceUri != null) {
                workspaceManager.route(new ReadingFeatureArguments(workspaceUri));
            }
        }
        return true;
    }

    /**
     * Each lookup goes through openDefaultResource, which gives null for a null id, so a missing
     * id just falls through to the next source. For example, with a null candidate and a layout
     * whose first resource id is null, the preferred Bible resource id is tried next.
     */
    public static Resource openDefaultResourceForResourcePanel(
        String candidateResourceId,
        String worksheetSectionId,
        ReadLayout readLayout,
        WorkState workState) {
        Resource toReturn = null;
        String bestCandidateResourceId = candidateResourceId;

        // First, try the candidate.
        toReturn = ReadingPaneUtility.openDefaultResource(bestCandidateResourceId);
        // Checked after each open attempt, so the caller gets null rather than a resource opened
        // for work that was abandoned.
        if (workState.isCancelled()) {
            return null;
        }

        // Next, try the first resource id in the layout.
        if (toReturn == null) {
            bestCandidateResourceId = readLayout.getFirstResourceId();

            // If there are no other panes (with resources), grab the preferred Bible resource.
            if (bestCandidateResourceId == null) {
                bestCandidateResourceId = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).getPreferredBibleResourceId();
            }

            toReturn = ReadingPaneUtility.openDefaultResource(bestCandidateResourceId);
        }
        if (workState.isCancelled()) {
            return null;
        }

        // Finally, fall back to the best available default resource.
        if (toReturn == null) {
            // Fully qualified because the imported CommonLogosServices is a different type with
            // the same simple name.
            toReturn = com.solvolio.commonlogos.CommonLogosServices.getOpenResourceHelper().openBestAvailableDefaultResource(false);
        }

        Log.d("ReadingPaneUtility", "Returned " + toReturn + " as default resource for pane ");
        return toReturn;
    }

    /**
     * The null guard lets the fallback chain pass unresolved ids straight through and get null
     * back.
     */
    private static Resource openDefaultResource(String resourceId) {
        if (resourceId != null) {
            return LogosServices.getOpenResourceHelper().openResource(resourceId, true);
        }
        return null;
    }

    /**
     * Private, so this class of static members is never instantiated.
     */
    private ReadingPaneUtility() {
    }
}
