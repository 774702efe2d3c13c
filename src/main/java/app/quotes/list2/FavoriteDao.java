package app.quotes.list2;

import java.util.List;

/**
 * Favourites queries, implemented by FavoriteDao2.
 */
public interface FavoriteDao {

    // 1 when a row with this id is saved, else 0
    int isFavorite(int id);

    void addFavorite(FavoriteQuote favoriteQuote);

    // removes the row with the same id
    void deleteFavorite(FavoriteQuote favoriteQuote);

    List<FavoriteQuote> getAll();
}
