/*
 * Orders rows by their sortLetters using String order, so "A" comes before "B".
 */
package cn.com.zalnevex.pay.selector;

import java.util.Comparator;

/**
 * Sorts by first letter A-Z; rows under "#" go last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        // This is checked before the null test, so "#" sorts after every other value, even after
        // rows whose letters are null.
        if ("#".equals(l1) && !"#".equals(l2)) {
            return 1;
        }
        if ("#".equals(l2) && !"#".equals(l1)) {
            return -1;
        }
        if (l1 == null || l2 == null) {
            return l1 == null ? (l2 == null ? 0 : 1) : -1;
        }
        return l1.compareTo(l2);
    }
}
