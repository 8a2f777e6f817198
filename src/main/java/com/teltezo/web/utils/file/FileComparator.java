/*
 * Orders files with directories before regular files, then by name ignoring case; the same
 * reference compares equal.
 */
package com.teltezo.web.utils.file;

import java.io.File;
import java.util.Comparator;

/**
 * 功能： 文件比较器
 *
 */

public class FileComparator implements Comparator<File> {

	@Override
	public int compare(File file, File toCompare) {
		if (file == toCompare) return 0;
		else if (file.isDirectory() && toCompare.isFile()) return -1;
		else if (file.isFile() && toCompare.isDirectory()) return 1;
		return file.getName().compareToIgnoreCase(toCompare.getName());
	}
}
