package app.quotes.list2;

/**
 * One row of the favoritelist table (FavoriteDatabase_Impl). Each field is the column of the same
 * name, except name (prname), categoryName (cname) and bgColor (bgcolor). Text quotes ("text"),
 * image quotes ("image") and stories (any other type) share the table: a story keeps its title in
 * name, its date in bgColor and its category id in author.
 */
public class FavoriteQuote {
    public int id;
    public String image, name, categoryName, type, bgColor, text, author;

    public FavoriteQuote() {
    }
}
