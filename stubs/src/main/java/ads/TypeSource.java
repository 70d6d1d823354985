// Stand-in for a Google Mobile Ads internal type-token interface: one of CallbackDelegate's roles.
package ads;

import java.lang.reflect.Type;

public interface TypeSource {
    Type getType();
}
