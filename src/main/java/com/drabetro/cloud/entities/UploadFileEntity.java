package com.drabetro.cloud.entities;

/**
 * A file waiting for upload: its path, kind (image, video, audio) and place among its kind.
 */
public class UploadFileEntity {
    private String path;
    private String type;
    private int index;
    /** The smaller copy of an image made before upload, sent instead of path when set. */
    private String uploadPath;

    public UploadFileEntity(String path, String type, int index) {
        this.path = path;
        this.type = type;
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }
}
