// Stand-in for the native side of com.solvolio.digitallibrary.AndroidRenderer in the native library LogosCoreJni, which
// is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating the native
// renderer answers a live handle. Its other natives get Java's default answers (no handle, no text, false). It draws
// nothing and holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.AndroidRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidRenderer.class, isInAndroidSdk = false)
public class ShadowAndroidRenderer {
    @Implementation
    protected long nativeInit(float dpiX, float dpiY, int colorScheme) {
        return LiveHandles.next();
    }
}
