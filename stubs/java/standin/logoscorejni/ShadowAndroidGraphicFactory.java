// Stand-in for the native side of com.solvolio.digitallibrary.AndroidGraphicFactory in the native library LogosCoreJni,
// which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating the native
// graphic factory answers a live handle. Its other natives get Java's default answers (no handle, no text, false). It
// draws nothing and holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.AndroidGraphicFactory;
import com.solvolio.digitallibrary.ImageLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidGraphicFactory.class, isInAndroidSdk = false)
public class ShadowAndroidGraphicFactory {
    @Implementation
    protected long nativeInit(ImageLoader imageLoader) {
        return LiveHandles.next();
    }
}
