/*
 * A read-only rich text serializer preset with reference, resource link and resource popup link
 * data types. It also has a helper that makes link data nodes clickable when rich text is
 * converted to spanned text.
 */
package com.solvolio.commonlogos;

import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.RichTextReference;
import com.solvolio.digitallibrary.RichTextResourceLink;
import com.solvolio.digitallibrary.RichTextResourcePopupLink;
import com.solvolio.richtext.RichTextSerializer;
import com.solvolio.richtext.RichTextToSpannedSettings;

import java.util.List;
import java.util.function.Consumer;

public final class ResourceRichTextSerializer
        extends RichTextSerializer
{
    //region Constructor

    public ResourceRichTextSerializer(IDataTypeManager dataTypeManager)
    {
        super(
                List.of( new RichTextReference(), new RichTextResourceLink(), new RichTextResourcePopupLink() ),
                dataTypeManager );
        setReadOnly();
    }

    //endregion

    //region Public Methods

    public static void setClickableLinks( RichTextToSpannedSettings richTextToSpannedSettings, Consumer<RichTextDataClickInfo> onClick, boolean useHighlightColor )
    {
        richTextToSpannedSettings.richTextToSpannedDataConverter =
                (dataNode, isInsideRangeLink) -> {
                        // Nodes inside a range link get no span. Otherwise an explicit isLink
                        // wins, and only when isLink is null does isLinkByDefault decide. Every
                        // other case falls through to return null, meaning no span for that node.
                        if (!isInsideRangeLink)
                            if (dataNode.isLink != null && dataNode.isLink || dataNode.isLink == null && dataNode.isLinkByDefault() )
                                return new RichTextStyledClickableDataSpan(dataNode, onClick, useHighlightColor );

                        return null;
                };
    }

    //endregion
}
