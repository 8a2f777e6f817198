/*
 * Orders CountryItem objects by their name field, using the supplied comparator.
 */
package app.web.listener;

import com.teltezo.web.activity.CountryListTask;
import com.teltezo.web.bean.CountryItem;

import java.util.Comparator;

public class CountryComparator implements Comparator {
    public final Comparator delegate;

    public CountryComparator(CountryListTask task, Comparator delegate) {
        this.delegate = delegate;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator: an argument that is not a CountryItem throws ClassCastException here.
        CountryItem item1 = (CountryItem) o1;
        CountryItem item2 = (CountryItem) o2;

        return delegate.compare(item1.name, item2.name);
    }
}
