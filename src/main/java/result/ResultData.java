/*
 * Wraps the trending keyword list; no code here sets it, so it is null until filled.
 */
package result;

import java.util.List;

import search.SearchKeyword;

/**
 * The trending search keywords.
 */
public class ResultData {
    private List<SearchKeyword> keywords;

    public List<SearchKeyword> getKeywords() {
        return keywords;
    }
}
