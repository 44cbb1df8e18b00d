/*
 * Static helpers that forward entries, get, removeAll and replaceValues on a given SetMultimap to
 * that instance's own method, with each result typed as a plain Collection.
 */
package com.google.common.collect;

import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Default set multimap method implementations.
 */
public final class SetMultimap$_CC {

  public static Collection $default$entries(SetMultimap self) {
    return self.entries();
  }

  
  public static Collection $default$get(@Nullable SetMultimap self, Object k) {
    // A null self throws NullPointerException on this call.
    return self.get(k);
  }


  public static Collection $default$removeAll(@Nullable SetMultimap self, Object k) {
    return self.removeAll(k);
  }

  public static Collection $default$replaceValues(SetMultimap self, Object k, Iterable v) {
    return self.replaceValues(k, v);
  }
}
