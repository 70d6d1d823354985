// Stand-in for the Google Mobile Ads video options parcel: holds nothing.
package ads;

public class VideoOptionsParcel {
    public VideoOptionsParcel(VideoOptions options) {
    }
}
