// Stand-in for the Google Mobile Ads native ad implementation: remote is the remote side that destroy() releases.
package ads;

import android.os.RemoteException;

public class LoadedNativeAd extends NativeAd {
    public Remote remote;

    public interface Remote {
        void destroy() throws RemoteException;
    }
}
