/*
 * Serializable item with titulo, texto, link and data, all strings defaulting to empty.
 */
package com.dorlabex.rilionpe.model

import java.io.Serializable

class DataComunicados : Serializable {
    var titulo = ""
    var texto = ""
    var link = ""
    var data = ""
}
