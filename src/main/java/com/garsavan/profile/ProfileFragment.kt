/*
 * Profile tab page: a FlutterTabFragment built with the argument tab_profile.
 */
package com.garsavan.profile

import com.garsavan.flutter.FlutterTabFragment

class ProfileFragment : FlutterTabFragment("tab_profile")
