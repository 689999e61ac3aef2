// Stand-in for the native side of com.solvolio.digitallibrary.ColorMap in the native library
// LogosCoreJni, which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Its natives
// get Java's default answers (no handle, no text, false).
// It holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.ColorMap;

import org.robolectric.annotation.Implements;

@Implements(value = ColorMap.class, isInAndroidSdk = false)
public class ShadowColorMap {
}
