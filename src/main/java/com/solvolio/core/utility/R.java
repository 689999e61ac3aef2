package com.solvolio.core.utility;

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
        public static final int days = 2131820545;

        private plurals() {
        }
    }

    public static final class string {
        public static final int comma_separator = 2131951814;
        public static final int semicolon_separator = 2131953231;
        public static final int today = 2131953505;
        public static final int tomorrow = 2131953507;
        public static final int yesterday = 2131953656;

        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] Capability = {2130969992, 2130970121};
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968654, 2130969530};
        public static final int[] FontFamily = {2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969337, 2130969348, 2130969349, 2130969350, 2130970474};
        public static final int[] FontFamilyProviderFallback = {2130969346, 2130969347, 2130969349};
        public static final int[] Fragment = {16842755, 16842960, 16842961};
        public static final int[] FragmentContainerView = {16842755, 16842961};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
