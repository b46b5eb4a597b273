/*
 * Enumerates three response data formats, each with a fixed integer code.
 */
package unnamed

enum class ResponseDataType(val raw: Int) {
    JSON(0),

    FORM(1),

    /**
     * 原始JSON字符串
     */
    ORIGINAL_JSON(2);

    companion object {
    }
}
