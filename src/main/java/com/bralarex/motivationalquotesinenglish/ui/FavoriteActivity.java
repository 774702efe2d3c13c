/*
 * Lists the saved favourites from a Room database. onCreate builds the database into a static
 * field that the adapter's rows read, and attaches an adapter over the quotes list. onResume then
 * reloads every row, so changes made elsewhere show on return. Permission results are passed on to
 * the adapter.
 */
package com.bralarex.motivationalquotesinenglish.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.favorites.FavoriteDatabase;

import app.quotes.list2.FavoriteQuote;
import app.quotes.list2.QuotesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved text quotes, images and stories, newest state read again each time the screen shows.
 */
public class FavoriteActivity extends AppCompatActivity {
    /** Read by the favourites adapter's rows. */
    public static FavoriteDatabase database;
    /**
     * Shared with the adapter, which renders whatever this list holds after notifyDataSetChanged.
     */
    public List<FavoriteQuote> quotes = new ArrayList<>();
    public QuotesAdapter adapter;
    public View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_orange);
        actionBar.setTitle(Html.fromHtml("<font color='#FF5722'>" + getString(R.string.favorites) + "</font>"));

        // A new database object is built on every onCreate and replaces the static one.
        RoomDatabase.Builder<FavoriteDatabase> databaseBuilder = Room.databaseBuilder(this, FavoriteDatabase.class, "myfavdb");
        // onResume queries on the main thread, and Room rejects main-thread queries unless this is
        // allowed.
        databaseBuilder.allowMainThreadQueries();
        database = databaseBuilder.build();

        emptyView = findViewById(R.id.empty_view);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuotesAdapter(quotes, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is cleared before reloading, so favourites removed elsewhere disappear and
        // nothing is duplicated.
        quotes.clear();
        quotes.addAll(database.favoriteDao().getAll());
        adapter.notifyDataSetChanged();
        // The empty view shows exactly when the reload returned no rows.
        emptyView.setVisibility(quotes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Up starts the parent screen and finishes this one, as the category screens do. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            upIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(upIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The adapter's rows request permissions through this activity, so the results must be
        // forwarded to it.
        adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
