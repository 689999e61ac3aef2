// Stand-in for the .NET side of soldavia.DotNetAuthenticationManagerWrapper (its n_signIn and n_signOut natives),
// part of the .NET core, which is not rebuilt here: a Robolectric shadow (registered in robolectric.properties,
// shadows=). Both do nothing, as there is no core to tell; whether someone is signed in stays with the Java
// account code. It holds nothing.
package standin.dotnet;

import org.robolectric.annotation.Implements;

import soldavia.DotNetAuthenticationManagerWrapper;

@Implements(value = DotNetAuthenticationManagerWrapper.class, isInAndroidSdk = false)
public class ShadowDotNetAuthenticationManagerWrapper {
}
