package talsavel.photovideogallery.technology.Models;

import java.io.Serializable;

/**
 * A favourite or hidden file. flagStr is "img" or "vid"; size, dateModified and duration are
 * numbers kept as strings. Serializable because the lists go to the preview in an Intent.
 */
public class ImageVideoPrivateModel implements Serializable {
    public String path;
    public String name;
    public String size;
    public String dateModified;
    public String flagStr;
    public String type;
    public String duration;
}
