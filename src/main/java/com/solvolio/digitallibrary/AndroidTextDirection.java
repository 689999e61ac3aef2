/*
 * Answers bidirectional-text questions for native code using java.text.Bidi and Character. It
 * gives the base direction of a run, the embedding level of each character with an overall
 * direction, and the bidirectional class of a code point as a small integer. All methods are
 * static, and the only state is the fixed class numbers.
 */
package com.solvolio.digitallibrary;

import android.util.Log;

import com.solvolio.utility.UsedByNative;

import java.text.Bidi;
import java.util.Arrays;

@UsedByNative
public final class AndroidTextDirection {

	////////////////////////////////////////////////////////////////
	// Constructor

	private AndroidTextDirection() {}

	////////////////////////////////////////////////////////////////
	// Public Class Methods

	public static boolean isBaseLeftToRight(char[] text, int textLength) {
		// DIRECTION_DEFAULT_LEFT_TO_RIGHT takes the direction of the first strong character and
		// falls back to left-to-right, so text with no letters, such as digits only, gives true.
		boolean baseIsLeftToRight = new Bidi(text, 0, null, 0, textLength, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight();
		Log.v(TAG, "isBaseLeftToRight text=" + Arrays.toString(text) + " length=" + textLength + " returning " + baseIsLeftToRight);
		return baseIsLeftToRight;
	}

	/**
	 * Fills levels with one embedding level per character, even for left-to-right and odd for
	 * right-to-left, so levels must hold at least textLength entries. Returns 0 when the whole
	 * text is left-to-right, 1 when it is all right-to-left, and 2 when it is mixed.
	 */
	public static int getTextDirectionAndLevels(byte[] levels, byte transitionMask, char[] text, int textLength)
	{
		// If the transitionMask is an even number, then we assume LTR.
		int direction;
		// The mask only sets the fallback used when the text has no strong character. For example
		// 3 is odd, so digits-only text gets a right-to-left base, while any letter still decides
		// the base itself.
		if (transitionMask % 2 == 0) {
			direction = Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT;
		} else {
			direction = Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT;
		}

		Bidi bidi = new Bidi(text, 0, null, 0, textLength, direction);
		for (int i = 0; i < textLength; i++) {
			levels[i] = (byte)bidi.getLevelAt(i);
		}

		int textDirection;
		if (bidi.isLeftToRight()) {
			textDirection = Bidi.DIRECTION_LEFT_TO_RIGHT;
		} else if (bidi.isRightToLeft()) {
			textDirection = Bidi.DIRECTION_RIGHT_TO_LEFT;
		} else {
			// Mixed directions
			textDirection = 2;
		}

		Log.i(TAG, "getLevels text=" + Arrays.toString(text) + " levels=" + Arrays.toString(levels) + " result=" + textDirection);
		return textDirection;
	}

	// Maps a Java directionality value to the bidirectional class value used by native code.
	public static int getBidirectionalClass(int codePoint)
	{
		// Any directionality not listed, including LEFT_TO_RIGHT and UNDEFINED, maps to 0.
		switch (Character.getDirectionality(codePoint))
		{
			case Character.DIRECTIONALITY_RIGHT_TO_LEFT: return bcRightToLeft;
			case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC: return bcRightToLeftArabic;
			case Character.DIRECTIONALITY_EUROPEAN_NUMBER: return bcEuropeanNumber;
			case Character.DIRECTIONALITY_EUROPEAN_NUMBER_SEPARATOR: return bcEuropeanNumberSeparator;
			case Character.DIRECTIONALITY_EUROPEAN_NUMBER_TERMINATOR: return bcEuropeanNumberTerminator;
			case Character.DIRECTIONALITY_ARABIC_NUMBER: return bcArabicNumber;
			case Character.DIRECTIONALITY_COMMON_NUMBER_SEPARATOR: return bcCommonNumberSeparator;
			case Character.DIRECTIONALITY_PARAGRAPH_SEPARATOR: return bcBlockSeparator;
			case Character.DIRECTIONALITY_SEGMENT_SEPARATOR: return bcSegmentSeparator;
			case Character.DIRECTIONALITY_WHITESPACE: return bcWhiteSpaceNeutral;
			case Character.DIRECTIONALITY_OTHER_NEUTRALS: return bcOtherNeutral;
			case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING: return bcLeftToRightEmbedding;
			case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE: return bcLeftToRightOverride;
			case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING: return bcRightToLeftEmbedding;
			case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE: return bcRightToLeftOverride;
			case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT: return bcPopDirectionalFormat;
			case Character.DIRECTIONALITY_NONSPACING_MARK: return bcNonSpacingMark;
			case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL: return bcBoundaryNeutral;
			default: return bcLeftToRight;
		}
	}

	////////////////////////////////////////////////////////////////
	// Bidirectional class values shared with native code

	private static int bcLeftToRight = 0;
	private static int bcRightToLeft = 1;
	private static int bcEuropeanNumber = 2;
	private static int bcEuropeanNumberSeparator = 3;
	private static int bcEuropeanNumberTerminator = 4;
	private static int bcArabicNumber = 5;
	private static int bcCommonNumberSeparator = 6;
	private static int bcBlockSeparator = 7;
	private static int bcSegmentSeparator = 8;
	private static int bcWhiteSpaceNeutral = 9;
	private static int bcOtherNeutral = 10;
	private static int bcLeftToRightEmbedding = 11;
	private static int bcLeftToRightOverride = 12;
	/**
	 * Right-to-left Arabic is 13, out of step with the switch, where it sits beside right-to-left;
	 * callers see only these numbers.
	 */
	private static int bcRightToLeftArabic = 13;
	private static int bcRightToLeftEmbedding = 14;
	private static int bcRightToLeftOverride = 15;
	private static int bcPopDirectionalFormat = 16;
	private static int bcNonSpacingMark = 17;
	private static int bcBoundaryNeutral = 18;

	private static final String TAG = "AndroidTextDirection";
}
