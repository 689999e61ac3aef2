// Stand-in for the native side of com.solvolio.digitallibrary.LogosEditorDisplay in the native library LogosCoreJni,
// which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating the native
// editor answers a live handle; exporting its rich text answers the empty text of an empty document (the view's
// getRichText is @NonNull). Its other natives get Java's default answers (no handle, no text, false). It draws
// nothing and holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.AndroidSinaiClient;
import com.solvolio.digitallibrary.LogosEditorDisplay;
import com.solvolio.digitallibrary.ResourceDisplaySettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = LogosEditorDisplay.class, isInAndroidSdk = false)
public class ShadowLogosEditorDisplay {
    @Implementation
    protected long nativeInit(AndroidSinaiClient sinaiClient, ResourceDisplaySettings displaySettings) {
        return LiveHandles.next();
    }

    @Implementation
    protected String nativeExportRichText(long nativePointer) {
        return "";
    }
}
