package com.bralarex.motivationalquotesinenglish.favorites;

import d.t.g_2;

import app.quotes.list2.FavoriteDao;

public abstract class FavoriteDatabase extends g_2{

    /**
     * Implemented by FavoriteDatabase_Impl, which builds one shared FavoriteDao2 on first use.
     */
    public abstract FavoriteDao favoriteDao();
}
