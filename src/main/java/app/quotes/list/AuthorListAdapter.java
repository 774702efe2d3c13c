/*
 * Shows a list of authors in a RecyclerView, each row with the author's name and an image loaded
 * by Glide. onCreateViewHolder inflates item_author and builds an AuthorViewHolder, whose
 * constructor attaches the row click handler. onBindViewHolder then fills that holder from the
 * authors list at the same position. A click posts the author's id to the view API through Volley
 * and opens QuoteAuthorActivity for that author. The click reads the author from the listener's
 * authorList, not from this adapter's list, so the two lists must hold the same authors in the
 * same order.
 */
package app.quotes.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.more.AuthorActivity;
import com.bralarex.motivationalquotesinenglish.more.QuoteAuthorActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.quotes.api.AuthorErrorListener;
import app.quotes.api.AuthorRequest;
import app.quotes.api.AuthorResponseListener;
import app.quotes.model.AuthorItem;

import java.util.List;

public class AuthorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Backing list read by onBindViewHolder and getItemCount; the constructor stores the caller's
     * list by reference, so the caller's changes show after the adapter is notified.
     */
    public List<AuthorItem> authors;

    /**
     * Click target; rows do nothing while it is null, and when set it must be an AuthorActivity
     * because the click handler casts it to one.
     */
    public AuthorSelectionListener listener;

    public Context context;

    public AuthorListAdapter(Context context, List<AuthorItem> authors)
    {
        this.context = context;
        this.authors = authors;
    }

    public class AuthorViewHolder extends RecyclerView.ViewHolder
    {
        public View parentLayout;
        public TextView authorName;

        public ImageView authorImage;

        public AuthorViewHolder(View itemView)
        {
            super(itemView);

            authorImage = itemView.findViewById(R.id.authorImage);
            parentLayout = itemView.findViewById(R.id.lyt_parent);
            authorName = itemView.findViewById(R.id.authorName);

            // The handler is attached once per holder, not per bind, so it looks up the current
            // position at click time instead of capturing one.
            parentLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                    {

                        int position = AuthorViewHolder.this.getAdapterPosition();
                        // Clicks are ignored whenever getAdapterPosition() returns -1.
                        if (position != RecyclerView.NO_POSITION)
                        {

                            // Both the request and the intent read activity.authorList at this
                            // adapter position; a position past the end of that list throws
                            // IndexOutOfBoundsException.
                            final AuthorActivity activity = (AuthorActivity) listener;
                            int authorId = activity.authorList.get(position).id;
                            AuthorRequest reportRequest = new AuthorRequest(activity, Request.Method.POST, "https://api.example/app/quotesinenglish/admin/ViewApi.php?apicall=authorview", new AuthorResponseListener(activity), new AuthorErrorListener(activity), authorId);
                            // A new Volley request queue is created for this single request; its
                            // reply goes to AuthorResponseListener and failures go to
                            // AuthorErrorListener.
                            Volley.newRequestQueue(activity).add(reportRequest);

                            Intent intent = new Intent(activity, QuoteAuthorActivity.class);
                            AuthorItem authorItem = activity.authorList.get(position);
                            // QuoteAuthorActivity receives the author id under "id" and the name
                            // under "authorname".
                            intent.putExtra("id", authorItem.id);
                            intent.putExtra("authorname", authorItem.name);
                            // we are opening our new activity.
                            activity.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_author, parent, false);
        AuthorViewHolder authorViewHolder = new AuthorViewHolder(view);
        return authorViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        final AuthorViewHolder myViewHolder = (AuthorViewHolder) holder;
        // RecyclerView passes a position from 0 to getItemCount() - 1, so this lookup stays inside
        // the authors list.
        AuthorItem author = authors.get(position);

        if (myViewHolder instanceof AuthorViewHolder)
        {

            myViewHolder.authorName.setText(author.name);
            // Glide keeps both source and transformed images in its disk cache and shows image_2
            // while the load runs.
            Glide.with(context).load(author.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.image_2)
                    .into(myViewHolder.authorImage);

        }

    }

    @Override
    public int getItemCount()
    {
        return authors.size();
    }

    public interface AuthorSelectionListener
    {
    }

}
