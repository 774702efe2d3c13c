package app.quotes.model;

/**
 * An entry of the "More" list; type is "story", "quotes", "author" or "book".
 */
public class Category2 {
    public int id;
    public String title, type;

    public Category2(int id, String name, String type) {
        this.id = id;
        this.title = name;
        this.type = type;
    }
}
