// Stand-in for the Play services app-set callback binder: the remote side would answer through it.
package appset;

import android.os.Binder;

import tasks.ResultSink;

public class AppSetCallback extends Binder {
    public AppSetCallback(ResultSink sink) {
    }
}
