// Stand-in for the native side of com.solvolio.digitallibrary.AndroidCanvasDelegate in the native library LogosCoreJni,
// which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating the native
// canvas delegate answers a live handle. Its other natives get Java's default answers (no handle, no text, false). It
// draws nothing and holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.AndroidCanvasDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidCanvasDelegate.class, isInAndroidSdk = false)
public class ShadowAndroidCanvasDelegate {
    @Implementation
    protected long nativeInit() {
        return LiveHandles.next();
    }
}
