// Handles for the stand-ins of the native library LogosCoreJni (standin.logoscorejni), which is not rebuilt here: a
// native that creates a native object answers a new non-zero handle, as the library answers the object's address, so
// that the Java object that wraps it is live. Nothing is behind a handle; the natives that take one do nothing with it.
package standin.logoscorejni;

import java.util.concurrent.atomic.AtomicLong;

final class LiveHandles {
    private static final AtomicLong s_last = new AtomicLong();

    static long next() {
        return s_last.incrementAndGet();
    }

    private LiveHandles() {
    }
}
