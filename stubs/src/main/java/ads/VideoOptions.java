// Stand-in for the Google Mobile Ads video options builder: startMuted = start muted.
package ads;

public class VideoOptions {
    public boolean startMuted;

    public VideoOptions() {
    }

    public VideoOptions(VideoOptions builder) {
        this.startMuted = builder.startMuted;
    }
}
