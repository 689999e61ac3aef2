// Stand-in for the native library LogosCoreJni behind com.solvolio.digitallibrary.LogosCoreJniLibrary, which is not
// rebuilt here: a Robolectric shadow (registered in robolectric.properties, shadows=). Constructing the library
// loads nothing, so there is no System.loadLibrary("LogosCoreJni"). Its natives only hand paths and objects to the
// library (setNativeObject, setFreeToUseLicenseRoot, setIcuDataRoot, initializeLogosLibrary) and answer nothing;
// patchResource answers false, no patch applied. Robolectric gives every native of the shadowed class Java's
// default answer, which is what these are. It holds nothing.
package standin.logoscorejni;

import com.solvolio.digitallibrary.LogosCoreJniLibrary;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = LogosCoreJniLibrary.class, isInAndroidSdk = false)
public class ShadowLogosCoreJniLibrary {
    @Implementation
    protected void __constructor__() {
    }
}
