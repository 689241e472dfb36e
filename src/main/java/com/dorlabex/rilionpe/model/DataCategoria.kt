/*
 * Pairs a titulo with a growable list of DataCategoriaMain entries, both starting empty; unlike
 * its nested types, it does not implement Serializable.
 */
package com.dorlabex.rilionpe.model

import java.util.ArrayList

class DataCategoria {
    var titulo = ""
    var categorias = ArrayList<DataCategoriaMain>()
}
