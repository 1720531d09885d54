/*
 * Holds a list of member wine posts; nothing here sets it, so it stays null until it is filled
 * from outside.
 */
package post;

import java.util.ArrayList;

import com.miraro.cellwine.room.local_storage_data.MemberWinePost;

public class MemberWinePostsContainer {
    private ArrayList<MemberWinePost> memberWinePosts = null;

    public ArrayList<MemberWinePost> getMemberWinePosts() {
        return memberWinePosts;
    }
}
