/*
 * Checks that each JSON converter round-trips a generic list through its own toJson and fromJson
 * and gives null instead of throwing on malformed input. It also checks two FastJsonConverter
 * helpers: mergeJson, where keys from the second object override the first, and
 * buildUrlWithQueryParams, which form-encodes keys and values.
 */
package com.alibaba.pictures.dolores

import com.alibaba.pictures.dolores.convert.FastJsonConverter
import com.alibaba.pictures.dolores.convert.GsonConverter
import com.alibaba.pictures.dolores.convert.MixJsonConverter
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonConverterTest {
    /**
     * A TypeToken subclass keeps the List<Greeting> argument, which a plain Class object can't
     * carry.
     */
    private val listType = object : TypeToken<List<Greeting>>() {}.type

    @Test
    fun convertersParseGenericTypesAndAnswerNullOnBadInput() {
        for (c in listOf(FastJsonConverter.instance, GsonConverter.instance, MixJsonConverter())) {
            val list: List<Greeting>? = c.fromJson(c.toJson(listOf(Greeting().apply { text = "hi" })), listType)
            assertEquals("hi", list!!.single().text)
            assertNull(c.fromJson<Greeting>("{not json", Greeting::class.java))
        }
        // "b" takes the second object's 3 while "a" is kept, and the key order of the first object
        // stays.
        assertEquals("""{"a":1,"b":3}""", FastJsonConverter.mergeJson("""{"a":1,"b":2}""", """{"b":3}"""))
        // The space becomes + and & becomes %26, so the value can't split into a second pair; only
        // the part after ? is compared.
        assertEquals("a+b=x%26y", FastJsonConverter.buildUrlWithQueryParams("u", mapOf("a b" to "x&y")).substringAfter("?"))
    }
}
