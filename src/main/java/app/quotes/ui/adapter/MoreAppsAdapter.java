/*
 * Binds a list of MoreApp entries to RecyclerView rows. onCreateViewHolder inflates item_more_app,
 * and the holder looks up its three views once. onBindViewHolder then fills those views from the
 * entry at that position, loads the icon with Glide and sets a click handler that opens the
 * entry's appUrl. The adapter holds the caller's list itself, not a copy, so counts and binding
 * reflect whatever that list holds at call time.
 */
package app.quotes.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralarex.motivationalquotesinenglish.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.quotes.ui.model.MoreApp;

import java.util.List;

/**
 * One row per app: icon, name and description. Tapping a row opens the app's store link.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder> {

    public Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder; an empty list gives no rows.
     */
    public List<MoreApp> apps;

    public MoreAppsAdapter(Context context, List<MoreApp> apps) {
        this.context = context;
        this.apps = apps;
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public TextView appName, appDescription;

        /**
         * The views are found once per holder, so rebinding a recycled row does not search the
         * layout again.
         */
        public AppViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.appIcon);
            appName = itemView.findViewById(R.id.appName);
            appDescription = itemView.findViewById(R.id.appDescription);
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final MoreApp app = apps.get(position);
        holder.appName.setText(app.name);
        holder.appDescription.setText(app.description);
        // DiskCacheStrategy.ALL caches both the fetched and the transformed icon, and image_2
        // shows until the load finishes.
        Glide.with(context).load(app.iconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_2).into(holder.appIcon);
        // A new listener is set on every bind, so a recycled row opens the app now bound to it
        // rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.appUrl)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
