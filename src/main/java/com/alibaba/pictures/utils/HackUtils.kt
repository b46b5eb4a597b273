/*
 * Reflection helpers that look up a declared member, make it accessible, and return it in a
 * holder. findMethod throws HackHandleException naming AnimatedFramesBuffer and the method when
 * the lookup fails. findField only logs a missing field and returns a holder whose field is null.
 * HackedField.get then reads through that holder and yields null for a null field or an access
 * failure.
 */
package com.alibaba.pictures.utils

import android.text.TextUtils
import com.alibaba.pictures.moimage.MoImageLogger
import com.taobao.phenix.animate.AnimatedFramesBuffer
import java.lang.reflect.Field
import java.lang.reflect.Method

object HackUtils {

    @JvmStatic
    fun findMethod(vararg argTypes: Class<*>?): HackedMethod {
        val hackMethod = HackedMethod()
        var method: Method? = null
        try {
            // The parameter types must match the declaration exactly, and inherited methods are
            // not searched. Exceptions other than NoSuchMethodException, such as
            // SecurityException, propagate unwrapped.
            method = AnimatedFramesBuffer::class.java.getDeclaredMethod("newCachedEntityAt", *argTypes)
            method?.isAccessible = true
        } catch (e: NoSuchMethodException) {
            val hack = HackHandleException(e)
            hack.hackedClass = AnimatedFramesBuffer::class.java
            hack.hackedMethodName = "newCachedEntityAt"
            throw hack
        } finally {
            hackMethod.method = method
        }
        return hackMethod
    }

    @JvmStatic
    fun <C, T> findField(clz: Class<*>, fieldName: String?): HackedField<C, T> {
        val hackField = HackedField<C, T>()
        var field: Field? = null
        try {
            // A null or empty name skips the lookup, so the holder comes back with a null field
            // and nothing is logged.
            if (!TextUtils.isEmpty(fieldName)) {
                field = clz.getDeclaredField(fieldName)
                field?.isAccessible = true
            }
        } catch (e: NoSuchFieldException) {
            MoImageLogger.logErrorTagged("Hack", e.message)
        } finally {
            hackField.field = field
        }
        return hackField
    }

    class HackedMethod {
        @JvmField
        var method: Method? = null
    }

    class HackedField<C, T> {
        @JvmField
        var field: Field? = null
        fun get(target: C?): T? {
            try {
                // A null target works only for a static field; for an instance field the
                // reflective call throws, and that exception is not caught here. T is erased at
                // run time, so as? does not check the value's type.
                return field?.get(target) as? T
            } catch (e: IllegalAccessException) {
                MoImageLogger.logErrorTagged("Hack", e.message)
            }
            return null
        }

        @Throws(HackHandleException::class)
        fun checkType(type: Class<C>) {
            // Passes when the field's declared type equals or extends type, for example an
            // ArrayList field checked against List; a null field always passes.
            if (field != null && !type.isAssignableFrom(field!!.type)) {
                throw HackHandleException(
                    ClassCastException("$field is not of type $type")
                )
            }
        }
    }

    class HackedConstructor
}
