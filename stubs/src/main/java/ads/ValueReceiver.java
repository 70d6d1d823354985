// Stand-in for a Google Mobile Ads internal receiver: what CallbackDelegate forwards onValue(..) to.
package ads;

public interface ValueReceiver {
    void receive(CallbackValue value);
}
