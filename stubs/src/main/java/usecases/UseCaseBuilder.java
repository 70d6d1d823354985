// Stand-in for CameraX's use-case builders: its config is just the use-case type.
package usecases;

public final class UseCaseBuilder {
    public final Object config;

    public UseCaseBuilder(int type) {
        this.config = type;
    }
}
