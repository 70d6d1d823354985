// Stand-in for CameraX's image-capture builder: options do not change the placeholder photo.
package capture;

import usecases.CaptureUseCase;

public final class CaptureBuilder {
    public final Config config = new Config();

    public CaptureBuilder(int mode) {
    }

    public CaptureUseCase build() {
        return new CaptureUseCase();
    }

    public static final class Config {
        public void insertOption(Object key, Object value) {
        }
    }
}
