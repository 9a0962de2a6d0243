/*
 * Holds fixed values shared across the app: the path and name of a dot-prefixed folder on external
 * storage, an int code, and string keys, one of which (LOCK_PATH_STRING) is the preference key
 * AppGlobal uses for its hidden-file records.
 */
package talsavel.photovideogallery.technology.Utils;

import android.os.Environment;

public class AppConstant
{
    /**
     * Built once when the class loads; the trailing slash lets callers append a file name
     * directly.
     */
    public static final String HIDDEN_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/" +
            ".PhotoGalleryPrivateMedia" + "/";

    public static final String ROTATION_DEGREE = "rotation_degree";
    public static final int PERMISSION_CODE = 100;
    public static final String FAVORITE_DATA="favorite_data";
    /**
     * Same folder name as the one inside HIDDEN_DIR_PATH, so the two must change together.
     */
    public static final String HIDDEN_DIR_NAME=".PhotoGalleryPrivateMedia";
    /**
     * Key of the JSON list of original-to-hidden path pairs kept by AppGlobal.
     */
    public static final String LOCK_PATH_STRING="lock_path_string";

    public static final String SLIDE_EFFECT = "slide_effect";
    public static final String SLIDE_TRANSFORM_TIME = "slide_transform_time";
    public static final String SORT_BY = "sort_by";
    public static final String FILTER_BY = "filter_by";
    public static final String GRID_COLOMN_NO = "grid_colomn_no";
    public static final String TOTAL_PHOTOS = "total_photos";
    public static final String TOTAL_IMAGE_ALBUMS = "total_image_albums";
    public static final String TOTAL_VIDEO_ALBUMS = "total_video_albums";
    public static final String TOTAL_VIDEOS = "total_videos";
}
