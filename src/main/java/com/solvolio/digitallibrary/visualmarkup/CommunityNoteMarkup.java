package com.solvolio.digitallibrary.visualmarkup;

import android.net.Uri;

import com.solvolio.commonlogos.communitynotes.CommunityNoteEmbeddedResourceDisplayUri;
import com.solvolio.commonlogos.communitynotes.CommunityNoteIconKind;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextEndElement;
import com.solvolio.richtext.RichTextUriLink;
import com.solvolio.richtext.RichTextUriMedia;
import com.solvolio.utility.android.LengthUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides resource markup for a community note resource.
 *
 * The markup consists of a text insert placed after the marked text: a link to the note
 * wrapping the community note icon image.
 */
public final class CommunityNoteMarkup extends ResourceMarkup {

    /**
     * URL of the community note icon image displayed by the note link.
     */
    private static final Uri COMMUNITY_NOTE_ASSET_DPI_LOW = Uri.parse("android_asset:images/community_note_icon_low.png");

    /**
     * URL of the community note icon image displayed by the note link.
     */
    private static final Uri COMMUNITY_NOTE_ASSET_DPI_HIGH = Uri.parse("android_asset:images/community_note_icon_high.png");

    /**
     * URL of the community note icon image displayed by the note link.
     */
    private static final Uri COMMUNITY_NOTE_ASSET_DPI_XHIGH = Uri.parse("android_asset:images/community_note_icon_xhigh.png");

    /**
     * URL of the community note icon image displayed by the note link.
     */
    private static final Uri COMMUNITY_NOTE_OTHERS_ASSET_DPI_LOW = Uri.parse("android_asset:images/others_community_note_icon_low.png");

    /**
     * URL of the community note icon image displayed by the note link.
     */
    private static final Uri COMMUNITY_NOTE_OTHERS_ASSET_DPI_HIGH = Uri.parse("android_asset:images/others_community_note_icon_high.png");

    /**
     * URL of the community note icon image displayed by the note link.
     */
    private static final Uri COMMUNITY_NOTE_OTHERS_ASSET_DPI_XHIGH = Uri.parse("android_asset:images/others_community_note_icon_xhigh.png");

    /**
     * Element order matters: the link opens first, the icon follows, and the end element closes
     * the link, so the icon is the clickable content.
     */
    public CommunityNoteMarkup(CommunityNoteEmbeddedResourceDisplayUri displayUri, CommunityNoteIconKind iconKind) {
        // Create an element list.
        List<RichTextElement> elements = new ArrayList<RichTextElement>();

        RichTextUriLink linkElement = new RichTextUriLink();
        String hotStringUriString = "=d " + displayUri.toHotStringUri();
        linkElement.setUri(Uri.parse(hotStringUriString));

        elements.add(linkElement);

        RichTextUriMedia imageElement = new RichTextUriMedia();
        // Only CurrentAccount gets the own-note icon. Every other icon kind uses the icon for
        // others' notes.
        imageElement.setUri(getCommunityNoteAsset(iconKind == CommunityNoteIconKind.CurrentAccount));

        elements.add(imageElement);

        RichTextEndElement endElement = new RichTextEndElement();
        elements.add(endElement);
        
        // Create the native markup.
        m_nativeMarkup = NativeResourceMarkupUtility.createTextInsertMarkup(elements, TextInsertResourceMarkupPlacement.After, TextInsertResourceMarkupStyle.Normal, TextInsertResourceMarkupFormatInheritance.Normal);
    }

    /**
     * Chooses the icon by screen density. At 320 dpi or more it uses xhigh, from 240 to 319 high,
     * and below 240 low. For example, 480 gives xhigh, 240 gives high and 160 gives low.
     */
    private static Uri getCommunityNoteAsset(boolean myNote) {
        int densityDpi = LengthUtility.getDeviceDensityDpi();
        if (densityDpi >= 320)
            return myNote ? COMMUNITY_NOTE_ASSET_DPI_XHIGH : COMMUNITY_NOTE_OTHERS_ASSET_DPI_XHIGH;
        else if (densityDpi >= 240)
            return myNote ? COMMUNITY_NOTE_ASSET_DPI_HIGH : COMMUNITY_NOTE_OTHERS_ASSET_DPI_HIGH;
        else
            return myNote ? COMMUNITY_NOTE_ASSET_DPI_LOW : COMMUNITY_NOTE_OTHERS_ASSET_DPI_LOW;
    }
}
