package com.zalrito.aplan.network;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by their String keys in natural order. Both keys must be non-null Strings, or
 * the casts or compareTo throw.
 */
final class EntryKeyComparator
  implements Comparator
{
  final HttpRequester client;

  EntryKeyComparator(HttpRequester paramHttpRequester)
  {
    this.client = paramHttpRequester;
  }

  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    Map.Entry localEntry1 = (Map.Entry)paramObject1;
    Map.Entry localEntry2 = (Map.Entry)paramObject2;
    return ((String)localEntry1.getKey()).compareTo((String)localEntry2.getKey());
  }
}
