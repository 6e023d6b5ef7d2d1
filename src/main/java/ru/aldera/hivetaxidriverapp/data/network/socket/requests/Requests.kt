/*
 * Names each socket request as a one-call object. Every call goes through SocketClient.send, and
 * the answers to balance, credentials, orders, order and plans arrive later as HiveBus events.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.data.network.socket.SocketClient

object WSAccountGetBalance {
    fun request() = SocketClient.send("account.getBalance")
}

object WSPaymentGetCredentials {
    fun request() = SocketClient.send("payment.getCredentials")
}

object WSShiftEnd {
    fun request() = SocketClient.send("shift.end")
}

object WSOrdersGet {
    /**
     * section travels as a JSON field, and the BusOrdersCome reply carries it back.
     */
    fun request(section: Int) = SocketClient.send("orders.get", mapOf("section" to section))
}

object WSOrderGet {
    fun request(orderId: Long) = SocketClient.send("order.get", mapOf("orderId" to orderId))
}

object WSDriverPlansGet {
    fun request() = SocketClient.send("plans.get")
}
