package com.solvolio.digitallibrary.web;

import com.solvolio.core.utility.KeepForProguard;

/**
 * A string of the library metadata that carries a qualifier, as in the alternate ids and subjects
 * of {@link ResourceMetadata}.
 */
@KeepForProguard
public final class QualifiedString
{
}
