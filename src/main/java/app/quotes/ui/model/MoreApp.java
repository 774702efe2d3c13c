package app.quotes.ui.model;

/**
 * One of the developer's other apps, as listed by more_apps.php.
 */
public class MoreApp {
    public int id;
    public String name, description, appUrl, iconUrl;

    public MoreApp(int id, String name, String description, String appUrl, String iconUrl) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.appUrl = appUrl;
        this.iconUrl = iconUrl;
    }
}
