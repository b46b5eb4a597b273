/*
 * Captures the generic type Map<String, String> so that Gson can read it through this subclass.
 */
package com.garsavan.uitl

import com.google.gson.reflect.TypeToken

class CurrencyConfigType : TypeToken<Map<String, String>>()
