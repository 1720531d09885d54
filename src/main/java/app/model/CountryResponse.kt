package app.model

/**
 * The apis/constants answer as LocalDataStore keeps it: the countries a member can pick, each a
 * code and a name.
 */
class CountryResponse {
    var countries: List<Country?>? = null

    class Country {
        var code: String? = null
        var name: String? = null
    }
}
