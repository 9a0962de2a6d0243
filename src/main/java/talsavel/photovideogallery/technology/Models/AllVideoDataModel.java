package talsavel.photovideogallery.technology.Models;

/**
 * One video of an album grid, or one album (file = the folder, folderImage = its cover video).
 * Serializable through its base, because VideoAdapter puts the whole list in the preview's
 * Intent. Duration is in milliseconds, as MediaMetadataRetriever gives it.
 */
public class AllVideoDataModel extends AllImageDataModel {
    private String Vid_Duration;
    private String Vid_Width;
    private String Vid_Height;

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
