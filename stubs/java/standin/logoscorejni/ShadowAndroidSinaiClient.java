// Stand-in for the native side of com.solvolio.digitallibrary.AndroidSinaiClient in the native library LogosCoreJni,
// which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating the native
// Sinai client answers a live handle. Its other natives get Java's default answers (no handle, no text, false). It
// draws nothing and holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.AndroidSinaiClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidSinaiClient.class, isInAndroidSdk = false)
public class ShadowAndroidSinaiClient {
    @Implementation
    protected long nativeInit(long nativeFontProvider, long nativeGraphicFactory, long nativeRenderer, long nativeTextMeasurer) {
        return LiveHandles.next();
    }
}
