package response;

import com.miraro.cellwine.room.local_storage_data.GlobalWineCommodity;

/**
 * The part of a created tasting post that the app reads back: the commodity the server linked.
 */
public class ResponseData {
    public GlobalWineCommodity globalWineCommodity;
}
