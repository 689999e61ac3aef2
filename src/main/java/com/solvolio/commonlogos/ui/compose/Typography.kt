/*
 * Builds the app's text styles from a color palette and makes them available to composables
 * through a composition local. provideAppTypography derives most styles from defaultUIFont (the
 * sourceSansPro family at normal weight), changing only size, color, weight and line height, while
 * the four title and badge styles use the alaska family directly. Composables read the result back
 * through appTypography, which fails with an error unless an AppTypography has been provided
 * higher in the composition. getAllTypographyStyles reads that value and pairs each style with a
 * readable label for listing.
 */
package com.solvolio.commonlogos.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.solvolio.commonlogos.R

@Composable
fun provideAppTypography(colors: Colors.AppColors): AppTypography
{
	// Local helper whose defaults come from defaultUIFont, so omitting weight gives
	// FontWeight.Normal and omitting lineHeight keeps that style's unset line height; for example
	// style(15.sp, colors.textPrimary) gives Source Sans Pro, normal weight, 15sp, in the primary
	// text color.
	fun style(
		fontSize: TextUnit,
		color: Color,
		weight: FontWeight? = defaultUIFont.fontWeight,
		lineHeight: TextUnit = defaultUIFont.lineHeight
	): TextStyle
	{
		// copy keeps every other property of defaultUIFont, including its font family, so every
		// style built here stays in Source Sans Pro.
		return defaultUIFont.copy(
			color = color,
			fontSize = fontSize,
			lineHeight = lineHeight,
			fontWeight = weight
		)
	}

	// b and r are single instances assigned to several fields (genericText and listCellText share
	// r), so they always stay identical.
	val b = style (18.sp, colors.textPrimary, FontWeight.SemiBold)
	val r = style(18.sp, colors.textPrimary)

	// Only the toast styles override line height (18sp); the last four entries call the TextStyle
	// constructor instead of style, so they use alaska, and largeTitle and mediumTitle use
	// Colors.white whatever palette is passed in.
	return AppTypography(
		genericTitle				= style (24.sp, colors.textPrimary, FontWeight.SemiBold),
		genericText					= r,
		genericButton				= style(18.sp, colors.appTintColor),
		genericDetail				= style(14.sp, colors.textSecondary),

		listCellTitle				= b,
		listCellTitleCompact		= style(15.sp, colors.textPrimary),
		listCellText				= r,
		listCellTextCompact			= style(15.sp, colors.textPrimary),
		listCellDetail				= style(12.sp, colors.textSecondary),
		listCellButton				= style(18.sp, colors.appTintColor),
		listCellButtonCompact		= style(15.sp, colors.appTintColor),

		listHeadingTitle			= style(15.sp, colors.textPrimary),
		listHeadingCount			= style(15.sp, colors.textTertiary),
		listHeadingButton			= style(15.sp, colors.appTintColor),

		navbarTitle					= style(18.sp, colors.textPrimary),
		navbarButton				= style(18.sp, colors.appTintColor),
		navbarIconLabel				= style(12.sp, colors.textPrimary, FontWeight.SemiBold),
		navbarPanelTitle			= style(12.sp, colors.textPrimary),
		navbarTabActive				= style(12.sp, colors.filledButtonTextPrimary),
		navbarTabInactive			= style(12.sp, colors.interactivePrimary),

		inputPlaceholder			= style(15.sp, colors.textTertiary),
		inputEntry					= style(15.sp, colors.textPrimary),

		toastText					= style(15.sp, colors.textPrimary, lineHeight = 18.sp),
		toastButton					= style(15.sp, colors.appTintColor, lineHeight = 18.sp),

		warningText					= style(15.sp, colors.textPrimary),
		warningButton				= style(15.sp, colors.textPrimary),

		cardTitle					= style(15.sp, colors.textPrimary,  FontWeight.SemiBold),
		cardText					= style(15.sp, colors.textPrimary),
		cardButton					= style(15.sp, colors.appTintColor),

		filledButtonPrimary			= style(15.sp, colors.filledButtonTextPrimary, FontWeight.SemiBold),
		filledButtonSecondary		= style(15.sp, colors.filledButtonTextSecondary, FontWeight.SemiBold),

		linkset						= style(13.sp, colors.filledButtonTextPrimary, FontWeight.SemiBold),

		largeTitle					= TextStyle(Colors.white, 37.sp, FontWeight.Medium, fontFamily = alaska, lineHeight = 48.sp),
		mediumTitle					= TextStyle(Colors.white, 30.sp, FontWeight.Medium, fontFamily = alaska, lineHeight = 39.sp),
		sectionTitle				= TextStyle(colors.textPrimary, 16.sp, FontWeight.Medium, fontFamily = alaska),
		subscriptionBadge			= TextStyle(Colors.skyBlueExtraLight, 12.sp, FontWeight.Medium, fontFamily = alaska)
	)
}

/**
 * Each resource is registered under a weight and style; a request such as FontWeight.SemiBold
 * selects the semibold file, and italic requests select the _it files.
 */
val sourceSansPro = FontFamily(
	Font(R.font.source_sans_pro, FontWeight.Normal),
	Font(R.font.source_sans_pro_bold, FontWeight.Bold),
	Font(R.font.source_sans_pro_bold_it, FontWeight.Bold, FontStyle.Italic),
	Font(R.font.source_sans_pro_it, FontWeight.Normal, FontStyle.Italic),
	Font(R.font.source_sans_pro_light, FontWeight.Light),
	Font(R.font.source_sans_pro_light_it, FontWeight.Light, FontStyle.Italic),
	Font(R.font.source_sans_pro_semibold, FontWeight.SemiBold),
	Font(R.font.source_sans_pro_semibold_it, FontWeight.SemiBold, FontStyle.Italic)
)

/**
 * Private and limited to Medium and SemiBold, so only the styles built in this file can use it.
 */
private val alaska = FontFamily(
	Font(R.font.alaska_medium_contrast, FontWeight.Medium),
	Font(R.font.alaska_semi_bold_contrast, FontWeight.SemiBold)
)

/**
 * Base for every style produced by the local style helper; it sets only family and weight, leaving
 * color, size and line height unspecified.
 */
val defaultUIFont: TextStyle = TextStyle(fontFamily = sourceSansPro, fontWeight = FontWeight.Normal)

/**
 * The default factory throws, so reading LocalAppTypography.current with no provider fails with
 * this message instead of silently falling back to a default. Being static, a newly provided value
 * recomposes everything under the provider rather than only the readers.
 */
val LocalAppTypography = staticCompositionLocalOf<AppTypography>
{
	error("No AppTypography provided. Make sure you have Theme inside of setContent in the ComposeView.")
}

/**
 * Returns every AppTypography style once, in a fixed order, each under a display label; a few
 * entries also pass an extra palette color as a third argument.
 */
@Composable
fun getAllTypographyStyles(): List<NamedTextStyle>
{
	// Both reads go through composition locals, so this works only inside a composition where an
	// AppTypography and the colors have been provided.
	val t = appTypography
	val c = colors
	return listOf(
		// Generic
		NamedTextStyle("Generic Title", t.genericTitle),
		NamedTextStyle("Generic Text", t.genericText),
		NamedTextStyle("Generic Button", t.genericButton),
		NamedTextStyle("Generic Detail", t.genericDetail),

		// List Cell
		NamedTextStyle("List Cell Title", t.listCellTitle),
		NamedTextStyle("List Cell Title Compact", t.listCellTitleCompact),
		NamedTextStyle("List Cell Text", t.listCellText),
		NamedTextStyle("List Cell Text Compact", t.listCellTextCompact),
		NamedTextStyle("List Cell Detail", t.listCellDetail),
		NamedTextStyle("List Cell Button", t.listCellButton),
		NamedTextStyle("List Cell Button Compact", t.listCellButtonCompact),

		// List Heading
		NamedTextStyle("List Heading Title", t.listHeadingTitle),
		NamedTextStyle("List Heading Count", t.listHeadingCount),
		NamedTextStyle("List Heading Button", t.listHeadingButton),

		// Navbar
		NamedTextStyle("Navbar Title", t.navbarTitle),
		NamedTextStyle("Navbar Button", t.navbarButton),
		NamedTextStyle("Navbar Icon Label", t.navbarIconLabel),
		NamedTextStyle("Navbar Panel Title", t.navbarPanelTitle),
		NamedTextStyle("Navbar Tab Active", t.navbarTabActive, c.filledButtonBackgroundPrimary),
		NamedTextStyle("Navbar Tab Inactive", t.navbarTabInactive),

		// Input
		NamedTextStyle("Input Placeholder", t.inputPlaceholder),
		NamedTextStyle("Input Entry", t.inputEntry),

		// Toast
		NamedTextStyle("Toast Text", t.toastText),
		NamedTextStyle("Toast Button", t.toastButton),

		// Warning
		NamedTextStyle("Warning Text", t.warningText),
		NamedTextStyle("Warning Button", t.warningButton),

		// Card
		NamedTextStyle("Card Title", t.cardTitle),
		NamedTextStyle("Card Text", t.cardText),
		NamedTextStyle("Card Button", t.cardButton),

		// Filled Button
		NamedTextStyle("Filled Button Primary", t.filledButtonPrimary, c.filledButtonBackgroundPrimary),
		NamedTextStyle("Filled Button Secondary", t.filledButtonSecondary),

		// Linkset
		NamedTextStyle("Linkset", t.linkset, c.linksetA),

		NamedTextStyle("Large Title", t.largeTitle),
		NamedTextStyle("Medium Title", t.mediumTitle),
		NamedTextStyle("Section Title", t.sectionTitle),
		NamedTextStyle("Subscription Badge", t.subscriptionBadge, c.subscriptionBadge)
	)
}

val appTypography: AppTypography
	@Composable
	get() = LocalAppTypography.current
