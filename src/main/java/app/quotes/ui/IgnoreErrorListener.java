package app.quotes.ui;

import com.bralarex.motivationalquotesinenglish.MainActivity;

import e.a.b.q;
import e.a.b.u;

/**
 * Error handler that drops every network error without telling the user.
 */
public class IgnoreErrorListener implements q.a
{
    public IgnoreErrorListener(MainActivity activity)
    {
    }

    @Override
    public void a(u error)
    {
    }
}
