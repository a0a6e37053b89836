/*
 * Converts recursively: strings, numbers and booleans pass through, collections become arrays, and
 * any other object becomes an object of its non-static fields.
 */
package com.renrevio.sharkshorts.utils

import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Modifier

/**
 * Readable JSON text of the drama SDK's model objects, lists of them or null, for showing query
 * results on screen.
 */
object JsonFormat {
    fun format(data: Any?): String = when (val json = toJson(data)) {
        is JSONObject -> json.toString(2)
        is JSONArray -> json.toString(2)
        else -> json.toString()
    }

    private fun toJson(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is String, is Number, is Boolean -> value
        is Collection<*> -> JSONArray(value.map { toJson(it) })
        else -> JSONObject().also { json ->
            value.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.forEach {
                it.isAccessible = true
                json.put(it.name, toJson(it.get(value)))
            }
        }
    }
}
