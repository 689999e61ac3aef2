// Stand-in for mono.android.Runtime, the Java side of the Xamarin.Android (Mono) runtime, which no registry serves.
// Only the member the generated wrapper classes call from their static initializers. With no .NET runtime
// present, registering binds nothing, so the wrapper classes load; their n_... native methods stay unbound.
package mono.android;

public class Runtime {
    private Runtime() {
    }

    public static void register(String managedType, Class<?> nativeClass, String methods) {
    }
}
