// Stand-in for a Google Mobile Ads internal value type: holds nothing.
package ads;

public class CallbackValue {
}
