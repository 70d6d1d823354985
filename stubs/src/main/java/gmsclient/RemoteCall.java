// Stand-in for the Play services remote call: one of CallbackDelegate's roles.
package gmsclient;

public interface RemoteCall {
    void register(ClientHandle handle, Object param);
}
