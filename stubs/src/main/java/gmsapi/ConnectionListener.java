// Stand-in for the Play services API connection callbacks: what CallbackDelegate forwards to.
package gmsapi;

public interface ConnectionListener {
    void onConnected();

    void onConnectionSuspended(int cause);
}
