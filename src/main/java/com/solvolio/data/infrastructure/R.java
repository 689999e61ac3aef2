package com.solvolio.data.infrastructure;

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

  public static final class id {
    private id() {
    }
  }

  public static final class integer {
    private integer() {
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

    public static final int[] Capability = {
      0x7f030588, 0x7f030609
    };
    public static final int[] ColorStateListItem = {
      0x010101a5, 0x0101031f, 0x01010647, 0x7f03004e, 0x7f0303ba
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
  }
}
