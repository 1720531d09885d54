package app.post;

import java.util.ArrayList;
import java.util.List;

/** One image group of a tasting post: side is "front" or "others". */
public class TastingPostImages {
    public String side;
    public List<String> urls = new ArrayList<>();
}
