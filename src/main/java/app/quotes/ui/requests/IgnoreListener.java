package app.quotes.ui.requests;

/**
 * Accepts the reply of a counter request and drops it.
 */
public class IgnoreListener implements e.a.b.q.b {
    @Override
    public void a(Object response) {
        String resp = (String) response;
    }
}
