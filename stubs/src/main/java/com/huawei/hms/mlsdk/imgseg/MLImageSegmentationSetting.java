// Stand-in for the Huawei ML Kit segmentation settings: the plain analyzer has nothing to set.
package com.huawei.hms.mlsdk.imgseg;

public final class MLImageSegmentationSetting {
    /**
     * Every setter here ignores its value, unlike ML Kit.
     */
    public static final class Factory {
        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setAnalyzerType(int type) {
            return this;
        }

        public Factory setScene(int scene) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
