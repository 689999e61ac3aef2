package com.solvolio.digitallibrary;

import com.solvolio.utility.UsedByNative;

/**
 * The reference detector that LogosEditorDisplay registers with its native editor.
 */
@UsedByNative
public final class AndroidSinaiEditorReferenceDetector {
}
