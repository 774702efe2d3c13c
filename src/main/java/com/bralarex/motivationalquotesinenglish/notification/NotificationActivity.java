/*
 * Shows the stored push messages as a list. onCreate opens the same Room database file the
 * messaging service writes to, reads every row of the notificationquotes table through a raw
 * query, maps each cursor row into a NotificationEntity and hands the list to NotificationAdapter
 * for the RecyclerView. onStart clears the "noti" preference each time the screen becomes visible.
 * The toolbar's Up button returns to the parent declared in the manifest. The static database
 * handle is closed and reopened on each creation, so only the newest instance stays open.
 */
package com.bralarex.motivationalquotesinenglish.notification;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.notification.db.NotificationDatabase;

import app.quotes.prefs.AppPreferences;
import app.quotes.ui.notification.db.NotificationAdapter;
import app.quotes.ui.notification.db.NotificationDao;
import app.quotes.ui.notification.db.NotificationEntity;
import app.quotes.util.DimensionUtils;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {

      public Toolbar toolbar;
      public AppPreferences preferences;
      public RecyclerView recyclerView;
      public NotificationAdapter adapter;
      public ActionBar actionBar;
      /**
       * Static, so a later creation of this screen can close the instance an earlier one opened.
       * The list loaded below is held in memory and does not depend on it staying open.
       */
      public static NotificationDatabase database;

      @Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_notification);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            // Shows the Up arrow; pressing it arrives in onOptionsItemSelected as
            // android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_orange);
            // The title is given as HTML so the font tag sets its color.
            actionBar.setTitle(Html.fromHtml("<font color='#FF5722'>Notification</font>"));
            DimensionUtils.setSystemBarColor(this, R.color.grey_5);
            DimensionUtils.setSystemBarLight(this);
            preferences = new AppPreferences(getApplicationContext());
            // Must open the same "mynotidb" file that FCMMessageReceiverService writes to. The
            // instance an earlier screen opened is closed first.
            if (database != null) database.close();
            RoomDatabase.Builder<NotificationDatabase> builder = Room.databaseBuilder(getApplicationContext(), NotificationDatabase.class, "mynotidb");
            // Needed because the query below runs synchronously in onCreate on the main thread;
            // without it, Room's main-thread check would throw.
            builder.allowMainThreadQueries();
            database = builder.build();
            recyclerView = findViewById(R.id.rec);
            // Tells RecyclerView that adapter changes will not alter its own size, so it can skip
            // re-measuring.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
            // Load the stored notifications, newest first
            NotificationDao notificationDao = (NotificationDao) database.notificationDao();
            // Raw query with zero bind arguments. Ordering by id descending puts the row with the
            // highest id first.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from notificationquotes order by id desc ", 0);
            // Runs on the DAO's database handle and returns a cursor that must be closed, which
            // the finally block does.
            Cursor cursor = notificationDao.database.query(query);
            ArrayList<NotificationEntity> list;
            try {
                  // Column indexes are looked up once by name. If the table lacks any of these
                  // lowercase column names, getColumnIndexOrThrow throws IllegalArgumentException
                  // and onCreate fails.
                  int idIndex = cursor.getColumnIndexOrThrow("id");
                  int typeIndex = cursor.getColumnIndexOrThrow("type");
                  int titleIndex = cursor.getColumnIndexOrThrow("title");
                  int bodyIndex = cursor.getColumnIndexOrThrow("body");
                  int imageIndex = cursor.getColumnIndexOrThrow("image");
                  int catIdIndex = cursor.getColumnIndexOrThrow("catid");
                  int urlIndex = cursor.getColumnIndexOrThrow("url");
                  int imageIdIndex = cursor.getColumnIndexOrThrow("imageid");
                  int imageNameIndex = cursor.getColumnIndexOrThrow("imagename");
                  int promotionUrlIndex = cursor.getColumnIndexOrThrow("promotionurl");
                  int promotionImageIndex = cursor.getColumnIndexOrThrow("promotionimage");
                  int authorIdIndex = cursor.getColumnIndexOrThrow("authorid");
                  int authorNameIndex = cursor.getColumnIndexOrThrow("authorname");
                  int storyCatIdIndex = cursor.getColumnIndexOrThrow("storycatid");
                  int storyCatNameIndex = cursor.getColumnIndexOrThrow("storycatname");
                  int storyTitleIndex = cursor.getColumnIndexOrThrow("storytitle");
                  // Pre-sized to the row count. With an empty table, the list is handed to the
                  // adapter empty.
                  list = new ArrayList<>(cursor.getCount());
                  // The cursor starts before the first row, so moveToNext both advances and ends
                  // the loop after the last row.
                  while (cursor.moveToNext()) {
                        NotificationEntity entity = new NotificationEntity();
                        // Every column except id is read as a string, and null database values
                        // come back as null.
                        entity.id = cursor.getInt(idIndex);
                        entity.type = cursor.getString(typeIndex);
                        entity.title = cursor.getString(titleIndex);
                        entity.body = cursor.getString(bodyIndex);
                        entity.image = cursor.getString(imageIndex);
                        entity.catId = cursor.getString(catIdIndex);
                        entity.url = cursor.getString(urlIndex);
                        entity.imageId = cursor.getString(imageIdIndex);
                        entity.imageName = cursor.getString(imageNameIndex);
                        entity.promotionUrl = cursor.getString(promotionUrlIndex);
                        entity.promotionImage = cursor.getString(promotionImageIndex);
                        entity.authorId = cursor.getString(authorIdIndex);
                        entity.authorName = cursor.getString(authorNameIndex);
                        entity.storyCatId = cursor.getString(storyCatIdIndex);
                        entity.storyCatName = cursor.getString(storyCatNameIndex);
                        entity.storyTitle = cursor.getString(storyTitleIndex);
                        list.add(entity);
                  }
            } finally {
                  // Closing the cursor and releasing the query back to Room's pool run even if
                  // reading a row throws.
                  cursor.close();
                  query.release();
            }
            // The adapter gets the list as loaded at creation time.
            adapter = new NotificationAdapter(list,NotificationActivity.this);
            recyclerView.setAdapter(adapter);
      }
    @Override
    public void onStart() {
        // Runs every time the screen becomes visible, not only on first creation, so coming back
        // to it clears the flag again.
        super.onStart();
        // Clear the unread-notification flag
        preferences.editor.putString("noti", "false");
        preferences.editor.commit();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Resolves the parent activity the manifest declares for this screen.
            Intent intent= NavUtils.getParentActivityIntent(this);
            // These flags bring an existing parent instance to the front instead of stacking a new
            // one, and finish() then removes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
            return true;
        }
        // Any other menu item gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
