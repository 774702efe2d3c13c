package app.quotes.ui.requests;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the raw error text of a failed counter request.
 */
public class ToastErrorListener implements e.a.b.q.a {

    public final Context context;

    public ToastErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void a(e.a.b.u error) {
        Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
