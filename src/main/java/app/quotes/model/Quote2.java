package app.quotes.model;

import java.io.Serializable;

/**
 * A quote as the feeds send it (the text cards' item, and the data of the other quote models).
 * Serializable, so that its subclasses are.
 */
public class Quote2 implements Serializable {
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
