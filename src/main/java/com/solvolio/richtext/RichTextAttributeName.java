package com.solvolio.richtext;

/**
 * XML attribute names are the constant names used verbatim, so renaming a constant changes what is
 * read and written. Ordinals index the reader's attribute array. Length is a parsable name too and
 * is included in the count.
 */
public enum RichTextAttributeName {
	Tag,
	Language,

	// RichTextStyle
	FontFamily,
	FontSize,
	FontItalic,
	FontBold,
	FontColor,
	BackgroundColor,
	FontVariant,
	FontCapitals,
	FontNumeralStyle,

	FlowDirection,
	HasUnderline,
	HasStrikethrough,
	NamedStyle,
	Text,
	TextAlignment,
	Margin,
	Padding,
	BorderThickness,
	KeepWithNext,

	TextIndent,
	TabStops,

	// RichTextSpan
	IsLink,

	// RichTextField
	Fields,

	IsCitation,
	Float,

	// RichTextOuterElement
	IsVisible,

	// RichTextGeneric
	Kind,
	Name,
	ColumnSpan,
	RowSpan,

	// RichTextResourceMedia
	Uri,
	Width,
	Height,
	Color,

	// RichTextReference
	Reference,
	ReferenceFields,

	// RichTextBibleReference
	References,

	// RichTextSection, RichTextParagraph
	SourceResourceId,

	// RichTextParagraph
	ResourceId,

	// RichTextCardRun (MetadataRequest)
	BaggagePath,
	Action,
	Filter,

	// RichTextSection, RichTextParagraph (inner navigation)
	Position,

	// RichTextLocationRun
	Headword,
	HeadwordLanguage,
	OverrideReference,

	// RichTextMedia / RichTextResourceMedia
	MediaPath,
	MediaKind,

	// RichTextCitation
	DocumentPosition,
	TermId,

	// RichTextArticle
	Article,

	// RichTextWord
	ColumnId,
	Level,
	Offset,

	// RichTextTableCell
	CellFlowDirection,
	VerticalAlignment,

	// RichTextTable
	Columns,
	KeepRowsTogether,

	// RichTextInlineTemplate
	TemplateTitle,

	// Old presenter rich text (deserialize only)
	Lemma,
	BibleReference,
	WordNumber,

	// RichTextInlineTooltip
	PopupPosition,

	// RichTextList/RichTextListItem
	ListKind,

	// RichTextArticle
	Title,

	// RichTextFragmentStart
	IsFragmentStart,

	// RichTextFragmentEnd
	IsFragmentEnd,

	// Must be last
	Length,
}
