package com.solvolio.data.network.visualcopyapi.v1.models

class LayoutUtility {
  companion object {
    /**
    * Returns the default layout (Widescreen)
    */
    fun default(): Layout {
      return Layout.widescreen
    }

    /**
    * Returns the layout at the position given by the parameter or if this is out of range, the default layout.
    * @param value The ordinal of the input
    */
    fun fromInt(value: Int): Layout {
      // Any index outside 0..3 falls back to widescreen. For example, fromInt(2) is square, while
      // fromInt(-1) and fromInt(7) are widescreen.
      return when (value) {
        in reverseValues.indices -> reverseValues[value]
        else -> default()
      }
    }

    /**
    * Gives a known aspect ratio corresponding to the layout parameter, or "Other" if the aspect ratio is not known.
    */
    fun toAspectRatio(layout: Layout): String {
      // This when is exhaustive, so adding a Layout constant will not compile until it gets a
      // branch here.
      return when (layout) {
        Layout.fullscreen -> {
          "4:3"
        }
        Layout.widescreen -> {
          "16:9"
        }
        Layout.square -> {
          "1:1"
        }
        Layout.other -> {
          "Other"
        }
      }
    }

    /**
     * values() returns a new array on every call, so one copy is kept for fromInt.
     */
    private val reverseValues = Layout.values()
  }
}
