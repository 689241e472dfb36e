/*
 * Serializable row of titulo, descricao and data, plus four untyped campo strings; data stays a
 * String, so no date parsing happens here.
 */
package com.dorlabex.rilionpe.model

import java.io.Serializable

class DataCategoriaTabela : Serializable{
    var titulo = ""
    var descricao = ""
    var data = ""
    var campo1 = ""
    var campo2 = ""
    var campo3 = ""
    var campo4 = ""
}
