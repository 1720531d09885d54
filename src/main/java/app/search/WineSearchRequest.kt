package app.search

import android.content.Context
import app.api.MemberApiClient
import com.google.gson.Gson
import org.json.JSONArray

/**
 * Catalogue search through MemberApiClient: by keyword (5 suggestions), by text, or by the wine
 * shas a label scan matched. The callback gets the answer, or null when the request failed.
 */
class WineSearchRequest(private val context: Context) {

    private var textCallback: ((SearchWineResponse?) -> Unit)? = null
    private var imageCallback: ((SearchWineResponse?) -> Unit)? = null

    fun withTextCallback(callback: (SearchWineResponse?) -> Unit): WineSearchRequest {
        textCallback = callback
        return this
    }

    fun withImageCallback(callback: (SearchWineResponse?) -> Unit): WineSearchRequest {
        imageCallback = callback
        return this
    }

    fun byKeyword(keyword: String) {
        client(textCallback).searchGlobalWine(keyword)
    }

    fun byText(text: String) {
        client(textCallback).searchGlobalWineByKeyword(text, 20)
    }

    fun byShas(shas: JSONArray?) {
        client(imageCallback).searchGlobalWineShas(shas)
    }

    private fun client(callback: ((SearchWineResponse?) -> Unit)?): MemberApiClient {
        return MemberApiClient(context).setOnHttpCallBack { success, response, _ ->
            callback?.invoke(if (success) Gson().fromJson(response, SearchWineResponse::class.java) else null)
        }
    }
}
