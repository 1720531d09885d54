/*
 * Runs a wine search screen with three modes chosen by the index of the ScanConfirmData passed in
 * the intent. onCreate builds the layout and wires the buttons, but the search view and
 * scanConfirmData are only set up in onCreateOptionsMenu, so any method that dereferences
 * scanConfirmData with !! relies on the menu having been created. Typed text asks
 * WineSearchRequest for autocomplete suggestions, and a submitted query, a tapped keyword or a
 * picked suggestion goes through performSearch, which records the keyword and fills the recycler.
 * Tapping a result calls openWineInfo, whose behaviour again depends on the index. Mode 2 instead
 * lists matches for the scanned image through loadScanResults.
 */
package com.miraro.cellwine.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SearchWineAdapter
import analytics.Analytics
import app.api.HttpConstants
import app.api.MemberApiClient
import app.ui.BaseActivity
import app.binding.SearchWineBinding
import com.miraro.cellwine.R
import com.miraro.cellwine.data.ScanConfirmData
import com.miraro.cellwine.data.WineActionData
import com.miraro.cellwine.ui.SearchKeywordView
import com.miraro.cellwine.ui.SearchTopKeywordView
import com.miraro.cellwine.ui.YourPhotoView
import com.miraro.cellwine.wine.WineActionActivity
import com.miraro.cellwine.wine.WineInfoActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import java.util.Objects
import app.search.WineSearchRequest
import app.search.SearchWineItem
import app.data.CloudSyncManager
import app.data.ViewModelObservers
import app.util.SearchViewController
import app.util.ViewUtils

class SearchWineActivity : BaseActivity(), ValueEventListener {

    private var searchMenuItem: MenuItem? = null
    /**
     * Readable from outside but assigned only in onCreateOptionsMenu, so it is null before then
     * and every use goes through ?.
     */
    var searchHelper: SearchViewController? = null
        private set
    private lateinit var viewBinding: SearchWineBinding
    /**
     * The index selects the mode. On a tapped result, 0 opens WineInfoActivity, 1 confirms the
     * data before opening it, and 2 hands the data back to the caller.
     */
    private var scanConfirmData: ScanConfirmData? = null
    lateinit var searchTopKeywordView: SearchTopKeywordView
    /**
     * Set by performSearch and never cleared here, so later keyword emissions keep the history
     * block hidden once a search has started.
     */
    private var isSearching = false

    companion object {
        val keyWineId = "keyWineID"
    }

    /**
     * Rebuilds the keyword history chips on every emission from the observer. The same chips both
     * rerun a keyword and delete it.
     */
    private fun loadKeywordHistory() {
        val scrollView = findViewById<LinearLayout>(R.id.ll_search_keyword_container)
        val container = findViewById<LinearLayout>(R.id.ll_search_keyword)
        val observers = ViewModelObservers(this)
        observers.observeSearchKeywords { keywords ->
            if (keywords == null) return@observeSearchKeywords
            // Visible only with at least one keyword and no search yet. For example, three
            // keywords arriving after performSearch still leave it GONE.
            scrollView.visibility = if (keywords.size > 0 && !isSearching) View.VISIBLE else View.GONE
            // Clearing first stops repeated emissions from stacking duplicate chips.
            container.removeAllViews()
            for (keyword in keywords) {
                val keywordView = SearchKeywordView(this)
                keywordView.setText(Objects.requireNonNull(keyword.keyword))
                keywordView.setOnClickListener { v: View? ->
                    searchHelper?.setQuery(keyword.keyword)
                    performSearch(keyword.keyword)
                    viewBinding.searchWineAutocomplete.resetQuery("")
                    ViewUtils.hideKeyboard(this)
                }
                // The cancel tap deletes the keyword on the server. hideProgress runs on both
                // outcomes to balance the showProgress above. On success the response string goes
                // to pushSearchKeywords, and on failure errorStr is shown in a dialog.
                keywordView.setOnCancelClickListener { v: View? ->
                    showProgress()
                    val api = MemberApiClient(this@SearchWineActivity)
                        .setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
                            override fun onResult(
                                isSuccess: Boolean,
                                data: String,
                                errorStr: String
                            ) {
                                hideProgress()
                                if (isSuccess) {
                                    val manager =
                                        CloudSyncManager(this@SearchWineActivity)
                                    manager.pushSearchKeywords(data)
                                } else {
                                    ViewUtils.showConfirmDialog(this@SearchWineActivity, errorStr, null)
                                }
                            }
                        })
                    api.deleteSearchKeyword(keyword)
                }
                container.addView(keywordView)
            }
        }
    }

    /**
     * Loads the popular keywords. A tapped one fills the search box, clears the suggestions and
     * runs the search.
     */
    private fun setupTopKeywordView() {
        searchTopKeywordView.loadKeywords()
        searchTopKeywordView.setOnKeywordSelected { keyword: String? ->
            searchHelper?.setQuery(keyword)
            viewBinding.searchWineAutocomplete.resetQuery("")
            performSearch(keyword)
        }
    }

    /**
     * Fetches autocomplete suggestions. A null keyword is sent as the text "null" by the template,
     * but the callback ignores any reply when the keyword is null or empty.
     */
    fun searchByKeyword(keyword: String?) {
        WineSearchRequest(this).withTextCallback {
            // 检查输入是否为空
            if (!keyword.isNullOrEmpty()) {
                // An empty reply leaves the suggestion view as onQueryChanged reset it.
                if (it == null || it.items.isNullOrEmpty()) return@withTextCallback
                viewBinding.searchWineAutocomplete.populateSuggestions(keyword, it.items)
                // A picked suggestion searches by its name, and the view is then reset with the
                // typed keyword rather than with an empty string.
                viewBinding.searchWineAutocomplete.setOnItemClickListener { item ->
                    performSearch(item?.name)
                    searchHelper?.setQuery(item?.name)
                    viewBinding.searchWineAutocomplete.resetQuery(keyword)
                }
            }
        }.byKeyword("${keyword}")
    }

    /**
     * Opens or returns the chosen wine, with vintage defaulting to an empty extra.
     */
    protected fun openWineInfo(id: String, vintage: String = "") {
        val intent = Intent()
        intent.putExtra("wine_id", id)
        intent.putExtra("my_wine_vintage", vintage)
        // The when has no else branch, so any index other than 0, 1 or 2 makes a tap do nothing.
        when (scanConfirmData!!.index) {
            0 -> {
                intent.setClass(this, WineInfoActivity::class.java)
                startActivity(intent)
            }

            1 -> {
                // isSelected is cleared and confirm() runs before the data is put into the intent,
                // so the next screen receives the updated state.
                scanConfirmData!!.isSelected = false
                scanConfirmData!!.confirm()
                intent.putExtra("keyScanData", scanConfirmData)
                intent.setClass(this, WineInfoActivity::class.java)
                startActivity(intent)
            }

            2 -> {
                intent.putExtra("keyScanData", scanConfirmData)
                // In mode 2 the wine id and the scan data return to the launching activity as
                // RESULT_OK, and this screen closes.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.logScreen("Search Wine")

        viewBinding = SearchWineBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)

        val prompt = findViewById<TextView>(R.id.tv_scan_footer_wording)

        searchTopKeywordView = findViewById(R.id.searchTopKeyword)

        val lm = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Auto-measure plus disabled nested scrolling let the list size itself to its content
        // inside the surrounding layout.
        lm.setAutoMeasureEnabled(true)
        viewBinding.recycler.layoutManager = lm
        viewBinding.recycler.isNestedScrollingEnabled = false

        prompt.setText(R.string.k_3_4_text_couldnotfind)
        // Switches to the camera flow and closes this screen, so back does not return here.
        findViewById<View>(R.id.action_scan).setOnClickListener { v: View? ->
            openActivity(ScanWineActivity::class.java)
            finish()
        }

        findViewById<View>(R.id.action_text).setOnClickListener { v: View? ->
            collapseSearchAndClear()
        }

        findViewById<View>(R.id.btn_apply_new_wine).setOnClickListener { v: View? ->
            openAddWine()
        }

        // Tapping the empty placeholder only dismisses the keyboard.
        viewBinding.llSearchEmpty.setOnClickListener {
            ViewUtils.hideKeyboard(this)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Mode 2 later replaces this title in onCreateOptionsMenu.
        setToolbarTitleRes(R.string.k_3_1_scan_text_search)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)

        // 使用 MenuItem 初始化搜索框
        val searchMenuItem = menu.findItem(R.id.action_search)
        this.searchMenuItem = searchMenuItem
        // The item stays hidden, but collapseSearchAndClear still expands its action view in code.
        searchMenuItem!!.isVisible = false

        this.searchHelper = object : SearchViewController(
            this,
            this.searchMenuItem!!,
            getString(R.string.k_searchbar_hint),
            false
        ) {
            // Blank submissions only hide the keyboard. Non-empty ones clear the suggestions and
            // search.
            override fun onQuerySubmitted(query: String) {
                ViewUtils.hideKeyboard(this@SearchWineActivity)
                // 处理查询提交
                if (query.isNotEmpty()) {
                    viewBinding.searchWineAutocomplete.resetQuery("")
                    performSearch(query)
                }
            }

            // Each keystroke resets the suggestion view and starts a new suggestion request.
            override fun onQueryChanged(newText: String?) {
                viewBinding.searchWineAutocomplete.resetQuery(newText)
                searchByKeyword(newText)
            }

            // Collapsing the search view closes the whole activity.
            override fun onCollapse() {
                finish()
            }
        }


        // The scan data is read here rather than in onCreate, so it stays null until the menu
        // exists.
        if (intent.extras != null) scanConfirmData = intent.extras!!.getParcelable<ScanConfirmData>(
            "keyScanData"
        )

        if (scanConfirmData == null) {
            // Without an extra, a ScanConfirmData built from an empty string is used, and its
            // index from that constructor decides the mode.
            scanConfirmData = ScanConfirmData("")
        }

        when (scanConfirmData!!.index) {
            0 -> {
                loadKeywordHistory()
                setupTopKeywordView()
                collapseSearchAndClear()

                // Mode 0 hides the add-new-wine entry. The other modes keep it.
                val btnAddNewWine = findViewById<View>(R.id.ll_add_new_wine)
                btnAddNewWine.visibility = View.GONE
            }

            1 -> {
                collapseSearchAndClear()
            }

            2 -> {
                showScanInfo()
                searchTopKeywordView.visibility = View.GONE
                setToolbarTitleRes(R.string.k_T3_0_Navigation_Bar_othermatches)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * For any index but 0, the empty placeholder is shown and the no-find text is hidden. In
     * loadScanResults this runs right after the placeholder was set GONE, so modes 1 and 2 show it
     * again next to the list.
     */
    fun updateResultVisibility() {
        if (scanConfirmData!!.index != 0) {
            viewBinding.llSearchEmpty.visibility = View.VISIBLE
            findViewById<View>(R.id.rl_text_no_find).visibility = View.GONE
        }
        ViewUtils.hideKeyboard(this)
    }

    /**
     * Shows the scanned photo, then requests matches for the scan's shas.
     */
    private fun showScanInfo() {
        findViewById<View>(R.id.ll_scan_info).visibility = View.VISIBLE
        val photoView = findViewById<YourPhotoView>(R.id.yourPhotoView)
        photoView.setImageUrl(scanConfirmData!!.imageUrl)
        photoView.loadPhoto()
        loadScanResults(scanConfirmData!!)
    }

    /**
     * Expands the search action view and clears its text without submitting. It does nothing if
     * the menu has not been created.
     */
    private fun collapseSearchAndClear() {
        if (searchMenuItem != null) {
            searchMenuItem!!.expandActionView()
            val searchView = searchMenuItem?.actionView as? SearchView
            searchView?.setQuery("", false)

            // Mode 2 keeps the scan results adapter. The other modes drop the current list.
            if (scanConfirmData != null && scanConfirmData!!.index == 2) return
            viewBinding.recycler.adapter = null
        }
    }

    /**
     * Opens the add-wine form, marked submitted with the action "addwine", and carries over the
     * scan image URL.
     */
    private fun openAddWine() {
        val data = WineActionData()
        val intent = Intent()
        intent.setClass(this, WineActionActivity::class.java)
        data.markSubmitted()
        data.setAction("addwine")
        data.imageUrl = scanConfirmData!!.imageUrl
        intent.putExtra("keyWineActionData", data)
        startActivity(intent)
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
    }

    override fun onCancelled(error: DatabaseError) {
    }

    /**
     * Looks up wines by the scan's globalWineShas. A null reply shows the empty placeholder
     * instead of the list.
     */
    private fun loadScanResults(data: ScanConfirmData) {
        val searchClient = WineSearchRequest(this)
        searchClient.withImageCallback {
            hideProgress()
            ViewUtils.hideKeyboard(this)
            // 服务器返回空时显示占位符
            if (it == null) {
                viewBinding.llSearchEmpty.visibility = View.VISIBLE
                viewBinding.recycler.visibility = View.GONE
            } else {
                viewBinding.llSearchEmpty.visibility = View.GONE
                viewBinding.recycler.visibility = View.VISIBLE

                updateResultVisibility()
                val adapter = SearchWineAdapter(this, it.items)
                adapter.setOnItemClickListener { view ->
                    val tag = view?.tag
                    // The cast relies on the adapter tagging each row view with its
                    // SearchWineItem.
                    val item = tag as SearchWineItem
                    val api = MemberApiClient(this)
                    // The tap is logged with the image activity type before the wine opens.
                    api.recordActivity("${item.id}", HttpConstants.RECORD_ACTIVITY_TYPE_IMAGE)
                    openWineInfo("${item.id}")
                }
                viewBinding.recycler.adapter = adapter
            }
        }.byShas(data.globalWineShas)
    }

    /**
     * search text
     */
    private fun performSearch(query: String?) {
        // Marked first so that keyword emissions triggered by recordSearchKeyword below keep the
        // history hidden.
        isSearching = true
        showProgressWithMessage(getString(R.string.k_system_loading_searching))
        recordSearchKeyword(query)
        val keywordContainer = findViewById<View>(R.id.ll_search_keyword_container)
        keywordContainer.visibility = View.GONE
        searchTopKeywordView.visibility = View.GONE

        val searchClient = WineSearchRequest(this)
        searchClient
            .withTextCallback {
                hideProgress()
                if (it == null) {
                    viewBinding.llSearchEmpty.visibility = View.VISIBLE
                    viewBinding.recycler.visibility = View.GONE
                } else {
                    viewBinding.llSearchEmpty.visibility = View.GONE
                    viewBinding.recycler.visibility = View.VISIBLE

                    // 更新识别结果列表
                    val adapter = SearchWineAdapter(this, it.items)
                    adapter.setOnItemClickListener { view ->
                        val tag = view?.tag
                        val item = tag as SearchWineItem
                        val api = MemberApiClient(this)
                        // Same flow as the image results, but logged with the text activity type.
                        api.recordActivity("${item.id}", HttpConstants.RECORD_ACTIVITY_TYPE_TEXT)
                        openWineInfo("${item.id}")
                    }
                    viewBinding.recycler.adapter = adapter
                }
            }.byText("${query}")
    }

    /**
     * Records the query as a search keyword. The one-element array is a mutable flag captured by
     * the lambda, so only the first observer emission sends a request and later ones are ignored.
     */
    private fun recordSearchKeyword(keyword: String?) {
        val r = booleanArrayOf(false)
        val VM = ViewModelObservers(this)
        VM.observeSearchKeyword(keyword) { entity ->
            // 只处理第一次回调
            if (r[0]) return@observeSearchKeyword

            val api = MemberApiClient(this)
            api.setOnHttpCallBack(object : MemberApiClient.OnHttpCallBack {
                override fun onResult(isSuccess: Boolean, data: String, errorStr: String) {
                    if (isSuccess) {
                        val manager = CloudSyncManager(this@SearchWineActivity)
                        manager.pushSearchKeywords(data)
                    }
                }
            })

            // With no stored entity a new keyword is added, where keyword!! throws on a null
            // query. Otherwise the existing entity is sent. A successful response is pushed
            // through CloudSyncManager.
            if (entity == null) api.addSearchKeyword(keyword!!)
            else api.sendMemberSearchKeyword(entity)

            // The flag is set after the request is issued, so a second emission returns at the top
            // of the lambda.
            r[0] = true
        }
    }
}
