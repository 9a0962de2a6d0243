package talsavel.photovideogallery.technology.Models;

/**
 * One row of the navigation drawer: its title and icon resource.
 */
public class DataModel {
    public String name;
    public int icon;

    public DataModel(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
