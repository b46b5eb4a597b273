/*
 * Extension that lists the distinct decoded parameter names in a Uri's encoded query string,
 * returning an empty set for a null Uri or missing query.
 */
package com.alibaba.pictures.cornerstone.util.extension

import android.net.Uri
import java.util.Collections

fun Uri?.getQueryParameterNames(): Set<String> {
  if (this == null) return emptySet()
  val query: String = this.encodedQuery ?: return emptySet()

  // Keeps first-seen order and drops duplicates: "a=1&b&a=2" splits at 3 and 5, giving names a, b,
  // a and the set {a, b}.
  val names: MutableSet<String> = LinkedHashSet()
  var start = 0
  do {
    var next = query.indexOf('&', start)
    val end = if (next == -1) query.length else next

    var separator = query.indexOf('=', start)
    // A '=' past the current '&' belongs to a later parameter, so the whole segment is the name.
    if (separator > end || separator == -1) {
      separator = end
    }

    val name = query.substring(start, separator)
    names.add(Uri.decode(name))

    // Move start to the beginning of the next parameter.
    start = end + 1
  } while (start < query.length)
  return Collections.unmodifiableSet(names)
}
