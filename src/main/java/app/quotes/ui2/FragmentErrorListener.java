package app.quotes.ui2;

import android.widget.Toast;

import e.a.b.q;
import e.a.b.u;

public class FragmentErrorListener implements q.a {

    public final StoryListFragment fragment;

    // pass StoryListFragment reference
    public FragmentErrorListener(StoryListFragment storyListFragment) {fragment = storyListFragment;}


    // error callback
    @Override
    public void a(u error) {
        // Shows the error's text as is; no spinner is touched here.
        Toast.makeText(fragment.h(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
