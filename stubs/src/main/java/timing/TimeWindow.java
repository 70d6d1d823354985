// Stand-in for a Play services rate-limit window: holds nothing.
package timing;

import java.util.concurrent.TimeUnit;

public class TimeWindow {
    public TimeWindow(TimeUnit unit) {
    }
}
