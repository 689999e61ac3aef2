// Stand-in for the .NET side of bribetra.DotNetDataTypeManager (its n_... natives), part of the .NET core, which is
// not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). With no core there are
// no data types: every native answers Java's default, so a data type, reference or rendering looked up is null
// (not found), each is/has question is false and the version is null. It holds nothing.
package standin.dotnet;

import bribetra.DotNetDataTypeManager;

import org.robolectric.annotation.Implements;

@Implements(value = DotNetDataTypeManager.class, isInAndroidSdk = false)
public class ShadowDotNetDataTypeManager {
}
