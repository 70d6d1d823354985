// Stand-in for the AndroidX lifecycle owner type: only named as a camera record's owner.
package androidx.lifecycle;

public interface LifecycleOwner {
}
