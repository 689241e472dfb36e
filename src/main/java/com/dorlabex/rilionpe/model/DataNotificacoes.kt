/*
 * Serializable pair of titulo and texto strings, both starting empty.
 */
package com.dorlabex.rilionpe.model

import java.io.Serializable

class DataNotificacoes : Serializable {
    var titulo = ""
    var texto = ""
}
