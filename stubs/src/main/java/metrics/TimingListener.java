// Stand-in for a Play services timing callback: one of CallbackDelegate's roles.
package metrics;

public interface TimingListener {
    void onComplete(int code, long startMillis);

    void onError(String message, int code, long startMillis);
}
