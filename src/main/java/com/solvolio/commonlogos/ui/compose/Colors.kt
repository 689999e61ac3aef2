/*
 * Defines a fixed palette of opaque ARGB colors, maps it onto two full sets of semantic UI roles
 * (light and dark), and exposes the active set to Compose through a static composition local that
 * the `colors` getter reads. A list of property references turns any role set into name/color
 * pairs, which `allColors` uses to pair each role's light and dark value. `colorToHex` formats one
 * color as text. Unless a provider higher in the composition supplies another set, composables
 * read the light set. All shared state is immutable vals.
 */
package com.solvolio.commonlogos.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlin.reflect.KProperty1

/**
 * Object properties initialize from top to bottom, so the raw colors must stay above
 * `lightAppColors` and `darkAppColors`. A role set that names a color declared further down would
 * read that field before it has been assigned.
 */
object Colors {
    // Raw colors

    val slateExtraLight = Color(0xffeaedf2)
    /**
     * `Color(Long)` takes 0xAARRGGBB, so the leading ff makes every raw color fully opaque. For
     * example, 0xffc7cfdc is alpha ff, red c7, green cf and blue dc. Hex letter case makes no
     * difference.
     */
    val slateLight = Color(0xffc7cfdc)
    val slateMediumLight = Color(0xff919cae)
    val slateMediumDark = Color(0xff63728c)
    val slateDark = Color(0xff515d72)
    val slateExtraDark = Color(0xff3c4657)
    val midnightExtraLight = Color(0xff333b47)
    val midnightLight = Color(0xff2a2f38)
    val midnightMedium = Color(0xff20242b)
    val midnightDark = Color(0xff16191e)
    val midnightExtraDark = Color(0xff0d0f12)
    val white = Color(0xffffffff)
    val gray01 = Color(0xfff8f8f8)
    val gray05 = Color(0xfff4f4f4)
    val gray10 = Color(0xffeeeeee)
    val gray15 = Color(0xffe7e7e7)
    val gray20 = Color(0xffdddddd)
    val gray30 = Color(0xffcccccc)
    val gray40 = Color(0xffbbbbbb)
    val gray50 = Color(0xffaaaaaa)
    val gray60 = Color(0xff888888)
    val gray70 = Color(0xff666666)
    val gray80 = Color(0xff444444)
    val gray90 = Color(0xff333333)
    val black = Color(0xff000000)
    val redExtraLight = Color(0xffFFE9E9)
    val redLight = Color(0xffFF9F9F)
    val redMedium = Color(0xFFFF6F6F)
    val redDark = Color(0xFFCC3333)

    val redExtraDark = Color(0xFF942220)

    val orangeExtraLight = Color(0xffFFB27F)
    val orangeLight = Color(0xFFFF8433)
    val orangeMedium = Color(0xFFFF6600)
    val orangeDark = Color(0xFFBD4B00)

    val peachExtraLight = Color(0xffFFD6AD)
    val peachLight = Color(0xffFFAD5B)
    val peachMedium = Color(0xffFF9933)
    val peachDark = Color(0xffBF7326)

    val yellowExtraLight = Color(0xffFFF4D5)
    val yellowLight = Color(0xffFFEBB4)
    val yellowMedium = Color(0xffFFE28F)
    val yellowDark = Color(0xffFFD86A)

    val yellowExtraDark = Color(0xffDBA910)
    val yellowExtraExtraDark = Color(0xffA6800C)

    val greenExtraLight = Color(0xffD6EAAD)
    val greenLight = Color(0xffc3e179)
    val greenMedium = Color(0xff99cc33)
    val greenDark = Color(0xff5ba224)

    val tealBrightLight = Color(0xff34efff)
    val tealExtraLight = Color(0xffCBF3F8)
    val tealLight = Color(0xFFA3E0E0)
    val tealMedium = Color(0xFF66CCCC)
    val tealDark = Color(0xFF59b2b2)

    val blueExtraLight = Color(0xff8bc5ff)
    val blueLight = Color(0xff4797ff)
    val blueMediumLight = Color(0xff1e6afe)
    val blueMediumDark = Color(0xff154ac9)
    val blueDark = Color(0xff0c2b95)
    val blueExtraDark = Color(0xff030b60)

    val blueBlack = Color(0xff00042f)

    /**
     * `skyBlueMedium`, `skyBlueDark` and `skyBlueExtraDark` repeat the values of `blueExtraLight`,
     * `blueLight` and `blueMediumDark`, but they are separate vals. Editing one family leaves the
     * matching entries in the other unchanged.
     */
    val skyBlueExtraLight = Color(0xFFe9f5ff)
    val skyBlueLight = Color(0xFFc1e4ff)
    val skyBlueMedium = Color(0xFF8bc5ff)
    val skyBlueDark = Color(0xFF4797ff)
    val skyBlueExtraDark = Color(0xff154ac9)

    val lavenderExtraLight = Color(0xFFc2cefa)
    val lavenderLight = Color(0xFF9298c5)
    val lavenderMedium = Color(0xFF6e76b1)
    val lavenderDark = Color(0xFF474c72)

    val purpleBrightLight = Color(0xFFa641ff)
    val purpleExtraLight = Color(0xFFe2d2ed)
    val purpleLight = Color(0xFFbe9bd7)
    val purpleMedium = Color(0xFF986dae)
    val purpleDark = Color(0xFF734e8b)

    val magentaExtraLight = Color(0xFFeca8c0)
    val magentaLight = Color(0xFFe37ca1)
    val magentaMedium = Color(0xFFd12663)
    val magentaDark = Color(0xFF911a45)

    /** Semantic color roles for a single theme */
    data class AppColors(
        val appTintColor: Color,
        val backgroundPrimary: Color,
        val backgroundSecondary: Color,
        val border: Color,
        val buttonTextPrimary: Color,
        val buttonTextSecondary: Color,
        val contentBackground: Color,
        val disabled: Color,
        val elevatedButtonContainer: Color,
        val emptyTileBackground: Color,
        val filledButtonTextPrimary: Color,
        val filledButtonTextSecondary: Color,
        val filledButtonBackgroundPrimary: Color,
        val inputBar: Color,
        val interactivePrimary: Color,
        val interactiveSecondary: Color,
        val interactiveTertiary: Color,
        val linksetA: Color,
        val linksetB: Color,
        val linksetC: Color,
        val popupBackground: Color,
        val primary: Color,
        val subscriptionBadge: Color,
        val tabActive: Color,
        val tabbarIcon: Color,
        val tabbarIconBackground: Color,
        val toggleCheckedThumb: Color,
        val toggleCheckedTrack: Color,
        val toggleUncheckedTrack: Color,
        val textPrimary: Color,
        val textSecondary: Color,
        val textTertiary: Color,
        val textDisabled: Color,
        val textSelection: Color,
        val toolbarBackground: Color,
        val toolbarIcon: Color,
        val toolListItem: Color,
        val toolCardItem: Color,
    )

    /** The light and dark [AppColors] pair */
    open class ThemedAppColors() {
        // Both defaults hold references to the shared light and dark sets. A subclass can override
        // either property to supply its own set without touching the global ones.
        open val lightColors: AppColors = lightAppColors
        open val darkColors: AppColors = darkAppColors
    }

    /**
     * Two roles use inline literals that are not in the palette. `toolListItem` keeps the RGB of
     * `slateExtraLight` but sets alpha to 0.4. Compose rounds 0.4 × 255 to 102, so `colorToHex`
     * would show it as #66EAEDF2.
     */
    val lightAppColors = AppColors(
        appTintColor = blueMediumLight,
        backgroundPrimary = white,
        backgroundSecondary = slateExtraLight,
        border = slateLight,
        buttonTextPrimary = white,
        buttonTextSecondary = blueMediumLight,
        contentBackground = white,
        disabled = slateExtraLight,
        elevatedButtonContainer = white,
        emptyTileBackground = Color(0xffe3e8ef),
        filledButtonTextPrimary = white,
        filledButtonTextSecondary = blueMediumLight,
        filledButtonBackgroundPrimary = blueMediumLight,
        inputBar = gray10,
        interactivePrimary = slateExtraDark,
        interactiveSecondary = slateMediumLight,
        interactiveTertiary = slateLight,
        linksetA = orangeMedium,
        linksetB = tealMedium,
        linksetC = greenMedium,
        popupBackground = Color(0xfffbfbfb),
        primary = blueMediumLight,
        subscriptionBadge = blueExtraDark,
        tabActive = slateLight,
        tabbarIcon = midnightExtraLight,
        tabbarIconBackground = skyBlueExtraLight,
        toggleCheckedThumb = white,
        toggleCheckedTrack = blueMediumDark,
        toggleUncheckedTrack = slateExtraLight,
        textPrimary = black,
        textSecondary = slateDark,
        textTertiary = slateMediumLight,
        textDisabled = slateMediumLight,
        textSelection = skyBlueExtraLight,
        toolbarBackground = white,
        toolbarIcon = slateExtraDark,
        toolListItem = slateExtraLight.copy(alpha = 0.4f),
        toolCardItem = skyBlueExtraLight
    )

    /**
     * Every role must be filled here as well, because `AppColors` has no defaults. `linksetA`–`C`,
     * `buttonTextPrimary`, `filledButtonTextPrimary` and `textSelection` match the light set.
     * `toolCardItem` is `blueMediumLight` at about 30% opacity, so it blends with whatever lies
     * beneath.
     */
    val darkAppColors = AppColors(
        appTintColor = blueLight,
        backgroundPrimary = midnightMedium,
        backgroundSecondary = midnightExtraDark,
        border = midnightExtraLight,
        buttonTextPrimary = white,
        buttonTextSecondary = blueLight,
        contentBackground = black,
        disabled = slateExtraDark,
        elevatedButtonContainer = midnightLight,
        emptyTileBackground = midnightMedium,
        filledButtonTextPrimary = white,
        filledButtonTextSecondary = blueMediumDark,
        filledButtonBackgroundPrimary = blueMediumDark,
        inputBar = midnightExtraDark,
        interactivePrimary = slateLight,
        interactiveSecondary = slateMediumDark,
        interactiveTertiary = midnightExtraLight,
        linksetA = orangeMedium,
        linksetB = tealMedium,
        linksetC = greenMedium,
        popupBackground = Color(0xff404040),
        primary = blueMediumDark,
        subscriptionBadge = blueMediumDark,
        tabActive = midnightExtraLight,
        tabbarIcon = slateLight,
        tabbarIconBackground = midnightExtraLight,
        toggleCheckedThumb = blueExtraDark,
        toggleCheckedTrack = skyBlueLight,
        toggleUncheckedTrack = midnightMedium,
        textPrimary = slateExtraLight,
        textSecondary = slateMediumLight,
        textTertiary = slateMediumDark,
        textDisabled = slateDark,
        textSelection = skyBlueExtraLight,
        toolbarBackground = midnightLight,
        toolbarIcon = slateLight,
        toolListItem = midnightExtraLight,
        toolCardItem = blueMediumLight.copy(alpha = 0.3f)
    )

    /**
     * With a static composition local, Compose does not track individual reads. Providing a
     * different set recomposes the whole subtree under the provider, which suits values that
     * change rarely, such as a light/dark switch. The lambda only runs when no provider exists,
     * and it falls back to the light set.
     */
    val LocalAppColors = staticCompositionLocalOf<AppColors> { lightAppColors }

    /**
     * Every role is listed here by hand, and a role left out is missing from `appColorAccessors`
     * and `allColors`. The order here, not the constructor order, sets the order of `allColors`.
     * For example, `subscriptionBadge` comes right after `interactiveTertiary` here but after
     * `primary` in the constructor.
     */
    private val colorProperties: List<KProperty1<AppColors, Color>> = listOf(
        AppColors::appTintColor,
        AppColors::backgroundPrimary,
        AppColors::backgroundSecondary,
        AppColors::border,
        AppColors::buttonTextPrimary,
        AppColors::buttonTextSecondary,
        AppColors::contentBackground,
        AppColors::disabled,
        AppColors::elevatedButtonContainer,
        AppColors::emptyTileBackground,
        AppColors::filledButtonTextPrimary,
        AppColors::filledButtonTextSecondary,
        AppColors::filledButtonBackgroundPrimary,
        AppColors::inputBar,
        AppColors::interactivePrimary,
        AppColors::interactiveSecondary,
        AppColors::interactiveTertiary,
        AppColors::subscriptionBadge,
        AppColors::linksetA,
        AppColors::linksetB,
        AppColors::linksetC,
        AppColors::popupBackground,
        AppColors::primary,
        AppColors::tabActive,
        AppColors::tabbarIcon,
        AppColors::tabbarIconBackground,
        AppColors::toggleCheckedThumb,
        AppColors::toggleCheckedTrack,
        AppColors::toggleUncheckedTrack,
        AppColors::textPrimary,
        AppColors::textSecondary,
        AppColors::textTertiary,
        AppColors::textDisabled,
        AppColors::textSelection,
        AppColors::toolbarBackground,
        AppColors::toolbarIcon,
        AppColors::toolListItem,
        AppColors::toolCardItem,
    )

    // Each accessor yields the property name and its color for a given AppColors instance
    public val appColorAccessors: List<(AppColors) -> Pair<String, Color>> =
        colorProperties.map { property -> { instance: AppColors -> property.name to property.get(instance) } }
}

/** The palette provided by the enclosing [Theme]. */
val colors: Colors.AppColors
    @Composable
    get() = Colors.LocalAppColors.current

/** One app color role with its light and dark values. */
data class ColorItem(val name: String, val lightColor: Color, val darkColor: Color)

/** Every app color role, in the order of [Colors.appColorAccessors]. */
val allColors: List<ColorItem> = Colors.appColorAccessors.map { accessor ->
    val (name, lightColor) = accessor(Colors.lightAppColors)
    /**
     * The name comes from the light call, and only the color is kept from the dark call, because
     * both calls read the same property and so give the same name. The first entry is
     * ColorItem("appTintColor", blueMediumLight, blueLight). The list is built once, when this
     * file's top-level properties are first initialized.
     */
    ColorItem(name, lightColor, accessor(Colors.darkAppColors).second)
}

/** The color as #AARRGGBB. */
fun colorToHex(color: Color): String = String.format("#%08X", color.toArgb())
