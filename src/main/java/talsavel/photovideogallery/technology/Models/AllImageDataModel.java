package talsavel.photovideogallery.technology.Models;

import java.io.File;
import java.io.Serializable;

/**
 * One image of an album grid, or one album: then file is the folder and folderImage the path of
 * its cover image. Size and last-modified are kept as strings.
 */
public class AllImageDataModel implements Serializable {
    private File file;
    private int itemType;
    private String size;
    private String lastModified;
    private String folderImage;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getFolderImage() {
        return folderImage;
    }

    public void setFolderImage(String folderImage) {
        this.folderImage = folderImage;
    }
}
