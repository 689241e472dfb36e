package com.dorlabex.rilionpe.model

class HTTP {

    companion object {
        /**
         * The federation's client id, posted as "id" with every request.
         */
        const val ID = "1"

        /**
         * The backend's base address, set by the system property "rilionpe.server".
         */
        val SERVER: String
            get() = System.getProperty("rilionpe.server", "http://localhost:8089/")

        val SERVER_CONFIGURACAO get() = SERVER + "configuracao"
        val SERVER_NOTICIA get() = SERVER + "noticias"
        val SERVER_CATEGORIA get() = SERVER + "categorias"
        val SERVER_COMUNICADOS get() = SERVER + "comunicados"
        val SERVER_NOTIFICACOES get() = SERVER + "notificacoes"
        val SERVER_CADASTRO get() = SERVER + "cadastro"
    }
}
