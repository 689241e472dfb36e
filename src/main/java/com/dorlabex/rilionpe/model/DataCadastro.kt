/*
 * Mutable record of four strings (nome, email, telefone, tipo), each defaulting to empty.
 */
package com.dorlabex.rilionpe.model

class DataCadastro {
    var nome = ""
    var email = ""
    var telefone = ""
    var tipo = ""

    companion object {
        /**
         * Reading INSTANCE before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE : DataCadastro
    }
}
