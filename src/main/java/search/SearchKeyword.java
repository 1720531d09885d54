/*
 * One search keyword, read through its getter and null until set.
 */
package search;

public class SearchKeyword {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
