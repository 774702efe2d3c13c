package app.quotes.misc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bralarex.motivationalquotesinenglish.MainActivity;
import com.bralarex.motivationalquotesinenglish.R;

/**
 * The promotion of the app-info reply: its image in a dialog, a tap opens its url. Launches and the
 * first launch are counted in the "promo_dialogs" preferences; each promotion id is shown once.
 */
public class PromoDialogs {
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Counts this launch, then shows the promotion only once delaydays days have passed since the
     * first launch and delaylaunches launches were counted. A non-numeric delay shows nothing.
     */
    public static void show(final MainActivity activity, int id, String type, String delaydays, String delaylaunches, String image, final String url) {
        SharedPreferences preferences = activity.getSharedPreferences("promo_dialogs", Context.MODE_PRIVATE);
        long launches = preferences.getLong("launch_count", 0) + 1;
        long firstLaunch = preferences.getLong("first_launch", System.currentTimeMillis());
        preferences.edit().putLong("launch_count", launches).putLong("first_launch", firstLaunch).apply();
        if (preferences.getBoolean("shown_" + id, false) || activity.isFinishing()) {
            return;
        }
        try {
            if (launches < Integer.parseInt(delaylaunches.trim())
                    || System.currentTimeMillis() - firstLaunch < Integer.parseInt(delaydays.trim()) * DAY_MILLIS) {
                return;
            }
        } catch (NumberFormatException e) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_promo);
        ImageView promoImage = dialog.findViewById(R.id.promo_image);
        Glide.with(activity).load(image).into(promoImage);
        promoImage.setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        });
        dialog.show();
        preferences.edit().putBoolean("shown_" + id, true).apply();
    }
}
