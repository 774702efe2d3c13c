package app.quotes.ui.notification.db;

/**
 * One stored push message, a row of "notificationquotes". Every field maps to the column of the
 * same name in lower case; fields absent from the message stay null.
 */
public class NotificationEntity {
    public int id;
    public String type, title, body, image, catId, url, imageId, imageName, promotionUrl, promotionImage,
            authorId, authorName, storyCatId, storyCatName, storyTitle;
}
