package app.post;

/** The rating of a tasting post. */
public class TastingPostRating {
    public int aroma;
    public int flavor;
    public int overview;
    public int total;
}
