/*
 * Shows the quote categories. onCreate attaches an empty adapter over the categories list, then
 * one POST request fills that list with the raw JSON objects and refreshes the adapter. Each row
 * opens a text-quote screen or an image-grid screen, chosen by the category's "type".
 */
package com.bralarex.motivationalquotesinenglish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bralarex.motivationalquotesinenglish.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The quote categories; a "text" category opens its quotes, an "image" one its picture grid.
 */
public class QuotesCategoryActivity extends AppCompatActivity {
    /**
     * Category endpoint; the response is expected to be a JSON array of category objects.
     */
    public static final String URL = "https://quotes-api.example/app/quotesinenglish/admin/Api.php?apicall=quotescategory";
    /**
     * Holds the raw JSON objects; the adapter reads fields from them on each bind.
     */
    public List<JSONObject> categories = new ArrayList<>();
    public CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_category);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_orange);
        actionBar.setTitle(Html.fromHtml("<font color='#FF5722'>" + getString(R.string.categories) + "</font>"));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CategoryAdapter(this, categories);
        recyclerView.setAdapter(adapter);

        // The request runs once per onCreate, and its items are appended after any rows already
        // present.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, URL, response -> {
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    categories.add(array.getJSONObject(i));
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // A malformed response shows the parser message; objects added before the failure
                // remain, but the adapter is not notified of them.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, error -> Toast.makeText(this, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show()));
    }

    /** Up starts the parent screen and finishes this one, as the category screens do. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up starts the parent screen with flags that reuse an existing instance, then finishes
        // this one.
        if (item.getItemId() == android.R.id.home) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            upIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(upIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rows of {"id","name","image","type"}; a tap opens the category with the extras its screen reads.
     */
    public static class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        /**
         * Used both to inflate rows and to start the category screens.
         */
        public final Context context;
        /**
         * The activity's own list, so rows follow its changes once notified.
         */
        public final List<JSONObject> categories;

        public CategoryAdapter(Context context, List<JSONObject> categories) {
            this.context = context;
            this.categories = categories;
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching it gives the row the parent's layout
            // parameters; RecyclerView attaches the row itself.
            return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            final JSONObject category = categories.get(position);
            // optString returns an empty string when "name" is missing, so the row shows blank
            // text instead of failing.
            holder.name.setText(category.optString("name"));
            // The placeholder drawable stays in place until the image loads.
            Glide.with(context).load(category.optString("image")).placeholder(R.drawable.image_2).into(holder.image);
            holder.itemView.setOnClickListener(v -> {
                // Only the exact value "text" opens the text-quote screen; any other type,
                // including a missing one, opens the image grid.
                Class<?> screen = "text".equals(category.optString("type")) ? CategoriesQuotesViewActivity.class : CategoriesViewActivity.class;
                Intent intent = new Intent(context, screen);
                // optInt gives 0 when "id" is missing or not numeric.
                intent.putExtra("id", category.optInt("id"));
                intent.putExtra("catname", category.optString("name"));
                intent.putExtra("imageurl", category.optString("image"));
                context.startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the list size, which is 0 until the response arrives.
            return categories.size();
        }

        /**
         * Looks up the image and name views once per row so binding does not search the view tree
         * again.
         */
        public static class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView name;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.category_image);
                name = itemView.findViewById(R.id.category_name);
            }
        }
    }
}
