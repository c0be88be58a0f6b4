// Stands in for a Google Play services RemoteCall (accept(client, taskSource)) under a made-up name.
package bridge

interface Invoker {
    fun transact(stub: Any, data: Any)
}
