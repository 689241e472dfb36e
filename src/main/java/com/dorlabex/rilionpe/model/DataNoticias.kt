/*
 * Serializable item with titulo, texto, foto, link and data, all strings defaulting to empty.
 */
package com.dorlabex.rilionpe.model

import java.io.Serializable

class DataNoticias : Serializable {
    var titulo = ""
    var texto = ""
    var foto = ""
    var link = ""
    var data = ""
}
