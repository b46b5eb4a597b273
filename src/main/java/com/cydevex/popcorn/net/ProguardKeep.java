/*
 * Empty interface with no members, usable only as a type marker.
 */
package com.cydevex.popcorn.net;

public interface ProguardKeep {
}
