// Stand-in for the Play services connection-failed listener.
package gmsclient;

import gmsresult.ConnectionStatus;

public interface FailureListener {
    void onFailure(ConnectionStatus status);
}
