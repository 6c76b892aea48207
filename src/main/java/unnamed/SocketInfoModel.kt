/*
 * Holds one Hub socket setting and converts it between three shapes: a loosely typed argument map,
 * the library's FBKParaHubSocket object, and a map keyed by hubSocket names. parseMethodCallArgs
 * checks the raw arguments and resolves their codes through the enums' init functions.
 * toSocketInfo and toBleDict write each enum's rawValue back out unchanged.
 */
package unnamed

import com.belnolix.fitblekit.Protocol.Common.Parameter.FBKParaHubSocket

// Socket 信息
class SocketInfoModel(
    val number: SocketNo,
    val sProtocol: SocketProtocol,
    val cs: SocketCs,
    val ip: String,
    val port: String,
) {
    companion object {

        /**
         * These names match the literal keys written by toBleDict, which does not use these
         * constants, so renaming a key means changing both places.
         */
        const val NO_KEY       = "hubSocketNo"
        const val PROTOCOL_KEY = "hubSocketProtocol"
        const val CS_KEY       = "hubSocketCs"
        const val IP_KEY       = "hubSocketIp"
        const val PORT_KEY     = "hubSocketPort"

        fun parseMethodCallArgs(args: Map<String, Any?>):SocketInfoModel?{
            val number = args["number"] as? Int
            val protocol = args["protocol"] as? Int
            val cs = args["cs"] as? Int
            val ip = args["ip"] as? String
            val port = args["port"] as? String
            // If any key is missing or has the wrong type, the safe cast gives null and the method
            // returns null; for example, number passed as a Long or a String fails.
            if(number!=null && protocol!=null && cs!=null && ip!=null && port!=null)
            {
                val socketNo = SocketNo.init(number)
                val socketProtocol = SocketProtocol.init(protocol)
                val socketCs = SocketCs.init(cs)

                // A code with no matching constant also returns null rather than throwing; for
                // example, number 2 has no socket.
                if(socketNo!=null && socketProtocol!=null && socketCs!=null)
                {
                    return SocketInfoModel(socketNo, socketProtocol, socketCs, ip, port)
                }
            }
            return null
        }
    }

    fun toSocketInfo(): FBKParaHubSocket {
        val socketInfo = FBKParaHubSocket()
        socketInfo.setSocketNo(number.rawValue)
        socketInfo.setSocketProtocol(sProtocol.rawValue)
        socketInfo.setSocketCs(cs.rawValue)
        socketInfo.setSocketIp(ip)
        socketInfo.setSocketPort(port)
        return socketInfo
    }

    fun toBleDict():Map<String, Any>{
        return mapOf(
            "hubSocketNo" to number.rawValue,
             "hubSocketProtocol" to sProtocol.rawValue,
             "hubSocketCs" to cs.rawValue,
             "hubSocketIp" to ip,
             "hubSocketPort" to port,
        )
    }
}
