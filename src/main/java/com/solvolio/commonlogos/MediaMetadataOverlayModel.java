package com.solvolio.commonlogos;

import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.solvolio.core.android.span.SpannableUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.data.network.mobileapi.models.UILocation;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.datatypes.RichTextReference;
import com.solvolio.digitallibrary.MediaMetadata;
import com.solvolio.richtext.RichText;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextEndElement;
import com.solvolio.richtext.RichTextParagraph;
import com.solvolio.richtext.RichTextRun;
import com.solvolio.richtext.RichTextSerializer;
import com.solvolio.richtext.RichTextToSpannedSettings;
import com.solvolio.richtext.linkpreview.LinkPreviewRequest;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.utility.injection.CommonLogosActivityServices;
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MediaMetadataOverlayModel implements Closeable {

    /**
     * These view and activity references are null before attachActivity and after releaseActivity,
     * and show and hide dereference them, so those calls are valid only while attached.
     */
    private ApplicationActivity m_activity;
    private View m_overlayView;
    private TextView m_titleText;
    private TextView m_descriptionText;
    private TextView m_referencesText;
    private View m_rootView;
    /**
     * Guards show and hide so repeated calls do not restart animations or rebuild content.
     */
    private boolean m_isShowing = false;
    private final ViewMediaModel m_viewMediaModel;
    /**
     * Set once by close; the link-click handler in getRichTextSettings also reads it, so taps
     * arriving after close do nothing.
     */
    private boolean m_closed = false;

    public MediaMetadataOverlayModel(ViewMediaModel viewMediaModel) {
        m_viewMediaModel = viewMediaModel;
    }

    public void attachActivity(ApplicationActivity activity, View rootView) {
        verifyNotClosed();

        m_activity = activity;

        // The overlay must be found under rootView, otherwise the following lookups throw on the
        // null result.
        m_overlayView = rootView.findViewById(R.id.media_view_overlay);
        m_titleText = m_overlayView.findViewById(R.id.media_view_title);
        m_descriptionText = m_overlayView.findViewById(R.id.media_view_description);
        m_referencesText = m_overlayView.findViewById(R.id.media_view_references);
        m_rootView = rootView;

        // Both views receive text built with getRichTextSettings' clickable links.
        SpannableUtility.setSpansClickable(m_descriptionText);
        SpannableUtility.setSpansClickable(m_referencesText);
    }

    public void releaseActivity() {
        verifyNotClosed();

        // Clearing the flag without touching the view's visibility means the next show after
        // reattaching runs its animation and refreshes content again.
        m_isShowing = false;
        m_activity = null;
        m_overlayView = null;
        m_titleText = null;
        m_descriptionText = null;
        m_referencesText = null;
        m_rootView = null;
    }

    public boolean isShowing() {
        return m_isShowing;
    }

    public void show() {
        verifyNotClosed();

        if (m_isShowing) {
            return;
        }
        // Set before updateContents, which returns early while m_isShowing is false.
        m_isShowing = true;

        Animation fadeInAnimation = AnimationUtils.loadAnimation(m_activity, R.anim.fade_in);
        m_overlayView.startAnimation(fadeInAnimation);

        m_overlayView.setVisibility(View.VISIBLE);

        updateContents();
    }

    public void hide() {
        verifyNotClosed();

        if (!m_isShowing) {
            return;
        }

        Animation fadeOutAnimation = AnimationUtils.loadAnimation(m_activity, R.anim.fade_out);
        m_overlayView.startAnimation(fadeOutAnimation);

        // The view is set GONE as soon as the fade-out animation starts.
        m_overlayView.setVisibility(View.GONE);
        m_isShowing = false;
    }

    public void toggleVisibility() {
        verifyNotClosed();

        if (m_isShowing) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void close() {
        verifyNotClosed();

        // Release runs before m_closed is set, because releaseActivity itself calls
        // verifyNotClosed and would throw afterwards.
        releaseActivity();
        m_closed = true;
    }

    private void verifyNotClosed() {
        if (m_closed)
            throw new IllegalStateException();
    }

    private static final String TAG = MediaMetadataOverlayModel.class.getName();

    private void updateContents() {
        if (!m_isShowing) {
            return;
        }

        MediaMetadata mediaMetadata = m_viewMediaModel.getMediaMetadata();
        String resourceTitle = m_viewMediaModel.getResourceTitle();

        // Without metadata the heading falls back to the resource title.
        m_titleText.setText(mediaMetadata == null ? resourceTitle : mediaMetadata.getPrimaryTitle());

        List<RichTextElement> richTextElements;

        richTextElements = new ArrayList<>();
        // The opening paragraph holds up to two bold lines, the metadata title then the resource
        // title, with a newline run only when both exist: titles "A" and "B" give "A\nB", only "B"
        // gives "B".
        richTextElements.add(new RichTextParagraph());

        String mediaMetadataTitle = mediaMetadata == null ? null : mediaMetadata.getPrimaryTitle();
        if (!StringUtility.isNullOrEmpty(mediaMetadataTitle)) {
            RichTextRun richTextRun = new RichTextRun();
            richTextRun.fontBold = true;
            richTextRun.text = mediaMetadataTitle;
            richTextElements.add(richTextRun);
        }
        if (!StringUtility.isNullOrEmpty(resourceTitle)) {
            if (!StringUtility.isNullOrEmpty(mediaMetadataTitle)) {
                RichTextRun richTextRun = new RichTextRun();
                richTextRun.text = "\n";
                richTextElements.add(richTextRun);
            }

            RichTextRun richTextRun = new RichTextRun();
            richTextRun.fontBold = true;
            richTextRun.text = resourceTitle;
            richTextElements.add(richTextRun);
        }
        // The paragraph is closed even when both titles are empty, leaving an empty paragraph.
        richTextElements.add(RichTextEndElement.instance);

        if (mediaMetadata != null) {
            String primaryDescription = mediaMetadata.getPrimaryDescription();

            if (!Strings.isNullOrEmpty(primaryDescription)) {
                ResourceDisplayServices resourceDisplayServices = EntryPointAccessors
                        .fromApplication(ApplicationUtility.getApplicationContext(),
                                ResourceDisplayServices.class);
                RichTextSerializer richTextSerializer = resourceDisplayServices
                        .resourceRichTextSerializer();

                try {
                    List<RichTextElement> richTextDescriptionElements = richTextSerializer.readRichTextFromXml(primaryDescription, null);
                    richTextElements.addAll(richTextDescriptionElements);

                } catch (XmlReadException e) {
                    Log.e(TAG, "Error parsing description xml", e);
                }
            }

            if (!StringUtility.isNullOrEmpty(mediaMetadataTitle)) {
                richTextElements.add(new RichTextParagraph());
                RichTextRun richTextRun = new RichTextRun();
                richTextRun.text = StringUtility.join(mediaMetadata.getCopyrights(), "\n");
                richTextElements.add(richTextRun);
                richTextElements.add(RichTextEndElement.instance);
            }
        }

        // At this point the list holds at least the opening paragraph, so the description text is
        // replaced on every refresh.
        if (!richTextElements.isEmpty()) {
            m_descriptionText.setText(RichText.fromRichText(richTextElements, getRichTextSettings()));
        }

        // Each reference string is loaded through the data type manager; ones that fail to load
        // are logged and skipped, and ones whose data type is hidden are skipped silently.
        richTextElements = new ArrayList<>();
        if (mediaMetadata != null) {
            for (String reference : mediaMetadata.getReferences()) {
                IDataTypeReference dataTypeReference = LogosServices.getDataTypeManager(
                        ApplicationUtility.getApplicationContext()).tryLoadReference(reference);
                if (dataTypeReference == null) {
                    Log.w(TAG, "Could not load reference.");
                    continue;
                }

                if (dataTypeReference.getDataType().isHidden()) {
                    continue;
                }

                // The list is non-empty only after a reference has been added, so this puts a
                // newline before every reference but the first, one per line.
                if (!richTextElements.isEmpty()) {
                    RichTextRun richTextRun = new RichTextRun();
                    richTextRun.text = "\n";
                    richTextElements.add(richTextRun);
                }

                // Each reference becomes a link element wrapping a run of its rendered text,
                // closed by an end element; large displays use the full rendering, others the
                // short form.
                RichTextReference richTextReference = new RichTextReference();
                richTextReference.isLink = true;
                richTextReference.reference = dataTypeReference;
                richTextElements.add(richTextReference);

                RichTextRun richTextRun = new RichTextRun();
                richTextRun.text = ApplicationUtility.isLargeDisplay()
                        ? dataTypeReference.renderCurrentLocalePlainText()
                        : dataTypeReference.renderCurrentLocalePlainTextShort();
                richTextElements.add(richTextRun);
                richTextElements.add(RichTextEndElement.instance);
            }
        }

        // The references view is hidden when no reference survives, including when there is no
        // metadata.
        if (richTextElements.isEmpty()) {
            m_referencesText.setVisibility(View.GONE);
        } else {
            m_referencesText.setVisibility(View.VISIBLE);
            Spanned referencesText = RichText.fromRichText(richTextElements, getRichTextSettings());
            m_referencesText.setText(referencesText);
        }
    }

    /**
     * A fresh settings object is built per call, with a click handler that opens a link preview
     * for the tapped rich-text data.
     */
    private RichTextToSpannedSettings getRichTextSettings() {
        RichTextToSpannedSettings settings = new RichTextToSpannedSettings();

        ResourceRichTextSerializer.setClickableLinks(settings,
                datum -> {
                    // The handler can run after close, when m_activity and m_rootView have been
                    // cleared, so it does nothing then.
                    if (!m_closed) {
                        LinkPreviewPopup linkPreviewPopup = EntryPointAccessors
                                .fromActivity(m_activity, CommonLogosActivityServices.class)
                                .linkPreviewPopupFactory()
                                .create((ViewGroup) m_rootView.findViewById(R.id.media_view_root),
                                        () -> {
                                            // Going back from the popup is delegated to the view
                                            // model.
                                            m_viewMediaModel.requestBack();
                                            return Unit.INSTANCE;
                                        },
                                        null);
                        CrashUtility.logMessage(TAG, "RichTextDataClickInfo clicked.");
                        // The popup is anchored at the tapped span's bounding rectangle.
                        linkPreviewPopup.show(datum.getBoundingRect(),
                                new LinkPreviewRequest.RichText(
                                        datum.getRichTextData(), true, UILocation.resourceContent), null, null);
                    }
                }, false);

        return settings;
    }

}
