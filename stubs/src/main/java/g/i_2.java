// Stand-in for AppCompat AlertDialog: a framework AlertDialog built from the builder's params.
package g;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

public class i_2 extends AlertDialog {
    public final h_2 f = new h_2();

    public i_2(e_2 params) {
        super(params.context, params.theme);
        setMessage(params.message);
        if (params.positiveText != null) {
            setButton(BUTTON_POSITIVE, params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            setButton(BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
        }
        setCancelable(params.k);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f.h = getButton(BUTTON_POSITIVE);
        f.l = getButton(BUTTON_NEGATIVE);
    }

    public View i(int id) {
        return findViewById(id);
    }
}
