/*
 * Holds one immutable set of character and paragraph formatting: emphasis flags, script position,
 * line decorations, font, size, optional foreground and background colors, and paragraph
 * alignment, indent and list style. The constructor receives the two paragraph enums as ordinal
 * integers and maps them once, so each getter returns a stored value.
 */
package com.solvolio.digitallibrary;

import com.solvolio.digitallibrary.LogosEditorDisplay.EParagraphAlignment;
import com.solvolio.digitallibrary.LogosEditorDisplay.EParagraphListStyle;
import com.solvolio.utility.UsedByNative;

@UsedByNative
public final class SinaiEditorStyleSpecification
{
	private final boolean m_bold;
	private final boolean m_italic;
	private final boolean m_smallCaps;

	private final boolean m_superscript;
	private final boolean m_subscript;

	private final boolean m_underline;
	private final boolean m_strikethrough;
	private final boolean m_overline;

	private final String m_font;
	private final int m_fontSize;
	/**
	 * The flag and the color are stored independently, so the color holds whatever was passed even
	 * when the flag is false. The background color uses the same pairing.
	 */
	private final boolean m_hasFontColor;
	private final int m_fontColor;

	private final boolean m_hasBackgroundColor;
	private final int m_backgroundColor;

	private final EParagraphAlignment m_paragraphAlignment;
	private final int m_paragraphIndent;
	private final EParagraphListStyle m_paragraphListStyle;

	/**
	 * The parameters are ordered differently from the fields. fontSize comes after the background
	 * color, and alignment, indent and list style come last as plain integers.
	 */
	@SuppressWarnings("unused")
	public SinaiEditorStyleSpecification(
		boolean bold, boolean italic, boolean smallCaps,
		boolean superscript, boolean subscript,
		boolean underline, boolean strikethrough, boolean overline,
		String font, boolean hasFontColor, int fontColor,
		boolean hasBackgroundColor, int backgroundColor, int fontSize,
		int paragraphAlignment, int paragraphIndent, int paragraphListStyle)
	{
		m_bold = bold;
		m_italic = italic;
		m_smallCaps = smallCaps;
		m_superscript = superscript;
		m_subscript = subscript;
		m_underline = underline;
		m_strikethrough = strikethrough;
		m_overline = overline;
		m_font = font;
		m_hasFontColor = hasFontColor;
		m_fontColor = fontColor;
		m_hasBackgroundColor = hasBackgroundColor;
		m_backgroundColor = backgroundColor;
		m_fontSize = fontSize;
		// The integer is used as an ordinal, so 0 gives the first declared constant and a value
		// outside the enum's range throws ArrayIndexOutOfBoundsException. The list style below
		// works the same way.
		m_paragraphAlignment = EParagraphAlignment.values()[paragraphAlignment];
		m_paragraphIndent = paragraphIndent;
		m_paragraphListStyle = EParagraphListStyle.values()[paragraphListStyle];
	}

	public boolean isBold() {
		return m_bold;
	}

	public boolean isItalic() {
		return m_italic;
	}

	public boolean isSmallCaps() {
		return m_smallCaps;
	}

	public boolean isSuperscript() {
		return m_superscript;
	}

	public boolean isSubscript() {
		return m_subscript;
	}

	public boolean isUnderline() {
		return m_underline;
	}

	public boolean isStrikethrough() {
		return m_strikethrough;
	}

	public boolean isOverline() {
		return m_overline;
	}

	public String getFont() {
		return m_font;
	}

	public int getFontSize() {
		return m_fontSize;
	}

	public boolean hasFontColor() {
		return m_hasFontColor;
	}

	public int getFontColor() {
		return m_fontColor;
	}

	public boolean hasBackgroundColor() {
		return m_hasBackgroundColor;
	}

	public int getBackgroundColor() {
		return m_backgroundColor;
	}

	public EParagraphAlignment getParagraphAlignment() {
		return m_paragraphAlignment;
	}

	public int getParagraphIndent() {
		return m_paragraphIndent;
	}

	public EParagraphListStyle getParagraphListStyle() {
		return m_paragraphListStyle;
	}
}
