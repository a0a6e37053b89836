/*
 * parse turns one raw config entry into a PrefetchData and never fails on missing pieces. A null
 * entry is read as an empty object, and absent arrays give empty lists. A non-object item in
 * replace_fields becomes a ReplaceField with empty name and path. optString yields "" for absent
 * keys, so path, type and url are never null from parse, even though path is declared nullable.
 */
package unnamed

import org.json.JSONObject

/**
 * One entry of the "webview_prefetch_config" setting's prefetch_data: for pages at path on one of
 * hosts, request url with the body data (type "JSON") or with data's fields as form parameters,
 * after copying the page's query parameters named by replace_fields into it.
 */
class PrefetchData(
    val path: String?,
    val hosts: List<String>,
    val dataJson: JSONObject?,
    val replaceFields: List<ReplaceField>,
    val type: String,
    val url: String
) {
    /**
     * name is the query parameter; path is the field, either "name" or "biz_content.name".
     */
    class ReplaceField(val name: String, val path: String)

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): PrefetchData {
            val entry = json ?: JSONObject()
            val hosts = entry.optJSONArray("hosts")
            val fields = entry.optJSONArray("replace_fields")
            // The !! inside each List builder cannot fail: a null array gives size 0, so the
            // lambda never runs.
            return PrefetchData(
                entry.optString("path"),
                List(hosts?.length() ?: 0) { hosts!!.optString(it) },
                entry.optJSONObject("data"),
                List(fields?.length() ?: 0) {
                    val field = fields!!.optJSONObject(it) ?: JSONObject()
                    ReplaceField(field.optString("name"), field.optString("path"))
                },
                entry.optString("type"),
                entry.optString("url")
            )
        }
    }
}
