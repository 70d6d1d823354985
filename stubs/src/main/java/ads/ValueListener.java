// Stand-in for a Google Mobile Ads internal callback interface: one of CallbackDelegate's roles.
package ads;

public interface ValueListener {
    void onValue(CallbackValue value);
}
