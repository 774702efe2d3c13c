/*
 * Handles each incoming push message. It reads the message's data fields and raises an unread flag
 * in shared preferences. Unless the user turned notifications off, it then builds one of six
 * notification layouts chosen by the "type" field, each opening a different screen or a store or
 * web link. Whether or not anything was shown, the fields are then saved as a row in the Room
 * database that NotificationActivity reads back. The static database handle is shared state: each
 * message closes the previous instance and opens a new one. downloadBitmap fetches the pictures
 * for the image and fallback layouts on the calling thread.
 */
package com.bralarex.motivationalquotesinenglish.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.bralarex.motivationalquotesinenglish.MainActivity;
import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.more.QuoteAuthorActivity;
import com.bralarex.motivationalquotesinenglish.more.StoryMainActivity;
import com.bralarex.motivationalquotesinenglish.notification.db.NotificationDatabase;
import com.bralarex.motivationalquotesinenglish.ui.CategoriesQuotesViewActivity;
import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

import app.quotes.ui.notification.db.NotificationDao;
import app.quotes.ui.notification.db.NotificationEntity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import androidx.core.app.NotificationCompat;
import androidx.room.Room;
import androidx.room.RoomDatabase;

public class FCMMessageReceiverService extends FirebaseMessagingService {
    /**
     * Static, so the instance built for one message can still be closed when the next message
     * arrives; it stays open between messages.
     */
    public static NotificationDatabase notificationDatabase;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyTag", "onMessageReceived : called");
         Log.d("MyTag", "onMessageReceived : Message Receive From : "+remoteMessage.getFrom());
        // Id passed to notify(). The cast keeps only the low 32 bits of the millisecond clock, so
        // the value can be negative (4294967297 becomes 1). Two messages in the same millisecond
        // get the same id, and the second replaces the first.
        int notificationId = (int) System.currentTimeMillis();
        // The database file name must stay "mynotidb", the name NotificationActivity opens, or the
        // list will not see rows stored here. The instance of the previous message is closed first.
        if (notificationDatabase != null) notificationDatabase.close();
        RoomDatabase.Builder<NotificationDatabase> builder = Room.databaseBuilder(getApplicationContext(), NotificationDatabase.class, "mynotidb");
        // Lets Room run the insert at the end of this method on whatever thread calls it, without
        // its main-thread check failing.
        builder.allowMainThreadQueries();
        notificationDatabase = builder.build();


        // Each field is read from the data map as a string, and an absent key gives null. Which
        // fields matter depends on type: catid for text, imageid and imagename for image, url for
        // app, authorid and authorname for author, the storycat fields for story, and the
        // promotion fields otherwise.
        String type = remoteMessage.getData().get("type");
        String noti_title = remoteMessage.getData().get("title");
        String noti_body = remoteMessage.getData().get("body");
        String noti_image = remoteMessage.getData().get("image");
        String cat_id = remoteMessage.getData().get("catid");
        String url = remoteMessage.getData().get("url");
        String image_id = remoteMessage.getData().get("imageid");
        String image_name = remoteMessage.getData().get("imagename");
        String promo_url = remoteMessage.getData().get("promotionurl");
        String promo_image = remoteMessage.getData().get("promotionimage");
        String author_id = remoteMessage.getData().get("authorid");
        String author_name = remoteMessage.getData().get("authorname");
        String storycat_id = remoteMessage.getData().get("storycatid");
        String storycat_name = remoteMessage.getData().get("storycatname");
        String storytitle = remoteMessage.getData().get("storytitle");

        // The "noti" flag is set to "true" for every message, before the on/off check below, so it
        // is raised even when no notification is shown. commit() writes it synchronously.
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("status_app",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("noti","true");
        editor.commit();
        Log.d("MyTag", "onMessageReceived : "+remoteMessage.getData().get("url"));

        // Launcher icon, used as the large icon of the story layout only. The image and fallback
        // layouts use a downloaded picture, and the rest set none.
        Bitmap bitmap =  BitmapFactory.decodeResource(getApplicationContext().getResources(),R.mipmap.ic_launcher);
        // Show the notification unless the user switched notifications off
        String my_noti = (sharedpreferences.contains("notifications")) ? sharedpreferences.getString("notifications", null) : "";
        // Only the exact string "false" suppresses display. A missing key gives the empty string
        // and counts as on.
        if (!my_noti.equals("false")){
            // Each comparison is exact and case-sensitive. Any type other than text, image, app,
            // author or story falls through to the last branch.
            if (type.equals("text")){
                Intent resultIntent = new Intent(this,CategoriesQuotesViewActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Extras are ignored when the system matches pending intents. A unique action per
                // message therefore keeps this pending intent, made with request code 0, from
                // being matched to one made for an earlier notification.
                resultIntent.setAction(Long.toString(System.currentTimeMillis()));
                // catid must be a decimal integer string. Otherwise parseInt throws, and neither
                // this notification nor the database row below is produced.
                resultIntent.putExtra("id",Integer.parseInt(cat_id));
                resultIntent.putExtra("imageurl",noti_image);
                resultIntent.putExtra("catname",noti_title);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                // Places the parent chain the manifest declares for MainActivity beneath the
                // target screen, so Back from the opened screen returns through that chain.
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                // FLAG_ONE_SHOT lets the pending intent be sent only once. Together with the
                // unique action, each notification gets its own pending intent.
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
                // The channel id must equal the one App creates; on Android 8 and later, a
                // notification posted to a channel that does not exist is not shown.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "FCM_CHANNEL_ID");
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                notificationBuilder.setContentText(noti_body);
                notificationBuilder.setAutoCancel(true);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(noti_body);
                notificationBuilder.setStyle(bigTextStyle);
                notificationBuilder.setContentIntent(pendingIntent);
                // The notification is removed after 21600000 ms, which is 6 hours (21600000 /
                // 3600000), unless the user taps or dismisses it first. Every branch uses the same
                // timeout.
                notificationBuilder.setTimeoutAfter(21600000L);
                Notification notification = notificationBuilder.build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Since each message gets a fresh id, earlier notifications stay listed instead of
                // being replaced.
                notificationManager.notify(notificationId,notification);
            }else if (type.equals("image")) {
                // Blocks until the picture is fetched. If the download or decoding fails, bitmap1
                // is null and is passed on as such to the large icon and big picture.
                Bitmap bitmap1 = downloadBitmap(noti_image);
                Intent resultIntent = new Intent(this,ImageViewActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.setAction(Long.toString(System.currentTimeMillis()));
                resultIntent.putExtra("id",Integer.parseInt(image_id));
                resultIntent.putExtra("name",image_name);
                resultIntent.putExtra("cname",noti_title);
                // Only id, name, cname, type and image carry message data. The bgcolor, text and
                // author extras are always empty strings.
                resultIntent.putExtra("type",type);
                resultIntent.putExtra("bgcolor","");
                resultIntent.putExtra("image",noti_image);
                resultIntent.putExtra("text","");
                resultIntent.putExtra("author","");
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "FCM_CHANNEL_ID");
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                // The title is the message title with " Quotes" appended, e.g. "Love" becomes
                // "Love Quotes".
                notificationBuilder.setContentTitle(noti_title + " Quotes");
                notificationBuilder.setContentText("Scroll Down or Click to View Image");
                notificationBuilder.setLargeIcon(bitmap1);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setContentIntent(pendingIntent);
                NotificationCompat.BigPictureStyle bigPictureStyle =  new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(bitmap1);
                // Clearing the expanded large icon means the downloaded picture appears as the
                // large icon when collapsed and only as the big picture when expanded.
                bigPictureStyle.bigLargeIcon(null);
                notificationBuilder.setStyle(bigPictureStyle);
                notificationBuilder.setTimeoutAfter(21600000L);
                Notification notification = notificationBuilder.build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId,notification);
            }
            else if(type.equals("app")){
                Uri uri = Uri.parse("market://details?id=" + url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // There is no back stack or unique action here. Request code 0 with
                // FLAG_UPDATE_CURRENT reuses and updates a pending intent whose intent matches,
                // and because the data URI is part of that match, each distinct package gets its
                // own pending intent.
                PendingIntent pendingIntent= PendingIntent.getActivity(this,0,intent, PendingIntent.FLAG_UPDATE_CURRENT);


                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "FCM_CHANNEL_ID");
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                // This layout, like the text and author layouts, sets no title. Only the body
                // shows, and BigTextStyle lets it expand.
                notificationBuilder.setContentText(noti_body);
                notificationBuilder.setAutoCancel(true);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(noti_body);
                notificationBuilder.setStyle(bigTextStyle);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setTimeoutAfter(21600000L);
                Notification notification = notificationBuilder.build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId,notification);
            }
            else if(type.equals("author")){
                Intent resultIntent = new Intent(this,QuoteAuthorActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.setAction(Long.toString(System.currentTimeMillis()));
                // authorid must parse as an integer, as catid must above.
                resultIntent.putExtra("id",Integer.parseInt(author_id));
                resultIntent.putExtra("authorname",author_name);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "FCM_CHANNEL_ID");
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                // The collapsed line embeds the author name in a fixed phrase, while the expanded
                // text set below shows the message body instead.
                notificationBuilder.setContentText("महान " +author_name +" के अनमोल विचार डाले गए है");
                notificationBuilder.setAutoCancel(true);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(noti_body);
                notificationBuilder.setStyle(bigTextStyle);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setTimeoutAfter(21600000L);
                Notification notification = notificationBuilder.build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId,notification);
            }else if(type.equals("story")){
                Intent resultIntent = new Intent(this,StoryMainActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.setAction(Long.toString(System.currentTimeMillis()));
                // storycatid must parse as an integer. The story category name is used both as
                // this extra and as the notification title.
                resultIntent.putExtra("id",Integer.parseInt(storycat_id));
                resultIntent.putExtra("titlename",storycat_name);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "FCM_CHANNEL_ID");
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

                notificationBuilder.setContentTitle(storycat_name);
                notificationBuilder.setContentText(storytitle);
                notificationBuilder.setAutoCancel(true);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(noti_body);
                notificationBuilder.setStyle(bigTextStyle);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setLargeIcon(bitmap);
                notificationBuilder.setTimeoutAfter(21600000L);
                Notification notification = notificationBuilder.build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId,notification);
            }
            else{
                // Fallback for every other type. The picture comes from promotionimage, and a tap
                // opens promotionurl through ACTION_VIEW, letting the system choose an app that
                // handles that URI.
                Bitmap bitmap1 = downloadBitmap(promo_image);
                Uri uri = Uri.parse(promo_url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                PendingIntent pendingIntent= PendingIntent.getActivity(this,0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "FCM_CHANNEL_ID");
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                notificationBuilder.setContentText(noti_body);
                notificationBuilder.setLargeIcon(bitmap1);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setTimeoutAfter(21600000L);
                NotificationCompat.BigPictureStyle bigPictureStyle =  new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(bitmap1);
                notificationBuilder.setStyle(bigPictureStyle);
                Notification notification = notificationBuilder.build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId,notification);
            }
        }
        // Every received message is stored for the notification list
        NotificationEntity entity = new NotificationEntity();
        // Fields are copied as received, including nulls for keys the message lacked.
        entity.type = type;
        entity.body = noti_body;
        entity.title = noti_title;
        entity.catId = cat_id;
        entity.imageId = image_id;
        entity.imageName = image_name;
        entity.image = noti_image;
        entity.url = url;
        entity.authorId = author_id;
        entity.authorName = author_name;
        entity.promotionUrl = promo_url;
        entity.promotionImage  = promo_image;
        entity.storyCatId=storycat_id;
        entity.storyCatName = storycat_name;
        entity.storyTitle = storytitle;
        // Inserts through the DAO's own database handle and insertion adapter inside a
        // transaction. If the insert throws, setTransactionSuccessful is skipped and
        // endTransaction in the finally block rolls the write back.
        NotificationDao notificationDao = (NotificationDao) notificationDatabase.notificationDao();
        notificationDao.database.beginTransaction();
        try {
            notificationDao.insertionAdapter.insert(entity);
            notificationDao.database.setTransactionSuccessful();
        } finally {
            notificationDao.database.endTransaction();
        }
    }

    /**
     * Called when the registration token changes; here the new token is only logged.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("MyTag", "onNewToken : called");
    }

    @Override
    public void onDeletedMessages() {
        Log.d("MyTag", "onDeletedMessages : called");
    }
    /**
     * Opens the URL, wraps the connection for Firebase Performance monitoring, and decodes the
     * response body into a bitmap. Returns null when an IOException occurs (including a malformed
     * URL) or when the body does not decode as an image. The connection is disconnected in the
     * finally block whenever it was opened.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection urlConnection = null;
        try {
            URL imageUrl = new URL(url);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(imageUrl.openConnection());
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream input = urlConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
        return bitmap;
    }
}
