package app.quotes.model;

/**
 * A book: its two titles, the shop link and the cover URL.
 */
public class Book {
    public int id;
    public String hname, ename, amazon, image;

    public Book(int id, String hname, String ename, String amazon, String image) {
        this.id = id;
        this.hname = hname;
        this.ename = ename;
        this.amazon = amazon;
        this.image = image;
    }
}
