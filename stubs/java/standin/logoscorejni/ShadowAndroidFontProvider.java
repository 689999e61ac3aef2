// Stand-in for the native side of com.solvolio.digitallibrary.AndroidFontProvider in the native library
// LogosCoreJni, which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Its natives
// get Java's default answers (no handle, no text, false).
// It holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.AndroidFontProvider;

import org.robolectric.annotation.Implements;

@Implements(value = AndroidFontProvider.class, isInAndroidSdk = false)
public class ShadowAndroidFontProvider {
}
