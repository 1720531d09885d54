package post;

import java.util.List;

import model.PostItem;

/**
 * One page of a post feed: its items, and whether the server has more after them.
 */
public class PostData {
    public boolean hasMore;
    public List<PostItem> items;
}
