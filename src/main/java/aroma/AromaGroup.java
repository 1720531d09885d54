package aroma;

import com.miraro.cellwine.data.Gson.aroma.Aroma;

import java.util.List;

/** One group of aromas. */
public class AromaGroup {
    private List<Aroma> aromas;

    public List<Aroma> getAromas() {
        return aromas;
    }
}
