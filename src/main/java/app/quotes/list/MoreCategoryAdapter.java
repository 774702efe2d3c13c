/*
 * Lists the "more" categories as tappable titles and sends each tap to the screen for that
 * category's type. onBindViewHolder sets the title and attaches a MoreCategoryClickListener for
 * the bound item. It also replaces the shared interstitialAd with one that starts loading. That
 * listener reads interstitialAd and clickCount from this adapter to decide whether to show an ad
 * before it calls openCategory. openCategory posts the category id through reportView and then
 * starts StoryMainActivity, QuoteMainActivity, AuthorActivity or BookActivity.
 */
package app.quotes.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.more.AuthorActivity;
import com.bralarex.motivationalquotesinenglish.more.BookActivity;
import com.bralarex.motivationalquotesinenglish.more.QuoteMainActivity;
import com.bralarex.motivationalquotesinenglish.more.StoryMainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.quotes.model.Category2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Backing list, read by position in onBindViewHolder and sized by getItemCount.
     */
    public List<Category2> items;

    public Context context;
    /**
     * Shared by every row's click listener; it refers to the ad created by the most recent bind.
     */
    public InterstitialAd interstitialAd;
    /**
     * Tap counter shared across all rows; MoreCategoryClickListener raises it and resets it to
     * zero after an ad is shown.
     */
    public int clickCount = 0;

    public MoreCategoryAdapter(Context context, List<Category2> moreArrayList)
    {
        this.context = context;
        this.items = moreArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_more_category, parent, false);
        MoreViewHolder dataHolder = new MoreViewHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        final MoreViewHolder myViewHolder = (MoreViewHolder) holder;
        final Category2 item = items.get(position);

        //Create AdRequest
        AdRequest request = new AdRequest.Builder().build();
        // Each bind builds a new ad and starts loading it, so binding ten rows starts ten loads
        // and keeps only the last ad object.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(request);
        if (myViewHolder instanceof MoreViewHolder)
        {
            myViewHolder.title.setText(item.title);
            // A new listener per bind captures this position's item, so a recycled holder opens
            // the item it now shows.
            myViewHolder.container.setOnClickListener(new MoreCategoryClickListener(this, item));
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout container;
        public TextView title;

        public MoreViewHolder(View itemView)
        {
            super(itemView);

            container = itemView.findViewById(R.id.more1);
            title = itemView.findViewById(R.id.moretitle);
        }
    }

    // Opens the screen that matches the category type
    public static void openCategory(MoreCategoryAdapter adapter, Category2 item)
    {

        // Matching is exact and case-sensitive; a type outside the four handled strings reports
        // nothing and opens no screen, and a null type throws NullPointerException.
        if (item.type.equals("story"))
        {
            adapter.reportView(item.id);
            Intent intent = new Intent(adapter.context, StoryMainActivity.class);
            intent.putExtra("id", item.id);
            intent.putExtra("titlename", item.title);
            adapter.context.startActivity(intent);
        }
        else if (item.type.equals("quotes"))
        {
            adapter.reportView(item.id);
            Intent intent = new Intent(adapter.context, QuoteMainActivity.class);
            intent.putExtra("id", item.id);
            intent.putExtra("titlename", item.title);
            adapter.context.startActivity(intent);
        }
        else if (item.type.equals("author"))
        {
            // AuthorActivity is started without extras; the book screen gets only the title, while
            // the story and quote screens get both id and title.
            adapter.reportView(item.id);
            Intent intent = new Intent(adapter.context, AuthorActivity.class);
            adapter.context.startActivity(intent);

        }
        else if (item.type.equals("book"))
        {
            adapter.reportView(item.id);
            Intent intent = new Intent(adapter.context, BookActivity.class);

            intent.putExtra("titlename", item.title);
            adapter.context.startActivity(intent);
        }
    }

    public final void reportView(final int id)
    {
        // The reply body is ignored; only a failure gives feedback, as a short toast with the
        // error message.
        StringRequest viewRequest = new StringRequest(Request.Method.POST, "https://api.example/app/quotesinenglish/admin/ViewApi.php?apicall=morecatview", new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        })
        {
            // POST parameters sent with the request
            @Override
            public Map<String, String> getParams()
            {
                // The captured id is sent as a decimal string, e.g. 17 becomes "17".
                Map<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(id));
                return params;
            }
        };

        // Each call creates a new queue through Volley.newRequestQueue and adds only this request
        // to it.
        Volley.newRequestQueue(context).add(viewRequest);
    }
}
