// Stand-in for the native side of com.solvolio.digitallibrary.MarkupOverlayView in the native library LogosCoreJni,
// which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating the native
// overlay answers a live handle. Its other natives get Java's default answers (no handle, no text, false). It draws
// nothing and holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.MarkupOverlayView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MarkupOverlayView.class, isInAndroidSdk = false)
public class ShadowMarkupOverlayView {
    @Implementation
    protected long nativeInit(long androidSinaiClientObj) {
        return LiveHandles.next();
    }
}
