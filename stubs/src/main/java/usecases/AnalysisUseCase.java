// Stand-in for CameraX's image-analysis use case: nobody analyses frames, so it only gets bound.
package usecases;

import config.AnalysisConfig;

public final class AnalysisUseCase {
    public AnalysisUseCase(AnalysisConfig config) {
    }
}
