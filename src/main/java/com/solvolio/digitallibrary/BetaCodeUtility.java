/*
 * Returns the given string unchanged; no conversion happens here.
 */
package com.solvolio.digitallibrary;

public final class BetaCodeUtility {

	private BetaCodeUtility() {}

	public static String decodeGreek(String beta) {
		return beta;
	}
}
