// Stand-in for a Play services stats logger: recorder takes the outcome of a call.
package stats;

public class StatsTracker {
    public Recorder recorder;

    public interface Recorder {
        void logSuccess(int code, long millis);

        void logFailure(int code, long millis, Object a, Object b, String message);
    }
}
