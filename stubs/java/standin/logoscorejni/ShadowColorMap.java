// Stand-in for the native side of com.solvolio.digitallibrary.ColorMap in the native library LogosCoreJni, which is not
// rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Creating a color map succeeds;
// its colors are left as given (0). Its other natives get Java's default answers (no handle, no text, false). It draws
// nothing and holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.ColorMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ColorMap.class, isInAndroidSdk = false)
public class ShadowColorMap {
    @Implementation
    protected static boolean createColorMapNative(int dCreateLibraryResourcesRenderingProperties_ColorMap, int[] colorMap) {
        return true;
    }
}
