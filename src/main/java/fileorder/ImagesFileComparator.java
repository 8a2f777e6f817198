/*
 * Sorts File objects by last-modified time in descending order; Long.compare with the arguments
 * swapped puts the larger timestamp first.
 */
package fileorder;

import com.teltezo.web.activity.download.ImageLoadTask;

import java.io.File;
import java.util.Comparator;

public class ImagesFileComparator implements Comparator {
    public ImagesFileComparator(ImageLoadTask imageLoadTask){
    }

    // Newest files first
    public int compare(Object first, Object second) {
        return Long.compare(((File) second).lastModified(), ((File) first).lastModified());
    }

}
