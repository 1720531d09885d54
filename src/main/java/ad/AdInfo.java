package ad;

/**
 * One banner of the cellar dashboard: its title and where a tap leads.
 */
public class AdInfo {
    public String title;
    public String redirectType;
    public String redirectTarget;
}
