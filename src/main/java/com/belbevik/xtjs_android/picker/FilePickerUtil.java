/*
 * Maps a file extension to the MIME type string used to filter a file picker, falling back to the
 * any-type wildcard for unknown extensions.
 */
package com.belbevik.xtjs_android.picker;

public class FilePickerUtil {

    public static String handleType(String type) {
        String fileType;
        switch (type) {
            case "doc":
                fileType = FileType.DATA_TYPE_WORD;
                break;
            case "docx":
                fileType = FileType.DATA_TYPE_DOCX;
                break;
            case "xls":
                fileType = FileType.DATA_TYPE_EXCEL;
                break;
            case "xlsx":
                fileType = FileType.DATA_TYPE_XLSX;
                break;
            case "ppt":
                fileType = FileType.DATA_TYPE_PPT;
                break;
            case "pptx":
                fileType = FileType.DATA_TYPE_PPTX;
                break;
            case "pdf":
                fileType = FileType.DATA_TYPE_PDF;
                break;
            case "apk":
                fileType = FileType.DATA_TYPE_APK;
                break;
            case "txt":
                fileType = FileType.DATA_TYPE_TXT;
                break;
            case "m4a":
            case "mid":
            case "xmf":
            case "ogg":
            case "wav":
            case "mp3":
                fileType = FileType.DATA_TYPE_AUDIO;
                break;
            case "3gp":
            case "mp4":
                fileType = FileType.DATA_TYPE_VIDEO;
                break;
            // Upper-case variants are listed only for PNG and JPG; other upper-case image
            // extensions, such as GIF, fall to the default.
            case "jpg":
            case "gif":
            case "png":
            case "jpeg":
            case "bmp":
            case "PNG":
            case "JPG":
                fileType = FileType.DATA_TYPE_IMAGE;
                break;
            case "chm":
                fileType = FileType.DATA_TYPE_CHM;
                break;
            default:
                fileType = FileType.DATA_TYPE_ALL;
                break;
        }
        return fileType;
    }

    /**
     * 文件类型
     */
    public static final class FileType{
        /**
         * Fallback returned when no extension matches.
         */
        public static final String DATA_TYPE_ALL = "*/*";
        public static final String DATA_TYPE_TXT ="text/plain";
        /**
         * Family wildcards like this one match every subtype, such as image/png and image/jpeg.
         */
        public static final String DATA_TYPE_IMAGE ="image/*";
        public static final String DATA_TYPE_VIDEO ="video/*";
        public static final String DATA_TYPE_AUDIO ="audio/*";
        public static final String DATA_TYPE_HTML ="text/html";
        public static final String DATA_TYPE_PDF ="application/pdf";
        public static final String DATA_TYPE_WORD ="application/msword";
        public static final String DATA_TYPE_EXCEL ="application/vnd.ms-excel";
        public static final String DATA_TYPE_PPT ="application/vnd.ms-powerpoint";
        /**
         * Office Open XML types for the docx, xlsx and pptx formats, distinct from the older
         * binary types above.
         */
        public static final String DATA_TYPE_DOCX ="application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        public static final String DATA_TYPE_XLSX ="application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        public static final String DATA_TYPE_PPTX ="application/vnd.openxmlformats-officedocument.presentationml.presentation";
        public static final String DATA_TYPE_APK ="application/vnd.android.package-archive";
        public static final String DATA_TYPE_CHM ="application/x-chm";
    }
}
