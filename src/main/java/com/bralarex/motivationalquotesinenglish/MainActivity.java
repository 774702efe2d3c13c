/*
 * Hosts the app's top-level screens. The bottom navigation swaps one fragment at a time into the
 * fragment container. onCreate also prepares the rating dialog, which onBackPressed shows until
 * the user opts out, and it registers the in-app update listener, which onDestroy removes again.
 * The toolbar menu opens the favourites and more-apps screens. On first creation it posts one
 * app-info request and asks for storage read permission when that permission is missing.
 */
package com.bralarex.motivationalquotesinenglish;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.bralarex.motivationalquotesinenglish.ui.FavoriteActivity;
import com.bralarex.motivationalquotesinenglish.ui.MoreAppsActivity;

import app.quotes.prefs.AppPreferences;
import app.quotes.ui.AppInfoResponseListener;
import app.quotes.ui.BackKeyDismissListener;
import app.quotes.ui.DialogDismissOnClickListener;
import app.quotes.ui.DismissDialogAndExitListener;
import app.quotes.ui.DismissDialogListener;
import app.quotes.ui.IgnoreErrorListener;
import app.quotes.ui.InstallUpdateListener;
import app.quotes.ui.NeverRateListener;
import app.quotes.ui.StoragePermissionListener;
import app.quotes.ui2.HomeFragment;
import app.quotes.ui2.MainTabsFragment;
import app.quotes.ui2.MoreFragment;
import app.quotes.ui2.StoryListFragment;
import app.quotes.ui2.TodayQuotesFragment;

/**
 * Main screen: the five top-level fragments behind a bottom navigation, the favourites and more
 * apps menu, the rating dialog on exit, the promotion, the in-app update and the storage request.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Endpoint of the app-info request, which is posted once on a fresh start and handled by
     * AppInfoResponseListener.
     */
    public static final String APP_INFO_URL = "https://quotes-api.example/app/quotesinenglish/admin/Api.php?apicall=appinfo";

    /**
     * Built once in onCreate and shown by onBackPressed; its buttons decide between rating,
     * leaving and staying.
     */
    public Dialog ratingDialog;
    public AppUpdateManager appUpdateManager;
    /**
     * Request code handed to requestPermissions for the storage request.
     */
    public int permissionRequestCode = 1;
    public AppPreferences preferences;

    /** Offers the install action once the update is downloaded. */
    public final InstallStateUpdatedListener updateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            // Only the DOWNLOADED state is acted on and other install states are ignored. The
            // indefinite snackbar stays until the user taps restart.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                Snackbar.make(findViewById(R.id.fragment_container), R.string.update_downloaded, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.update_restart, new InstallUpdateListener(MainActivity.this)).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        preferences = new AppPreferences(this);

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        // Returning true marks the tapped item as selected; each tap builds a new fragment
        // instance.
        navigation.setOnItemSelectedListener(item -> {
            showFragment(fragmentFor(item.getItemId()));
            return true;
        });
        // savedInstanceState is null only on first creation. On recreation, such as a rotation,
        // the fragment manager restores the shown fragment itself, and the app-info request is not
        // sent again.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
            Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, APP_INFO_URL, new AppInfoResponseListener(this), new IgnoreErrorListener(this)));
        }

        ratingDialog = new Dialog(this);
        ratingDialog.setContentView(R.layout.dialog_rating);
        // The dialog is dismissed before the store page opens, so it is gone when the user comes
        // back.
        ratingDialog.findViewById(R.id.btn_rate).setOnClickListener(v -> {
            ratingDialog.dismiss();
            openStorePage();
        });
        // "Later" leaves the app and asks again next time; "Cancel" only closes the dialog.
        ratingDialog.findViewById(R.id.btn_later).setOnClickListener(new DismissDialogAndExitListener(this, true));
        ratingDialog.findViewById(R.id.btn_never).setOnClickListener(new NeverRateListener(this, preferences, true));
        ratingDialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogListener(this, false));
        // The back key while the dialog is showing goes to BackKeyDismissListener instead of
        // onBackPressed.
        ratingDialog.setOnKeyListener(new BackKeyDismissListener(this, true));

        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(updateListener);

        // Three cases: if the permission is already granted nothing happens; if a rationale is
        // due, an explanation dialog comes first; otherwise the system request is shown directly.
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                new AlertDialog.Builder(this).setTitle(R.string.storage_title).setMessage(R.string.storage_message)
                        .setPositiveButton(android.R.string.ok, new StoragePermissionListener(this))
                        .setNegativeButton(android.R.string.cancel, new DialogDismissOnClickListener(this)).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, permissionRequestCode);
            }
        }
    }

    /**
     * Maps a bottom navigation item to a new fragment; any id not listed, including the home item,
     * yields HomeFragment.
     */
    public Fragment fragmentFor(int itemId) {
        if (itemId == R.id.nav_today) return new TodayQuotesFragment();
        if (itemId == R.id.nav_popular) return new MainTabsFragment();
        if (itemId == R.id.nav_stories) return new StoryListFragment();
        if (itemId == R.id.nav_more) return new MoreFragment();
        return new HomeFragment();
    }

    public void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in the container before adding the new one; the
        // commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /** The app's store page in the Play Store app, else in the browser. */
    public void openStorePage() {
        // The market: scheme is handled by the Play Store app; without such an app startActivity
        // throws ActivityNotFoundException and the web page is opened instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorites) {
            startActivity(new Intent(this, FavoriteActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_more_apps) {
            startActivity(new Intent(this, MoreAppsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Comparing the constant against the stored value also covers an unset key: the dialog is
        // then shown instead of leaving.
        if ("TRUE".equals(preferences.getString("NOT_RATE_APP"))) {
            super.onBackPressed();
        } else {
            ratingDialog.show();
        }
    }

    /** Back from the notification list: the menu is built again, so Home's bell badge follows the unread flag. */
    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        // The listener is an inner object that holds this activity, so it is unregistered before
        // the activity is torn down.
        appUpdateManager.unregisterListener(updateListener);
        super.onDestroy();
    }
}
