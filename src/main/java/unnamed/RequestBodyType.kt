/*
 * Body encodings, each carried over the channel by its raw int.
 */
package unnamed

enum class RequestBodyType(val raw: Int) {
    JSON(0),
    FORM(1);

    companion object
}
