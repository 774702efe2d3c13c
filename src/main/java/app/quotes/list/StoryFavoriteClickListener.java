/*
 * Toggles a story's bookmark when its icon is tapped. It plays a bubble animation on the icon,
 * builds a FavoriteQuote from the story, and checks the shared StoryAdapter.favoriteDatabase to
 * pick the direction. A story not yet stored is inserted: the icon turns to the filled bookmark, a
 * like-plus request is posted and a toast confirms the save. A stored story is deleted: the icon
 * turns white and a like-minus request is posted. Both requests send the story id through
 * StoryShareRequest.
 */
package app.quotes.list;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.bralarex.motivationalquotesinenglish.R;

import app.quotes.list2.FavoriteQuote;
import app.quotes.misc.BubbleInterpolator;
import app.quotes.model.Story;

public class StoryFavoriteClickListener implements View.OnClickListener
{
    public final StoryAdapter owner;
    public final StoryAdapter.StoryViewHolder holder;
    public final Story item;

    public StoryFavoriteClickListener(StoryAdapter owner, StoryAdapter.StoryViewHolder holder, Story item)
    {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        final ImageView bookmarkicon = holder.bookmarkIcon;

        Animation myAnim = AnimationUtils.loadAnimation(owner.context, R.anim.bubble);
        BubbleInterpolator interpolator = new BubbleInterpolator(0.12, 40);
        myAnim.setInterpolator(interpolator);
        // The animation only changes how the icon is drawn; the database and network steps below
        // run at once and do not wait for it to end.
        bookmarkicon.startAnimation(myAnim);
        //animation ends

        String favoritestatus = "";
        int quoteid;

        //photo
        String image = item.image;

        //title, type, category
        String title = item.title;

        // Entries saved from this screen are tagged with type "story".
        String type = "story";

        String category = item.catname;
        //quoteid
        quoteid = item.id;

        //author, text
        String author = item.catid;
        String text = item.text;

        FavoriteQuote favoriteQuote = new FavoriteQuote();
        favoriteQuote.id = quoteid;
        favoriteQuote.image = image;
        favoriteQuote.name = title;
        // The saved entry's author field is filled from the story's catid.
        favoriteQuote.author = author;
        favoriteQuote.type = type;
        favoriteQuote.categoryName = category;
        favoriteQuote.text = text;

        // The DAO result goes through its string form and back to an int; any value other than 1,
        // such as 0, counts as not saved and takes the add branch.
        favoritestatus = String.valueOf(StoryAdapter.favoriteDatabase.favoriteDao().isFavorite(quoteid));
        if (Integer.parseInt(favoritestatus) != 1)
        {
            //add to list
            bookmarkicon.setImageResource(R.drawable.ic_baseline_bookmark_24);
            // The insert runs inside the click handler, in the same call as the icon change and
            // before the request is queued.
            StoryAdapter.favoriteDatabase.favoriteDao().addFavorite(favoriteQuote);

            StoryShareRequest reportRequest = new StoryShareRequest(owner, Request.Method.POST, "https://api.example/app/quotesinenglish/admin/ViewApi.php?apicall=storylikeplus", new StoryResponseListener(owner), new StoryErrorListener(owner), quoteid);
            Volley.newRequestQueue(owner.context).add(reportRequest);
            Toast.makeText(owner.context, R.string.strFavorite,
                    Toast.LENGTH_SHORT).show();
        }
        else
        {
            bookmarkicon.setImageResource(R.drawable.ic_baseline_bookmark_24_white);
            //delete from list
            StoryAdapter.favoriteDatabase.favoriteDao().deleteFavorite(favoriteQuote);

            // Removal passes a FavoriteQuote rebuilt from the current story rather than a row read
            // back from the database.
            StoryShareRequest reportRequest = new StoryShareRequest(owner, Request.Method.POST, "https://api.example/app/quotesinenglish/admin/ViewApi.php?apicall=storylikeminus", new StoryResponseListener(owner), new StoryErrorListener(owner), quoteid);
            Volley.newRequestQueue(owner.context).add(reportRequest);
        }
    }
}
