// Stand-in for the Google Mobile Ads native loader settings: keeps the ad listener for the no-fill answer.
package y4;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.gl;
import com.google.android.gms.internal.ads.nj;

import s4.b_2;

public class d0_2 {
    public b_2 listener;

    public void E2(gl loadedListener) throws RemoteException {
    }

    public void a3(nj options) throws RemoteException {
    }

    public void g3(t2_2 adListener) throws RemoteException {
        listener = adListener.a;
    }
}
