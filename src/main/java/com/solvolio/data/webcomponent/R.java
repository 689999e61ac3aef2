package com.solvolio.data.webcomponent;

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

  public static final class raw {
    private raw() {}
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
      2130968687, 2130968698, 2130968699, 2130969032,
      2130969033, 2130969034, 2130969035, 2130969036,
      2130969037, 2130969104, 2130969139, 2130969140,
      2130969185, 2130969383, 2130969392, 2130969402,
      2130969403, 2130969411, 2130969437, 2130969505,
      2130969669, 2130969877, 2130969958, 2130969985,
      2130969986, 2130970219, 2130970224, 2130970401,
      2130970416
    };
    public static final int[] ActionBarLayout = {
      16842931
    };
    public static final int[] ActionMenuItemView = {
      16843071
    };
    public static final int[] ActionMenuView = {
    };
    public static final int[] ActionMode = {
      2130968687, 2130968698, 2130968916, 2130969383,
      2130970224, 2130970416
    };
    public static final int[] ActivityChooserView = {
      2130969226, 2130969452
    };
    public static final int[] AlertDialog = {
      16842994, 2130968773, 2130968776, 2130969652,
      2130969653, 2130969869, 2130970138, 2130970146
    };
    public static final int[] AnimatedStateListDrawableCompat = {
      16843036, 16843156, 16843157, 16843158,
      16843532, 16843533
    };
    public static final int[] AnimatedStateListDrawableItem = {
      16842960, 16843161
    };
    public static final int[] AnimatedStateListDrawableTransition = {
      16843161, 16843849, 16843850, 16843851
    };
    public static final int[] AppCompatEmojiHelper = {
    };
    public static final int[] AppCompatImageView = {
      16843033, 2130970178, 2130970398, 2130970399
    };
    public static final int[] AppCompatSeekBar = {
      16843074, 2130970391, 2130970392, 2130970393
    };
    public static final int[] AppCompatTextHelper = {
      16842804, 16843117, 16843118, 16843119,
      16843120, 16843666, 16843667
    };
    public static final int[] AppCompatTextView = {
      16842804, 2130968680, 2130968681, 2130968682,
      2130968683, 2130968684, 2130969159, 2130969160,
      2130969161, 2130969162, 2130969164, 2130969165,
      2130969166, 2130969167, 2130969192, 2130969297,
      2130969339, 2130969349, 2130969539, 2130969640,
      2130970282, 2130970358
    };
    public static final int[] AppCompatTheme = {
      16842839, 16842926, 2130968592, 2130968593,
      2130968596, 2130968597, 2130968598, 2130968599,
      2130968600, 2130968601, 2130968602, 2130968603,
      2130968604, 2130968605, 2130968606, 2130968608,
      2130968609, 2130968610, 2130968611, 2130968612,
      2130968613, 2130968614, 2130968615, 2130968616,
      2130968617, 2130968618, 2130968619, 2130968620,
      2130968621, 2130968622, 2130968623, 2130968624,
      2130968625, 2130968626, 2130968632, 2130968639,
      2130968640, 2130968641, 2130968642, 2130968678,
      2130968746, 2130968765, 2130968766, 2130968767,
      2130968768, 2130968769, 2130968779, 2130968780,
      2130968858, 2130968869, 2130968933, 2130968934,
      2130968935, 2130968939, 2130968940, 2130968941,
      2130968942, 2130968968, 2130968970, 2130968992,
      2130969052, 2130969130, 2130969135, 2130969136,
      2130969145, 2130969150, 2130969172, 2130969173,
      2130969179, 2130969180, 2130969182, 2130969402,
      2130969428, 2130969647, 2130969648, 2130969649,
      2130969650, 2130969654, 2130969655, 2130969656,
      2130969657, 2130969658, 2130969659, 2130969660,
      2130969661, 2130969662, 2130969925, 2130969926,
      2130969927, 2130969957, 2130969959, 2130969993,
      2130969995, 2130969996, 2130969997, 2130970059,
      2130970069, 2130970071, 2130970072, 2130970159,
      2130970160, 2130970238, 2130970318, 2130970320,
      2130970321, 2130970322, 2130970324, 2130970325,
      2130970326, 2130970327, 2130970342, 2130970344,
      2130970422, 2130970425, 2130970429, 2130970430,
      2130970494, 2130970525, 2130970526, 2130970527,
      2130970528, 2130970529, 2130970530, 2130970531,
      2130970532, 2130970533, 2130970534
    };
    public static final int[] BackgroundStyle = {
      16843534, 2130970071
    };
    public static final int[] ButtonBarLayout = {
      2130968652
    };
    public static final int[] Capability = {
      2130969992, 2130970121
    };
    public static final int[] CheckBoxPreference = {
      16843247, 16843248, 16843249, 2130969138,
      2130970230, 2130970231
    };
    public static final int[] CheckedTextView = {
      16843016, 2130968855, 2130968856, 2130968857
    };
    public static final int[] ColorStateListItem = {
      16843173, 16843551, 16844359, 2130968654, 2130969530
    };
    public static final int[] CompoundButton = {
      16843015, 2130968770, 2130968783, 2130968784
    };
    public static final int[] CoordinatorLayout = {
      2130969529, 2130970200
    };
    public static final int[] CoordinatorLayout_Layout = {
      16842931, 2130969547, 2130969548, 2130969549,
      2130969601, 2130969615, 2130969616
    };
    public static final int[] DialogPreference = {
      16843250, 16843251, 16843252, 16843253,
      16843254, 16843255, 2130969131, 2130969132,
      2130969133, 2130969137, 2130969880, 2130969960
    };
    public static final int[] DrawerArrowToggle = {
      2130968670, 2130968673, 2130968720, 2130968932,
      2130969163, 2130969356, 2130970158, 2130970371
    };
    public static final int[] EditTextPreference = {
      2130970483
    };
    public static final int[] FontFamily = {
      2130969340, 2130969341, 2130969342, 2130969343,
      2130969344, 2130969345, 2130969346, 2130969347
    };
    public static final int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 16844143,
      16844144, 2130969337, 2130969348, 2130969349,
      2130969350, 2130970474
    };
    public static final int[] FontFamilyProviderFallback = {
      2130969346, 2130969347, 2130969349
    };
    public static final int[] Fragment = {
      16842755, 16842960, 16842961
    };
    public static final int[] FragmentContainerView = {
      16842755, 16842961
    };
    public static final int[] GradientColor = {
      16843165, 16843166, 16843169, 16843170,
      16843171, 16843172, 16843265, 16843275,
      16844048, 16844049, 16844050, 16844051
    };
    public static final int[] GradientColorItem = {
      16843173, 16844052
    };
    public static final int[] LinearLayoutCompat = {
      16842927, 16842948, 16843046, 16843047,
      16843048, 2130969140, 2130969148, 2130969778,
      2130970131
    };
    public static final int[] LinearLayoutCompat_Layout = {
      16842931, 16842996, 16842997, 16843137
    };
    public static final int[] ListPopupWindow = {
      16843436, 16843437
    };
    public static final int[] ListPreference = {
      16842930, 16843256, 2130969210, 2130969211,
      2130970483
    };
    public static final int[] LoadingImageView = {
      2130968891, 2130969426, 2130969427
    };
    public static final int[] MenuGroup = {
      16842766, 16842960, 16843156, 16843230,
      16843231, 16843232
    };
    public static final int[] MenuItem = {
      16842754, 16842766, 16842960, 16843014,
      16843156, 16843230, 16843231, 16843233,
      16843234, 16843235, 16843236, 16843237,
      16843375, 2130968607, 2130968627, 2130968629,
      2130968655, 2130969031, 2130969421, 2130969422,
      2130969898, 2130970125, 2130970432
    };
    public static final int[] MenuView = {
      16842926, 16843052, 16843053, 16843054,
      16843055, 16843056, 16843057, 2130969979,
      2130970208
    };
    public static final int[] MultiSelectListPreference = {
      16842930, 16843256, 2130969210, 2130969211
    };
    public static final int[] PopupWindow = {
      16843126, 16843465, 2130969912
    };
    public static final int[] PopupWindowBackgroundState = {
      2130970191
    };
    public static final int[] Preference = {
      16842754, 16842765, 16842766, 16842994,
      16843233, 16843238, 16843240, 16843241,
      16843242, 16843243, 16843244, 16843245,
      16843246, 16843491, 16844124, 16844129,
      2130968648, 2130968650, 2130969123, 2130969126,
      2130969194, 2130969196, 2130969354, 2130969411,
      2130969419, 2130969492, 2130969526, 2130969542,
      2130969908, 2130969942, 2130970070, 2130970122,
      2130970148, 2130970229, 2130970401, 2130970521
    };
    public static final int[] PreferenceFragment = {
      16842994, 16843049, 16843050, 2130968649
    };
    public static final int[] PreferenceFragmentCompat = {
      16842994, 16843049, 16843050, 2130968649
    };
    public static final int[] PreferenceGroup = {
      16843239, 2130969453, 2130969909
    };
    public static final int[] PreferenceImageView = {
      16843039, 16843040, 2130969770, 2130969776
    };
    public static final int[] PreferenceTheme = {
      2130968854, 2130969134, 2130969174, 2130969181,
      2130969966, 2130969967, 2130969968, 2130969969,
      2130969970, 2130969971, 2130969972, 2130969973,
      2130969974, 2130969975, 2130970068, 2130970236,
      2130970237
    };
    public static final int[] RecycleListView = {
      2130969914, 2130969921
    };
    public static final int[] RecyclerView = {
      16842948, 16842987, 16842993, 2130969288,
      2130969289, 2130969290, 2130969291, 2130969292,
      2130969545, 2130970018, 2130970157, 2130970179
    };
    public static final int[] SearchView = {
      16842804, 16842970, 16843039, 16843087,
      16843088, 16843296, 16843364, 2130968660,
      2130968661, 2130968679, 2130968686, 2130968700,
      2130968909, 2130969004, 2130969119, 2130969358,
      2130969380, 2130969391, 2130969423, 2130969542,
      2130969990, 2130969991, 2130970055, 2130970056,
      2130970058, 2130970214, 2130970228, 2130970481,
      2130970505
    };
    public static final int[] SeekBarPreference = {
      16842994, 16843062, 2130968635, 2130969804,
      2130970067, 2130970136, 2130970477
    };
    public static final int[] SignInButton = {
      2130968777, 2130968976, 2130970048
    };
    public static final int[] Spinner = {
      16842930, 16843126, 16843131, 16843362,
      2130969958
    };
    public static final int[] StateListDrawable = {
      16843036, 16843156, 16843157, 16843158,
      16843532, 16843533
    };
    public static final int[] StateListDrawableItem = {
      16843161
    };
    public static final int[] SwitchCompat = {
      16843044, 16843045, 16843074, 2130970137,
      2130970172, 2130970234, 2130970235, 2130970239,
      2130970383, 2130970384, 2130970385, 2130970440,
      2130970462, 2130970463
    };
    public static final int[] SwitchPreference = {
      16843247, 16843248, 16843249, 16843627,
      16843628, 2130969138, 2130970230, 2130970231,
      2130970240, 2130970241
    };
    public static final int[] SwitchPreferenceCompat = {
      16843247, 16843248, 16843249, 16843627,
      16843628, 2130969138, 2130970230, 2130970231,
      2130970240, 2130970241
    };
    public static final int[] TextAppearance = {
      16842901, 16842902, 16842903, 16842904,
      16842906, 16842907, 16843105, 16843106,
      16843107, 16843108, 16843692, 16844165,
      2130969339, 2130969349, 2130970282, 2130970358
    };
    public static final int[] Toolbar = {
      16842927, 16843072, 2130968771, 2130968917,
      2130968918, 2130969032, 2130969033, 2130969034,
      2130969035, 2130969036, 2130969037, 2130969669,
      2130969671, 2130969768, 2130969796, 2130969873,
      2130969875, 2130969958, 2130970219, 2130970222,
      2130970223, 2130970401, 2130970405, 2130970406,
      2130970407, 2130970408, 2130970409, 2130970410,
      2130970413, 2130970414
    };
    public static final int[] View = {
      16842752, 16842970, 2130969916, 2130969919,
      2130970369
    };
    public static final int[] ViewBackgroundHelper = {
      16842964, 2130968700, 2130968701
    };
    public static final int[] ViewStubCompat = {
      16842960, 16842994, 16842995
    };
  }

  public static final class xml {
    private xml() {}
  }
}
