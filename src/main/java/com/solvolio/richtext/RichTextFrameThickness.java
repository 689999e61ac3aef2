package com.solvolio.richtext;

import com.solvolio.data.infrastructure.HashCodeUtility;
import com.solvolio.utility.UsedByNative;

/**
 * Defines a thickness or frame.
 */
@UsedByNative
final public class RichTextFrameThickness {

    /**
     * The thickness of the left side of the frame.
     * <see cref="RichTextFrameThickness.IsValid"/>
     */
    public final double left;
    /**
     * The thickness of the upper side of the frame.
     * <see cref="RichTextFrameThickness.IsValid"/>
     */
    public final double top;
    /**
     * The thickness of the right side of the frame.
     * <see cref="RichTextFrameThickness.IsValid"/>
     */
    public final double right;

    /**
     * The thickness of the lower side of the frame.
     * <see cref="RichTextFrameThickness.IsValid"/>
     */
    public final double bottom;

    /**
     * All four sides are 0, so this value is both valid and uniform.
     */
    public final static RichTextFrameThickness empty = new RichTextFrameThickness(0d);

    /**
     * Initializes a new instance of the <see cref="RichTextFrameThickness"/> struct.
     * <param name="uniformThickness">The uniform length value to be applied to the
     * <see cref="RichTextFrameThickness.Left"/>,
     * <see cref="RichTextFrameThickness.Top"/>,
     * <see cref="RichTextFrameThickness.Right"/> and
     * <see cref="RichTextFrameThickness.Bottom"/>
     * sides of the bounding rectangle.
     * </param>
     */
    public RichTextFrameThickness(double uniformThickness) {

        this(uniformThickness, uniformThickness, uniformThickness, uniformThickness);
    }

    /**
     * Initializes a new instance of the <see cref="RichTextFrameThickness"/> struct.
     * <param name="left">The length of the left side of the bounding rectangle.</param>
     * <param name="top">The length of the upper side of the bounding rectangle.</param>
     * <param name="right">The length of the right side of the bounding rectangle.</param>
     * <param name="bottom">The length of the lower side of the bounding rectangle.</param>
     */
    public RichTextFrameThickness(double left, double top, double right, double bottom) {

        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Gets a value indicating whether instance of <see cref="RichTextFrameThickness"/> struct contains valid values.
     */
    public boolean isValid() {

        // A thickness is valid when every side is finite and not negative. For example, (0, 1.5,
        // 2, -0.0) is valid because -0.0 >= 0 holds, while any NaN or infinite side is not.
        return !Double.isNaN(this.left) && !Double.isInfinite(this.left) &&
                this.left >= 0d &&
                !Double.isNaN(this.top) && !Double.isInfinite(this.top) &&
                this.top >= 0d &&
                !Double.isNaN(this.right) && !Double.isInfinite(this.right) &&
                this.right >= 0d &&
                !Double.isNaN(this.bottom) && !Double.isInfinite(this.bottom) &&
                this.bottom >= 0d;
}

    /**
     * Gets a value indicating whether all <see cref="RichTextFrameThickness"/> members contain the same values.
     */
    public boolean isUniform() {

        // The sides are compared with ==. One NaN side makes the result false, and 0.0 and -0.0
        // count as equal.
        return this.top == this.right && this.right == this.bottom && this.bottom == this.left;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or other-typed argument yields false before the typed overload is reached.
        return (obj instanceof RichTextFrameThickness) && this.equals((RichTextFrameThickness)obj);
    }

    @Override
    public int hashCode() {
        // The hash combines the same four sides that equals compares.
        return HashCodeUtility.combineHashCodes(HashCodeUtility.getHashCode(this.left),
        		HashCodeUtility.getHashCode(this.top),
                HashCodeUtility.getHashCode(this.right),
                HashCodeUtility.getHashCode(this.bottom));
    }

    /**
     * Compares two <see cref="RichTextFrameThickness"/> structures for equality.
     * <returns>True if this instance equals other instance of <see cref="RichTextFrameThickness"/> struct; otherwise false.</returns>
     */
    public boolean equals(RichTextFrameThickness other) {

        // Comparison uses == on doubles, so a thickness containing a NaN is not equal even to
        // itself. A null argument throws NullPointerException.
        return this.left == other.left &&
                this.top == other.top &&
                this.right == other.right &&
                this.bottom == other.bottom;
    }

    @Override
    public String toString() {

        // For example, new RichTextFrameThickness(1) gives "1.0,1.0,1.0,1.0", with sides in left,
        // top, right, bottom order.
        return String.valueOf(this.left) + "," +
                String.valueOf(this.top) + "," +
                String.valueOf(this.right) + "," +
                String.valueOf(this.bottom);
    }
}
