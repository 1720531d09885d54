/*
 * Holds one text in each of seven languages. No constructor or setter here fills the fields, so
 * they are set from outside; each getter returns its field as stored, or null if it was never
 * filled.
 */
package model;

/**
 * One text in each language the app offers; LanguageHelper.pickByLanguage chooses by locale.
 */
public class LocalizedStrings {
    private String traditionalChinese;
    private String japanese;
    private String korean;
    private String french;
    private String spanish;
    private String italian;
    private String english;

    public String getTraditionalChinese() {
        return traditionalChinese;
    }

    public String getJapanese() {
        return japanese;
    }

    public String getKorean() {
        return korean;
    }

    public String getFrench() {
        return french;
    }

    public String getSpanish() {
        return spanish;
    }

    public String getItalian() {
        return italian;
    }

    public String getEnglish() {
        return english;
    }
}
