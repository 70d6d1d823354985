// Stand-in for the Play services API client handle: a marker type.
package gmsclient;

public interface ClientHandle {
}
