/*
 * Orders Map.Entry objects by comparing their keys as Strings with compareTo, so sorting gives
 * ascending, case-sensitive lexicographic key order; a non-String key makes the cast throw
 * ClassCastException.
 */
package com.zalrito.aplan.network;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator
  implements Comparator
{
  final HttpRequester client;

  EntryKeyComparator(HttpRequester client)
  {
    this.client = client;
  }

  @Override
  public final int compare(Object first, Object second)
  {
    Map.Entry entry1 = (Map.Entry)first;
    Map.Entry entry2 = (Map.Entry)second;
    return ((String)entry1.getKey()).compareTo((String)entry2.getKey());
  }
}
