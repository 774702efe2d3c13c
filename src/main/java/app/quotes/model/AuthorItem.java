package app.quotes.model;

/**
 * An author row: id, name and portrait URL.
 */
public class AuthorItem {
    public int id;
    public String name, image;

    public AuthorItem(int id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }
}
