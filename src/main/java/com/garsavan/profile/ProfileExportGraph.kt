/*
 * Declares an empty class with no members in the profile package.
 */
package com.garsavan.profile

class ProfileExportGraph
