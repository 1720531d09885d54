/*
 * Shows trending search keywords as tappable chips. loadKeywords first draws the keyword string
 * cached in LocalDataStore, then asks MemberApiClient for the trend; on success the returned code
 * string replaces the cache and the chips are redrawn from it. showKeywords parses the string with
 * WineJsonParser and rebuilds the container. Each chip gets its keyword as a tag, which a click
 * passes to the listener.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.WineJsonParser;
import com.google.android.flexbox.FlexboxLayout;

import app.api.MemberApiClient;
import search.SearchKeyword;
import app.util.LocalDataStore;

public class SearchTopKeywordView extends LinearLayout {

    FlexboxLayout keywordContainer;

    public SearchTopKeywordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTopKeywordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.top_search_keyword,this);
        keywordContainer = (FlexboxLayout)findViewById(R.id.flexbox_layout);
    }

    void showKeywords(String keywords){
        // Clearing first means the fetched keywords replace the cached chips instead of being
        // added after them.
        keywordContainer.removeAllViews();
        for(final SearchKeyword keyword : WineJsonParser.parseTopKeywords(keywords).getKeywords()){
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.cellwine_check_text,null);
            final CheckedTextView checkedText = (CheckedTextView)view.findViewById(R.id.checkText);
            checkedText.setText(String.format("%s",keyword.getKeyword()));
            checkedText.setTag(keyword.getKeyword());
            checkedText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the keyword from the tag set above; nothing happens if no listener has
                    // been set.
                    if(listener!=null)listener.onKeywordSelected((String) checkedText.getTag());
                }
            });

            keywordContainer.addView(view);
        }
    }

    /**
     * An empty cache skips the first draw, and a failed fetch leaves the cached chips as they are.
     * On success, the callback's code argument is stored as the new keyword data before the
     * redraw.
     */
    public void loadKeywords(){

        // Initially show keywords from local storage
        if(!"".equals(LocalDataStore.getTopSearchKeyword()))showKeywords(LocalDataStore.getTopSearchKeyword());

        // then fetch keywords from backend
        new  MemberApiClient(getContext()).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
            @Override
            public void onResult(boolean success, String code, String description) {
                if(success){

                    //Update new keywords
                    LocalDataStore.setTopSearchKeyword(code);

                    // show updated keywords
                    showKeywords(LocalDataStore.getTopSearchKeyword());
                }
            }
        }).fetchSearchTrend();
    }

    public interface OnKeywordSelectedListener{
        void onKeywordSelected(String keyword);
    }

    OnKeywordSelectedListener listener;

    public void setOnKeywordSelected(OnKeywordSelectedListener listener){
        this.listener=listener;
    }
}
