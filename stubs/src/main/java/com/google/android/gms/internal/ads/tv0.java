// Stand-in for a Google Mobile Ads internal type-token interface: one of CallbackDelegate's roles.
package com.google.android.gms.internal.ads;

import java.lang.reflect.Type;

public interface tv0 {
    Type h();
}
