package app.quotes.model;

/**
 * A story (post). catid is the id of its "more" category as decimal text, catname that
 * category's name; text is HTML.
 */
public class Story {
    public int id;
    public String catid, catname, title, date, image, text;

    public Story(int id, String catid, String catname, String title, String date, String image, String text) {
        this.id = id;
        this.catid = catid;
        this.catname = catname;
        this.title = title;
        this.date = date;
        this.image = image;
        this.text = text;
    }
}
