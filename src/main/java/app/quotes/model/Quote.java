package app.quotes.model;

/**
 * A quote of the "more" and author lists: type "image" is a picture row, any other a text card.
 */
public class Quote {
    public int id;
    public String name, text, image, bgcolor, cname, type, author;

    public Quote(int id, String name, String text, String image, String bgcolor, String cname, String type, String author) {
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
