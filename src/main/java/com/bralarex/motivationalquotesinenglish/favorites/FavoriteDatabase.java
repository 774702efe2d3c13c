package com.bralarex.motivationalquotesinenglish.favorites;

import androidx.room.RoomDatabase;

import app.quotes.list2.FavoriteDao;

public abstract class FavoriteDatabase extends RoomDatabase{

    /**
     * Implemented by FavoriteDatabase_Impl, which builds one shared FavoriteDao2 on first use.
     */
    public abstract FavoriteDao favoriteDao();
}
