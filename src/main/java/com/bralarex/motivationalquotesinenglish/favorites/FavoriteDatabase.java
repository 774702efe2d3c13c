/*
 * Abstract Room database exposing a single DAO for stored favorite entries.
 */
package com.bralarex.motivationalquotesinenglish.favorites;

import app.quotes.list2.FavoriteDao;

import androidx.room.RoomDatabase;

public abstract class FavoriteDatabase extends RoomDatabase{

    public abstract FavoriteDao favoriteDao();
}
