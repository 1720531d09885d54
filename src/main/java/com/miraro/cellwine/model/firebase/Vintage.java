/*
 * Data holder for one vintage: a prediction, a drink-date list and values keyed by string.
 */
package com.miraro.cellwine.model.firebase;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unused")
public class Vintage {
    public Integer prediction;
    public List<Long> drinkdate;
    public HashMap<String, Double> value;
}
