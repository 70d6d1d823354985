// Stand-in for the Play services connection-progress callback: one of CallbackDelegate's roles.
package gmsclient;

import gmsresult.ConnectionStatus;

public interface BindingCallback {
    void onBindingResult(ConnectionStatus status);
}
