package talsavel.photovideogallery.technology.Models;

import java.io.File;
import java.io.Serializable;

/**
 * One video of an album grid, or one album (file = the folder, folderImage = its cover video).
 * Serializable because VideoAdapter puts the whole list in the preview's Intent. Duration is in
 * milliseconds, as MediaMetadataRetriever gives it.
 */
public class AllVideoDataModel implements Serializable {
    private File file;
    private int itemType;
    private String size;
    private String lastModified;
    private String folderImage;
    private String Vid_Duration;
    private String Vid_Width;
    private String Vid_Height;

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

    public String getVid_Duration() {
        return Vid_Duration;
    }

    public void setVid_Duration(String vid_Duration) {
        Vid_Duration = vid_Duration;
    }

    public String getVid_Width() {
        return Vid_Width;
    }

    public void setVid_Width(String vid_Width) {
        Vid_Width = vid_Width;
    }

    public String getVid_Height() {
        return Vid_Height;
    }

    public void setVid_Height(String vid_Height) {
        Vid_Height = vid_Height;
    }
}
