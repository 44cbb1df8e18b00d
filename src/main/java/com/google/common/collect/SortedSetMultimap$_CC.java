/*
 * Static helpers that forward get, removeAll and replaceValues on a given SortedSetMultimap to
 * that instance's own method, each in two forms: one types the result as Collection, and the _2
 * form types it as Set.
 */
package com.google.common.collect;

import java.util.Collection;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Default sorted set multimap method implementations.
 */
public final class SortedSetMultimap$_CC {

  public static Collection $default$get(@Nullable SortedSetMultimap self, Object k) {
    return self.get(k);
  }

  /**
   * Makes the same call as $default$get; only the declared return type, Set, differs.
   */
  public static Set $default$get_2(@Nullable SortedSetMultimap self, Object k) {
    return self.get(k);
  }

  public static Collection $default$removeAll(@Nullable SortedSetMultimap self, Object k) {
    return self.removeAll(k);
  }

  public static Set $default$removeAll_2(@Nullable SortedSetMultimap self, Object k) {
    return self.removeAll(k);
  }

  public static Collection $default$replaceValues(SortedSetMultimap self, Object k, Iterable v) {
    return self.replaceValues(k, v);
  }

  public static Set $default$replaceValues_2(SortedSetMultimap self, Object k, Iterable v) {
    return self.replaceValues(k, v);
  }
}
