package app.quotes.model;

/**
 * A quote of the "more" and author lists: the same data as Quote2; type "image" is a picture row,
 * any other a text card.
 */
public class Quote extends Quote2 {

    public Quote(int id, String name, String text, String image, String bgcolor, String cname, String type, String author) {
        super(id, name, text, image, bgcolor, cname, type, author);
    }
}
