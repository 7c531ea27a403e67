package com.beldabex.frame_bus.net;

/**
 * The envelope of a media upload: data is the stored file's id or URL. filePath and duration are
 * filled on the client with the local file the result belongs to.
 */
public class MediaResult<T> extends ApiResponse<T> {
    public String filePath;
    public int duration;

    public static <T> MediaResult<T> errResult(int code, String message) {
        MediaResult<T> result = new MediaResult<>();
        result.createResult(null, code, message);
        return result;
    }
}
