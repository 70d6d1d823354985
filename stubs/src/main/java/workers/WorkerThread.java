// Stand-in for a Play services worker thread: a plain thread named by the event.
package workers;

public class WorkerThread extends Thread {
    public WorkerThread(int type, String name) {
        super(name);
    }
}
