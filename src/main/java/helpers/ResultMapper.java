/*
 * Ignores both the camera result and the editor, and always returns the shared
 * CameraBinder.instance, so a future chained through it yields that provider.
 */
package helpers;

import cameraprovider.CameraBinder;

import java.util.function.Function;

/**
 * Type 13 (the only one used) maps the result of the camera's initialisation to the shared camera
 * provider; the editor passed along is not needed for that.
 */
public final class ResultMapper implements Function<Object, Object> {
    public ResultMapper(int type, Object editor) {
    }

    @Override
    public Object apply(Object initializedCamera) {
        return CameraBinder.instance;
    }
}
