// Stand-in for AndroidX ActivityResultContracts.StartActivityForResult: marks a launcher as "start an activity for a result".
package contracts;

public class ResultContract {
}
