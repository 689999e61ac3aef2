package com.solvolio.commonlogos.communitynotes;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.ApplicationActivity;
import com.solvolio.commonlogos.CommonUrlUtility;
import com.solvolio.commonlogos.LansavioLinkDto;
import com.solvolio.commonlogos.LogosBaseUri;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.utility.android.ApplicationUtility;
import com.solvolio.utility.android.DelayedWorkingIndicator;
import com.solvolio.utility.android.ViewUtility;
import com.solvolio.utility.android.WebViewModel2;

import java.io.Closeable;
import java.util.List;

/**
 * Controls the behavior of the community notes UI.
 */
public final class CommunityNotesModel implements Closeable {
    private TextView m_noteReferenceTextView;
    /**
     * Reference mode and offset mode are exclusive. Each setLocation clears the other mode's
     * fields, and saveInstanceState relies on that.
     */
    private Resource m_resource;
    private List<IDataTypeReference> m_references;
    private int m_activeReferenceIndex = -1;
    private Integer m_offset;
    private boolean m_closed;

    /** The next- and previous-note buttons and their wrapping view */
    private View m_navigationHeader;
    private ImageButton m_togglePostingUIButton;
    private ImageButton m_nextNoteButton;
    private ImageButton m_previousNoteButton;

    private View m_attachedView;
    private View m_webViewRoot;
    private View m_webViewFailedRoot;
    private Button m_retryWebViewButton;

    private ApplicationActivity m_activity;
    private boolean m_webViewLoaded;
    private boolean m_pendingShowPostingUI;
    private DelayedWorkingIndicator m_workingIndicator;
    private boolean m_working;

    /**
     * Navigation starts in the constructor, before any view is attached. m_webViewLoaded turns
     * true only when a page finishes without an error, and every JavaScript call below waits on
     * it.
     */
    private WebViewModel2 m_webViewModel = new WebViewModel2(R.id.community_notes_web_view) {
        @Override
        protected void onPageStartedCore(boolean delayed) {
            onWorkingChanged(delayed);
        }

        @Override
        protected void onPageErrorCore() {
            // Only a failure of the first load switches to the retry view. Errors after a
            // successful load leave the page as it is.
            if (!m_webViewLoaded) {
                // If the webview errored before we ever finished loading, we're done
                onWebViewLoaded(false);
            }
        }

        @Override
        protected void onPageFinishedCore() {
            onWorkingChanged(/*delayed*/ false);

            // A page that finishes after reporting an error is not treated as loaded, because
            // onPageErrorCore has already shown the retry view for it.
            if (!m_webViewLoaded && !hasError()) {
                onWebViewLoaded(/*successful*/ true);
            }
        }

        @Override
        protected boolean shouldOverrideUrlLoadingCore(String url) {
            Uri uri = Uri.parse(url);

            if (uri != null) {
                // This may be a lansavio-link to a note that was removed or added.
                LansavioLinkDto lansavioLinkDto = CommonUrlUtility.parseLansavioLinkDto(uri);
                if (lansavioLinkDto != null && ("post".equals(lansavioLinkDto.getKind()) || "delete".equalsIgnoreCase(lansavioLinkDto.getKind()))) {
                    // The note was posted or deleted; notify the CommunityNotesManager.
                    onNotesModified();

                    // Handled
                    return true;
                }
            }

            // Pass the url to the CommonUrlUtility for handling
            CommonUrlUtility.handleUrl(url, m_activity);
            // Every URL is intercepted, so the web view never navigates away from the notes page
            // by itself. Post and delete links only send the modified notification.
            return true;
        }
    };

    /**
     * Creates a community notes model.
     */
    public CommunityNotesModel() {
        navigateWebViewToNotesPage();
    }

    /**
     * Opens the create note UI. Callable at any time.
     */
    public void showPostingUI() {
        if (!m_webViewLoaded) {
            Log.i("CommunityNotesModel",
                    "Setting pending show community posting UI because the webview is not yet loaded");

            // Once the webView loads, we'll call showPostingUI again.
            m_pendingShowPostingUI = true;
        } else {
            Log.i("CommunityNotesModel", "Showing community posting UI");
            // Passing true opens the editor, unlike togglePostingUI, which flips its current
            // state.
            m_webViewModel.executeJavaScript("lansavio.notes.toggleEditor(true)");
        }
    }

    /**
     * Sets the community notes pane to display the specified resource and references.
     * If the resource doesn't support references, use {@link #setLocation(Resource, int)}
     * and pass an offset instead.
     * @param resource not null
     */
    public void setLocation(Resource resource,
                            List<IDataTypeReference> references,
                            IDataTypeReference activeReference) {
        verifyNotClosed();

        Log.i("CommunityNotesModel", "Setting Community Notes Pane to resource " +
                resource.getResourceId() + ", references " +
                DataTypeUtility.toReferenceDebugStrings(references) +
                ", activeReference " + DataTypeUtility.toDebugString(activeReference));

        // Do not attempt to do reference conversions for offsets
        if (activeReference != null && activeReference instanceof IBibleReference) {
            // Attempt to get the bible refs and find the best convertable one.
            List<IBibleReference> bibleReferences = DataTypeUtility.toBibleReferences(references);
            activeReference = DataTypeUtility.findBestConvertableReference(
                    bibleReferences, (IBibleReference) activeReference);
        }

        // Fall back to the first item if there is no active reference
        if (activeReference == null) {
            // When no active reference is found, references must be non-empty, since List.get(0)
            // throws on an empty list.
            activeReference = references.get(0);
        }

        Log.i("CommunityNotesModel", "After conversions, setting Community Notes Pane to resource " +
                resource.getResourceId() + ", references " +
                DataTypeUtility.toReferenceDebugStrings(references) +
                ", activeReference " + DataTypeUtility.toDebugString(activeReference));

        setLocation(resource, references, references.indexOf(activeReference));
    }

    /**
     * Sets the community notes pane to display the specified resource and references.
     * If the resource doesn't support references, use {@link #setLocation(Resource, int)}
     * and pass an offset instead.
     * @param resource not null
     */
    public void setLocation(Resource resource,
            List<IDataTypeReference> references,
            int activeReferenceIndex) {
        verifyNotClosed();

        Log.i("CommunityNotesModel", "Setting Community Notes Pane to resource " +
                resource.getResourceId() + ", references " +
                DataTypeUtility.toReferenceDebugStrings(references) +
                ", activeReferenceOffset " + activeReferenceIndex);

        m_resource = resource;
        m_offset = null;
        // m_navigationHeader exists only after attachFragment, so setLocation must be called after
        // attaching.
        m_navigationHeader.setVisibility(View.VISIBLE);

        m_references = references;
        // The index must lie within references, because refreshCurrentNote reads that element
        // immediately.
        m_activeReferenceIndex = activeReferenceIndex;
        refreshCurrentNote();
    }

    /**
     * Sets the community notes pane to display the specified resource at the specified offset.
     * If the resource supports references, be sure to call {@link #setLocation(Resource, List, IDataTypeReference)}
     * and pass the resources and active reference instead.
     * @param resource not null
     */
    public void setLocation(Resource resource, int offset) {
        verifyNotClosed();

        Log.i("CommunityNotesModel", "Setting Community Notes Pane to resource " +
                resource.getResourceId() + ", offset " + offset);

        m_resource = resource;
        m_offset = offset;
        m_navigationHeader.setVisibility(View.GONE);

        m_references = null;
        // -1 marks offset mode. Both navigation checks return false while m_references is null.
        m_activeReferenceIndex = -1;
        refreshCurrentNote();
    }

    /**
     * Saves the identity of the current notes into the bundle, if any were set via
     * {@link #setLocation(Resource, List, IDataTypeReference)} or {@link #setLocation(Resource, int)}.
     */
    public void saveInstanceState(Bundle out) {
        if (m_resource != null) {
            out.putString("ResourceId", m_resource.getResourceId());

            // At most one of References and Offset is written, because setLocation always clears
            // the other. attachFragment tries References first.
            if (m_references != null) {
                out.putStringArrayList("References", DataTypeUtility.saveToStringArrayList(m_references));
                out.putInt("ActiveReferenceIndex", m_activeReferenceIndex);
            }

            if (m_offset != null) {
                out.putInt("Offset", m_offset);
            }
        }
    }

    /**
     * Attaches the model to the specified fragment's view.
     */
    public void attachFragment(CommunityNotesFragment fragment, View root, Bundle savedInstanceState) {
        verifyNotClosed();

        m_activity = (ApplicationActivity) fragment.getActivity();

        m_attachedView = root;

        // Disable click bubbling entirely
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intentional no-op
            }
        });

        m_navigationHeader = root.findViewById(R.id.community_notes_navigation);

        m_noteReferenceTextView = (TextView) root.findViewById(R.id.community_notes_reference);

        m_togglePostingUIButton = (ImageButton) root.findViewById(R.id.community_notes_toggle_posting_ui);
        m_togglePostingUIButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePostingUI();
            }
        });
        // The posting and navigation buttons start disabled. onWebViewLoaded enables them once the
        // page has loaded.
        ViewUtility.setEnabledWithOpacity(m_togglePostingUIButton, false);

        m_nextNoteButton = (ImageButton) root.findViewById(R.id.community_notes_next);
        m_nextNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the model has been closed just return
                if (m_closed)
                    return;

                if (canGoToNextNote()) {
                    m_activeReferenceIndex++;
                    refreshCurrentNote();
                }
            }
        });
        ViewUtility.setEnabledWithOpacity(m_nextNoteButton, false);

        m_previousNoteButton = (ImageButton) root.findViewById(R.id.community_notes_previous);
        m_previousNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the model has been closed just return
                if (m_closed)
                    return;

                if (canGoToPreviousNote()) {
                    m_activeReferenceIndex--;
                    refreshCurrentNote();
                }
            }
        });
        ViewUtility.setEnabledWithOpacity(m_previousNoteButton, false);

        m_webViewRoot = root.findViewById(R.id.community_notes_web_view_root);
        m_webViewFailedRoot = root.findViewById(R.id.community_notes_web_view_failed_root);

        m_retryWebViewButton = (Button) root.findViewById(R.id.community_notes_retry);
        m_retryWebViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the model has been closed just return
                if (m_closed)
                    return;

                m_webViewRoot.setVisibility(View.VISIBLE);
                m_webViewFailedRoot.setVisibility(View.GONE);
                // A retry follows the same first-load path, so a second failure shows the retry
                // view again.
                navigateWebViewToNotesPage();
            }
        });

        m_workingIndicator = new DelayedWorkingIndicator(
                (ProgressBar) root.findViewById(R.id.community_notes_web_view_progress_bar));
        // m_working outlives detach. A page load still running at reattach shows the indicator at
        // once instead of after the delay.
        if (m_working) {
            m_workingIndicator.show(false);
        }

        m_webViewModel.attachToActivity(root);

        // If restoring instance state and the resource wasn't already set, try to restore it.
        if (savedInstanceState != null && m_resource == null) {
            String resourceId = savedInstanceState.getString("ResourceId");
            if (resourceId != null) {
                Resource resource = LogosServices.getOpenResourceHelper().openResource(resourceId);

                if (resource != null) {
                    // Try to restore references
                    List<String> referenceStrings = savedInstanceState.getStringArrayList("References");
                    if (referenceStrings != null) {
                        List<IDataTypeReference> references = Lists.newArrayList();
                        // References that fail to load are dropped, so the restored list can be
                        // shorter than the saved one.
                        for (String referenceString : referenceStrings) {
                            IDataTypeReference reference = LogosServices
                                    .getDataTypeManager(ApplicationUtility.getApplicationContext()).tryLoadReference(referenceString);
                            if (reference != null)
                                references.add(reference);
                        }

                        int activeReferenceIndex = savedInstanceState.getInt("ActiveReferenceIndex");
                        if (!references.isEmpty())
                            setLocation(resource, references, Math.min(activeReferenceIndex, references.size() - 1));
                    } else if (savedInstanceState.containsKey("Offset")) {
                        // Try to restore offset
                        setLocation(resource, savedInstanceState.getInt("Offset"));
                    }
                }
            }
        }
    }

    /**
     * Detaches the model from its attached fragment.
     */
    public void detachFragment() {
        verifyNotClosed();

        // Only detach if attached
        if (m_attachedView != null) {
            m_togglePostingUIButton.setOnClickListener(null);
            m_nextNoteButton.setOnClickListener(null);
            m_previousNoteButton.setOnClickListener(null);
            m_attachedView.setOnClickListener(null);
            m_attachedView = null;

            m_workingIndicator.close();
            m_webViewModel.detachFromActivity();
            // After the next attach, the page must finish loading again before JavaScript calls or
            // button enabling resume.
            m_webViewLoaded = false;
            m_activity = null;
        }
    }

    @Override
    public void close() {
        // Closing twice throws, because this check runs before m_closed is set.
        verifyNotClosed();

        detachFragment();
        m_webViewModel.close();
        // Set last so that the closed check inside detachFragment still passes.
        m_closed = true;
    }

    private void onWorkingChanged(boolean delayed) {
        boolean newWorking = m_webViewModel.isLoadingPage();

        // The indicator changes only on transitions. Repeated start or finish callbacks with an
        // unchanged state do nothing.
        if (newWorking != m_working) {
            m_working = newWorking;

            if (newWorking)
                m_workingIndicator.show(delayed);
            else
                m_workingIndicator.hide();
        }
    }

    private void navigateWebViewToNotesPage() {
        m_webViewModel.navigate(LogosBaseUri.getBaseUri().communityNotesViewerLansavioServer + "v1/notes");
    }

    private void refreshCurrentNote() {
        // Update the buttons based on the current note
        if (m_webViewLoaded) {
            // Before the page loads, the buttons stay disabled; onWebViewLoaded applies the same
            // checks when it does.
            ViewUtility.setEnabledWithOpacity(m_nextNoteButton, canGoToNextNote());
            ViewUtility.setEnabledWithOpacity(m_previousNoteButton, canGoToPreviousNote());
        }

        if (m_references != null) {
            // The reference label updates even before the page has loaded.
            m_noteReferenceTextView.setText(m_references.get(m_activeReferenceIndex).renderCurrentLocalePlainText());
        }

        updateWebViewNote();
    }

    private void onWebViewLoaded(boolean successful) {
        if (successful) {
            m_webViewLoaded = true;

            ViewUtility.setEnabledWithOpacity(m_togglePostingUIButton, true);
            ViewUtility.setEnabledWithOpacity(m_nextNoteButton, canGoToNextNote());
            ViewUtility.setEnabledWithOpacity(m_previousNoteButton, canGoToPreviousNote());

            // Tell the site to use the custom protocol for links in the notes.
            m_webViewModel.executeJavaScript("lansavio.notes.useCustomProtocol = true");

            updateWebViewNote();

            // A request made before loading is replayed here once; the flag is cleared so it is
            // not replayed again.
            if (m_pendingShowPostingUI) {
                m_pendingShowPostingUI = false;
                showPostingUI();
            }
        } else {
            m_webViewRoot.setVisibility(View.GONE);
            m_webViewFailedRoot.setVisibility(View.VISIBLE);
        }
    }

    private void updateWebViewNote() {
        // Runs from both refreshCurrentNote and onWebViewLoaded, so the note is loaded by
        // whichever happens last. A location set before the page finishes is sent once it does; a
        // later location is sent at once.
        if ((m_references != null || m_offset != null) && m_webViewLoaded) {
            // Translate the Id to an alternate id. This is read only, so there is no need to convert back.
            String alternateId = LogosServices.getLibraryCatalog().getAlternateResourceIdForUri(m_resource.getResourceId());
            // Without an alternate id nothing is sent, and the web view keeps whatever it last
            // showed.
            if (alternateId != null) {
                Log.i("CommunityNotesModel", "Loading community note in web view");

                String command;

                if (m_references != null) {
                    // We have a reference; hasExistingNote=true is sent along with it
                    command = "lansavio.notes.load({" +
                            "reference: '" + m_references.get(m_activeReferenceIndex).saveToString() + "', " +
                            "resource: '" + alternateId + "', " +
                            "resourceVersion: '" + m_resource.getVersion() + "', " +
                            "hasExistingNote: true" +
                            "})";
                } else {
                    // Offset mode sends the offset as a one-character selection, quoted like the
                    // other values. Offset 42 gives resourceOffset: '42', selectionLength: '1'.
                    command = "lansavio.notes.load({" +
                            "resourceOffset: '" + m_offset + "', " +
                            "selectionLength: '1', " +
                            "resource: '" + alternateId + "', " +
                            "resourceVersion: '" + m_resource.getVersion() + "', " +
                            "hasExistingNote: true" +
                            "})";
                }

                m_webViewModel.executeJavaScript(command);
            } else {
                Log.w("CommunityNotesModel", "Not loading community note in web view -- no alternate resource id for " +
                        m_resource.getResourceId());
            }
        } else {
            Log.d("CommunityNotesModel", "Not loading community note in web view -- current note is null or the webview has not been loaded");
        }
    }

    private void togglePostingUI() {
        if (!m_webViewLoaded) {
            Log.i("CommunityNotesModel", "Ignoring request to toggle posting UI because the webview is not yet loaded");
        } else {
            Log.i("CommunityNotesModel", "Toggling community posting UI");

            m_webViewModel.executeJavaScript("lansavio.notes.toggleEditor()");
        }
    }

    private boolean canGoToNextNote() {
        // With 3 references the indices run 0 to 2, so moving next is allowed only while the index
        // is below 2.
        return m_references != null && m_activeReferenceIndex < m_references.size() - 1;
    }

    private boolean canGoToPreviousNote() {
        return m_references != null && m_activeReferenceIndex > 0;
    }

    private void onNotesModified() {
        // The note was modified; notify the CommunityNotesManager.
        CommunityNotesManager.getInstance().notifyNotesModified();
    }

    private void verifyNotClosed() {
        if (m_closed)
            throw new IllegalStateException();
    }
}
