/*
 * Serializable tree node whose lista holds children of this same type, so nesting can go to any
 * depth.
 */
package com.dorlabex.rilionpe.model

import java.io.Serializable
import java.util.ArrayList

class DataCategoriaClassificacaoLista : Serializable{
    var tipo = ""
    var titulo = ""
    var campo = ""
    var posicao = ""
    /**
     * Each node creates its own empty list, so no two instances share children.
     */
    var lista = ArrayList<DataCategoriaClassificacaoLista>()
}
