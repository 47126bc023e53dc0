package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** Places injected rules in a sing-box config's rule lists, where they take effect first. */
object ValidationUtils {

    /** DNS rules are matched in order: the injected rule goes first. */
    fun insertDnsRule(rules: JSONArray, rule: JSONObject) = insertAt(rules, 0, rule)

    /** Route rules: right after the DNS hijack rule (which must stay first), else first. */
    fun insertRouteRule(rules: JSONArray, rule: JSONObject) {
        var index = 0
        for (i in 0 until rules.length()) {
            val existing = rules.optJSONObject(i) ?: continue
            if (existing.optString("action") == "hijack-dns" || existing.optString("outbound") == "dns-out") index = i + 1
        }
        insertAt(rules, index, rule)
    }

    private fun insertAt(rules: JSONArray, index: Int, rule: JSONObject) {
        for (i in rules.length() downTo index + 1) rules.put(i, rules.get(i - 1))
        rules.put(index, rule)
    }
}
