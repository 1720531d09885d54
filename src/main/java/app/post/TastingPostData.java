package app.post;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a tasting post, created or updated as JSON through MemberApiClient. images holds the
 * front (wine) and others (photos) entries; note and rating stay null unless the user set them.
 */
public class TastingPostData {
    public String activityId;
    public String memberActivityId;
    public String notes;
    public String location;
    public TastingPostNote note;
    public TastingPostRating rating;
    public List<TastingPostImages> images = new ArrayList<>();
    public List<Integer> aromaIds = new ArrayList<>();
    public boolean isRecommend;
    public boolean isPublic;
    public int permission;
    public int privacy;

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }
}
