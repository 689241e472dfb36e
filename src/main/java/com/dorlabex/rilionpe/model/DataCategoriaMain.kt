/*
 * Serializable category that combines date strings, table rows, a position index and a
 * classification.
 */
package com.dorlabex.rilionpe.model

import java.io.Serializable
import java.util.ArrayList

class DataCategoriaMain : Serializable {
    var datas_tabela = ArrayList<String>()
    /**
     * Plain Int starting at 0; nothing here checks it against the size of tabela.
     */
    var tabela_posicao_atual = 0
    var titulo = ""
    var tabela = ArrayList<DataCategoriaTabela>()
    /**
     * Built eagerly, so classificacao is non-null even when nothing fills it.
     */
    var classificacao = DataCategoriaClassificacao()
}
