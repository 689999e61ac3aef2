// Stand-in for the .NET core's XamarinApi (served under "XamarinApi" by the service locator), which is part of the
// .NET core and is not rebuilt here. Every request is answered in the ServiceResult form the clients read: value
// null and an error with a code and a message, which each client turns into a failed call. It holds nothing.
package lansavio.readerapp.android.core;

import com.solvolio.data.xamarin.XamarinApi;

public final class CoreXamarinApi implements XamarinApi {
    @Override
    public String handleRequest(String api, String method, String request) {
        return "{\"value\":null,\"error\":{\"code\":\"NotAvailable\",\"message\":\"" + api + "." + method
                + " is not available: the .NET core is not present\"}}";
    }
}
