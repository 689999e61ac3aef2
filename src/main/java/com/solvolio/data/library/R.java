package com.solvolio.data.library;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
  }

  public static final class animator {
    private animator() {}
  }

  public static final class attr {
    private attr() {}
  }

  public static final class bool {
    private bool() {}
  }

  public static final class color {
    private color() {}
  }

  public static final class dimen {
    private dimen() {}
  }

  public static final class drawable {
    private drawable() {}
  }

  public static final class font {
    private font() {}
  }

  public static final class id {
    private id() {}
  }

  public static final class integer {
    private integer() {}
  }

  public static final class interpolator {
    private interpolator() {}
  }

  public static final class layout {
    private layout() {}
  }

  public static final class plurals {
    private plurals() {}
  }

  public static final class string {
    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] ActionBar = {
      0x7f04006f, 0x7f04007a, 0x7f04007b, 0x7f0401c8,
      0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc,
      0x7f0401cd, 0x7f040210, 0x7f040233, 0x7f040234,
      0x7f040261, 0x7f040327, 0x7f040330, 0x7f04033a,
      0x7f04033b, 0x7f040343, 0x7f04035d, 0x7f0403a1,
      0x7f040445, 0x7f040515, 0x7f040566, 0x7f040581,
      0x7f040582, 0x7f04066b, 0x7f040670, 0x7f040721,
      0x7f040730
    };

    public static final int[] ActionBarLayout = {
      0x010100b3
    };

    public static final int[] ActionMenuItemView = {
      0x0101013f
    };

    public static final int[] ActionMenuView = {
    };

    public static final int[] ActionMode = {
      0x7f04006f, 0x7f04007a, 0x7f040154, 0x7f040327,
      0x7f040670, 0x7f040730
    };

    public static final int[] ActivityChooserView = {
      0x7f04028a, 0x7f04036c
    };

    public static final int[] AlertDialog = {
      0x010100f2, 0x7f0400c5, 0x7f0400c8, 0x7f040434,
      0x7f040435, 0x7f04050d, 0x7f04061a, 0x7f040622
    };

    public static final int[] AnimatedStateListDrawableCompat = {
      0x0101011c, 0x01010194, 0x01010195, 0x01010196,
      0x0101030c, 0x0101030d
    };

    public static final int[] AnimatedStateListDrawableItem = {
      0x010100d0, 0x01010199
    };

    public static final int[] AnimatedStateListDrawableTransition = {
      0x01010199, 0x01010449, 0x0101044a, 0x0101044b
    };

    public static final int[] AppCompatEmojiHelper = {
    };

    public static final int[] AppCompatImageView = {
      0x01010119, 0x7f040642, 0x7f04071e, 0x7f04071f
    };

    public static final int[] AppCompatSeekBar = {
      0x01010142, 0x7f040717, 0x7f040718, 0x7f040719
    };

    public static final int[] AppCompatTextHelper = {
      0x01010034, 0x0101016d, 0x0101016e, 0x0101016f,
      0x01010170, 0x01010392, 0x01010393
    };

    public static final int[] AppCompatTextView = {
      0x01010034, 0x7f040068, 0x7f040069, 0x7f04006a,
      0x7f04006b, 0x7f04006c, 0x7f040247, 0x7f040248,
      0x7f040249, 0x7f04024a, 0x7f04024c, 0x7f04024d,
      0x7f04024e, 0x7f04024f, 0x7f040268, 0x7f0402d1,
      0x7f0402fb, 0x7f040305, 0x7f0403c3, 0x7f040428,
      0x7f0406aa, 0x7f0406f6
    };

    public static final int[] AppCompatTheme = {
      0x01010057, 0x010100ae, 0x7f040010, 0x7f040011,
      0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017,
      0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b,
      0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f040020,
      0x7f040021, 0x7f040022, 0x7f040023, 0x7f040024,
      0x7f040025, 0x7f040026, 0x7f040027, 0x7f040028,
      0x7f040029, 0x7f04002a, 0x7f04002b, 0x7f04002c,
      0x7f04002d, 0x7f04002e, 0x7f04002f, 0x7f040030,
      0x7f040031, 0x7f040032, 0x7f040038, 0x7f04003f,
      0x7f040040, 0x7f040041, 0x7f040042, 0x7f040066,
      0x7f0400aa, 0x7f0400bd, 0x7f0400be, 0x7f0400bf,
      0x7f0400c0, 0x7f0400c1, 0x7f0400cb, 0x7f0400cc,
      0x7f04011a, 0x7f040125, 0x7f040165, 0x7f040166,
      0x7f040167, 0x7f04016b, 0x7f04016c, 0x7f04016d,
      0x7f04016e, 0x7f040188, 0x7f04018a, 0x7f0401a0,
      0x7f0401dc, 0x7f04022a, 0x7f04022f, 0x7f040230,
      0x7f040239, 0x7f04023e, 0x7f040254, 0x7f040255,
      0x7f04025b, 0x7f04025c, 0x7f04025e, 0x7f04033a,
      0x7f040354, 0x7f04042f, 0x7f040430, 0x7f040431,
      0x7f040432, 0x7f040436, 0x7f040437, 0x7f040438,
      0x7f040439, 0x7f04043a, 0x7f04043b, 0x7f04043c,
      0x7f04043d, 0x7f04043e, 0x7f040545, 0x7f040546,
      0x7f040547, 0x7f040565, 0x7f040567, 0x7f040589,
      0x7f04058b, 0x7f04058c, 0x7f04058d, 0x7f0405cb,
      0x7f0405d5, 0x7f0405d7, 0x7f0405d8, 0x7f04062f,
      0x7f040630, 0x7f04067e, 0x7f0406ce, 0x7f0406d0,
      0x7f0406d1, 0x7f0406d2, 0x7f0406d4, 0x7f0406d5,
      0x7f0406d6, 0x7f0406d7, 0x7f0406e6, 0x7f0406e8,
      0x7f040736, 0x7f040739, 0x7f04073d, 0x7f04073e,
      0x7f04077e, 0x7f04079d, 0x7f04079e, 0x7f04079f,
      0x7f0407a0, 0x7f0407a1, 0x7f0407a2, 0x7f0407a3,
      0x7f0407a4, 0x7f0407a5, 0x7f0407a6
    };

    public static final int[] BackgroundStyle = {
      0x0101030e, 0x7f0405d7
    };

    public static final int[] ButtonBarLayout = {
      0x7f04004c
    };

    public static final int[] Capability = {
      0x7f040588, 0x7f040609
    };

    public static final int[] CheckBoxPreference = {
      0x010101ef, 0x010101f0, 0x010101f1, 0x7f040232,
      0x7f040676, 0x7f040677
    };

    public static final int[] CheckedTextView = {
      0x01010108, 0x7f040117, 0x7f040118, 0x7f040119
    };

    public static final int[] ColorStateListItem = {
      0x010101a5, 0x0101031f, 0x01010647, 0x7f04004e,
      0x7f0403ba
    };

    public static final int[] CompoundButton = {
      0x01010107, 0x7f0400c2, 0x7f0400cf, 0x7f0400d0
    };

    public static final int[] CoordinatorLayout = {
      0x7f0403b9, 0x7f040658
    };

    public static final int[] CoordinatorLayout_Layout = {
      0x010100b3, 0x7f0403cb, 0x7f0403cc, 0x7f0403cd,
      0x7f040401, 0x7f04040f, 0x7f040410
    };

    public static final int[] DialogPreference = {
      0x010101f2, 0x010101f3, 0x010101f4, 0x010101f5,
      0x010101f6, 0x010101f7, 0x7f04022b, 0x7f04022c,
      0x7f04022d, 0x7f040231, 0x7f040518, 0x7f040568
    };

    public static final int[] DrawerArrowToggle = {
      0x7f04005e, 0x7f040061, 0x7f040090, 0x7f040164,
      0x7f04024b, 0x7f04030c, 0x7f04062e, 0x7f040703
    };

    public static final int[] EditTextPreference = {
      0x7f040773
    };

    public static final int[] FontFamily = {
      0x7f0402fc, 0x7f0402fd, 0x7f0402fe, 0x7f0402ff,
      0x7f040300, 0x7f040301, 0x7f040302, 0x7f040303
    };

    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
      0x01010570, 0x7f0402f9, 0x7f040304, 0x7f040305,
      0x7f040306, 0x7f04076a
    };

    public static final int[] FontFamilyProviderFallback = {
      0x7f040302, 0x7f040303, 0x7f040305
    };

    public static final int[] Fragment = {
      0x01010003, 0x010100d0, 0x010100d1
    };

    public static final int[] FragmentContainerView = {
      0x01010003, 0x010100d1
    };

    public static final int[] GradientColor = {
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
      0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
      0x01010510, 0x01010511, 0x01010512, 0x01010513
    };

    public static final int[] GradientColorItem = {
      0x010101a5, 0x01010514
    };

    public static final int[] LinearLayoutCompat = {
      0x010100af, 0x010100c4, 0x01010126, 0x01010127,
      0x01010128, 0x7f040234, 0x7f04023c, 0x7f0404b2,
      0x7f040613
    };

    public static final int[] LinearLayoutCompat_Layout = {
      0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
    };

    public static final int[] ListPopupWindow = {
      0x010102ac, 0x010102ad
    };

    public static final int[] ListPreference = {
      0x010100b2, 0x010101f8, 0x7f04027a, 0x7f04027b,
      0x7f040773
    };

    public static final int[] MenuGroup = {
      0x0101000e, 0x010100d0, 0x01010194, 0x010101de,
      0x010101df, 0x010101e0
    };

    public static final int[] MenuItem = {
      0x01010002, 0x0101000e, 0x010100d0, 0x01010106,
      0x01010194, 0x010101de, 0x010101df, 0x010101e1,
      0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
      0x0101026f, 0x7f04001f, 0x7f040033, 0x7f040035,
      0x7f04004f, 0x7f0401c7, 0x7f04034d, 0x7f04034e,
      0x7f04052a, 0x7f04060d, 0x7f040740
    };

    public static final int[] MenuView = {
      0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e,
      0x0101012f, 0x01010130, 0x01010131, 0x7f04057b,
      0x7f040660
    };

    public static final int[] MultiSelectListPreference = {
      0x010100b2, 0x010101f8, 0x7f04027a, 0x7f04027b
    };

    public static final int[] PopupWindow = {
      0x01010176, 0x010102c9, 0x7f040538
    };

    public static final int[] PopupWindowBackgroundState = {
      0x7f04064f
    };

    public static final int[] Preference = {
      0x01010002, 0x0101000d, 0x0101000e, 0x010100f2,
      0x010101e1, 0x010101e6, 0x010101e8, 0x010101e9,
      0x010101ea, 0x010101eb, 0x010101ec, 0x010101ed,
      0x010101ee, 0x010102e3, 0x0101055c, 0x01010561,
      0x7f040048, 0x7f04004a, 0x7f040223, 0x7f040226,
      0x7f04026a, 0x7f04026c, 0x7f04030a, 0x7f040343,
      0x7f04034b, 0x7f040394, 0x7f0403b6, 0x7f0403c6,
      0x7f040534, 0x7f040556, 0x7f0405d6, 0x7f04060a,
      0x7f040624, 0x7f040675, 0x7f040721, 0x7f040799
    };

    public static final int[] PreferenceFragment = {
      0x010100f2, 0x01010129, 0x0101012a, 0x7f040049
    };

    public static final int[] PreferenceFragmentCompat = {
      0x010100f2, 0x01010129, 0x0101012a, 0x7f040049
    };

    public static final int[] PreferenceGroup = {
      0x010101e7, 0x7f04036d, 0x7f040535
    };

    public static final int[] PreferenceImageView = {
      0x0101011f, 0x01010120, 0x7f0404aa, 0x7f0404b0
    };

    public static final int[] PreferenceTheme = {
      0x7f040116, 0x7f04022e, 0x7f040256, 0x7f04025d,
      0x7f04056e, 0x7f04056f, 0x7f040570, 0x7f040571,
      0x7f040572, 0x7f040573, 0x7f040574, 0x7f040575,
      0x7f040576, 0x7f040577, 0x7f0405d4, 0x7f04067c,
      0x7f04067d
    };

    public static final int[] RecycleListView = {
      0x7f04053a, 0x7f040541
    };

    public static final int[] RecyclerView = {
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f0402c8,
      0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc,
      0x7f0403c9, 0x7f0405a2, 0x7f04062d, 0x7f040643
    };

    public static final int[] SearchView = {
      0x01010034, 0x010100da, 0x0101011f, 0x0101014f,
      0x01010150, 0x01010220, 0x01010264, 0x7f040054,
      0x7f040055, 0x7f040067, 0x7f04006e, 0x7f04007c,
      0x7f04014d, 0x7f0401ac, 0x7f04021f, 0x7f04030e,
      0x7f040324, 0x7f04032f, 0x7f04034f, 0x7f0403c6,
      0x7f040586, 0x7f040587, 0x7f0405c7, 0x7f0405c8,
      0x7f0405ca, 0x7f040666, 0x7f040674, 0x7f040771,
      0x7f040789
    };

    public static final int[] SeekBarPreference = {
      0x010100f2, 0x01010136, 0x7f04003b, 0x7f0404cc,
      0x7f0405d3, 0x7f040618, 0x7f04076d
    };

    public static final int[] Spinner = {
      0x010100b2, 0x01010176, 0x0101017b, 0x01010262,
      0x7f040566
    };

    public static final int[] StateListDrawable = {
      0x0101011c, 0x01010194, 0x01010195, 0x01010196,
      0x0101030c, 0x0101030d
    };

    public static final int[] StateListDrawableItem = {
      0x01010199
    };

    public static final int[] SwitchCompat = {
      0x01010124, 0x01010125, 0x01010142, 0x7f040619,
      0x7f04063c, 0x7f04067a, 0x7f04067b, 0x7f04067f,
      0x7f04070f, 0x7f040710, 0x7f040711, 0x7f040748,
      0x7f04075e, 0x7f04075f
    };

    public static final int[] SwitchPreference = {
      0x010101ef, 0x010101f0, 0x010101f1, 0x0101036b,
      0x0101036c, 0x7f040232, 0x7f040676, 0x7f040677,
      0x7f040680, 0x7f040681
    };

    public static final int[] SwitchPreferenceCompat = {
      0x010101ef, 0x010101f0, 0x010101f1, 0x0101036b,
      0x0101036c, 0x7f040232, 0x7f040676, 0x7f040677,
      0x7f040680, 0x7f040681
    };

    public static final int[] TextAppearance = {
      0x01010095, 0x01010096, 0x01010097, 0x01010098,
      0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
      0x01010163, 0x01010164, 0x010103ac, 0x01010585,
      0x7f0402fb, 0x7f040305, 0x7f0406aa, 0x7f0406f6
    };

    public static final int[] Toolbar = {
      0x010100af, 0x01010140, 0x7f0400c3, 0x7f040155,
      0x7f040156, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca,
      0x7f0401cb, 0x7f0401cc, 0x7f0401cd, 0x7f040445,
      0x7f040447, 0x7f0404a8, 0x7f0404c4, 0x7f040511,
      0x7f040513, 0x7f040566, 0x7f04066b, 0x7f04066e,
      0x7f04066f, 0x7f040721, 0x7f040725, 0x7f040726,
      0x7f040727, 0x7f040728, 0x7f040729, 0x7f04072a,
      0x7f04072d, 0x7f04072e
    };

    public static final int[] View = {
      0x01010000, 0x010100da, 0x7f04053c, 0x7f04053f,
      0x7f040701
    };

    public static final int[] ViewBackgroundHelper = {
      0x010100d4, 0x7f04007c, 0x7f04007d
    };

    public static final int[] ViewStubCompat = {
      0x010100d0, 0x010100f2, 0x010100f3
    };
  }

  public static final class xml {
    private xml() {}
  }
}
