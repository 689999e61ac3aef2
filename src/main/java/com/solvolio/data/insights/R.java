package com.solvolio.data.insights;

public final class R {
  private R() {
  }

  public static final class anim {
    private anim() {
    }
  }

  public static final class animator {
    private animator() {
    }
  }

  public static final class attr {
    private attr() {
    }
  }

  public static final class bool {
    private bool() {
    }
  }

  public static final class color {
    private color() {
    }
  }

  public static final class dimen {
    private dimen() {
    }
  }

  public static final class drawable {
    private drawable() {
    }
  }

  public static final class font {
    private font() {
    }
  }

  public static final class id {
    private id() {
    }
  }

  public static final class integer {
    private integer() {
    }
  }

  public static final class interpolator {
    private interpolator() {
    }
  }

  public static final class layout {
    private layout() {
    }
  }

  public static final class plurals {
    private plurals() {
    }
  }

  public static final class raw {
    private raw() {
    }
  }

  public static final class string {
    private string() {
    }
  }

  public static final class style {
    private style() {
    }
  }

  public static final class styleable {
    private styleable() {
    }

    public static final int[] ActionBar = {
      0x7f03006f, 0x7f03007a, 0x7f03007b, 0x7f0301c8, 0x7f0301c9, 0x7f0301ca, 0x7f0301cb, 0x7f0301cc, 0x7f0301cd, 0x7f030210, 0x7f030233, 0x7f030234, 0x7f030261, 0x7f030327,
      0x7f030330, 0x7f03033a, 0x7f03033b, 0x7f030343, 0x7f03035d, 0x7f0303a1, 0x7f030445, 0x7f030515, 0x7f030566, 0x7f030581, 0x7f030582, 0x7f03066b,
      0x7f030670, 0x7f030721, 0x7f030730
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
      0x7f03006f, 0x7f03007a, 0x7f030154, 0x7f030327, 0x7f030670, 0x7f030730
    };
    public static final int[] ActivityChooserView = {
      0x7f03028a, 0x7f03036c
    };
    public static final int[] AlertDialog = {
      0x010100f2, 0x7f0300c5, 0x7f0300c8, 0x7f030434, 0x7f030435, 0x7f03050d, 0x7f03061a, 0x7f030622
    };
    public static final int[] AnimatedStateListDrawableCompat = {
      0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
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
      0x01010119, 0x7f030642, 0x7f03071e, 0x7f03071f
    };
    public static final int[] AppCompatSeekBar = {
      0x01010142, 0x7f030717, 0x7f030718, 0x7f030719
    };
    public static final int[] AppCompatTextHelper = {
      0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393
    };
    public static final int[] AppCompatTextView = {
      0x01010034, 0x7f030068, 0x7f030069, 0x7f03006a, 0x7f03006b, 0x7f03006c, 0x7f030247, 0x7f030248, 0x7f030249, 0x7f03024a, 0x7f03024c, 0x7f03024d, 0x7f03024e, 0x7f03024f,
      0x7f030268, 0x7f0302d1, 0x7f0302fb, 0x7f030305, 0x7f0303c3, 0x7f030428, 0x7f0306aa, 0x7f0306f6
    };
    public static final int[] AppCompatTheme = {
      0x01010057, 0x010100ae, 0x7f030010, 0x7f030011, 0x7f030014, 0x7f030015, 0x7f030016, 0x7f030017, 0x7f030018, 0x7f030019, 0x7f03001a, 0x7f03001b, 0x7f03001c, 0x7f03001d, 0x7f03001e, 0x7f030020,
      0x7f030021, 0x7f030022, 0x7f030023, 0x7f030024, 0x7f030025, 0x7f030026, 0x7f030027, 0x7f030028, 0x7f030029, 0x7f03002a, 0x7f03002b, 0x7f03002c,
      0x7f03002d, 0x7f03002e, 0x7f03002f, 0x7f030030, 0x7f030031, 0x7f030032, 0x7f030038, 0x7f03003f, 0x7f030040, 0x7f030041, 0x7f030042, 0x7f030066,
      0x7f0300aa, 0x7f0300bd, 0x7f0300be, 0x7f0300bf, 0x7f0300c0, 0x7f0300c1, 0x7f0300cb, 0x7f0300cc, 0x7f03011a, 0x7f030125, 0x7f030165, 0x7f030166,
      0x7f030167, 0x7f03016b, 0x7f03016c, 0x7f03016d, 0x7f03016e, 0x7f030188, 0x7f03018a, 0x7f0301a0, 0x7f0301dc, 0x7f03022a, 0x7f03022f, 0x7f030230,
      0x7f030239, 0x7f03023e, 0x7f030254, 0x7f030255, 0x7f03025b, 0x7f03025c, 0x7f03025e, 0x7f03033a, 0x7f030354, 0x7f03042f, 0x7f030430, 0x7f030431,
      0x7f030432, 0x7f030436, 0x7f030437, 0x7f030438, 0x7f030439, 0x7f03043a, 0x7f03043b, 0x7f03043c, 0x7f03043d, 0x7f03043e, 0x7f030545, 0x7f030546,
      0x7f030547, 0x7f030565, 0x7f030567, 0x7f030589, 0x7f03058b, 0x7f03058c, 0x7f03058d, 0x7f0305cb, 0x7f0305d5, 0x7f0305d7, 0x7f0305d8, 0x7f03062f,
      0x7f030630, 0x7f03067e, 0x7f0306ce, 0x7f0306d0, 0x7f0306d1, 0x7f0306d2, 0x7f0306d4, 0x7f0306d5, 0x7f0306d6, 0x7f0306d7, 0x7f0306e6, 0x7f0306e8,
      0x7f030736, 0x7f030739, 0x7f03073d, 0x7f03073e, 0x7f03077e, 0x7f03079d, 0x7f03079e, 0x7f03079f, 0x7f0307a0, 0x7f0307a1, 0x7f0307a2, 0x7f0307a3,
      0x7f0307a4, 0x7f0307a5, 0x7f0307a6
    };
    public static final int[] BackgroundStyle = {
      0x0101030e, 0x7f0305d7
    };
    public static final int[] ButtonBarLayout = {
      0x7f03004c
    };
    public static final int[] Capability = {
      0x7f030588, 0x7f030609
    };
    public static final int[] CheckBoxPreference = {
      0x010101ef, 0x010101f0, 0x010101f1, 0x7f030232, 0x7f030676, 0x7f030677
    };
    public static final int[] CheckedTextView = {
      0x01010108, 0x7f030117, 0x7f030118, 0x7f030119
    };
    public static final int[] ColorStateListItem = {
      0x010101a5, 0x0101031f, 0x01010647, 0x7f03004e, 0x7f0303ba
    };
    public static final int[] CompoundButton = {
      0x01010107, 0x7f0300c2, 0x7f0300cf, 0x7f0300d0
    };
    public static final int[] CoordinatorLayout = {
      0x7f0303b9, 0x7f030658
    };
    public static final int[] CoordinatorLayout_Layout = {
      0x010100b3, 0x7f0303cb, 0x7f0303cc, 0x7f0303cd, 0x7f030401, 0x7f03040f, 0x7f030410
    };
    public static final int[] DialogPreference = {
      0x010101f2, 0x010101f3, 0x010101f4, 0x010101f5, 0x010101f6, 0x010101f7, 0x7f03022b, 0x7f03022c, 0x7f03022d, 0x7f030231, 0x7f030518, 0x7f030568
    };
    public static final int[] DrawerArrowToggle = {
      0x7f03005e, 0x7f030061, 0x7f030090, 0x7f030164, 0x7f03024b, 0x7f03030c, 0x7f03062e, 0x7f030703
    };
    public static final int[] EditTextPreference = {
      0x7f030773
    };
    public static final int[] FontFamily = {
      0x7f0302fc, 0x7f0302fd, 0x7f0302fe, 0x7f0302ff, 0x7f030300, 0x7f030301, 0x7f030302, 0x7f030303
    };
    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0302f9, 0x7f030304, 0x7f030305, 0x7f030306, 0x7f03076a
    };
    public static final int[] FontFamilyProviderFallback = {
      0x7f030302, 0x7f030303, 0x7f030305
    };
    public static final int[] Fragment = {
      0x01010003, 0x010100d0, 0x010100d1
    };
    public static final int[] FragmentContainerView = {
      0x01010003, 0x010100d1
    };
    public static final int[] GradientColor = {
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513
    };
    public static final int[] GradientColorItem = {
      0x010101a5, 0x01010514
    };
    public static final int[] LinearLayoutCompat = {
      0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f030234, 0x7f03023c, 0x7f0304b2, 0x7f030613
    };
    public static final int[] LinearLayoutCompat_Layout = {
      0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
    };
    public static final int[] ListPopupWindow = {
      0x010102ac, 0x010102ad
    };
    public static final int[] ListPreference = {
      0x010100b2, 0x010101f8, 0x7f03027a, 0x7f03027b, 0x7f030773
    };
    public static final int[] LoadingImageView = {
      0x7f03013b, 0x7f030352, 0x7f030353
    };
    public static final int[] MenuGroup = {
      0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0
    };
    public static final int[] MenuItem = {
      0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f03001f,
      0x7f030033, 0x7f030035, 0x7f03004f, 0x7f0301c7, 0x7f03034d, 0x7f03034e, 0x7f03052a, 0x7f03060d, 0x7f030740
    };
    public static final int[] MenuView = {
      0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f03057b, 0x7f030660
    };
    public static final int[] MultiSelectListPreference = {
      0x010100b2, 0x010101f8, 0x7f03027a, 0x7f03027b
    };
    public static final int[] PopupWindow = {
      0x01010176, 0x010102c9, 0x7f030538
    };
    public static final int[] PopupWindowBackgroundState = {
      0x7f03064f
    };
    public static final int[] Preference = {
      0x01010002, 0x0101000d, 0x0101000e, 0x010100f2, 0x010101e1, 0x010101e6, 0x010101e8, 0x010101e9, 0x010101ea, 0x010101eb, 0x010101ec, 0x010101ed, 0x010101ee, 0x010102e3,
      0x0101055c, 0x01010561, 0x7f030048, 0x7f03004a, 0x7f030223, 0x7f030226, 0x7f03026a, 0x7f03026c, 0x7f03030a, 0x7f030343, 0x7f03034b, 0x7f030394,
      0x7f0303b6, 0x7f0303c6, 0x7f030534, 0x7f030556, 0x7f0305d6, 0x7f03060a, 0x7f030624, 0x7f030675, 0x7f030721, 0x7f030799
    };
    public static final int[] PreferenceFragment = {
      0x010100f2, 0x01010129, 0x0101012a, 0x7f030049
    };
    public static final int[] PreferenceFragmentCompat = {
      0x010100f2, 0x01010129, 0x0101012a, 0x7f030049
    };
    public static final int[] PreferenceGroup = {
      0x010101e7, 0x7f03036d, 0x7f030535
    };
    public static final int[] PreferenceImageView = {
      0x0101011f, 0x01010120, 0x7f0304aa, 0x7f0304b0
    };
    public static final int[] PreferenceTheme = {
      0x7f030116, 0x7f03022e, 0x7f030256, 0x7f03025d, 0x7f03056e, 0x7f03056f, 0x7f030570, 0x7f030571, 0x7f030572, 0x7f030573, 0x7f030574, 0x7f030575,
      0x7f030576, 0x7f030577, 0x7f0305d4, 0x7f03067c, 0x7f03067d
    };
    public static final int[] RecycleListView = {
      0x7f03053a, 0x7f030541
    };
    public static final int[] RecyclerView = {
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f0302c8, 0x7f0302c9, 0x7f0302ca, 0x7f0302cb, 0x7f0302cc, 0x7f0303c9, 0x7f0305a2, 0x7f03062d, 0x7f030643
    };
    public static final int[] SearchView = {
      0x01010034, 0x010100da, 0x0101011f, 0x0101014f, 0x01010150, 0x01010220, 0x01010264, 0x7f030054, 0x7f030055, 0x7f030067, 0x7f03006e, 0x7f03007c,
      0x7f03014d, 0x7f0301ac, 0x7f03021f, 0x7f03030e, 0x7f030324, 0x7f03032f, 0x7f03034f, 0x7f0303c6, 0x7f030586, 0x7f030587, 0x7f0305c7, 0x7f0305c8,
      0x7f0305ca, 0x7f030666, 0x7f030674, 0x7f030771, 0x7f030789
    };
    public static final int[] SeekBarPreference = {
      0x010100f2, 0x01010136, 0x7f03003b, 0x7f0304cc, 0x7f0305d3, 0x7f030618, 0x7f03076d
    };
    public static final int[] SignInButton = {
      0x7f0300c9, 0x7f030190, 0x7f0305c0
    };
    public static final int[] Spinner = {
      0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f030566
    };
    public static final int[] StateListDrawable = {
      0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
    };
    public static final int[] StateListDrawableItem = {
      0x01010199
    };
    public static final int[] SwitchCompat = {
      0x01010124, 0x01010125, 0x01010142, 0x7f030619, 0x7f03063c, 0x7f03067a, 0x7f03067b, 0x7f03067f, 0x7f03070f, 0x7f030710, 0x7f030711, 0x7f030748,
      0x7f03075e, 0x7f03075f
    };
    public static final int[] SwitchPreference = {
      0x010101ef, 0x010101f0, 0x010101f1, 0x0101036b, 0x0101036c, 0x7f030232, 0x7f030676, 0x7f030677, 0x7f030680, 0x7f030681
    };
    public static final int[] SwitchPreferenceCompat = {
      0x010101ef, 0x010101f0, 0x010101f1, 0x0101036b, 0x0101036c, 0x7f030232, 0x7f030676, 0x7f030677, 0x7f030680, 0x7f030681
    };
    public static final int[] TextAppearance = {
      0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585,
      0x7f0302fb, 0x7f030305, 0x7f0306aa, 0x7f0306f6
    };
    public static final int[] Toolbar = {
      0x010100af, 0x01010140, 0x7f0300c3, 0x7f030155, 0x7f030156, 0x7f0301c8, 0x7f0301c9, 0x7f0301ca, 0x7f0301cb, 0x7f0301cc, 0x7f0301cd, 0x7f030445,
      0x7f030447, 0x7f0304a8, 0x7f0304c4, 0x7f030511, 0x7f030513, 0x7f030566, 0x7f03066b, 0x7f03066e, 0x7f03066f, 0x7f030721, 0x7f030725, 0x7f030726,
      0x7f030727, 0x7f030728, 0x7f030729, 0x7f03072a, 0x7f03072d, 0x7f03072e
    };
    public static final int[] View = {
      0x01010000, 0x010100da, 0x7f03053c, 0x7f03053f, 0x7f030701
    };
    public static final int[] ViewBackgroundHelper = {
      0x010100d4, 0x7f03007c, 0x7f03007d
    };
    public static final int[] ViewStubCompat = {
      0x010100d0, 0x010100f2, 0x010100f3
    };
  }

  public static final class xml {
    private xml() {
    }
  }
}
