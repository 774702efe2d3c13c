package app.quotes.ui2;

/**
 * Accepts a response and discards it. The cast throws if the response is not a String.
 */
public class LikePlusResponseListener implements e.a.b.q.b
{
    public LikePlusResponseListener(ImageSliderFragment imageSliderFragment)
    {

    }
    @Override
    public void a(Object response)
    {
        String dummy = (String) response;
    }
}
