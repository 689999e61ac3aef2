/*
 * Shows popups over resource text for notes, footnotes and reference previews, and routes taps on
 * links inside them. Content for footnotes, previews and key-link lookups is built as
 * EnumAsyncWorkUnit jobs on one queued background runner; run() cancels everything pending before
 * each submit, and every completion checks for a destroyed activity and for cancellation before
 * touching views. Taps go through handleRichTextDataClicked to a preview, a footnote, a resource
 * URI or the browser. Long presses and the header and "jump" links open a second PopupWindow whose
 * options set the openLocation of a ResourcePanelNavigationRequest and pass it to overridable
 * hooks. The popup owns its Resource, which close() releases through the runner's shutdown
 * callback.
 */
package com.solvolio.commonlogos;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import com.google.common.base.Objects;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.commonlogos.documents.IPopupNote;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.datatypes.RichTextReference;
import com.solvolio.digitallibrary.FontManager;
import com.solvolio.digitallibrary.KeyLinkRequest;
import com.solvolio.digitallibrary.KeyLinkResult;
import com.solvolio.digitallibrary.LogosResUri;
import com.solvolio.digitallibrary.LogosResUriData;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplayRegion;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.RichTextResourceLink;
import com.solvolio.digitallibrary.RichTextResourcePopupLink;
import com.solvolio.richtext.RichTextData;
import com.solvolio.richtext.RichTextUriLink;
import com.solvolio.richtext.RichTextUtility;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.FontUtility;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.IntentUtility;
import com.solvolio.utility.android.LengthUtility;
import com.solvolio.utility.android.QueuedAsyncTaskRunner;
import com.solvolio.richtext.RichTextToSpannedSettings;
import com.solvolio.utility.android.SpannableUtility;
import com.solvolio.utility.android.StyledClickableSpan;

import java.io.Closeable;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Reads m_activity, m_popup, m_popupArea, m_settingsModel and m_applicationContext from
 * RichTextPopup, since none of them are declared here.
 */
public class ResourcePopup extends RichTextPopup implements Closeable
{
    /**
     * May be null; each show method checks it, shows the popup error state and returns rather than
     * loading anything.
     */
    private final Resource m_resource;
    /**
     * Set to null each time navigation options are built, then filled in by an async key-link
     * lookup. An option picked before that lookup finishes passes null to
     * onPopupLinkNavigationOptionClicked.
     */
    private Resource m_linkResource;
    /**
     * One runner serves every content and key-link job, so a new request cancels whatever is still
     * queued or running.
     */
    private final QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, PopupAsyncWorkKind>> m_contentRunner;
    private final LinkListener m_linkListener;

    /**
     * Creates a popup for displaying resource content in.
     * @param resource  The resource used to resolve links and load popup content. Note
     *                  that after calling this method, ownership of the resource is passed to the ResourcePopup,
     *                  which closes it in close(); DO NOT CLOSE THE RESOURCE yourself.
     */
    public ResourcePopup(Resource resource, LinkListener linkListener)
    {
        // Ownership passes to this popup; the resource is closed in close() and not by the caller.
        m_resource = resource;
        m_contentRunner = new QueuedAsyncTaskRunner<>("ResourcePopupRunner");
        m_linkListener = linkListener;
    }

    @Override
    public void close()
    {
        // The resource is closed inside the runner's shutdown callback rather than directly, so
        // its release follows the runner's shutdown instead of this call.
        m_contentRunner.shutdown(new QueuedAsyncTaskRunner.ShutdownListener() {
            @Override
            public void onShutdown()
            {
                if (m_resource != null)
                    m_resource.close();
            }
        });
    }

    @Override
    public boolean hidePopup()
    {
        // Dismisses first and then cancels pending loads, so a late result cannot refill a popup
        // that is already gone; returns the superclass's result unchanged.
        boolean dismissed = super.hidePopup();
        cancelWork();
        return dismissed;
    }

    public void cancelWork()
    {
        m_contentRunner.cancelAll();
    }

    @SuppressWarnings("unused")
    public boolean hasPendingUncancelledWork()
    {
        // Checks every PopupAsyncWorkKind value, which today is only PopupContent.
        return EnumAsyncWorkUnit.hasPendingUncancelledWork(m_contentRunner, EnumSet.allOf(PopupAsyncWorkKind.class));
    }

    public void showPopupNote(final IPopupNote note, final Rect anchorRect)
    {
        // The popup is shown before the null checks so that setPopupError has a visible popup to
        // mark.
        showPopup(anchorRect);

        if (m_resource == null || note == null) {
            // Something is very wrong; log it and bail.
            Log.e("ResourcePopup", "Failed to show popup note due to null value m_resource=" + m_resource + ", note=" + note);
            setPopupError();
            return;
        }

        // TODO: why was this here?  should we switch to default settings?
        RichTextToSpannedSettings settings = new RichTextToSpannedSettings();
        settings.defaultFontFamily = "Sirba";
        settings.defaultFontSize = 12.0;

        // Link taps in the note are sent to handleRichTextDataClicked with the same anchor
        // rectangle, so nested previews open at the note's position.
        ResourceRichTextSerializer.setClickableLinks(settings,
                clickInfo -> handleRichTextDataClicked(clickInfo.getRichTextData(), anchorRect), false);
        Log.i("ResourcePopup", "Loaded note rich text for hotspot popup");

        String richText = note.getRichTextContent();
        // A blank or null note becomes a single empty paragraph, giving the popup valid rich text
        // to render instead of nothing.
        if(StringUtility.isNullOrWhitespace(richText)) {
            richText = "<Paragraph/>";
        }
        // Goes through the note-specific setter so the footer shows an edit-note link instead of
        // the reference header and jump link.
        setPopupNoteContent(note, richText, anchorRect);
    }

    public void showPopupFootnote(final String articleId, final Rect anchorRect)
    {
        showPopup(anchorRect);

        if (m_resource == null) {
            // Something is very wrong; log it and bail.
            Log.w("ResourcePopup", "Popups resource is null");
            setPopupError();
            return;
        }

        // The article id (the footnote position from a popup link) is loaded on the background
        // thread with the work state, so cancelling the unit can stop the load.
        EnumAsyncWorkUnit<String, PopupAsyncWorkKind> workUnit = new EnumAsyncWorkUnit<String, PopupAsyncWorkKind>(PopupAsyncWorkKind.PopupContent) {
            @Override
            protected String doInBackground()
            {
                String richText = m_resource.loadArticleRichText(articleId, getWorkState());
                return richText;
            }

            @Override
            protected void onPostExecute(String richText)
            {
                // A null activity means the popup can no longer be shown, so the result is
                // dropped.
                if (m_activity == null) {
                    // Activity was destroyed; bail because we have no hope of showing anything
                    return;
                }

                // A cancelled or empty result returns without calling setPopupError, leaving the
                // popup as it was; the reference preview path below does report an error.
                if (getWorkState().isCancelled() || StringUtility.isNullOrEmpty(richText)) {
                    return;
                }

                Log.i("ResourcePopup", "Loaded rich text for hotspot popup");
                // Passing a null reference and resource makes setPopupContent hide the header and
                // the jump footer.
                setPopupContent(richText, null, null, anchorRect);
            }
        };

        run(workUnit);
    }

    public void showPopupReferencePreview(final IDataTypeReference reference, final Rect anchorRect, final List<String> alsoShowIn)
    {
        showPopup(anchorRect);

        if (m_resource == null) {
            // Something is very wrong; log it and bail.
            Log.w("ResourcePopup", "Popups resource is null");
            setPopupError();
            return;
        }

        final Resource overrideResource;
        // Picks which resource the key-link lookup may use. A Bible reference uses the popup's own
        // resource only when that resource is a Bible. Any other type uses it only when its data
        // type name is in alsoShowIn, which must therefore be non-null here. Otherwise null is
        // passed and the key-link manager chooses.
        if (reference instanceof IBibleReference) {
            // Use popup resource if it is a Bible
            overrideResource = m_resource.isBible() ? m_resource : null;
        } else {
            // Use popup resource for other types if instructed in alsoShowIn
            overrideResource = alsoShowIn.contains(reference.getDataTypeName()) ? m_resource : null;
        }

        EnumAsyncWorkUnit<Pair<KeyLinkResult,String>, PopupAsyncWorkKind> workUnit = new EnumAsyncWorkUnit<Pair<KeyLinkResult,String>, PopupAsyncWorkKind>(PopupAsyncWorkKind.PopupContent) {
            @Override
            protected Pair<KeyLinkResult,String> doInBackground() {
                // The two boolean flags are passed through to the key-link manager unchanged.
                KeyLinkRequest request = new KeyLinkRequest(reference, overrideResource, true, true);
                KeyLinkResult linkResult = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).keyLink(request);

                // A null text range means no resource could resolve the reference; the null result
                // becomes an error in onPostExecute.
                ResourceTextRange range = linkResult.getTextRange();
                if (range != null) {
                    final Resource resource = range.getResource();

                    String previewText;
                    // Holds the per-resource-id lock only while the preview is loaded;
                    // try-with-resources releases it even if the load throws.
                    try (CloseableLock ignored = SinaiLock.INSTANCE.lock(resource.getResourceId())) {
                        previewText = resource.loadReferencePreviewRichText(reference, range, getWorkState());
                    }

                    if (previewText != null) {
                        // Only previews containing an Alternate element go through
                        // cleanRichTextXml; all others are used as loaded.
                        if (previewText.contains("<Alternate>")) {
                            previewText = RichTextUtility.cleanRichTextXml(previewText);
                        }
                        return new Pair<>(linkResult, previewText);
                    }

                    // A range with no preview text is treated the same as an unresolved reference.
                    return null;
                } else {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Pair<KeyLinkResult,String> resultAndPreviewRtString) {
                if (m_activity == null) {
                    // Activity was destroyed; bail because we have no hope of showing anything
                    return;
                }

                if (getWorkState().isCancelled()) {
                    return;
                }

                // Null covers both an unresolved reference and a missing preview, and both show
                // the error state.
                if (resultAndPreviewRtString == null) {
                    Log.w("ResourcePopup", "Failed to load plain text for hotspot reference");
                    setPopupError();
                } else {
                    Log.i("ResourcePopup", "Loaded text for hotspot reference");
                    // The resource passed on is the one that supplied the text, taken from the
                    // key-link range rather than m_resource, so the heading and jump links
                    // navigate into that resource.
                    setPopupContent(resultAndPreviewRtString.second, reference, resultAndPreviewRtString.first.getTextRange().getResource(), anchorRect);
                }
            }
        };

        run(workUnit);
    }

    public void createNavigationPopupOptions(ResourcePanelNavigationRequest navigationRequest, ResourceDisplayRegion resourceDisplayRegion)
    {
        // Uses the rendered reference when there is one and falls back to the request's headword,
        // so a headword-only request still gets a title.
        String label = (navigationRequest.reference != null) ? navigationRequest.reference.renderCurrentLocalePlainText() : navigationRequest.headword;
        createNavigationPopupOptions(navigationRequest, navigationRequest.reference, resourceDisplayRegion, label, null);
    }

    public void createNavigationPopupOptionsForFactbookLink(ResourcePanelNavigationRequest navigationRequest, ResourceDisplayRegion resourceDisplayRegion, String title) {
        // A null reference skips the key-link lookup. The title serves as both label and factbook
        // key, and a non-null key routes every option choice to
        // onPopupFactbookLinkNavigationOptionClicked.
        createNavigationPopupOptions(navigationRequest, null, resourceDisplayRegion, title, title);
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public void handleRichTextDataClicked(RichTextData data, Rect anchorRect)
    {
        if (data instanceof RichTextReference) {
            RichTextReference reference = (RichTextReference)data;
            IDataTypeReference keyReference = reference.reference;
            if (keyReference != null) {
                // Clicks inside the popup pass an empty alsoShowIn list, so a non-Bible reference
                // never previews from m_resource.
                showPopupReferencePreview(keyReference, anchorRect, Collections.emptyList());
            } else {
                Log.w("ResourcePopup", "RichTextReference has no associated reference");
            }
        } else if (data instanceof RichTextResourcePopupLink) {
            RichTextResourcePopupLink link = (RichTextResourcePopupLink)data;

            String resourceId = link.ResourceId;
            // A popup link with no resource id, or with this popup's own id, is loaded as a
            // footnote from m_resource; links into other resources are only logged.
            if (resourceId == null || Objects.equal(resourceId, m_resource.getResourceId())) {
                String position = link.Position;
                if (position != null) {
                    // The link's Position is used as the article id that showPopupFootnote loads.
                    showPopupFootnote(position, anchorRect);
                } else {
                    Log.w("ResourcePopup", "RichTextResourcePopupLink has no associated position");
                }
            } else {
                Log.w("ResourcePopup", "RichTextResourcePopupLink is to a different resource: " + link.ResourceId);
            }
        } else if (data instanceof RichTextResourceLink) {
            RichTextResourceLink link = (RichTextResourceLink)data;
            Log.i("ResourcePopup", "Clicked resource link: " + data.toString());
            Uri uri = null;
            // A URI is built only when the link names a resource; the other fields are copied as
            // they are, and a link with no resource id is logged as not navigable.
            if (link.resourceId != null) {
                LogosResUriData uriData = new LogosResUriData();
                uriData.resourceId = link.resourceId;
                uriData.article = link.article;
                uriData.offset = link.offset;
                uriData.reference = link.reference;
                uriData.overrideReference = link.overrideReference;
                uriData.headword = link.headword;
                uriData.position = link.position;
                uri = new LogosResUri(uriData).getUri();
            }
            if (uri != null) {
                onPopupLinkClicked(uri);
            } else {
                Log.w("ResourcePopup", "No navigatable data in resource link " + data.toString());
            }
        } else if (data instanceof RichTextUriLink) {
            RichTextUriLink link = (RichTextUriLink)data;
            Log.i("ResourcePopup", "Clicked uri link: " + data.toString());
            // External links leave the app and open the absolute URI in the browser with the
            // current activity.
            IntentUtility.openUrlInBrowser(m_activity, link.getAbsoluteUriString());
        } else {
            Log.w("ResourcePopup", "Unknown link type: " + data);
        }
    }

    @Override
    public void handleRichTextDataLongClicked(RichTextData data, Rect anchorRect)
    {
        if (data instanceof RichTextReference) {
            RichTextReference reference = (RichTextReference)data;
            IDataTypeReference keyReference = reference.reference;
            if (keyReference != null) {
                // A long press opens navigation options, but the helper builds them only for Bible
                // references, so other reference types get no menu.
                createNavigationPopupOptions(keyReference, null);
            } else {
                Log.w("ResourcePopup", "RichTextReference has no associated reference");
            }
        } else {
            Log.w("ResourcePopup", "Unknown long press link type: " + data);
        }
    }

    /**
     * The base version only hides the popup and ignores the request and key.
     */
    protected void onPopupFactbookLinkNavigationOptionClicked(ResourcePanelNavigationRequest req, String currentSelectedKey)
    {
        if (m_activity == null) {
            // Activity was destroyed
            return;
        }

        hidePopup();
    }

    protected void onPopupLinkClicked(IDataTypeReference reference, Resource linkResource)
    {
        if (m_activity == null) {
            // Activity was destroyed
            return;
        }

        // The popup is hidden before the listener is told, so any navigation the listener starts
        // happens with the popup already gone.
        hidePopup();

        m_linkListener.onPopupLinkClicked(reference, linkResource);
    }

    /**
     * The base version only hides the popup; the request and the looked-up link resource are
     * ignored here.
     */
    protected void onPopupLinkNavigationOptionClicked(ResourcePanelNavigationRequest req, Resource linkResource)
    {
        if (m_activity == null) {
            // Activity was destroyed
            return;
        }

        hidePopup();
    }

    protected void onPopupLinkSelectTextClicked(ResourceDisplayRegion resourceDisplayRegion)
    {
        if (m_activity == null) {
            return;
        }

        hidePopup();
    }

    /**
     * Called for every touch the navigation-options window intercepts, so any touch there also
     * hides this popup.
     */
    protected void onPopupClosed()
    {
        if (m_activity == null) {
            // Activity was destroyed
            return;
        }

        hidePopup();
    }

    /**
     * The four worksheet getters all return -1 here. Traced through the options builder, -1
     * columns is not 1 and index -1 < -2 is false, so the column option reads "left column". -1
     * sections matches neither 1 nor section 0 or 1, so the split option only dismisses, and the
     * section label is left unchanged.
     */
    protected int getColumnIndexForWorksheet() {
        return -1;
    }

    protected int getNumberOfColumnsForWorksheet() {
        return -1;
    }

    protected int getNumberOfSectionsForWorksheet() {
        return -1;
    }

    protected int getSectionNumberForWorksheet() {
        return -1;
    }

    /**
     * Empty by default, so the note popup's edit link does nothing unless overridden.
     */
    protected void onPopupEditNoteLinkClicked(final IPopupNote note) {
    }

    protected void onPopupLinkClicked(Uri linkUri) {
        if (m_activity == null) {
            // Activity was destroyed
            return;
        }

        // Hides before forwarding the URI to the listener, matching the reference overload.
        hidePopup();

        m_linkListener.onPopupLinkClicked(linkUri);
    }

    private int getCurrentDefaultResourceFontPixels() {
        // Converts the default point size to pixels at the device's density, then scales by the
        // user's text scale and rounds. For example, 32 default pixels at scale 1.25 gives 40.
        float defaultPixelHeight = FontUtility.defaultPointsToPixels(LengthUtility.getDeviceDensityDpi());
        return Math.round(m_settingsModel.getTextScale() * defaultPixelHeight);
    }

    @Override
    protected void setPopupContent(String finalRichContent, final IDataTypeReference reference, final Resource resource, Rect anchorRect)
    {
        // The superclass sets the body first and may leave m_popup null, in which case there are
        // no header or footer views to adjust.
        super.setPopupContent(finalRichContent, reference, resource, anchorRect);
        if (m_popup == null) {
            return;
        }

        // If reference is non null, create the tappable heading and jump text on the corners.
        if (reference != null) {
 
            TextView headingTextView = m_popup.getContentView().findViewById(R.id.popup_header);
            headingTextView.setVisibility(View.VISIBLE);

            // TODO: add this to some type of font manager
            headingTextView.setTypeface(FontManager.createFont(m_settingsModel.getDefaultFont(), Typeface.BOLD));

            // The heading is sized with the inherited text-font height, while the jump footer uses
            // this class's default-font pixels.
            SpannableUtility.setLongClickableSpan(headingTextView, reference.renderCurrentLocalePlainText(), getCurrentDefaultResourceTextFontHeightPixels(), new StyledClickableSpan(false) {
                @Override
                public void onClick(View v) {
                    if (m_activity == null) {
                        // Activity was destroyed
                        return;
                    }

                    // A tap hides the popup and hands the reference and its source resource to the
                    // link listener; a long press opens navigation options instead.
                    onPopupLinkClicked(reference, resource);
                }

                @Override
                public void onLongClick(View v) {
                    if (m_activity == null) {
                        // Activity was destroyed
                        return;
                    }

                    createNavigationPopupOptions(reference, resource);
                }
            });

            TextView footerRightTextView = m_popup.getContentView().findViewById(R.id.popup_footer_right);
            footerRightTextView.setVisibility(View.VISIBLE);
            // The "jump" footer carries the same tap and long-press actions as the heading, giving
            // two targets for one reference.
            SpannableUtility.setLongClickableSpan(footerRightTextView, m_applicationContext.getResources().getString(R.string.popup_jump), getCurrentDefaultResourceFontPixels(), new StyledClickableSpan(false) {
                @Override
                public void onClick(View v) {
                    if (m_activity == null) {
                        // Activity was destroyed
                        return;
                    }

                    onPopupLinkClicked(reference, resource);
                }

                @Override
                public void onLongClick(View v) {
                    if (m_activity == null) {
                        // Activity was destroyed
                        return;
                    }

                    createNavigationPopupOptions(reference, resource);
                }
            });
        } else {
            // Without a reference there is nothing to jump to, so both the heading and the jump
            // footer are hidden.
            m_popup.getContentView().findViewById(R.id.popup_header).setVisibility(View.GONE);
            m_popup.getContentView().findViewById(R.id.popup_footer_right).setVisibility(View.GONE);
        }
        // The left footer is hidden in both cases, and the progress indicator is hidden because
        // content has now arrived.
        m_popup.getContentView().findViewById(R.id.popup_footer_left).setVisibility(View.GONE);

        m_popup.getContentView().findViewById(R.id.popup_progress).setVisibility(View.GONE);
    }

    // Converts the IDataTypeReference to a ResourcePanelNavigationRequest and calls
    // createNavigationPopupOption that takes in the ResourcePanelNavigationRequest.
    private void createNavigationPopupOptions(IDataTypeReference reference, Resource linkResource)
    {
        ResourcePanelNavigationRequest navigationRequest = new ResourcePanelNavigationRequest();
        navigationRequest.reference = reference;
        navigationRequest.resource = linkResource;

        IBibleReference bibleReference = (reference instanceof IBibleReference) ? (IBibleReference)reference : null;
        // Only Bible references produce an options popup; for any other type the request is built
        // and then dropped. The null display region also hides the select-text option.
        if (bibleReference != null) {
            createNavigationPopupOptions(navigationRequest, null);
        }
    }

    // Creates the popup that shows the navigation options for a ResourcePanelNavigationRequest.
    private void createNavigationPopupOptions(final ResourcePanelNavigationRequest navigationRequest, final IDataTypeReference reference, final ResourceDisplayRegion resourceDisplayRegion, String label, final String factbookCurrentSelectKey)
    {
        // Clears the resource from any earlier lookup so an option picked now cannot navigate with
        // a stale one.
        m_linkResource = null;

        final PopupWindow navigationPopup = new PopupWindow(m_activity);
        navigationPopup.setBackgroundDrawable(null);
        navigationPopup.setOutsideTouchable(true);
        // Returning false lets each touch continue to the window's normal handling after it is
        // seen here; outside touches also dismiss this options window.
        navigationPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Touching outside of the options popup dismisses it.
                    navigationPopup.dismiss();
                }

                onPopupClosed();
                return false;
            }
        });

        LayoutInflater inflater = m_activity.getLayoutInflater();
        // Inflated with no parent, since the view becomes the content of a fresh PopupWindow.
        View navigationOptionView = inflater.inflate(R.layout.navigation_options_popup, null);
        ((TextView)navigationOptionView.findViewById(R.id.navigation_title)).setText(label);
        ((TextView)navigationOptionView.findViewById(R.id.navigation_option_replace_tab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_activity == null) {
                    // Activity was destroyed
                    return;
                }

                navigationPopup.dismiss();
                navigationRequest.openLocation = OpenLocation.REPLACE_CURRENT;
                navigateToLink(navigationRequest, factbookCurrentSelectKey);
            }
        });
        ((TextView)navigationOptionView.findViewById(R.id.navigation_option_new_tab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_activity == null) {
                    // Activity was destroyed
                    return;
                }

                navigationPopup.dismiss();
                navigationRequest.openLocation = OpenLocation.NEW_TAB;
                navigateToLink(navigationRequest, factbookCurrentSelectKey);
            }
        });

        final TextView columnOption = navigationOptionView.findViewById(R.id.navigation_option_column);
        final OpenLocation columnLocation;
        // The column option is shown only on large displays, but its label and target are set
        // either way.
        ViewKt.setVisible(columnOption, ApplicationUtility.isLargeDisplay());
        // With one column, the option opens a new column. Otherwise it targets the right neighbour
        // unless this is the last column. For example, index 0 of 2 gives RIGHT_COLUMN, and index
        // 1 of 2 gives LEFT_COLUMN.
        if (getNumberOfColumnsForWorksheet() == 1) {
            columnLocation = OpenLocation.NEW_COLUMN;
            columnOption.setText(R.string.navigate_new_column);
        } else {
            if (getColumnIndexForWorksheet() < getNumberOfColumnsForWorksheet() - 1) {
                columnLocation = OpenLocation.RIGHT_COLUMN;
                columnOption.setText(R.string.navigate_right_column);
            } else {
                columnLocation = OpenLocation.LEFT_COLUMN;
                columnOption.setText(R.string.navigate_left_column);
            }
        }
        columnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_activity == null) {
                    // Activity was destroyed
                    return;
                }

                navigationPopup.dismiss();
                navigationRequest.openLocation = columnLocation;
                navigateToLink(navigationRequest, factbookCurrentSelectKey);
            }
        });

        final TextView splitTabOption = navigationOptionView.findViewById(R.id.navigation_option_split_tab);
        splitTabOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_activity == null) {
                    return;
                }

                navigationPopup.dismiss();
                // One section splits the worksheet. With two sections, section 0 replaces section
                // two and section 1 replaces section one. Any other section number does nothing
                // beyond dismissing.
                int sectionNumber = getSectionNumberForWorksheet();
                if (getNumberOfSectionsForWorksheet() == 1) {
                    navigationRequest.openLocation = OpenLocation.SPLIT_WORKSHEET;
                    navigateToLink(navigationRequest, factbookCurrentSelectKey);
                } else if (sectionNumber == 0) {
                    navigationRequest.openLocation = OpenLocation.REPLACE_SECTION_TWO;
                    navigateToLink(navigationRequest, factbookCurrentSelectKey);
                } else if (sectionNumber == 1) {
                    navigationRequest.openLocation = OpenLocation.REPLACE_SECTION_ONE;
                    navigateToLink(navigationRequest, factbookCurrentSelectKey);
                }
            }
        });

        final TextView selectTextOptionView = navigationOptionView.findViewById(R.id.navigation_option_select_text);
        selectTextOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_activity == null) {
                    // Activity was destroyed
                    return;
                }

                navigationPopup.dismiss();
                onPopupLinkSelectTextClicked(resourceDisplayRegion);
            }
        });

        if (resourceDisplayRegion == null) {
            selectTextOptionView.setVisibility(View.GONE);
        }

        // Create a keyLink request for retrieving the linked resource.
        if (reference != null) {
            final Resource overrideResource;
            // The lookup uses the popup's resource only for a Bible reference on a Bible resource;
            // otherwise the key-link manager chooses.
            overrideResource = (reference instanceof IBibleReference) && m_resource.isBible() ? m_resource : null;

            EnumAsyncWorkUnit<KeyLinkResult, PopupAsyncWorkKind> workUnit = new EnumAsyncWorkUnit<KeyLinkResult, PopupAsyncWorkKind>(PopupAsyncWorkKind.PopupContent) {
                @Override
                protected KeyLinkResult doInBackground() {
                    KeyLinkRequest request = new KeyLinkRequest(reference, overrideResource, true, true);
                    return LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).keyLink(request);
                }

                @Override
                protected void onPostExecute(KeyLinkResult linkResult) {
                    if (m_activity == null) {
                        // Activity was destroyed
                        return;
                    }

                    if (getWorkState().isCancelled() || linkResult == null || linkResult.getTextRange() == null) {
                        return;
                    }
                    // Kept for navigateToLink, which reads it only when an option is chosen after
                    // this completes.
                    m_linkResource = linkResult.getTextRange().getResource();
                }
            };
            // run() cancels all pending work first, including a preview still loading for the main
            // popup.
            run(workUnit);
        }

        // If there is more than one section for the worksheet, we need to set the label for the
        // replace different section option.
        if (getNumberOfSectionsForWorksheet() > 1) {
            final Resources res = m_activity.getResources();
            boolean isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            String replaceOtherText = null;
            switch (getSectionNumberForWorksheet()) {
                case 0:
                    replaceOtherText = (isPortrait || ApplicationUtility.isLargeDisplay())? res.getString(R.string.navigate_split_section_bottom) : res.getString(R.string.navigate_split_section_right);
                    break;
                case 1:
                    replaceOtherText = (isPortrait || ApplicationUtility.isLargeDisplay())? res.getString(R.string.navigate_split_section_top) : res.getString(R.string.navigate_split_section_left);
                    break;
            }// only two sections are handled.

            if (replaceOtherText != null) {
                splitTabOption.setText(replaceOtherText);
            }
        }

        navigationPopup.setContentView(navigationOptionView);
        // Centred over the popup area view rather than at the tapped anchor.
        navigationPopup.showAtLocation(m_popupArea, Gravity.CENTER, 0, 0);
    }

    private void navigateToLink(ResourcePanelNavigationRequest navigationRequest, String currentFactbookLink) {
        // A factbook key, set only by the factbook entry point, selects the factbook hook;
        // otherwise the resource found by the key-link lookup is passed on, possibly null.
        if (currentFactbookLink != null) {
            onPopupFactbookLinkNavigationOptionClicked(navigationRequest, currentFactbookLink);
        } else {
            onPopupLinkNavigationOptionClicked(navigationRequest, m_linkResource);
        }
    }

    private void setPopupNoteContent(final IPopupNote note, String finalRichContent, final Rect anchorRect)
    {
        // Calls the superclass setter directly, skipping this class's override so the reference
        // header and jump logic are not applied to notes.
        super.setPopupContent(finalRichContent, null, null, anchorRect);
        if (m_popup == null) {
            return;
        }

        // Hide the heading and show an edit-note link in the right footer.
        m_popup.getContentView().findViewById(R.id.popup_header).setVisibility(View.GONE);
        m_popup.getContentView().findViewById(R.id.popup_footer_left).setVisibility(View.GONE);

        TextView footerRightTextView = m_popup.getContentView().findViewById(R.id.popup_footer_right);
        footerRightTextView.setVisibility(View.VISIBLE);
        SpannableUtility.setLongClickableSpan(footerRightTextView, m_applicationContext.getResources().getString(R.string.popup_edit_note), getCurrentDefaultResourceFontPixels(), new StyledClickableSpan(false) {
            @Override
            public void onClick(View v) {
                if (m_activity == null) {
                    // Activity was destroyed
                    return;
                }

                onPopupEditNoteLinkClicked(note);
            }

            @Override
            public void onLongClick(View v) {}
        });

        m_popup.getContentView().findViewById(R.id.popup_progress).setVisibility(View.GONE);
    }

    private void run(EnumAsyncWorkUnit<?, PopupAsyncWorkKind> workUnit)
    {
        // Cancelling first means only the most recently requested content or lookup is meant to
        // finish and update the views.
        cancelWork();
        m_contentRunner.submit(workUnit);
    }

    /**
     * Tags the work units so hasPendingUncancelledWork can filter by kind; every unit in this
     * class uses PopupContent.
     */
    protected enum PopupAsyncWorkKind
    {
        PopupContent,
    }
}
