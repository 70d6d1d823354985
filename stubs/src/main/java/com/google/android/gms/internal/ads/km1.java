// Stand-in for a Google Mobile Ads internal type: only picks the frame-list GalleryAdapter constructor.
package com.google.android.gms.internal.ads;

public class km1 {
}
