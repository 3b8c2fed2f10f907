/*
 * Response holding a latestVersion string and a list of FileItem entries, each carrying only
 * content text.
 */
package com.galvinia.mobileen.comm.http.response;

import java.util.List;

public class AppResourceEntity {
    public String latestVersion;
    public List<FileItem> files;


    public static class FileItem {
        public String content;
    }
}
