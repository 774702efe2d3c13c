/*
 * Declares the Room database whose single abstract accessor supplies the notification-quotes DAO.
 */
package com.bralarex.motivationalquotesinenglish.notification.db;

import androidx.room.RoomDatabase;

import app.quotes.core.data.db.NotificationDaoInterface;

public abstract class NotificationDatabase extends RoomDatabase {
    public abstract NotificationDaoInterface notificationDao();
}
