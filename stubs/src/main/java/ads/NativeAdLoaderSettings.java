// Stand-in for the Google Mobile Ads native loader settings: keeps the ad listener for the no-fill answer.
package ads;

import android.os.RemoteException;

public class NativeAdLoaderSettings {
    public AdListener listener;

    public void addNativeAdLoadedListener(NativeAdLoadedWrapper loadedListener) throws RemoteException {
    }

    public void setNativeAdOptions(NativeAdOptions options) throws RemoteException {
    }

    public void setAdListener(AdListenerWrapper adListener) throws RemoteException {
        listener = adListener.listener;
    }
}
