// Stand-in for the native side of com.solvolio.digitallibrary.ResourceDisplaySettings in the native library
// LogosCoreJni, which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=).
// The class's static initializer asks nativeClassInit to register the class with the library; this answers that
// it did. It holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.ResourceDisplaySettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ResourceDisplaySettings.class, isInAndroidSdk = false)
public class ShadowResourceDisplaySettings {
    @Implementation
    protected static boolean nativeClassInit() {
        return true;
    }
}
