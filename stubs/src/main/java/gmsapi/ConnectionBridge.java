// Stand-in for the Play services connection callbacks of a client: one of CallbackDelegate's roles.
package gmsapi;

public interface ConnectionBridge {
    void onConnected();

    void onConnectionSuspended(int cause);
}
