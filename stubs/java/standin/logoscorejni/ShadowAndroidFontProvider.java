// Stand-in for the native side of com.solvolio.digitallibrary.AndroidFontProvider in the native library LogosCoreJni,
// which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating the native
// font provider answers a live handle. Its other natives get Java's default answers (no handle, no text, false). It
// draws nothing and holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.AndroidFontProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidFontProvider.class, isInAndroidSdk = false)
public class ShadowAndroidFontProvider {
    @Implementation
    protected long nativeInit(float dpi) {
        return LiveHandles.next();
    }
}
