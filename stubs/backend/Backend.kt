/*
 * Stand-in for the federation's backend server, which can't be had here. It serves the addresses
 * of HTTP on localhost from a data folder: a form post carrying `id` to /NAME answers with the file
 * ID/NAME.json, in which "{base}" stands for this server's own address; /fotos/FILE answers with
 * that picture; a post to /cadastro adds its fields to ID/cadastros.json and answers with them.
 */
package backend

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class Backend(private val dados: File, port: Int) {

    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    val base: String
        get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/") { responder(it) }
        server.start()
    }

    fun stop() {
        server.stop(0)
    }

    private fun responder(exchange: HttpExchange) {
        val nome = exchange.requestURI.path.trim('/')
        val campos = form(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        val corpo = when {
            nome.startsWith("fotos/") -> File(dados, nome).takeIf { it.isFile }?.readBytes()
            nome == "cadastro" -> cadastrar(campos)
            else -> File(dados, "${campos["id"]}/$nome.json").takeIf { it.isFile }
                    ?.readText()?.replace("{base}", base)?.toByteArray()
        }
        if (corpo == null) {
            exchange.sendResponseHeaders(404, -1)
        } else {
            exchange.sendResponseHeaders(200, corpo.size.toLong())
            exchange.responseBody.write(corpo)
        }
        exchange.close()
    }

    @Synchronized
    private fun cadastrar(campos: Map<String, String>): ByteArray {
        val arquivo = File(dados, "${campos["id"]}/cadastros.json")
        val tipo = object : TypeToken<ArrayList<Map<String, String>>>() {}.type
        val cadastros: ArrayList<Map<String, String>> =
                if (arquivo.isFile) Gson().fromJson(arquivo.readText(), tipo) else ArrayList()
        cadastros.add(campos)
        arquivo.parentFile.mkdirs()
        arquivo.writeText(Gson().toJson(cadastros))
        return Gson().toJson(campos).toByteArray()
    }

    private fun form(body: String): Map<String, String> = body.split("&").filter { it.isNotEmpty() }.associate {
        val par = it.split("=", limit = 2)
        URLDecoder.decode(par[0], "UTF-8") to URLDecoder.decode(par.getOrElse(1) { "" }, "UTF-8")
    }
}

/**
 * Starts the backend: arguments are the data folder (stubs/data) and the port (8089).
 */
fun main(args: Array<String>) {
    val backend = Backend(File(args.getOrElse(0) { "stubs/data" }), args.getOrElse(1) { "8089" }.toInt())
    println("Backend at ${backend.base}")
}
