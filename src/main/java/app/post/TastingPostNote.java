package app.post;

/** The flavour chart of a tasting post, each value as set on the radar view. */
public class TastingPostNote {
    public int tannin;
    public int acidity;
    public int sweetness;
    public int alcohol;
    public int body;
    public int lengthAndFinish;
}
