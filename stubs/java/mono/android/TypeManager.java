// Stand-in for mono.android.TypeManager, the Java side of the Xamarin.Android (Mono) runtime, which no registry
// serves. Only the member the generated wrapper constructors call. With no .NET runtime present, no managed peer is
// created, so the Java object is built and stands alone.
package mono.android;

public class TypeManager {
    private TypeManager() {
    }

    public static void Activate(String typeName, String sig, Object instance, Object[] parameterList) {
    }
}
