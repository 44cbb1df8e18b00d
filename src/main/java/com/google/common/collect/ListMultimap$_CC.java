/*
 * Static helpers that forward each multimap operation on a given ListMultimap to that instance's
 * own method, returning the result as a plain Collection.
 */
package com.google.common.collect;

import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Default list multimap method implementations.
 */
public final class ListMultimap$_CC {

  public static Collection $default$get(@Nullable ListMultimap self, Object k) {
    // A null self throws NullPointerException on this call.
    return self.get(k);
  }


  public static Collection $default$removeAll(@Nullable ListMultimap self, Object k) {
    return self.removeAll(k);
  }

  public static Collection $default$replaceValues(ListMultimap self, Object k, Iterable v) {
    return self.replaceValues(k, v);
  }
}
