/*
 * Serializable group holding a titulo, rows of DataCategoriaClassificacaoLista, a single campos
 * string and a list of DataCategoriaClassificacaoCampos, all starting empty, so a fresh instance
 * never holds null.
 */
package com.dorlabex.rilionpe.model

import java.io.Serializable
import java.util.ArrayList

class DataCategoriaClassificacao : Serializable{
    var titulo = ""
    var lista = ArrayList<DataCategoriaClassificacaoLista>()
    var campos = ""
    var campos_classificacao = ArrayList<DataCategoriaClassificacaoCampos>()
}
