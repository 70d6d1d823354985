// Stand-in for the Play services base client: no service is ever bound here.
package gmsclient;

import java.util.Collections;
import java.util.Set;

public class ServiceClient {
    public FailureListener failureListener;

    public Set<Object> getScopes() {
        return Collections.emptySet();
    }

    public Object getService() {
        return null;
    }

    public void requestService(Object accountAccessor, Set<Object> scopes) {
    }
}
