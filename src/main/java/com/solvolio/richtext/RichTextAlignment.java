/*
 * Enumerates block text alignments, each carrying a fixed integer code that the package-private
 * getValue exposes.
 */
package com.solvolio.richtext;

import com.solvolio.utility.UsedByNative;

@UsedByNative
public enum RichTextAlignment {

	Left(0),
	Center(1),
	Right(2),
	Justify(3);

	private int m_value;

	RichTextAlignment(int value) {
		m_value = value;
	}

	int getValue() {
		return m_value;
	}
}
