/*
 * Builds new lists by splicing one list into another at an index, and checks collections and maps
 * for null or emptiness. Both splice methods copy target into a new ArrayList before changing it
 * and clamp an index past the end to target's size. replaceFromPosition hands back one of its
 * inputs itself when either is null or empty, while appendFromPosition does so only for an empty
 * newArray.
 */
package htjc.pay.base.core.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    // 在target的fromPosition位置插入newArray，并丢弃其后的原有元素
    public static <T> List<T> replaceFromPosition(List<T> target, List<T> newArray, int fromPosition) {
        if (target == null || target.isEmpty()) {
            // With a null or empty target the result is newArray itself, which may be null.
            return newArray;
        }
        if (newArray == null || newArray.isEmpty()) {
            return target;
        }
        // Only an index beyond the end is clamped; a negative fromPosition reaches addAll and
        // throws IndexOutOfBoundsException.
        if (fromPosition > target.size()) {
            fromPosition = target.size();
        }
        List<T> targetList = new ArrayList<>(target);
        // Example: target [a,b,c,d], newArray [x,y] and fromPosition 1 give endPosition 3. addAll
        // makes [a,x,y,b,c,d], and the loop trims it to [a,x,y].
        int endPosition = (fromPosition + newArray.size());
        targetList.addAll(fromPosition, newArray);
        while (targetList.size() > endPosition) {
            targetList.remove(targetList.size() - 1);
        }
        return targetList;
    }

    public static <T> List<T> appendFromPosition(List<T> target, List<T> newArray, int fromPosition) {
        if (target == null || target.isEmpty()) {
            // Unlike replaceFromPosition, a null or empty target yields a fresh list, which is
            // empty when newArray is null.
            List<T> targetList = new ArrayList<>();
            if (newArray != null) {
                targetList.addAll(newArray);
            }
            return targetList;
        }
        if (newArray == null || newArray.isEmpty()) {
            return target;
        }
        if (fromPosition > target.size()) {
            fromPosition = target.size();
        }
        List<T> targetList = new ArrayList<>(target);
        // Nothing is dropped. For example, [a,b,c] with [x] at position 5 is clamped to 3 and
        // gives [a,b,c,x].
        targetList.addAll(fromPosition, newArray);
        return targetList;
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }
    public static <K, V> boolean isEmpty(Map<K, V> map) {
        // A map counts as empty when it is null or its key set is empty.
        return map == null || isEmpty(map.keySet());
    }
}
