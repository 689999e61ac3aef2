// Stand-in for the native side of com.solvolio.digitallibrary.AndroidGraphicFactory in the native library
// LogosCoreJni, which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Its natives
// get Java's default answers (no handle, no text, false).
// It holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.AndroidGraphicFactory;

import org.robolectric.annotation.Implements;

@Implements(value = AndroidGraphicFactory.class, isInAndroidSdk = false)
public class ShadowAndroidGraphicFactory {
}
