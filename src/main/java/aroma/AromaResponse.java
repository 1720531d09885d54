package aroma;

import java.util.List;

/**
 * The apis/aromas answer, as stored by LocalDataStore: the aroma groups in the device language.
 */
public class AromaResponse {
    private List<AromaGroup> aromaGroups;

    public List<AromaGroup> getAromaGroups() {
        return aromaGroups;
    }

    public List<AromaGroup> getGroups() {
        return aromaGroups;
    }
}
