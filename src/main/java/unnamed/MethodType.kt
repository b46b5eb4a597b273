/*
 * HTTP method choices, each carried over the channel by its raw int.
 */
package unnamed

enum class MethodType(val raw: Int) {
    GET(0),
    POST(1);

    companion object
}
