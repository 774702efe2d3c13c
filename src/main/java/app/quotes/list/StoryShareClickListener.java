/*
 * On a share tap, posts the story id to the share endpoint, then starts a Picasso image load. The
 * load's StoryShareImageTarget opens the share sheet once the bitmap arrives.
 */
package app.quotes.list;

import android.view.View;

import app.quotes.model.Story;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class StoryShareClickListener implements View.OnClickListener
{
    public final StoryAdapter owner;
    public final Story item;
    public final StoryAdapter.StoryViewHolder holder;
    /** Picasso holds a target only weakly: the one loading now is kept here. */
    public Target target;

    public StoryShareClickListener(StoryAdapter owner, Story item, StoryAdapter.StoryViewHolder holder)
    {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        int itemid = item.id;

        StoryShareRequest shareRequest = new StoryShareRequest(owner, Request.Method.POST, "https://api.example/app/quotesinenglish/admin/ViewApi.php?apicall=storyshare", new StoryResponseListener(owner), new StoryErrorListener(owner), itemid);
        // The share request is queued before the image load starts and does not depend on it, so
        // the server call is made even if the image later fails to load.
        Volley.newRequestQueue(owner.context).add(shareRequest);
        {
            // Each tap replaces the held target, so only the latest load stays referenced and an
            // earlier one can be dropped before it delivers.
            target = new StoryShareImageTarget(owner, item);

            Picasso.get().load(item.image).into(target);
        }
    }
}
