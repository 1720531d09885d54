/*
 * Read-only pair of a group id and its aromas; the getters return the fields as stored, possibly
 * null.
 */
package aroma;

import com.miraro.cellwine.data.Gson.aroma.Aroma;

import java.util.List;

/** One group of aromas. */
public class AromaGroup {
    private Integer id;
    private List<Aroma> aromas;

    public Integer getId() {
        return id;
    }

    public List<Aroma> getAromas() {
        return aromas;
    }
}
