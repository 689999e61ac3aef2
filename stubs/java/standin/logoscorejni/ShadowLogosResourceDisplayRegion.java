// Stand-in for the native side of com.solvolio.digitallibrary.LogosResourceDisplayRegion in the native library
// LogosCoreJni, which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Its natives
// get Java's default answers (no handle, no text, false).
// It holds nothing.
package standin.logoscorejni;

import org.robolectric.annotation.Implements;

@Implements(className = "com.solvolio.digitallibrary.LogosResourceDisplayRegion", isInAndroidSdk = false)
public class ShadowLogosResourceDisplayRegion {
}
