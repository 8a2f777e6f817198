/*
 * Serializable record of one file: its name, original name, path, MIME type, numeric type, id,
 * modification time, duration and download outcome. The string fields start empty rather than
 * null.
 */
package com.teltezo.web.bean;

import java.io.Serializable;

public class FileData implements Serializable {
    public String fileName = "";
    public String filePath = "";
    public String mimeType = "";
    public int fileType = 0;
    public long id;
    public long lastModifiedTime;

    public String originFileName = "";

    public long duration = 0;
    public boolean downloadSuc = false;
}
