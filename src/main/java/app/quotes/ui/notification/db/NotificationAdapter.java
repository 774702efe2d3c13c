/*
 * Shows stored NotificationEntity rows in a RecyclerView and turns a tapped row into an Intent.
 * onBindViewHolder fills the text and picture and sets a click handler. That handler passes the
 * row's entity to intentFor and starts the result through the adapter's context. intentFor
 * branches on the type string, reads only the fields that type uses and parses its id field as an
 * int.
 */
package app.quotes.ui.notification.db;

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
import com.bralarex.motivationalquotesinenglish.more.QuoteAuthorActivity;
import com.bralarex.motivationalquotesinenglish.more.StoryMainActivity;
import com.bralarex.motivationalquotesinenglish.ui.CategoriesQuotesViewActivity;
import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One row per stored push message: title, body and its picture if it has one. Tapping a row opens
 * what the notification of that type opens, with the same extras.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * Held by reference; position indexes straight into it, and getItemCount is its size.
     */
    public List<NotificationEntity> notifications;
    /**
     * Used both to inflate rows and to start the activity for a tapped row.
     */
    public Context context;

    public NotificationAdapter(List<NotificationEntity> notifications, Context context) {
        this.notifications = notifications;
        this.context = context;
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView notiTitle, notiBody;
        public ImageView notiImage;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            notiTitle = itemView.findViewById(R.id.notiTitle);
            notiBody = itemView.findViewById(R.id.notiBody);
            notiImage = itemView.findViewById(R.id.notiImage);
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        final NotificationEntity notification = notifications.get(position);
        holder.notiTitle.setText(notification.title);
        holder.notiBody.setText(notification.body);
        // A promotion carries its picture under promotionimage, the other types under image.
        String image = notification.image != null ? notification.image : notification.promotionImage;
        // With no picture in either field the view is hidden. It is made visible again otherwise,
        // because a recycled holder may have been hidden for an earlier row.
        if (image == null) {
            holder.notiImage.setVisibility(View.GONE);
        } else {
            holder.notiImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(image).placeholder(R.drawable.image_2).into(holder.notiImage);
        }
        // The listener captures this row's entity, so every bind replaces the handler left on a
        // recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(intentFor(notification));
            }
        });
    }

    /**
     * The same targets and extras as FCMMessageReceiverService gives each type.
     */
    public Intent intentFor(NotificationEntity notification) {
        Intent intent;
        // equals is called on type, so it must be non-null. Matching is exact and case-sensitive,
        // so a type of "Text" falls through to the last branch.
        if (notification.type.equals("text")) {
            intent = new Intent(context, CategoriesQuotesViewActivity.class);
            // catId must be decimal text, for example "12" becomes 12; Integer.parseInt throws
            // NumberFormatException on null or other text.
            intent.putExtra("id", Integer.parseInt(notification.catId));
            intent.putExtra("imageurl", notification.image);
            intent.putExtra("catname", notification.title);
        } else if (notification.type.equals("image")) {
            intent = new Intent(context, ImageViewActivity.class);
            intent.putExtra("id", Integer.parseInt(notification.imageId));
            intent.putExtra("name", notification.imageName);
            intent.putExtra("cname", notification.title);
            intent.putExtra("type", notification.type);
            // These extras are sent as empty strings, since an image notification carries no
            // background colour, text or author.
            intent.putExtra("bgcolor", "");
            intent.putExtra("image", notification.image);
            intent.putExtra("text", "");
            intent.putExtra("author", "");
        } else if (notification.type.equals("app")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + notification.url));
        } else if (notification.type.equals("author")) {
            intent = new Intent(context, QuoteAuthorActivity.class);
            // authorId must be decimal text, as parseInt requires.
            intent.putExtra("id", Integer.parseInt(notification.authorId));
            intent.putExtra("authorname", notification.authorName);
        } else if (notification.type.equals("story")) {
            intent = new Intent(context, StoryMainActivity.class);
            // storyCatId must be decimal text, as parseInt requires.
            intent.putExtra("id", Integer.parseInt(notification.storyCatId));
            intent.putExtra("titlename", notification.storyCatName);
        } else {
            // Every type not matched above, promotion included, opens promotionUrl as a view link.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.promotionUrl));
        }
        return intent;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}
