package app.quotes.ui2;

import android.widget.Toast;

/**
 * Shows the raw error text as a short toast.
 */
public class LikeMinusErrorListener implements e.a.b.q.a
{

    public final ImageSliderFragment fragment;

    public LikeMinusErrorListener(ImageSliderFragment imageSliderFragment)
    {
        this.fragment = imageSliderFragment;
    }

    @Override
    public void a(e.a.b.u error)
    {Toast.makeText(fragment.h(), error.toString(), Toast.LENGTH_SHORT).show();}
}
