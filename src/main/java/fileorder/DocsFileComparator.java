/*
 * Sorts File objects by last-modified time in descending order; Long.compare with the arguments
 * swapped puts the larger timestamp first.
 */
package fileorder;

import com.teltezo.web.activity.download.WebDocsFragment.DocsLoader;

import java.io.File;
import java.util.Comparator;

public class DocsFileComparator implements Comparator{
    public DocsFileComparator(DocsLoader docsLoader){
    }

    // Newest files first
    public int compare(Object first, Object second) {
        return Long.compare(((File) second).lastModified(), ((File) first).lastModified());
    }

}
