package app.search

/**
 * One catalogue wine in a search answer (apis/autocomplete/global-wine, apis/search/sha/global-wine).
 */
class SearchWineItem {
    var id: String? = null
    var name: String? = null
    var imageUrl: String? = null
    var winery: String? = null
    var country: String? = null
    var region: String? = null
    var description: String? = null
    var wineType: String? = null
}

class SearchWineResponse {
    var items: List<SearchWineItem> = emptyList()
}
