/*
 * Builds a text-insert markup for a reading plan banner. It is a grey Arial paragraph with the
 * plan name in bold, an optional position, and a right-aligned reading name that links to the
 * embedded display when a URI is given. An optional caption follows on a new line. Elements are
 * collected in order as a flat list in which each opened paragraph or link is closed by an end
 * element. The list is then passed to the native markup utility, placed before or after the text.
 */
package com.solvolio.digitallibrary.visualmarkup;

import android.graphics.Color;
import android.net.Uri;

import com.solvolio.commonlogos.resourcedisplay.EmbeddedResourceDisplayUri;
import com.solvolio.richtext.RichTextAlignment;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextEndElement;
import com.solvolio.richtext.RichTextFrameThickness;
import com.solvolio.richtext.RichTextParagraph;
import com.solvolio.richtext.RichTextRun;
import com.solvolio.richtext.RichTextTab;
import com.solvolio.richtext.RichTextTabKind;
import com.solvolio.richtext.RichTextUriLink;

import java.util.ArrayList;
import java.util.List;

public final class ReadingPlanMarkup extends ResourceMarkup {
  private static final int c_backgroundColor = Color.argb(255, 230, 230, 230);

  public ReadingPlanMarkup(boolean before, String name, String position, String readingName, EmbeddedResourceDisplayUri uri, String metaCaption) {
    List<RichTextElement> i_atoms = new ArrayList<>();

    RichTextParagraph paraAtom = new RichTextParagraph();
    paraAtom.fontFamily = "Arial";
    paraAtom.margin = new RichTextFrameThickness(2.0, 2.0, 2.0, 2.0);
    paraAtom.fontSize = 8.0;
    paraAtom.backgroundColor = c_backgroundColor;
    paraAtom.textAlignment = RichTextAlignment.Left;
    i_atoms.add(paraAtom);

    RichTextRun nameAtom = new RichTextRun(name);
    nameAtom.fontBold = true;
    i_atoms.add(nameAtom);

    // Position may be null; the separator and position are added only when it is present.
    if (position != null)
    {
      RichTextRun separatorAtom = new RichTextRun(" | ");
      separatorAtom.fontBold = false;
      i_atoms.add(separatorAtom);

      RichTextRun positionAtom = new RichTextRun(position);
      positionAtom.fontBold = false;
      i_atoms.add(positionAtom);
    }

    // readingName and metaCaption must not be null, since isEmpty is called on them directly.
    if(!readingName.isEmpty()) {
      boolean hasLink = false;
      RichTextTab tabAtom = new RichTextTab();
      tabAtom.kind = RichTextTabKind.FlushRight;
      i_atoms.add(tabAtom);

      if (uri != null) {
        Uri resourceUri = Uri.parse("=d " + uri.toHotStringUri().toString());
        // A link is opened only if the parsed URI is non-empty. hasLink records this so a matching
        // end element follows the reading run.
        if (!resourceUri.toString().isEmpty()) {
          RichTextUriLink readingHyperlinkAtom = new RichTextUriLink();
          readingHyperlinkAtom.setUri(resourceUri);
          i_atoms.add(readingHyperlinkAtom);
          hasLink = true;
        }
      }

      RichTextRun readingAtom = new RichTextRun(readingName);
      readingAtom.fontBold = false;
      i_atoms.add(readingAtom);

      if (hasLink)
      {
        i_atoms.add(new RichTextEndElement());
      }
    }

    if (!metaCaption.isEmpty()) {
      RichTextRun separatorAtom = new RichTextRun("\n");
      separatorAtom.fontBold = false;
      i_atoms.add(separatorAtom);

      RichTextRun publisherAtom = new RichTextRun(metaCaption);
      publisherAtom.fontBold = false;
      i_atoms.add(publisherAtom);
    }

    // Closes the paragraph opened by paraAtom at the start of the list.
    i_atoms.add(new RichTextEndElement());

    // A true value for before places the insert ahead of the anchored text; false places it after.
    TextInsertResourceMarkupPlacement placement = before ? TextInsertResourceMarkupPlacement.Before : TextInsertResourceMarkupPlacement.After;
    m_nativeMarkup = NativeResourceMarkupUtility.createTextInsertMarkup(i_atoms, placement, TextInsertResourceMarkupStyle.Normal, TextInsertResourceMarkupFormatInheritance.ResourceDefault);
  }
}
