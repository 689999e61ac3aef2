// Stand-in for the native side of com.solvolio.digitallibrary.LogosResourceTextRange in the native library
// LogosCoreJni, which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). The
// class's static initializer asks nativeClassInit to register the class with the library; this answers that it did.
// Its other natives get Java's default answers. It holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.LogosResourceTextRange;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = LogosResourceTextRange.class, isInAndroidSdk = false)
public class ShadowLogosResourceTextRange {
    @Implementation
    protected static boolean nativeClassInit() {
        return true;
    }
}
