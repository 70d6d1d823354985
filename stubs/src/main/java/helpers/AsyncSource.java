// Stand-in for a Play services task converter: one of CallbackDelegate's roles.
package helpers;

public interface AsyncSource {
    Object attach(AsyncHandle handle);
}
