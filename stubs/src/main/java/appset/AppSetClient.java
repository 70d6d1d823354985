// Stand-in for the Play services app-set client: a plain service client.
package appset;

import gmsclient.ServiceClient;

public class AppSetClient extends ServiceClient {
}
