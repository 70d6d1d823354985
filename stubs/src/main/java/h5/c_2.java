// Stand-in for the Google Mobile Ads native ad: never loaded here.
package h5;

public abstract class c_2 {
}
