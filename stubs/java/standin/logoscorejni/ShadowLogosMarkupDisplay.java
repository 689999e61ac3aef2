// Stand-in for the native side of com.solvolio.digitallibrary.LogosMarkupDisplay in the native library LogosCoreJni,
// which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating the native
// markup display answers a live handle. Its other natives get Java's default answers (no handle, no text, false). It
// draws nothing and holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.LogosMarkupDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = LogosMarkupDisplay.class, isInAndroidSdk = false)
public class ShadowLogosMarkupDisplay {
    @Implementation
    protected long nativeInit(long sinaiClientNative, float textScale) {
        return LiveHandles.next();
    }
}
