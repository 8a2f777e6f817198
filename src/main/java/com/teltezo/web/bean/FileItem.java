/*
 * Pairs a File with a selection flag that starts unselected.
 */
package com.teltezo.web.bean;

import java.io.File;

public class FileItem {

    public File file;

    public boolean selected = false;

}
