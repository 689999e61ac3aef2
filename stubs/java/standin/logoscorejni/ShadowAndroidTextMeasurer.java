// Stand-in for the native side of com.solvolio.digitallibrary.AndroidTextMeasurer in the native library LogosCoreJni,
// which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating the native
// text measurer answers a live handle. Its other natives get Java's default answers (no handle, no text, false). It
// draws nothing and holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.AndroidTextMeasurer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidTextMeasurer.class, isInAndroidSdk = false)
public class ShadowAndroidTextMeasurer {
    @Implementation
    protected long nativeInit(long nativeFontProvider) {
        return LiveHandles.next();
    }
}
