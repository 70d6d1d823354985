// Stand-in for the Google Mobile Ads native ad implementation: a is the remote side w() destroys.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import h5.c_2;

public class zp extends c_2 {
    public Remote a;

    public interface Remote {
        void w() throws RemoteException;
    }
}
