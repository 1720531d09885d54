/*
 * Wraps a list of AdInfo banners; the list stays null until filled.
 */
package ad;

import java.util.List;

public class AdInfoList {
    private List<AdInfo> adInfos;

    public List<AdInfo> getAdInfos() {
        return adInfos;
    }
}
