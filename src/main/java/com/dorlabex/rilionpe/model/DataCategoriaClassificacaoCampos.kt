/*
 * Serializable pair of sigla and titulo strings, both defaulting to empty.
 */
package com.dorlabex.rilionpe.model

import java.io.Serializable

class DataCategoriaClassificacaoCampos : Serializable{
    var sigla = ""
    var titulo = ""
}
