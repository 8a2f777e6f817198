/*
 * Deletes files one at a time; a null entry counts as not deleted.
 */
package lib.data.store.tools.file.ops;

import java.io.File;
import java.util.List;

/**
 * Deletes one file or a list of files.
 */
public class FileDeleter {

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    /**
     * Each result is dropped, so failures go unreported; a null list throws.
     */
    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            deleteFile(file);
        }
    }

    public static void delete(List<File> files) {
        deleteFiles(files);
    }
}
