package talsavel.photovideogallery.technology.deleteoperation;

/**
 * Results of DeleteFileAsynchTask.DeletePhotos, all delivered on the main thread.
 */
public interface CallBackDeleteEvent {

    /**
     * A file could not be deleted because its folder is not writable (a removable card).
     */
    void AskPermission();

    void DeleteSuccessfully(String path);

    /**
     * Called once, after every path has been reported.
     */
    void DeleteComplete();

    void DeleteFailed();
}
