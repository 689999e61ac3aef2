// Stand-in for the native side of com.solvolio.digitallibrary.MediaResourceDisplay in the native library
// LogosCoreJni, which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). The
// class's static initializer asks NativeClassInit to register the class with the library; this answers that it did.
// Its other natives get Java's default answers (no handle, no text, false).
// It holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.MediaResourceDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MediaResourceDisplay.class, isInAndroidSdk = false)
public class ShadowMediaResourceDisplay {
    @Implementation
    protected static boolean NativeClassInit() {
        return true;
    }
}
