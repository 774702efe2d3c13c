package app.quotes.model;

/**
 * A text quote of the card lists, as the feeds send it.
 */
public class Quote2 {
    public int id;
    public String name, text, image, bgcolor, cname, type, author;

    public Quote2(int id, String name, String text, String image, String bgcolor, String cname, String type, String author) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.image = image;
        this.bgcolor = bgcolor;
        this.cname = cname;
        this.type = type;
        this.author = author;
    }
}
