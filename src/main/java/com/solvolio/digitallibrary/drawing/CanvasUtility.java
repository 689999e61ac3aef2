package com.solvolio.digitallibrary.drawing;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.digitallibrary.visualmarkup.BorderStyle;
import com.solvolio.digitallibrary.visualmarkup.LineOptions;
import com.solvolio.utility.FontUtility;
import com.solvolio.utility.UsedByNative;

import java.util.Random;

/**
 * Marked as used from native code; the public drawBorder is the entry point.
 */
@UsedByNative
public final class CanvasUtility
{
    // Wavy borders
    private final static double c_basePeriodSize = 2 * Math.PI; // 2 * pi is the period size of sin(x) and cos(x)
    private final static double c_pointsPerBasePeriodSizedChunk = 6.2; // number of points in each c_basePeriodSize chunk of the sine curves
    // Natural periods of each size of wavy border.
    private final static double c_nSmoothWavyPeriod = 8.772981689857207;
    /**
     * Half of the smooth period, so tight waves repeat twice as often.
     */
    private final static double c_nTightWavyPeriod = 4.386490844928604;
    /**
     * One and a half times the smooth period.
     */
    private final static double c_nLooseWavyPeriod = 13.159472534785811;
    private final static double c_nWavyAmplitude = 2.0;

    // Informal Borders
    private final static int c_nInformalSeedBase = (int) TimeUtility.nanosecondsToMilliseconds(System.nanoTime());
    /**
     * Left and right edges use fixed seeds, so their jitter is the same on every draw. Top and
     * bottom share c_nInformalSeedBase, read from the clock when the class loads, so they change
     * between runs but not within one.
     */
    private final static int c_nInformalSeedLeft = 64;
    private final static int c_nInformalSeedRight = 76;

    // Offset by which informal borders are shifted up and to the left when translated into place.
    private final static double c_informalTranslateOffset = 0.5;

    /**
     * Draws nLineCount nested copies of the border, each pushed outward from bounds by the style's
     * line gap, on the sides set in nLinesMask. The width is given in points and converted to
     * pixels at the device density. A count of zero or less draws nothing.
     */
    public static void drawBorder(android.graphics.Canvas canvas, int nLeft, int nTop, int nRight, int nBottom, int nColor, int nBorderStyleValue, int nLineCount, double dWidthPoints, int nLinesMask, double dPageHeightInches)
    {
        float fWidthPixels = FontUtility.pointsToPixels(dWidthPoints, LengthUtility.getDeviceDensityDpi());

        BorderStyle borderStyle = BorderStyle.fromValue(nBorderStyleValue);
        BorderDrawer drawer = makeDrawer(borderStyle);

        // Returning before save() keeps save and restore paired.
        if(drawer == null)
            return;

        Rect bounds = new Rect(nLeft, nTop, nRight, nBottom);
        double dRectGap = calcLineGap(borderStyle, fWidthPixels);
        canvas.save();
        {
            Paint paint = borderStyle.createPaint(nColor, (double) fWidthPixels);
            // Line n is offset by n times the gap. A Normal border 2 px wide has a 3 px gap, so
            // line 2 sits 6 px outside bounds.
            for(int nLine = 0; nLine < nLineCount; ++nLine)
            {
                Rect lineRect = rectForLine(bounds, nLine, nLinesMask, dRectGap);

                // One paint serves every line, so all copies share color, width and dash pattern.
                drawBorder(drawer, paint, canvas, lineRect, nLinesMask);
            }
        }
        canvas.restore();
    }

    /**
     * Collects the selected edges into one path and strokes it once. Left and right edges run top
     * to bottom, and top and bottom edges run left to right. The wavy and informal drawers measure
     * length as finish minus start and expect this direction.
     */
    private static void drawBorder(BorderDrawer drawer, Paint paint, android.graphics.Canvas canvas, Rect lineRect, int nLinesMask)
    {
        Point upperLeft = new Point(lineRect.left, lineRect.top);
        Point upperRight = new Point(lineRect.right, lineRect.top);
        Point lowerLeft = new Point(lineRect.left, lineRect.bottom);
        Point lowerRight = new Point(lineRect.right, lineRect.bottom);

        Path linePath = new Path();

        if((LineOptions.Left.getValue() & nLinesMask) != 0)
            linePath.addPath(drawer.drawBorder(canvas, upperLeft, lowerLeft, LineOptions.Left));

        if((LineOptions.Top.getValue() & nLinesMask) != 0)
            linePath.addPath(drawer.drawBorder(canvas, upperLeft, upperRight, LineOptions.Top));

        if((LineOptions.Right.getValue() & nLinesMask) != 0)
            linePath.addPath(drawer.drawBorder(canvas, upperRight, lowerRight, LineOptions.Right));

        if((LineOptions.Bottom.getValue() & nLinesMask) != 0)
            linePath.addPath(drawer.drawBorder(canvas, lowerLeft, lowerRight, LineOptions.Bottom));

        canvas.drawPath(linePath, paint);
    }

    /**
     * Moves only the sides set in the mask outward by nLine * dLineGap. The int casts truncate
     * toward zero, so shifting by 2.5 turns a left edge of 10 into 7 and a right edge of 10 into
     * 12.
     */
    private static Rect rectForLine(Rect baseRect, int nLine, int nLinesMask, double dLineGap)
    {
        double dShift = dLineGap * nLine;
        Rect newRect = new Rect(baseRect);

        if((LineOptions.Left.getValue() & nLinesMask) != 0)
            newRect.left = (int) (newRect.left - dShift);
        if((LineOptions.Top.getValue() & nLinesMask) != 0)
            newRect.top = (int) (newRect.top - dShift);
        if((LineOptions.Right.getValue() & nLinesMask) != 0)
            newRect.right = (int) (newRect.right + dShift);
        if((LineOptions.Bottom.getValue() & nLinesMask) != 0)
            newRect.bottom = (int) (newRect.bottom + dShift);

        return newRect;
    }

    /**
     * Pixel spacing between nested lines for each style; dWidth is the stroke width in pixels. Any
     * other style gets 0, which stacks every line on the same rectangle.
     */
    private static double calcLineGap(BorderStyle linetype, double dWidth)
    {
        switch(linetype)
        {
            case Normal:
            case Dash:
            case Dot:
            case DashDot:
            case DashDotDot:
                return dWidth + 1;
            case WavySmooth:
                return 2 * (dWidth + 1.0);
            case WavyTight:
                return 3 + 2 * dWidth;
            case WavyLoose:
                return 1 + 2 * dWidth;
            case Informal:
                // Technically, the height of an informal border curve is equal to dWidth.
                // However, we need to ensure lines don't overlap at curves in the line.
                // This factor of 2 accounts for those curves.
                return 2 * dWidth;
        }

        return 0;
    }

    /**
     * Returns a value whose magnitude is below dScale. It is negative about two times in three,
     * whenever the integer draw is not 1 mod 3. Each call takes two draws from rand, so with a
     * fixed seed the order of calls decides the result.
     */
    private static double generateRandomness(Random rand, double dScale)
    {
        double rand0to1 = rand.nextDouble();
        int nRandInteger = rand.nextInt(Integer.MAX_VALUE);

        if(nRandInteger % 3 != 1)
            rand0to1 *= -1.0;

        return rand0to1 * dScale;
    }

    @KeepForProguard
    private interface BorderDrawer
    {
        /**
         * Returns the path for one edge, from start to finish, in canvas coordinates; the caller
         * merges the edges and strokes them.
         */
        Path drawBorder(Canvas canvas, Point start, Point finish, LineOptions edge);
    }

    /**
     * Returns null for any style not listed, which drawBorder treats as nothing to draw.
     */
    private static BorderDrawer makeDrawer(BorderStyle style)
    {
        switch(style)
        {
            case Normal:
            case Dash:
            case Dot:
            case DashDot:
            case DashDotDot:
                return new StandardBorderDrawer();
            case WavySmooth:
            case WavyTight:
            case WavyLoose:
                return new WavyBorderDrawer(style);
            case Informal:
                return new InformalBorderDrawer();
        }
        return null;
    }

    private static class StandardBorderDrawer implements BorderDrawer
    {
        @Override
        public Path drawBorder(Canvas canvas, Point start, Point finish, LineOptions edge)
        {
            Path linePath = new Path();
            linePath.moveTo(start.x, start.y);
            linePath.lineTo(finish.x, finish.y);
            return linePath;
        }
    }

    /**
     * Draws each edge as one slightly bowed curve whose bend is jittered by a seeded Random.
     */
    private static class InformalBorderDrawer implements BorderDrawer
    {
        @Override
        public Path drawBorder(Canvas canvas, Point start, Point finish, LineOptions edge)
        {
            int nInformalSeed;
            if(edge == LineOptions.Left)
            {
                nInformalSeed = c_nInformalSeedLeft;
            }
            else if(edge == LineOptions.Right)
            {
                nInformalSeed = c_nInformalSeedRight;
            }
            else
            {
                nInformalSeed = c_nInformalSeedBase;
            }

            return createInformalBorder(start, finish, nInformalSeed);
        }

        /**
         * The curve is built from the origin to (dWidth, dHeight) and then moved to start. Both
         * control points are the same: the edge midpoint plus up to ±π pixels on each axis.
         */
        private Path createInformalBorder(Point start, Point finish, int nSeed)
        {
            // A fresh Random per edge, so a given seed always yields the same bend.
            Random rand = new Random(nSeed);

            double dWidth = finish.x - start.x;
            double dHeight = finish.y - start.y;
            double dPI = Math.PI;
            double dControl1X = (dWidth / 2) + generateRandomness(rand, dPI);
            double dControl1Y = (dHeight / 2) + generateRandomness(rand, dPI);

            Path path = new Path();
            path.cubicTo((float) dControl1X, (float) dControl1Y, (float) dControl1X, (float) dControl1Y, (float) dWidth, (float) dHeight);

            Matrix matrix = new Matrix();
            matrix.setTranslate((float) (start.x - c_informalTranslateOffset), (float) (start.y - c_informalTranslateOffset));
            path.transform(matrix);

            return path;
        }

    }

    /**
     * Draws each edge as repeated sine waves of amplitude c_nWavyAmplitude with a period chosen by
     * style. Any style other than smooth or tight uses the loose period.
     */
    private static class WavyBorderDrawer implements BorderDrawer
    {
        private final BorderStyle m_style;

        public WavyBorderDrawer(BorderStyle style)
        {
            m_style = style;
        }

        @Override
        public Path drawBorder(Canvas canvas, Point start, Point finish, LineOptions edge)
        {
            double dPeriod;
            if(m_style == BorderStyle.WavySmooth)
                dPeriod = c_nSmoothWavyPeriod;
            else if(m_style == BorderStyle.WavyTight)
                dPeriod = c_nTightWavyPeriod;
            else
                dPeriod = c_nLooseWavyPeriod;

            return createWavyBorderPath(start, finish, c_nWavyAmplitude, dPeriod);
        }

        /**
         * Tiles whole periods along the edge, then adds one partial period for the remainder. With
         * the smooth period the step is 8.773 / 2π × 6.2 ≈ 8.66 px, so a 100 px edge gets 11 whole
         * tiles and a 0.55 fraction.
         */
        Path createWavyBorderPath(Point start, Point finish, double dBaseAmplitude, double dNaturalPeriod)
        {
            Path linePath = new Path();

            // transformation matrix to apply to sine data for scaling and placement
            Matrix matrix = new Matrix();
            matrix.setTranslate(start.x, start.y);
            // The sine approximation below is meant to be rotated clockwise by 90 degrees for vertical curves.
            final float kfVerticalRotationDegrees = 90.0f;
            matrix.preRotate(start.x < finish.x ? 0.0f : kfVerticalRotationDegrees);
            linePath.transform(matrix);

            // start a new path at 0,0
            linePath.moveTo(0, 0);

            // Length of the given curve (Manhattan length of line segment).
            final int nWavyLength = finish.x - start.x + finish.y - start.y;

            // The number of natural period sized chunks we need to tile this wavy border.
            final double dNumberChunks = nWavyLength / ((dNaturalPeriod / c_basePeriodSize) * c_pointsPerBasePeriodSizedChunk);

            // We can only perform whole tilings.
            final int nNumberOfWholeChunks = (int) Math.floor(dNumberChunks);

            // The translation distance between the start of each tiling.
            // No shift is applied along an axis on which the start and finish coincide.
            double dBasePeriodSizedChunkStep = (dNaturalPeriod / c_basePeriodSize) * c_pointsPerBasePeriodSizedChunk;
            double dPeriodChunkXShift = start.x == finish.x ? 0.0 : dBasePeriodSizedChunkStep;
            double dPeriodChunkYShift = start.y == finish.y ? 0.0 : dBasePeriodSizedChunkStep;

            // Add a sine curve to the resultant path for each tiling of the natural wavy curve.
            Path tilePath = createSineApproximationPath(dBaseAmplitude, dNaturalPeriod, 1);
            for(int i = 0; i < nNumberOfWholeChunks; ++i)
            {
                // Each tile is mapped through the rotation and then the accumulated shift.
                // postTranslate applies the shift in canvas space, so on vertical edges only the y
                // shift is non-zero.
                linePath.addPath(tilePath, matrix);
                matrix.postTranslate(((float) dPeriodChunkXShift), ((float) dPeriodChunkYShift));
            }

            // Add the line segment to handle the final (partial) tiling (given that dNumberChunks is a fractional value).
            Path finalFractionalChunkPath = createSineApproximationPath(dBaseAmplitude, dNaturalPeriod, dNumberChunks - nNumberOfWholeChunks);
            // Uses the matrix as advanced past the last whole tile, so the partial wave continues
            // where the tiles stopped.
            linePath.addPath(finalFractionalChunkPath, matrix);

            return linePath;
        }

        /**
         * Approximates the first fraction of one sine period, starting at the origin with zero
         * phase, by a single Bézier curve. A fraction of 0 or less, or above 1, gives a path
         * holding only the moveTo.
         */
        Path createSineApproximationPath(double dAmplitude, double dPeriod, double dFractionInZeroToOneRange)
        {
            // Curve equation:
            //   y = f(x) = c * sin( k * (x + a) ) + b   ;  where c is the amplitude, k is the period coefficient, a and b are delta values

            // Formula for k:
            //   k * dPeriod = c_basePeriodSize
            //   k = c_basePeriodSize / dPeriod -> dPeriodCoefficient
            double dPeriodCoefficient = c_basePeriodSize / dPeriod;

            // The trivial case
            Path linePath = new Path();
            linePath.moveTo(0.0f, 0.0f);

            if(dFractionInZeroToOneRange <= 0.0)
                return linePath;

            // Calculate the value of the first derivative at the start and at the end of the (partial) period;
            // the derivative is equal to the slope of the tangent line.
            double dLastPeriodX = dFractionInZeroToOneRange * dPeriod;
            TrigFunction wave = new Sin(dAmplitude, dPeriod, new PointF());
            // The derivative of A·sin(kx) is A·k·cos(kx), and the period argument c_basePeriodSize
            // / k equals dPeriod. For the smooth style k ≈ 0.716, so the starting slope is about
            // 1.43.
            TrigFunction derivative = new Cos(dAmplitude * dPeriodCoefficient, c_basePeriodSize / dPeriodCoefficient, new PointF());
            double dEndZeroCrossingSlope = derivative.call(0);
            double dEndPeriodSlope = derivative.call(dLastPeriodX);

            // Compute tangent line equations in terms of the following function on x : y = mx + b
            LineFunction startTangentLine = new LineFunction(dEndZeroCrossingSlope, 0);
            LineFunction endTangentLine = new LineFunction(dEndPeriodSlope, new PointF(((float) dLastPeriodX), ((float) wave.call(dLastPeriodX))));

            // Determine value for (partial) period's end point.
            double dHalfPeriodX = dPeriod / 2.0;
            // The start tangent at half a period gives the first cubic control point, and the end
            // tangent at the same x gives the second.
            double dHalfPeriodY = startTangentLine.call(dHalfPeriodX);
            double dLastPeriodY = wave.call(dLastPeriodX);

            // From here on out we will choose either a single quadratic curve to approximate the natural sine curve
            // -- if dFractionInZeroToOneRange is less than half a period -- or a single cubic curve
            // if dFractionInZeroToOneRange is at least half a period.
            //
            // Quadratic approximation
            if(dFractionInZeroToOneRange < 0.5)
            {
                // Parallel tangents make findIntersection return 0, which puts the control point
                // at the origin.
                double dIntersectionX = startTangentLine.findIntersection(endTangentLine);
                double dIntersectionY = startTangentLine.call(dIntersectionX);

                // The control point is the intersection of the start and end tangent lines.
                //
                // quadTo() args equate to the following within the context of a path:
                //  control X, control Y, end X, end Y
                linePath.quadTo(((float) dIntersectionX), ((float) dIntersectionY), (float) dLastPeriodX, (float) dLastPeriodY);
                return linePath;
            }
            else if(dFractionInZeroToOneRange <= 1.0)
            {
                linePath.cubicTo((float) dHalfPeriodX, (float) dHalfPeriodY, (float) dHalfPeriodX, (float) endTangentLine.call(dHalfPeriodX),
                    (float) dLastPeriodX, (float) dLastPeriodY);
                return linePath;
            }
            return linePath;
        }

        private static class Sin extends TrigFunction
        {
            public Sin(double amplitude, double period, PointF delta)
            {
                super(amplitude, period, delta);
            }

            @Override
            protected double fn(double x)
            {
                return Math.sin(x);
            }
        }

        private static class Cos extends TrigFunction
        {
            public Cos(double amplitude, double period, PointF delta)
            {
                super(amplitude, period, delta);}

            @Override
            protected double fn(double x)
            {
                return Math.cos(x);
            }
        }

        private static class LineFunction
        {
            // y = mx + b
            private final double m_slope;
            private final double m_yIntercept;

            /**
             * Builds the line through point with the given slope: b = y − m·x.
             */
            public LineFunction(double dSlope, PointF point)
            {
                this(dSlope, point.y - dSlope * point.x);
            }

            public LineFunction(double slope, double yIntercept)
            {
                m_slope = slope;
                m_yIntercept = yIntercept;
            }

            double call(double x)
            {
                return m_slope * x + m_yIntercept;
            }

            /**
             * Returns the x where the two lines cross, or 0 when their slopes are equal.
             */
            double findIntersection(LineFunction other)
            {
                double deltaSlope = m_slope - other.m_slope;
                if(0 == deltaSlope)
                    return 0;
                return (other.m_yIntercept - m_yIntercept) / deltaSlope;
            }

        }

        /**
         * Evaluates amplitude · fn(k·x + delta.x) + delta.y with k = 2π / period. delta.x is added
         * after scaling, so it is a phase in radians, not a shift in x.
         */
        private static abstract class TrigFunction
        {
            protected final double m_amplitude;
            protected final double m_periodCoefficient;
            protected final PointF m_delta;

            public TrigFunction(double amplitude, double period, PointF delta)
            {
                m_amplitude = amplitude;
                m_delta = delta;
                m_periodCoefficient = c_basePeriodSize / period;
            }

            public double call(double x)
            {
                return m_amplitude * fn(m_periodCoefficient * x + m_delta.x) + m_delta.y;
            }

            protected abstract double fn(double value);
        }
    }
}
