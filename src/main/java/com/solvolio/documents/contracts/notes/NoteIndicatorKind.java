/*
 * Enumerates note indicator icon styles and draws each one as a square bitmap from vector outlines
 * defined in a 12 by 12 unit space. createBitmap fills the bitmap with the border color and scales
 * every outline by size/12. It then layers an outer shape in the background color, a translucent
 * black shading pass and an inner shape in the background color, which hides the shading except
 * where the inner outline is inset, plus, for seven kinds, a glyph overlay whose color follows the
 * background's luma. Three private selectors map each constant to geometry strings held in the
 * nested Strings class, and getPath parses and scales them. Hidden skips the outlines and draws a
 * fixed white tile with a red diagonal and a gray frame. Static helpers convert between constants
 * and ordinals or case-insensitive names, and list the eight styles a note can be given.
 */
package com.solvolio.documents.contracts.notes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.solvolio.core.android.ColorUtility;
import com.solvolio.core.utility.file.PathUtility;

/**
 * Defines the different icon styles that can be assigned to note indicators in this NoteTool implementation.
 */
public enum NoteIndicatorKind {
    /**
     * Box style icon
     */
    Box,
    /**
     * Exclamation point style icon
     */
    Exclamation,
    /**
     * X style icon
     */
    X,
    /**
     * Question mark style icon
     */
    Question,
    /**
     * Circle style icon
     */
    Circle,
    /**
     * Triangle style icon
     */
    Triangle,
    /**
     * Star style icon
     */
    Star,
    /**
     * Hidden style icon.
     */
    Hidden,
    //other types
    /**
     * Clipping icon
     */
    Clipping,
    /**
     * Community icon
     */
    Community,
    /**
     * Highlight icon
     */
    Highlight,
    /**
     * Plus sign icon
     */
    Plus,
    /**
     * Minus sign icon
     */
    Minus,
    /**
     * Check mark icon
     */
    Checkmark,
    /**
     * Circle with X icon
     */
    Circlex,
    /**
     * Square icon
     */
    Square,
    /**
     * Pentagon icon
     */
    Pentagon,
    /**
     * Hexagon icon
     */
    Hexagon,
    /**
     * Four Point Star icon
     */
    Fourpointstar,
    /**
     * Six Point Star icon
     */
    Sixpointstar,
    /**
     * Heart icon
     */
    Heart,
    /**
     * Paperclip icon
     */
    Paperclip,
    /**
     * Label icon
     */
    Label,
    /**
     * Speech bubble icon
     */
    Speechbubble,
    /**
     * External link icon
     */
    Externallink,
    /**
     * Link icon
     */
    Link,
    /**
     * Cross reference icon
     */
    Crossreference,
    /**
     * Dagger icon
     */
    Dagger,
    /**
     * Double dagger icon
     */
    Doubledagger,
    /**
     * Workflow icon
     */
    Workflow,
    /**
     * Guide icon
     */
    Guide,
    /**
     * Light bulb icon
     */
    Lightbulb;

    /**
     * Numeric value of this kind, taken straight from its declaration position: Box is 0, Hidden
     * is 7 and Lightbulb is 31. forValue reverses it, so inserting or reordering constants changes
     * the number every later constant maps to.
     */
    public int getValue() {
        return ordinal();
    }

    /**
     * Create bitmap of appropriate size to contain the icon for this indicator type.
     * Draw the icon into the bitmap and return the result.
     *
     * @param borderColor       The color for border on the icon.
     * @param backgroundColor   The color for background of the icon.
     * @param notesIconSize     The size the icon to be drawn.
     * @return A {@link Bitmap} containing the icon drawn with the specified size and colors.
     */
    public Bitmap createBitmap(int borderColor, int backgroundColor, int notesIconSize) {
        // Convenience overload that always renders into RGB_565. That format has no alpha channel,
        // so the border color fills every pixel outside the icon's shape opaquely, and any alpha
        // in it is not kept.
        return createBitmap(borderColor, backgroundColor, notesIconSize, Bitmap.Config.RGB_565);
    }

    /**
     * Create bitmap of appropriate size to contain the icon for this indicator type.
     * Draw the icon into the bitmap and return the result.
     *
     * @param borderColor       The color for border on the icon.
     * @param backgroundColor   The color for background of the icon.
     * @param notesIconSize     The size the icon to be drawn.
     * @param bitmapConfig      The config for the requested bitmap.
     * @return A {@link Bitmap} containing the icon drawn with the specified size and colors.
     */
    public Bitmap createBitmap(int borderColor, int backgroundColor, int notesIconSize, Bitmap.Config bitmapConfig) {
        // The shading color is fixed to translucent black whatever colors are passed in.
        // notesIconSize must be positive, because Bitmap.createBitmap rejects a zero or negative
        // width or height.
        final int SHADING_COLOR = SHADING_COLOR_LIGHT;

        // Create the bitmap into which we will render the icon.
        Bitmap bitmap = Bitmap.createBitmap(notesIconSize, notesIconSize, bitmapConfig);
        // Every draw call below goes through this canvas into the returned bitmap, so the order of
        // the calls is the order of the layers, and each later layer paints over the earlier ones.
        Canvas canvas = new Canvas(bitmap);
        // Paints the whole square with the border color first. Any pixel no later shape covers
        // keeps it: the corners around a circle, or the lower-right corner beyond the Box's
        // diagonal cut.
        canvas.drawColor(borderColor);

        // One Paint object is reused for every layer, so color, style and stroke width carry over
        // from one draw call to the next unless they are set again.
        Paint paint = new Paint();
        // Anti-aliasing softens the curved and diagonal edges, which matters at small icon sizes
        // where a single pixel is a large share of the outline.
        paint.setAntiAlias(true);
        // Fill style suits the outlines and overlays, which are closed areas. Only the Hidden
        // branch switches to STROKE, and Hidden has no overlay, so every overlay is drawn filled.
        paint.setStyle(Paint.Style.FILL);

        //internally icons are all drawn in a 12x12 space, adjust scale 
        final float space = 12f;
        // Maps the 12 unit design space onto the bitmap. For example, a 24 pixel icon gives a
        // scale of 2, so the point 12,12 lands at 24,24; a 20 pixel icon gives about 1.667.
        float scale = (float)notesIconSize / space;
        // A scale with no translation, so the origin of the geometry stays at the top-left pixel
        // of the bitmap.
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scale, scale);

        // Hidden draws fixed colors and ignores borderColor and backgroundColor. Its overlay path
        // is null, so the luma step below adds nothing to it.
        if (this == Hidden) {
            // Background color should be white as we want contrasting lines.
            canvas.drawColor(Color.WHITE);
            // Red diagonal from the top-left to the bottom-right corner, one design unit thick. At
            // 24 pixels, the stroke width is 2.
            paint.setColor(Color.RED);
            // The stroke width is given in pixels, so multiplying by scale keeps the line at one
            // design unit at any icon size.
            paint.setStrokeWidth(scale);
            // The line ends run exactly to the bitmap corners, so the same diagonal spans the tile
            // at every size.
            canvas.drawLine(0, 0, notesIconSize, notesIconSize, paint);

            // A dark gray frame is painted over the ends of the red line, so the diagonal appears
            // to meet the frame.
            paint.setColor(Color.DKGRAY);
            // From here on the Paint stays in STROKE mode for the rest of this call.
            paint.setStyle(Paint.Style.STROKE);
            // A stroke is centered on the rectangle's edge, so only half of it falls inside the
            // bitmap. At 24 pixels the width is 4, and 2 pixels of frame show on each side.
            paint.setStrokeWidth(scale * 2);
            // The rectangle is the full bitmap bounds, so the frame follows the outer edge of the
            // tile.
            canvas.drawRect(0, 0, notesIconSize, notesIconSize, paint);
        } else {

            // A null result skips every outline layer and leaves only the border color. That
            // happens for any constant that has no case in the outer selector.
            Path outerPath = getNotesToolOuterIconPath(scaleMatrix);

            if (outerPath != null) {
                // The first layer fills the outer shape with the background color over the border
                // color.
                paint.setColor(backgroundColor);
                canvas.drawPath(outerPath, paint);

                // The second pass paints the same shape again with 15 percent black, which darkens
                // the whole shape. It has to come before the inner fill so that the inner fill can
                // restore the plain background inside.
                paint.setColor(SHADING_COLOR);
                canvas.drawPath(outerPath, paint);

                // Inner outlines mostly sit 0.25 units inside the outer ones, so after this fill
                // only a thin darkened rim is left. At scale 2, that rim is half a pixel wide.
                // Box, Exclamation, X, Question, Plus, Minus, Checkmark, Square, Circle and
                // Circlex use an inner shape equal to the outer one or lying within it, so for
                // those most or all of the shading is covered again.
                Path innerPath = getNotesToolInnerIconPath(scaleMatrix);

                // Only Hidden returns null here among the current constants, and Hidden never
                // reaches this branch, so every shaped kind gets an inner fill.
                if (innerPath != null) {
                    paint.setColor(backgroundColor);
                    canvas.drawPath(innerPath, paint);
                }

                // Box is the only kind that gets the folded corner. Its outer path is a square
                // with the lower-right corner cut along a diagonal, and its inner path is the
                // small fold triangle.
                if (this == NoteIndicatorKind.Box) {

                    // This geometry is the same one the Box inner path used, so the fold triangle
                    // is the area shaded last.
                    Path cornerFoldedPath = getNotesToolFoldedCornerPath(scaleMatrix);

                    // Repaints the whole outer outline in the background color. This covers the
                    // darkening from the shading pass, so the Box body shows no rim, only the
                    // shaded fold.
                    paint.setColor(backgroundColor);
                    canvas.drawPath(outerPath, paint);

                    // The fold triangle from 7,7 to 12,7 to 7,12 sits against the cut edge inside
                    // the body, and its 15 percent black marks it as the turned-over corner.
                    paint.setColor(SHADING_COLOR);
                    canvas.drawPath(cornerFoldedPath, paint);
                }
            }
        }

        // The overlay is drawn last for every kind, including Hidden, so the glyph sits above all
        // outline layers. Only Exclamation, X, Question, Plus, Minus, Checkmark and Circlex return
        // a path.
        Path overlayPath = getNotesToolIconOverlayPath(scaleMatrix);

        if (overlayPath != null) {
            // The glyph color depends on the background color, not the border color, because the
            // glyph is drawn on top of the background fill.
            int luma = ColorUtility.luma(backgroundColor);

            // Luma above 127 gives a black glyph, and 127 or below gives a white one. For example,
            // a luma of 200 yields black and a luma of 40 yields white, so the glyph contrasts
            // with the fill behind it.
            paint.setColor(luma > DARK_BORDER_THRESHOLD ? DARK_BORDER_COLOR : LIGHT_BORDER_COLOR);

            // Paint is still in FILL style here, because every kind with an overlay took the
            // non-Hidden branch.
            canvas.drawPath(overlayPath, paint);
        }


        // The caller receives a fresh bitmap on every call, because nothing is cached between
        // calls with the same colors and size.
        return bitmap;
    }

    // Log tag
    private static final String TAG = "NoteIndicatorKind";

    /**
     * Holds the vector outlines as XAML-style Geometry elements. Each holds path data in which M
     * moves, L draws lines, C draws cubic curves and z closes the figure, all in the 12 by 12
     * design space. Only the selectors below read these strings, through getPath.
     */
    private static class Strings {

        /**
         * The fold triangle for Box, used both as Box's inner path and as the corner shaded last.
         */
        private static final String NOTES_TOOL_BOX_FOLDED_CORNER_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerBoxFoldedCornerGeometry\"> " + "M 7,12 L7,7 L12,7 z" + " </Geometry>";

        /**
         * The Box body: the full square with its lower-right corner cut along the line from 12,7
         * to 7,12.
         */
        private static final String NOTES_TOOL_BOX_FOLDED_CORNER_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorBoxFoldedCornerGeometry\"> " + "M 0,0 L12,0 L12,7 L7,12 L0,12 z" + " </Geometry>";

//region Geometry Strings
        private static final String NOTES_TOOL_BOX_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerBoxGeometry\"> " + "M 0,0 L12,0 L12,12 L0,12 z" + " </Geometry>";

        /**
         * Full square from 0,0 to 12,12, which is the same figure as the inner box above. It is
         * shared as the outer shape by Exclamation, X, Question, Plus, Minus, Checkmark and
         * Square.
         */
        private static final String NOTES_TOOL_BOX_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorBoxGeometry\"> " + "M 0,0 L12,0 L12,12 L0,12 z" + " </Geometry>";

        /**
         * Each inner outline sits 0.25 units inside its outer one: here the left edge moves from 1
         * to 1.25 and the top from 0 to 0.25. That offset sets the width of the shaded rim.
         */
        private static final String NOTES_TOOL_WORKFLOW_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerWorkflowGeometry\"> " + "M 1.25,0.25 L1.25,11.75 L8.67743105,11.75 L10.7344823,5.63027248 L8.6848547,0.25 L1.25,0.25 z" + " </Geometry>";

        private static final String NOTES_TOOL_WORKFLOW_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorWorkflowGeometry\"> M 1,0 L8.857,0 L11,5.625 L8.857,12 L1,12 z </Geometry>";

        /**
         * A glyph drawn only as an overlay, inside the 2 to 10 unit band, so it stays clear of the
         * box edges.
         */
        private static final String NOTES_TOOL_CHECKMARK_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorCheckmarkGeometry\"> M 9.009,3 L10,4.05 L4.949,9.4 L2,6.277 L2.991,5.227 L4.949,7.3 z </Geometry>";

        /**
         * Used by both X and Circlex, so changing it changes both icons.
         */
        private static final String NOTES_TOOL_X_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorXGeometry\"> M 6,4.9376619 L3.5623381,2.5 L2.5,3.5623381 L4.9376619,6 L2.5,8.4376619 L3.5623381,9.5 L6,7.0623381 L8.4376619,9.5 L9.5,8.4376619 L7.0623381,6 L9.5,3.5623381 L8.4376619,2.5 L6,4.9376619 z </Geometry>";

        /**
         * Identical path data to the outer circle below, so Circle and Circlex show no shaded rim.
         */
        private static final String NOTES_TOOL_CIRCLE_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerCircleGeometry\"> M 6,0 C2.6,0 0,2.6 0,6 0,9.3 2.6,12 6,12 9.3,12 12,9.3 12,6 12,2.6 9.3,0 6,0 6,0 6,0 6,0 z </Geometry>";

        private static final String NOTES_TOOL_CIRCLE_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorCircleGeometry\"> M 6,0 C2.6,0 0,2.6 0,6 0,9.3 2.6,12 6,12 9.3,12 12,9.3 12,6 12,2.6 9.3,0 6,0 6,0 6,0 6,0 z </Geometry>";

        /**
         * Two closed figures in one path: the bar from y 2 to 7 and the dot from y 8 to 10.
         */
        private static final String NOTES_TOOL_EXCLAMATION_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorExclamationGeometry\"> M 5,2 L7,2 L6.7512125,7 L5.25,7 L5,2 Z M5,8 L7,8 L7,10 L5,10 L5,8 z </Geometry>";

        private static final String NOTES_TOOL_TRIANGLE_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerTriangleGeometry\"> M 6,1.52208184 L0.421135547,11.75 L11.5788645,11.75 L6,1.52208184 z </Geometry>";

        /**
         * The outer triangle starts at y 1, not 0, so its apex sits one unit below the top of the
         * bitmap.
         */
        private static final String NOTES_TOOL_TRIANGLE_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorTriangleGeometry\"> M 6,1 L12,12 L0,12 z </Geometry>";

        private static final String NOTES_TOOL_HIDDEN_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorHiddenGeometry\"> M 1,1 L1,9 9,9 9,1 z </Geometry>";

        private static final String NOTES_TOOL_STAR_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerStarGeometry\"> M 9.37617118,10.9556743 L8.73137986,7.19625246 L11.4627597,4.53381512 L7.68808559,3.98532286 L6,0.564887865 L4.31191441,3.98532286 L0.537240285,4.53381512 L3.26862014,7.19625246 L2.62382882,10.9556743 L6,9.18071609 L9.37617118,10.9556743 z </Geometry>";

        private static final String NOTES_TOOL_STAR_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorStarGeometry\"> M 6,9.46316002 L2.29179607,11.4126782 L3,7.28353243 L0,4.35925517 L4.14589803,3.75682092 L6,0 L7.85410197,3.75682092 L12,4.35925517 L9,7.28353243 L9.70820393,11.4126782 z </Geometry>";

        /**
         * Several sub-figures in one path: two outer rings, two inner holes and a V shape, each
         * closed with Z or z.
         */
        private static final String NOTES_TOOL_CLIPPING_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerClippingGeometry\"> M 2.5,11.75 C3.74264069,11.75 4.75,10.7426407 4.75,9.5 C4.75,8.25735931 3.74264069,7.25 2.5,7.25 C1.25735931,7.25 0.25,8.25735931 0.25,9.5 C0.25,10.7426407 1.25735931,11.75 2.5,11.75 Z M9.5,11.75 C10.7426407,11.75 11.75,10.7426407 11.75,9.5 C11.75,8.25735931 10.7426407,7.25 9.5,7.25 C8.25735931,7.25 7.25,8.25735931 7.25,9.5 C7.25,10.7426407 8.25735931,11.75 9.5,11.75 Z M9.5,10.75 C8.80964406,10.75 8.25,10.1903559 8.25,9.5 C8.25,8.80964406 8.80964406,8.25 9.5,8.25 C10.1903559,8.25 10.75,8.80964406 10.75,9.5 C10.75,10.1903559 10.1903559,10.75 9.5,10.75 Z M2.5,10.75 C1.80964406,10.75 1.25,10.1903559 1.25,9.5 C1.25,8.80964406 1.80964406,8.25 2.5,8.25 C3.19035594,8.25 3.75,8.80964406 3.75,9.5 C3.75,10.1903559 3.19035594,10.75 2.5,10.75 Z M1.9880258,0.385227519 C1.13661157,1.42519903 1.13852569,2.94413228 2.03053012,3.98480413 L6,8.61585231 L9.96946988,3.98480413 C10.8614743,2.94413228 10.8633884,1.42519903 10.0119742,0.385227519 L6,5.40019526 L1.9880258,0.385227519 z </Geometry>";

        private static final String NOTES_TOOL_CLIPPING_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorClippingGeometry\"> M 2.5,12 C1.11928813,12 0,10.8807119 0,9.5 C0,8.11928813 1.11928813,7 2.5,7 C3.88071187,7 5,8.11928813 5,9.5 C5,10.8807119 3.88071187,12 2.5,12 Z M9.5,12 C8.11928813,12 7,10.8807119 7,9.5 C7,8.11928813 8.11928813,7 9.5,7 C10.8807119,7 12,8.11928813 12,9.5 C12,10.8807119 10.8807119,12 9.5,12 Z M9.5,10.5 C10.0522847,10.5 10.5,10.0522847 10.5,9.5 C10.5,8.94771525 10.0522847,8.5 9.5,8.5 C8.94771525,8.5 8.5,8.94771525 8.5,9.5 C8.5,10.0522847 8.94771525,10.5 9.5,10.5 Z M2.5,10.5 C3.05228475,10.5 3.5,10.0522847 3.5,9.5 C3.5,8.94771525 3.05228475,8.5 2.5,8.5 C1.94771525,8.5 1.5,8.94771525 1.5,9.5 C1.5,10.0522847 1.94771525,10.5 2.5,10.5 Z M2,0 L6,5 L10,0 L10,4.4408921e-16 C11.1285502,1.12855019 11.1979542,2.93572009 10.159284,4.14750197 L6,9 L1.84071597,4.14750197 L1.84071597,4.14750197 C0.802045794,2.93572009 0.871449812,1.12855019 2,0 L2,0 z </Geometry>";

        private static final String NOTES_TOOL_COMMUNITY_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerCommunityGeometry\"> M 11.75,8.75 L11.75,0.25 L0.25,0.25 L0.25,8.75 L4.25,8.75 L4.25,11.4798438 L7.59382624,8.8047828 L7.75,8.75 L11.75,8.75 z </Geometry>";

        private static final String NOTES_TOOL_COMMUNITY_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorCommunityGeometry\"> M 7.75,9 L12,9 L12,0 L0,0 L0,9 L4,9 L4,12 L7.75,9 z </Geometry>";

        private static final String NOTES_TOOL_HIGHLIGHT_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerHighlightGeometry\"> M 5.39586667,11.566346 L11.5732518,4.2370189 C11.8276074,3.93523179 11.8045495,3.48795183 11.5205095,3.21391984 L9.70279249,1.4602487 C9.42550782,1.19273394 8.99063266,1.17883995 8.69683707,1.42810906 L1.37227974,7.64258574 L2.05230224,9.69252797 L0.466966507,11.2899529 L1.84581024,11.72215 L3.02292113,10.8022139 L5.39586667,11.566346 z </Geometry>";

        private static final String NOTES_TOOL_HIGHLIGHT_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorHighlightGeometry\"> M 3.07244214,11.0808029 L1.89631129,11.9999731 L0,11.4055764 L1.76665423,9.62545024 L1.08186227,7.56113038 L8.53509723,1.23747793 L8.53509723,1.23747793 C8.92682469,0.905119127 9.50665823,0.923644441 9.87637113,1.28033078 L11.6940882,3.03400192 L11.6940882,3.03400192 C12.0728081,3.39937792 12.103552,3.9957512 11.7644113,4.39813401 L5.47891569,11.8557316 L3.07244214,11.0808029 z </Geometry>";

        /**
         * The plus and minus glyphs share the same bar thickness, from 5.249 to 6.751, and span 2
         * to 10 horizontally.
         */
        private static final String NOTES_TOOL_PLUS_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorPlusGeometry\"> M 6.751,5.249 L10,5.249 L10,6.751 L6.751,6.751 L6.751,10 L5.249,10 L5.249,6.751 L2,6.751 L2,5.249 L5.249,5.249 L5.249,2 L6.751,2 z </Geometry>";

        private static final String NOTES_TOOL_MINUS_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorMinusGeometry\"> M 10,5.249 L10,6.751 L2,6.751 L2,5.249 z </Geometry>";

        /**
         * The question mark dot is a circle built from four curves centered at 6,9, and the hook
         * ends at y 7.
         */
        private static final String NOTES_TOOL_QUESTION_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorQuestionGeometry\"> M 6,8 C6.55228475,8 7,8.44771525 7,9 C7,9.55228475 6.55228475,10 6,10 C5.44771525,10 5,9.55228475 5,9 C5,8.44771525 5.44771525,8 6,8 Z M3.62088975,4.38878143 C3.62733723,4.04061721 3.68697558,3.72147147 3.79980658,3.43133462 C3.91263757,3.14119778 4.0705986,2.88974961 4.27369439,2.67698259 C4.47679018,2.46421557 4.72179096,2.29819531 5.00870406,2.17891683 C5.29561717,2.05963835 5.61637476,2 5.97098646,2 C6.42875793,2 6.81076572,2.06286204 7.11702128,2.18858801 C7.42327684,2.31431397 7.66988946,2.47066315 7.85686654,2.65764023 C8.04384362,2.84461731 8.17762693,3.04609821 8.2582205,3.26208897 C8.33881407,3.47807974 8.37911025,3.67956064 8.37911025,3.86653772 C8.37911025,4.17601702 8.33881407,4.43068888 8.2582205,4.63056093 C8.17762693,4.83043298 8.07769241,5.00128878 7.95841393,5.14313346 C7.83913544,5.28497814 7.70696397,5.40586668 7.56189555,5.50580271 C7.41682713,5.60573873 7.27982012,5.70567326 7.15087041,5.80560928 C7.0219207,5.90554531 6.90747955,6.01998646 6.80754352,6.14893617 C6.7076075,6.27788588 6.64474545,6.4390706 6.61895551,6.63249516 L6.61895551,7 L5.31334623,7 L5.31334623,6.56479691 C5.33268868,6.28755503 5.38587964,6.05544903 5.4729207,5.86847195 C5.55996175,5.68149487 5.66150812,5.521922 5.77756286,5.38974855 C5.8936176,5.2575751 6.01611799,5.14313395 6.1450677,5.04642166 C6.27401741,4.94970938 6.3932941,4.85299855 6.50290135,4.75628627 C6.61250861,4.65957398 6.7011602,4.55319207 6.7688588,4.43713733 C6.8365574,4.32108259 6.8671825,4.17601634 6.86073501,4.00193424 C6.86073501,3.7053499 6.78820189,3.48613868 6.64313346,3.344294 C6.49806504,3.20244932 6.29658414,3.13152805 6.03868472,3.13152805 C5.86460261,3.13152805 5.71470082,3.16537684 5.58897485,3.23307544 C5.46324889,3.30077403 5.36009067,3.39103748 5.2794971,3.50386847 C5.19890353,3.61669947 5.13926518,3.74887094 5.10058027,3.90038685 C5.06189536,4.05190276 5.04255319,4.21469932 5.04255319,4.38878143 L3.62088975,4.38878143 z </Geometry>";

        /**
         * The hexagon inner path starts at 6,0.2887 because the inset is measured along each
         * slanted edge rather than straight down.
         */
        private static final String NOTES_TOOL_HEXAGON_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerHexagonGeometry\"> M 6,0.288675135 L1.05384758,3.14433757 L1.05384758,8.85566243 L6,11.7113249 L10.9461524,8.85566243 L10.9461524,3.14433757 L6,0.288675135 z </Geometry>";

        /**
         * Uses ".804" without a leading zero, so the XAML parser has to accept numbers written
         * that way.
         */
        private static final String NOTES_TOOL_HEXAGON_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorHexagonGeometry\"> M 6,0 L11.196,3 L11.196,9 L6,12 L.804,9 L.804,3 z </Geometry>";

        private static final String NOTES_TOOL_FOUR_POINT_STAR_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerFourPointStarGeometry\"> M 6,0.676308349 L4.52465204,4.38477313 L4.38477313,4.52465204 L0.676308349,6 L4.38477313,7.47534796 L4.52465204,7.61522687 L6,11.3236917 L7.47534796,7.61522687 L7.61522687,7.47534796 L11.3236917,6 L7.61522687,4.52465204 L7.47534796,4.38477313 L6,0.676308349 z </Geometry>";

        private static final String NOTES_TOOL_FOUR_POINT_STAR_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorFourPointStarGeometry\"> M 7.708,4.292 L12,6 L7.708,7.708 L6,12 L4.292,7.708 L0,6 L4.292,4.292 L6,0 z </Geometry>";

        private static final String NOTES_TOOL_SIX_POINT_STAR_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerSixPointStarGeometry\"> M 10.5643846,3.36475133 L7.17819607,3.95930454 L6,0.729502661 L4.82180393,3.95930454 L1.43561541,3.36475133 L3.64360785,6 L1.43561541,8.63524867 L4.82180393,8.04069546 L6,11.2704973 L7.17819607,8.04069546 L10.5643846,8.63524867 L8.35639215,6 L10.5643846,3.36475133 z </Geometry>";

        private static final String NOTES_TOOL_SIX_POINT_STAR_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorSixPointStarGeometry\"> M 8.683,6 L11.196,9 L7.341,8.323 L6,12 L4.659,8.323 L.804,9 L3.317,6 L.804,3 L4.659,3.677 L6,0 L7.341,3.677 L11.196,3 z </Geometry>";

        private static final String NOTES_TOOL_HEART_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerHeartGeometry\"> M 8.70033868,0.250014374 C7.66101974,0.26307197 6.74213884,0.763433414 6.21342683,1.63018828 L6,1.98007393 L5.78657317,1.63018828 C5.25741938,0.762709176 4.3374444,0.262236047 3.30226713,0.24998972 C1.62553051,0.265195881 0.265135205,1.68752434 0.25,3.45023531 C0.25,3.87089662 0.347296592,4.31975433 0.536514306,4.79362805 C0.980728549,5.90611089 1.90792503,7.1108746 3.174128,8.3399618 C3.82330421,8.97010894 4.51970383,9.56597955 5.2161291,10.1084597 C5.45984323,10.2983007 5.68603351,10.4678193 5.88881885,10.6146698 C5.93001793,10.6445048 5.96715535,10.6711805 6,10.6946049 C6.03284465,10.6711805 6.06998207,10.6445048 6.11118115,10.6146698 C6.31396649,10.4678193 6.54015677,10.2983007 6.7838709,10.1084597 C7.48029617,9.56597955 8.17669579,8.97010894 8.825872,8.3399618 C10.092075,7.1108746 11.0192715,5.90611089 11.4634857,4.79362805 C11.6527034,4.31975433 11.75,3.87089662 11.7500092,3.45238051 C11.7348726,1.68843861 10.3758786,0.26666963 8.70033848,0.250014485 z M 8.70033848,0.250014485 C8.69947003,0.250005853 8.69860149,0.249997597 8.69773287,0.24998972 L8.70294422,0.249982663 C8.70207562,0.249992893 8.70120711,0.250003463 8.70033868,0.250014374 z </Geometry>";

        /**
         * Contains a value in exponent notation, 1.74167809E-16, so the path parser has to handle
         * scientific notation.
         */
        private static final String NOTES_TOOL_HEART_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorHeartGeometry\"> M 8.7,1.74167809E-16 C7.6045394,0.0129020056 6.58920826,0.534069365 6,1.5 C5.41079174,0.534069365 4.3954606,0.0129020056 3.3,0 C1.48441064,0.0164654033 0.016293931,1.55141938 0,3.45023531 C0,6.90151647 6,11 6,11 C6,11 12,6.90151647 12,3.45023531 C11.9837061,1.55141938 10.5155894,0.0164654033 8.7,1.74167809E-16 z </Geometry>";

        /**
         * The constant name is spelled GEOMETERY, and both pentagon selector cases refer to it
         * under that exact spelling.
         */
        private static final String NOTES_TOOL_PENTAGON_INNER_GEOMETERY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerPentagonGeometry\"> M 6,0.30520275 L0.296674555,4.29907628 L2.47134189,10.75 L9.52865811,10.75 L11.7033254,4.29907628 L6,0.30520275 z </Geometry>";

        /**
         * The pentagon spans y 0 to 11, so its bottom edge sits one unit above the bitmap's bottom
         * edge.
         */
        private static final String NOTES_TOOL_PENTAGON_OUTER_GEOMETERY = "<Geometry x:Key=\"NotesToolNoteIndicatorPentagonGeometry\"> M 6,0 L12,4.202 L9.708,11 L2.292,11 L0,4.202 z </Geometry>";

        private static final String NOTES_TOOL_PAPERCLIP_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerPaperclipGeometry\"> M 7.30958199,4.35295004 L6.56077579,3.65406426 L4.72536985,5.48947019 C3.93266765,6.2821724 3.93266765,7.52969605 4.71752432,8.249148 C5.54039454,9.0034457 6.78892365,9.02391339 7.4925595,8.25665984 L10.1674821,5.58173724 C11.4073123,4.34190701 11.4073123,2.4197029 10.1674821,1.17987267 C8.92765187,-0.0599575568 7.00544776,-0.0599575568 5.76941784,1.17598885 L2.42196428,4.67213273 C0.825968049,6.26812897 0.869143192,8.85863751 2.49626769,10.485762 C3.32788925,11.3173836 4.37337896,11.75 5.51453743,11.75 C6.66256703,11.75 7.69953027,11.3133839 8.45850377,10.485762 L11.4767735,7.46749226 L10.7900792,6.78079797 L7.77180948,9.79906772 C6.48532392,11.0855533 4.46944754,11.0855533 3.18296198,9.79906772 C1.88245081,8.49855655 1.8332307,6.55436249 3.10865857,5.35882702 L6.45231182,2.01517377 C7.2945662,1.17291939 8.64892034,1.17291939 9.40648441,2.01517377 C10.2487388,2.85742815 10.2487388,4.21178229 9.40895644,4.96683926 L6.80586521,7.64426896 C6.41102052,8.03911365 5.80690884,8.03911365 5.41206414,7.64426896 C5.01721945,7.24942426 5.01721945,6.64531258 5.41206414,6.25046789 L7.30958199,4.35295004 z </Geometry>";

        private static final String NOTES_TOOL_PAPERCLIP_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorPaperclipGeometry\"> M 7.59503279,9.62229102 C6.4061783,10.8111455 4.54859316,10.8111455 3.35973867,9.62229102 C2.17088418,8.43343653 2.09658078,6.6501548 3.28543526,5.53560372 L6.62908852,2.19195046 C7.37212257,1.44891641 8.56097706,1.44891641 9.22970771,2.19195046 C9.97274177,2.93498452 9.97274177,4.12383901 9.22970771,4.79256966 L6.62908852,7.46749226 C6.33187489,7.76470588 5.88605446,7.76470588 5.58884084,7.46749226 C5.29162722,7.17027864 5.29162722,6.7244582 5.58884084,6.42724458 L7.66933619,4.34674923 L6.55478511,3.30650155 L4.54859316,5.3126935 C3.65695229,6.20433437 3.65695229,7.61609907 4.54859316,8.43343653 C5.44023403,9.25077399 6.85199873,9.3250774 7.66933619,8.43343653 L10.3442588,5.75851393 C11.6817201,4.42105263 11.6817201,2.34055728 10.3442588,1.00309598 C9.00679749,-0.334365325 6.92630214,-0.334365325 5.58884084,1.00309598 L2.24518759,4.49535604 C0.536209259,6.20433437 0.610512664,8.95356037 2.31949099,10.6625387 C3.21113186,11.5541796 4.32568294,12 5.51453743,12 C6.70339192,12 7.817943,11.5541796 8.63528047,10.6625387 L11.8303269,7.46749226 L10.7900792,6.42724458 L7.59503279,9.62229102 z </Geometry>";

        private static final String NOTES_TOOL_LABEL_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerLabelGeometry\"> M 0.749736891,2.25 C0.399614322,2.25 0.25,2.483544 0.25,3 L0.25,9 C0.25,9.41221036 0.599866254,9.75 1.03575187,9.75 L8.52639362,9.75 C8.75122645,9.75 8.96419979,9.64913447 9.10664995,9.4751869 L11.5229899,6.52725327 C11.82567,6.23502103 11.82567,5.76497897 11.5032165,5.45128885 L9.10664995,2.5248131 C8.96419979,2.35086553 8.75122645,2.25 8.52639362,2.25 L0.749736891,2.25 z </Geometry>";

        /**
         * Contains negative and exponent values such as -7.00534664E-17, which the parser must
         * handle. They lie within a rounding distance of zero.
         */
        private static final String NOTES_TOOL_LABEL_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorLabelGeometry\"> M 0.749736891,2 L8.52639362,2 C8.82617073,2 9.11013519,2.13448738 9.30006873,2.36641747 L11.6966353,5.29289322 C12.1011216,5.68341751 12.1011216,6.31658249 11.6966353,6.70710678 L9.30006873,9.63358253 C9.11013519,9.86551262 8.82617073,10 8.52639362,10 L1.03575187,10 C0.463721909,10 7.00534664E-17,9.55228475 0,9 L0,3 C-7.00534664E-17,2.44771525 0.177706927,2 0.749736891,2 z </Geometry>";

        private static final String NOTES_TOOL_SPEECH_BUBBLE_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerSpeechBubbleGeometry\"> M 1.75,11.6146552 L4.86211084,10.225705 L5.00199709,10.2069044 C5.33220687,10.2576824 5.66581771,10.2831218 6,10.283 C9.17798029,10.283 11.75,8.02586108 11.75,5.267 C11.75,2.50793203 9.17775105,0.25 6,0.25 C2.82224895,0.25 0.25,2.50793203 0.249964769,5.26280308 C0.270706111,6.49813762 0.782954921,7.67426089 1.67332467,8.53083741 L1.75,8.711 L1.75,11.6146552 z </Geometry>";

        /**
         * The speech bubble's tail ends at 1.5,12 on the bitmap's bottom edge.
         */
        private static final String NOTES_TOOL_SPEECH_BUBBLE_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorSpeechBubbleGeometry\"> M 6,0 C9.309,0 12,2.362 12,5.267 C12,8.172 9.309,10.533 6,10.533 C5.65315729,10.5331265 5.30681322,10.5067161 4.964,10.454 L1.5,12 L1.5,8.711 C0.561688739,7.80830154 0.0218581485,6.56885051 0,5.267 C0,2.362 2.691,0 6,0 z </Geometry>";

        private static final String NOTES_TOOL_EXTERNAL_LINK_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerExternalLinkGeometry\"> M 11.75,8.5004892 L10.75,8.5004892 L10.75,10.75 L1.25,10.75 L1.25,1.25 L3.54911156,1.25 L3.54911156,0.25 L0.25,0.25 L0.25,11.75 L11.75,11.75 L11.75,8.5004892 z M 6.25,1.27027027 L9.87856327,1.27027027 L5.63044454,5.22609757 L6.50610575,6.14418249 L10.75,1.98989749 L10.75,5.75 L11.75,5.75 L11.75,0.25 L6.25,0.25 L6.25,1.27027027 z </Geometry>";

        /**
         * Two sub-figures: the open frame and the arrow pointing up and to the right.
         */
        private static final String NOTES_TOOL_EXTERNAL_LINK_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorExternalLinkGeometry\"> M 12,8.2504892 L12,12 L0,12 L0,0 L3.79911156,0 L3.79911156,1.5 L1.5,1.5 L1.5,10.5 L10.5,10.5 L10.5,8.2504892 L12,8.2504892 z M 6,1.52027027 L6,0 L12,0 L12,6 L10.5,6 L10.5,2.58445946 L6.5,6.5 L5.27491273,5.21556016 L9.24324324,1.52027027 L6,1.52027027 z </Geometry>";

        private static final String NOTES_TOOL_LINK_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerLinkGeometry\"> M 4,8.64644661 L8.64644661,4 L8,3.35355339 L3.35355339,8 L4,8.64644661 z M 5.04002711,3.78472006 L6.97746339,1.84728378 C7.85433769,0.970764538 9.27579332,0.970800405 10.1528064,1.84745846 C11.0292405,2.72424762 11.0291688,4.14570325 10.1525645,5.02266262 L8.54759286,6.6276342 L8.21526705,6.95996001 L8.87991867,7.62461163 L10.8172834,5.68724694 C12.0608736,4.44315303 12.0609031,2.42675563 10.817458,1.18280683 C9.57327583,-0.0608716923 7.55687843,-0.0609308036 6.31287906,1.18256488 L4.7077013,2.78774263 L4.37537549,3.12006844 L5.04002711,3.78472006 z M 3.12008133,4.3753626 L1.18271663,6.31272729 C-0.0608735873,7.5568212 -0.0609031404,9.5732186 1.18254198,10.8171674 C2.42672417,12.0608459 4.44312157,12.060905 5.68712094,10.8174093 L7.2922987,9.2122316 L7.62462451,8.87990579 L6.95997289,8.21525417 L5.02253661,10.1526904 C4.14566231,11.0292097 2.72420668,11.0291738 1.84719357,10.1525158 C0.970759489,9.27572661 0.97083123,7.85427097 1.84743554,6.97731161 L3.45240714,5.37234003 L3.78473295,5.04001422 L3.12008133,4.3753626 z </Geometry>";

        private static final String NOTES_TOOL_LINK_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorLinkGeometry\"> M 4,9 L3,8 L8,3 L9,4 L4,9 z M 5.04002711,4.13827345 L4.0218221,3.12006844 L4.5309246,2.61096593 L6.13610237,1.00578819 C7.47773084,-0.335297088 9.65236429,-0.335297088 10.9941989,1.00599435 C12.3352842,2.34762283 12.3352842,4.52225627 10.9940959,5.86398784 L8.87991867,7.97816502 L7.86171366,6.95996001 L8.37081617,6.4508575 L9.97578777,4.84588592 C10.7548088,4.06654935 10.7548088,2.80332975 9.97599394,2.02419934 C9.19665736,1.24517831 7.93343777,1.24517831 7.15420429,2.02409627 L5.04002711,4.13827345 z M 3.12008133,4.02180921 L4.13828634,5.04001422 L3.62918383,5.54911673 L2.02421223,7.15408831 C1.24519119,7.93342488 1.24519119,9.19664448 2.02400606,9.97577488 C2.80334264,10.7547959 4.06656223,10.7547959 4.84579571,9.97587796 L6.95997289,7.86170078 L7.9781779,8.87990579 L7.4690754,9.38900829 L5.86389763,10.994186 C4.52226916,12.3352713 2.34763571,12.3352713 1.00580107,10.9939799 C-0.335284202,9.6523514 -0.335284202,7.47771796 1.00590415,6.13598639 L3.12008133,4.02180921 z </Geometry>";

        private static final String NOTES_TOOL_CROSS_REFERENCE_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerCrossReferenceGeometry\"> M 8.49988468,0.520265202 L8.50001667,2.50015 L0.99985,2.50015 L0.99985,3.50015 L8.50001667,3.50015 L8.49988468,5.47989729 L11.5996547,3.0007012 L8.49988468,0.520265202 z M 0.400164767,9.0004256 L3.5,11.4802938 L3.5,9.50015 L11,9.50015 L11,8.50015 L3.5,8.50015 L3.5,6.51993745 L0.400164767,9.0004256 z </Geometry>";

        /**
         * Starts its second figure at 1.0658141E-14, which is effectively x 0 but is written in
         * exponent form.
         */
        private static final String NOTES_TOOL_CROSS_REFERENCE_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorCrossReferenceGeometry\"> M 8.24985,0 L11.99985,3.00075 L8.24985,6 L8.25,3.75015 L0.74985,3.75015 L0.74985,2.25015 L8.25,2.25015 L8.24985,0 z M 1.0658141E-14,9.00045 L3.75,5.9997 L3.75,8.25015 L11.25,8.25015 L11.25,9.75015 L3.75,9.75015 L3.75,12.00045 L1.0658141E-14,9.00045 z </Geometry>";

        private static final String NOTES_TOOL_DAGGER_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerDaggerGeometry\"> M 6.75,0.25 L5.25,0.25 L5.25,2.25 L3.25,2.25 L3.25,3.75 L5.25,3.75 L5.25,11.75 L6.75,11.75 L6.75,3.75 L8.75,3.75 L8.75,2.25 L6.75,2.25 L6.75,0.25 z </Geometry>";

        private static final String NOTES_TOOL_DAGGER_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorDaggerGeometry\"> M 7,2 L9,2 L9,4 L7,4 L7,12 L5,12 L5,4 L3,4 L3,2 L5,2 L5,0 L7,0 L7,2 z </Geometry>";

        private static final String NOTES_TOOL_DOUBLE_DAGGER_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerDoubleDaggerGeometry\"> M 8.75,3.75 L8.75,2.25 L6.75,2.25 L6.75,0.25 L5.25,0.25 L5.25,2.25 L3.25,2.25 L3.25,3.75 L5.25,3.75 L5.25,8.25 L3.25,8.25 L3.25,9.75 L5.25,9.75 L5.25,11.75 L6.75,11.75 L6.75,9.75 L8.75,9.75 L8.75,8.25 L6.75,8.25 L6.75,3.75 L8.75,3.75 z </Geometry>";

        private static final String NOTES_TOOL_DOUBLE_DAGGER_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorDoubleDaggerGeometry\"> M 7,8 L9,8 L9,10 L7,10 L7,12 L5,12 L5,10 L3,10 L3,8 L5,8 L5,4 L3,4 L3,2 L5,2 L5,0 L7,0 L7,2 L9,2 L9,4 L7,4 L7,8 z </Geometry>";

        private static final String NOTES_TOOL_LIGHT_BULB_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerLightBulbGeometry\"> M 4.25,8.75 L7.75,8.75 L7.75,7.32067336 L7.87481851,7.24846975 C9.02611498,6.58248071 9.75,5.35443585 9.75,4 C9.75,1.92893219 8.07106781,0.25 6,0.25 C3.92893219,0.25 2.25,1.92893219 2.25,4 C2.25,5.35443585 2.97388502,6.58248071 4.12518149,7.24846975 L4.25,7.32067336 L4.25,8.75 z M 4.25,10.25 L4.25,11.75 L7.75,11.75 L7.75,10.25 L4.25,10.25 z </Geometry>";

        /**
         * Two separate figures: the bulb above y 9 and the base from y 10 to 12, leaving a one
         * unit gap between them.
         */
        private static final String NOTES_TOOL_LIGHT_BULB_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorLightBulbGeometry\"> M 8,7.46487122 L8,9 L4,9 L4,7.46487122 C2.80439726,6.77325238 2,5.48056471 2,4 C2,1.790861 3.790861,0 6,0 C8.209139,0 10,1.790861 10,4 C10,5.48056471 9.19560274,6.77325238 8,7.46487122 z M 4,10 L8,10 L8,12 L4,12 L4,10 z </Geometry>";

        private static final String NOTES_TOOL_GUIDE_INNER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorInnerGuideGeometry\"> M 1.25,2.16925824 L1.25,9.83074176 L6,11.7307418 L10.75,9.83074176 L10.75,2.16925824 L6,0.26925824 L1.25,2.16925824 z </Geometry>";

        /**
         * A hexagon with vertical sides from x 1 to 11, narrower than the regular hexagon outline.
         */
        private static final String NOTES_TOOL_GUIDE_OUTER_GEOMETRY = "<Geometry x:Key=\"NotesToolNoteIndicatorGuideGeometry\"> M 1,2 L6,0 L11,2 L11,10 L6,12 L1,10 z </Geometry>";

//endregion

        private Strings() {
            // Prevent instantiation.
        }
    }

    /**
     * Cut-off for the overlay color in createBitmap. It is compared with a strict greater-than, so
     * a luma of exactly 127 still gets the light color.
     */
    private static int DARK_BORDER_THRESHOLD = 127;
    /**
     * Glyph color over light backgrounds, chosen when luma exceeds the threshold.
     */
    private static int DARK_BORDER_COLOR = Color.BLACK;

    /**
     * Glyph color over dark backgrounds, chosen when luma is at or below the threshold.
     */
    private static int LIGHT_BORDER_COLOR = Color.WHITE;

    /**
     * Alpha is (int)(255 × 0.15), which is 38 after truncating 38.25, on pure black. Drawn over a
     * color, it darkens that color by about 15 percent.
     */
    private static final int SHADING_COLOR_LIGHT = Color.argb((int) (255d * .15), 0, 0, 0);

    /**
     * Selects the outline that is filled with the background and then shaded. Each case parses its
     * string through getPath, so the result is already scaled to bitmap pixels.
     */
    private Path getNotesToolOuterIconPath(Matrix scaleMatrix) {
        // The switch is on the current constant itself, and each case names the geometry for that
        // one kind.
        switch (NoteIndicatorKind.this) {
            // Box takes the cut-corner body rather than the full square, which leaves room for the
            // fold.
            case Box: //notesToolIndicatorIconBox
                return getPath(Strings.NOTES_TOOL_BOX_FOLDED_CORNER_OUTER_GEOMETRY, scaleMatrix);
            // Exclamation, X, Question, Plus, Minus, Checkmark and Square all take the same
            // full-square outline, and differ only by their overlay, or lack of one.
            case Exclamation: //notesToolIndicatorIconExclamation
                return getPath(Strings.NOTES_TOOL_BOX_OUTER_GEOMETRY, scaleMatrix);
            case X: //notesToolIndicatorIconX
                return getPath(Strings.NOTES_TOOL_BOX_OUTER_GEOMETRY, scaleMatrix);
            case Question: //notesToolIndicatorIconQuestion
                return getPath(Strings.NOTES_TOOL_BOX_OUTER_GEOMETRY, scaleMatrix);
            case Circle: //notesToolIndicatorIconCircle
                return getPath(Strings.NOTES_TOOL_CIRCLE_OUTER_GEOMETRY, scaleMatrix);
            case Triangle: //notesToolIndicatorIconTriangle
                return getPath(Strings.NOTES_TOOL_TRIANGLE_OUTER_GEOMETRY, scaleMatrix);
            case Star: //notesToolIndicatorIconStar
                return getPath(Strings.NOTES_TOOL_STAR_OUTER_GEOMETRY, scaleMatrix);
            // Returns an outline for Hidden as well. createBitmap only calls this selector outside
            // its Hidden branch.
            case Hidden: //notesToolIndicatorIconHidden
                return getPath(Strings.NOTES_TOOL_HIDDEN_GEOMETRY, scaleMatrix);
            case Clipping: //notesToolIndicatorIconClipping
                return getPath(Strings.NOTES_TOOL_CLIPPING_OUTER_GEOMETRY, scaleMatrix);
            case Community: //notesToolIndicatorIconCommunity
                return getPath(Strings.NOTES_TOOL_COMMUNITY_OUTER_GEOMETRY, scaleMatrix);
            case Highlight:
                return getPath(Strings.NOTES_TOOL_HIGHLIGHT_OUTER_GEOMETRY, scaleMatrix);
            case Plus: //notesToolIndicatorIconPlus
                return getPath(Strings.NOTES_TOOL_BOX_OUTER_GEOMETRY, scaleMatrix);
            case Minus: //notesToolIndicatorIconMinus
                return getPath(Strings.NOTES_TOOL_BOX_OUTER_GEOMETRY, scaleMatrix);
            case Checkmark: //notesToolIndicatorIconCheckmark
                return getPath(Strings.NOTES_TOOL_BOX_OUTER_GEOMETRY, scaleMatrix);
            // Circlex reuses the circle outline. The X overlay chosen below is what sets it apart
            // from Circle.
            case Circlex: //notesToolIndicatorIconCircleX
                return getPath(Strings.NOTES_TOOL_CIRCLE_OUTER_GEOMETRY, scaleMatrix);
            case Square: //notesToolIndicatorIconSquare
                return getPath(Strings.NOTES_TOOL_BOX_OUTER_GEOMETRY, scaleMatrix);
            case Pentagon: //notesToolIndicatorIconPentagon
                return getPath(Strings.NOTES_TOOL_PENTAGON_OUTER_GEOMETERY, scaleMatrix);
            case Hexagon:
                return getPath(Strings.NOTES_TOOL_HEXAGON_OUTER_GEOMETRY, scaleMatrix);
            case Fourpointstar: //notesToolIndicatorIconFourPointStar
                return getPath(Strings.NOTES_TOOL_FOUR_POINT_STAR_OUTER_GEOMETRY, scaleMatrix);
            case Sixpointstar: //notesToolIndicatorIconSixPointStar
                return getPath(Strings.NOTES_TOOL_SIX_POINT_STAR_OUTER_GEOMETRY, scaleMatrix);
            case Heart: //notesToolIndicatorIconHeart
                return getPath(Strings.NOTES_TOOL_HEART_OUTER_GEOMETRY, scaleMatrix);
            case Paperclip: //notesToolIndicatorIconPaperclip
                return getPath(Strings.NOTES_TOOL_PAPERCLIP_OUTER_GEOMETRY, scaleMatrix);
            case Label: //notesToolIndicatorIconLabel
                return getPath(Strings.NOTES_TOOL_LABEL_OUTER_GEOMETRY, scaleMatrix);
            case Speechbubble: //notesToolIndicatorIconSpeechbubble
                return getPath(Strings.NOTES_TOOL_SPEECH_BUBBLE_OUTER_GEOMETRY, scaleMatrix);
            case Externallink:
                return getPath(Strings.NOTES_TOOL_EXTERNAL_LINK_OUTER_GEOMETRY, scaleMatrix);
            case Link: //notesToolIndicatorIconLink
                return getPath(Strings.NOTES_TOOL_LINK_OUTER_GEOMETRY, scaleMatrix);
            case Crossreference: //notesToolIndicatorIconCross-reference
                return getPath(Strings.NOTES_TOOL_CROSS_REFERENCE_OUTER_GEOMETRY, scaleMatrix);
            case Dagger: //notesToolIndicatorIconDagger
                return getPath(Strings.NOTES_TOOL_DAGGER_OUTER_GEOMETRY, scaleMatrix);
            case Doubledagger: //notesToolIndicatorIconDoubleDagger
                return getPath(Strings.NOTES_TOOL_DOUBLE_DAGGER_OUTER_GEOMETRY, scaleMatrix);
            case Workflow: //notesToolIndicatorIconWorkflow
                return getPath(Strings.NOTES_TOOL_WORKFLOW_OUTER_GEOMETRY, scaleMatrix);
            case Guide: //notesToolIndicatorIconGuide
                return getPath(Strings.NOTES_TOOL_GUIDE_OUTER_GEOMETRY, scaleMatrix);
            case Lightbulb: //notesToolIndicatorIconlightBulb
                return getPath(Strings.NOTES_TOOL_LIGHT_BULB_OUTER_GEOMETRY, scaleMatrix);
            // No current constant falls through to default. A constant added without a case gets
            // null here, and createBitmap then draws no outline layers for it.
            default:
                return null;
        }
    }

    /**
     * Selects the shape painted in the background color over the shading. Where it is inset from
     * the outer shape, a shaded rim remains. Where it matches the outer shape, no rim shows.
     */
    private Path getNotesToolInnerIconPath(Matrix scaleMatrix) {
        switch (NoteIndicatorKind.this) {
            // Box uses the fold triangle here, so the triangle is painted in the background color
            // before createBitmap repaints the body and shades the triangle.
            case Box: //notesToolIndicatorIconBox
                return getPath(Strings.NOTES_TOOL_BOX_FOLDED_CORNER_INNER_GEOMETRY, scaleMatrix);
            case Exclamation: //notesToolIndicatorIconExclamation
                return getPath(Strings.NOTES_TOOL_BOX_INNER_GEOMETRY, scaleMatrix);
            case X: //notesToolIndicatorIconX
                return getPath(Strings.NOTES_TOOL_BOX_INNER_GEOMETRY, scaleMatrix);
            case Question: //notesToolIndicatorIconQuestion
                return getPath(Strings.NOTES_TOOL_BOX_INNER_GEOMETRY, scaleMatrix);
            case Circle: //notesToolIndicatorIconCircle
                return getPath(Strings.NOTES_TOOL_CIRCLE_INNER_GEOMETRY, scaleMatrix);
            case Triangle: //notesToolIndicatorIconTriangle
                return getPath(Strings.NOTES_TOOL_TRIANGLE_INNER_GEOMETRY, scaleMatrix);
            case Star: //notesToolIndicatorIconStar
                return getPath(Strings.NOTES_TOOL_STAR_INNER_GEOMETRY, scaleMatrix);
            // Hidden has no inner outline. createBitmap draws Hidden separately, so this null is
            // never drawn.
            case Hidden: //notesToolIndicatorIconHidden
                return null;
            case Clipping: //notesToolIndicatorIconClipping
                return getPath(Strings.NOTES_TOOL_CLIPPING_INNER_GEOMETRY, scaleMatrix);
            case Community: //notesToolIndicatorIconCommunity
                return getPath(Strings.NOTES_TOOL_COMMUNITY_INNER_GEOMETRY, scaleMatrix);
            case Highlight:
                return getPath(Strings.NOTES_TOOL_HIGHLIGHT_INNER_GEOMETRY, scaleMatrix);
            // Plus, Minus, Checkmark and Square share the full-square inner path with Exclamation,
            // X and Question, which matches their outer square exactly.
            case Plus: //notesToolIndicatorIconPlus
                return getPath(Strings.NOTES_TOOL_BOX_INNER_GEOMETRY, scaleMatrix);
            case Minus: //notesToolIndicatorIconMinus
                return getPath(Strings.NOTES_TOOL_BOX_INNER_GEOMETRY, scaleMatrix);
            case Checkmark: //notesToolIndicatorIconCheckmark
                return getPath(Strings.NOTES_TOOL_BOX_INNER_GEOMETRY, scaleMatrix);
            // Circlex shares the circle inner path, which is identical to the circle outline.
            case Circlex: //notesToolIndicatorIconCircleX
                return getPath(Strings.NOTES_TOOL_CIRCLE_INNER_GEOMETRY, scaleMatrix);
            case Square: //notesToolIndicatorIconSquare
                return getPath(Strings.NOTES_TOOL_BOX_INNER_GEOMETRY, scaleMatrix);
            case Pentagon: //notesToolIndicatorIconPentagon
                return getPath(Strings.NOTES_TOOL_PENTAGON_INNER_GEOMETERY, scaleMatrix);
            case Hexagon:
                return getPath(Strings.NOTES_TOOL_HEXAGON_INNER_GEOMETRY, scaleMatrix);
            case Fourpointstar: //notesToolIndicatorIconFourPointStar
                return getPath(Strings.NOTES_TOOL_FOUR_POINT_STAR_INNER_GEOMETRY, scaleMatrix);
            case Sixpointstar:
                return getPath(Strings.NOTES_TOOL_SIX_POINT_STAR_INNER_GEOMETRY, scaleMatrix);
            case Heart: //notesToolIndicatorIconHeart
                return getPath(Strings.NOTES_TOOL_HEART_INNER_GEOMETRY, scaleMatrix);
            case Paperclip: //notesToolIndicatorIconPaperclip
                return getPath(Strings.NOTES_TOOL_PAPERCLIP_INNER_GEOMETRY, scaleMatrix);
            case Label: //notesToolIndicatorIconLabel
                return getPath(Strings.NOTES_TOOL_LABEL_INNER_GEOMETRY, scaleMatrix);
            case Speechbubble: //notesToolIndicatorIconSpeechbubble
                return getPath(Strings.NOTES_TOOL_SPEECH_BUBBLE_INNER_GEOMETRY, scaleMatrix);
            case Externallink:
                return getPath(Strings.NOTES_TOOL_EXTERNAL_LINK_INNER_GEOMETRY, scaleMatrix);
            case Link: //notesToolIndicatorIconLink
                return getPath(Strings.NOTES_TOOL_LINK_INNER_GEOMETRY, scaleMatrix);
            case Crossreference: //notesToolIndicatorIconCross-reference
                return getPath(Strings.NOTES_TOOL_CROSS_REFERENCE_INNER_GEOMETRY, scaleMatrix);
            case Dagger: //notesToolIndicatorIconDagger
                return getPath(Strings.NOTES_TOOL_DAGGER_INNER_GEOMETRY, scaleMatrix);
            case Doubledagger: //notesToolIndicatorIconDoubleDagger
                return getPath(Strings.NOTES_TOOL_DOUBLE_DAGGER_INNER_GEOMETRY, scaleMatrix);
            case Workflow: //notesToolIndicatorIconWorkflow
                return getPath(Strings.NOTES_TOOL_WORKFLOW_INNER_GEOMETRY, scaleMatrix);
            case Guide: //notesToolIndicatorIconGuide
                return getPath(Strings.NOTES_TOOL_GUIDE_INNER_GEOMETRY, scaleMatrix);
            case Lightbulb: //notesToolIndicatorIconlightBulb
                return getPath(Strings.NOTES_TOOL_LIGHT_BULB_INNER_GEOMETRY, scaleMatrix);
            // As in the outer selector, a constant without a case falls here and gets no inner
            // fill.
            default:
                return null;
        }
    }

    /**
     * Selects the glyph drawn on top in black or white. Only Exclamation, X, Question, Plus,
     * Minus, Checkmark and Circlex return a path; every other case returns null and gets no glyph.
     */
    private Path getNotesToolIconOverlayPath(Matrix scaleMatrix) {
        switch (NoteIndicatorKind.this) {
            case Box: //notesToolIndicatorIconBox
                return null;
            case Exclamation: //notesToolIndicatorIconExclamation
                // Overlay paths are scaled by the same matrix as the outlines, so the glyph stays
                // centered on the shape at any size.
                return getPath(Strings.NOTES_TOOL_EXCLAMATION_GEOMETRY, scaleMatrix);
            case X: //notesToolIndicatorIconX
                return getPath(Strings.NOTES_TOOL_X_GEOMETRY, scaleMatrix);
            case Question: //notesToolIndicatorIconQuestion
                return getPath(Strings.NOTES_TOOL_QUESTION_GEOMETRY, scaleMatrix);
            case Circle: //notesToolIndicatorIconCircle
                return null;
            case Triangle: //notesToolIndicatorIconTriangle
                return null;
            case Star: //notesToolIndicatorIconStar
                return null;
            case Hidden: //notesToolIndicatorIconHidden
                return null;
            case Clipping: //notesToolIndicatorIconClipping
                return null;
            case Community: //notesToolIndicatorIconCommunity
                return null;
            case Highlight:
                return null;
            case Plus: //notesToolIndicatorIconPlus
                return getPath(Strings.NOTES_TOOL_PLUS_GEOMETRY, scaleMatrix);
            case Minus: //notesToolIndicatorIconMinus
                return getPath(Strings.NOTES_TOOL_MINUS_GEOMETRY, scaleMatrix);
            case Checkmark: //notesToolIndicatorIconCheckmark
                return getPath(Strings.NOTES_TOOL_CHECKMARK_GEOMETRY, scaleMatrix);
            case Circlex: //notesToolIndicatorIconCircleX
                // Circlex uses the same X glyph as X, drawn over the circle instead of the square.
                return getPath(Strings.NOTES_TOOL_X_GEOMETRY, scaleMatrix);
            case Square: //notesToolIndicatorIconSquare
                return null;
            case Pentagon: //notesToolIndicatorIconPentagon
                return null;
            case Hexagon:
                return null;
            case Fourpointstar: //notesToolIndicatorIconFourPointStar
                return null;
            case Sixpointstar:
                return null;
            case Heart: //notesToolIndicatorIconHeart
                return null;
            case Paperclip: //notesToolIndicatorIconPaperclip
                return null;
            case Label: //notesToolIndicatorIconLabel
                return null;
            case Speechbubble: //notesToolIndicatorIconSpeechbubble
                return null;
            case Externallink:
                return null;
            case Link: //notesToolIndicatorIconLink
                return null;
            case Crossreference: //notesToolIndicatorIconCross-reference
                return null;
            case Dagger: //notesToolIndicatorIconDagger
                return null;
            case Doubledagger: //notesToolIndicatorIconDoubleDagger
                return null;
            case Workflow: //notesToolIndicatorIconWorkflow
                return null;
            case Guide: //notesToolIndicatorIconGuide
                return null;
            case Lightbulb: //notesToolIndicatorIconlightBulb
                return null;
            // A constant added without a case gets no overlay, the same result as an explicit null
            // case.
            default:
                return null;
        }
    }

    /**
     * Returns the fold triangle used only in createBitmap's Box branch. It parses the same string
     * as Box's inner path, so the two always line up.
     */
    private Path getNotesToolFoldedCornerPath(Matrix scaleMatrix) {
        return getPath(Strings.NOTES_TOOL_BOX_FOLDED_CORNER_INNER_GEOMETRY, scaleMatrix);
    }

    /**
     * Parses a geometry string and scales it from design units to pixels. When parsing yields
     * null, no transform is tried and null goes back to the caller, which then skips that layer.
     */
    private Path getPath(String xamlPathStr, Matrix scaleMatrix) {
        // The string is parsed again on every call, so each createBitmap call parses up to four
        // outlines.
        Path path = PathUtility.tryCreatePathFromXAMLString(xamlPathStr);
        if (path != null) {
            // Path.transform with a single argument changes this path in place, so the returned
            // path is already in pixel coordinates.
            path.transform(scaleMatrix);
        }
        return path;
    }

    /**
     * Get an array of NoteIndicatorKind that can be used to assign an indicator type to a note.
     *
     * @return An array of the first eight NoteIndicatorKind values, including "Hidden".
     */
    public static NoteIndicatorKind[] getNotesValues() {
        // The eight styles a note can take, in declaration order from Box to Hidden. A new array
        // is built on each call, so callers may change it without affecting later calls.
        return new NoteIndicatorKind[] {
                Box,
                Exclamation,
                X,
                Question,
                Circle,
                Triangle,
                Star,
                Hidden
            };
    }

    /**
     * Inverse of getValue: 0 gives Box and 31 gives Lightbulb. A negative value, or one above the
     * last ordinal, makes the array access throw ArrayIndexOutOfBoundsException.
     */
    public static NoteIndicatorKind forValue(int value) {
        return values()[value];
    }

    /**
     * Looks a kind up by its constant name, ignoring case, so both "box" and "BOX" give Box.
     * toString is not overridden here, so it returns the declared name.
     */
    public static NoteIndicatorKind fromJson(String value) {
        // Scans every constant in declaration order and returns the first match. Names differ by
        // more than case, so at most one constant can match.
        for (NoteIndicatorKind kind : values()) {
            // equalsIgnoreCase returns false for a null argument, so a null value matches nothing
            // and ends at the fallback below.
            if (kind.toString().equalsIgnoreCase(value)) {
                return kind;
            }
        }
        // Unknown or null input is logged as a warning rather than thrown, so parsing continues.
        Log.w(TAG, "No such indicator icon type: " + value);
        // Falls back to Question for any name that matches no constant, so callers always get a
        // usable kind and never null.
        return Question;
    }
}
