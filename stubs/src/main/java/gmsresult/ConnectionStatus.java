// Stand-in for the Play services connection result: code 0 is success.
package gmsresult;

public class ConnectionStatus {
    public int code;
}
